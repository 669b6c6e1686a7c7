/*
 * The capacity only presizes storage; the list starts empty and grows past it.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A list that values are added to, sized up front.
 */
final class ListBuilder extends ArrayList<Object> {
    ListBuilder(int capacity) {
        super(capacity);
    }
}
