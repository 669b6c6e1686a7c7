/*
 * Builds a flat array that alternates names and values. It has four elements, or six when
 * description is non-null. A null exception message stays a null value.
 */
package unnamed;

final class ErrorParams {
    /**
     * Name/value pairs describing the exception, plus the description when there is one.
     */
    static Object[] fromException(Exception e, String description) {
        if (description == null) {
            return new Object[] {"exception", e.getClass().getName(), "message", e.getMessage()};
        }
        return new Object[] {"exception", e.getClass().getName(), "message", e.getMessage(), "description", description};
    }
}
