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
}
