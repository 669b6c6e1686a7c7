/*
 * Always throws. For example, throwParameterIsNull("url") produces a message that ends with
 * "parameter url".
 */
package unnamed;

/**
 * Null checks for parameters that must not be null.
 */
final class NullChecks {
    static void throwParameterIsNull(String paramName) {
        throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
    }
}
