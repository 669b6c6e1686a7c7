/*
 * concat builds its result through DisplayUtils.appendAll, so no parts give an empty string and a
 * null part adds the text null. consumeResult does nothing.
 */
package unnamed;

public final class CommonUtils {
    /**
     * Joins the parts into one string.
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        DisplayUtils.appendAll(builder, parts);
        return builder.toString();
    }

    /**
     * Takes a result the caller has no use for, so that dropping it is deliberate.
     */
    static void consumeResult(Object result) {
    }
}
