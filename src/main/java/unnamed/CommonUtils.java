package unnamed;

final class CommonUtils {
    /**
     * Takes a result the caller has no use for, so that dropping it is deliberate.
     */
    static void consumeResult(Object result) {
    }
}
