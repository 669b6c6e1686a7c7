/*
 * A single factory that returns a new ListBuilder with the given capacity.
 */
package unnamed;

final class ValueLists {
    static ListBuilder newBuilder(int capacity) {
        return new ListBuilder(capacity);
    }
}
