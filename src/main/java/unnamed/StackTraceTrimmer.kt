/*
 * A trace of 1024 frames or fewer is returned as the same array; a longer one is copied, so a
 * trace of 1500 frames keeps indices 0 to 1023.
 */
package unnamed

/**
 * Shortens a stack trace.
 */
interface StackTraceTrimmer {
    fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement>
}

/**
 * Keeps the top 1024 frames of a longer trace.
 */
class FallbackTrimmer(kind: Int) : StackTraceTrimmer {
    override fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> =
        if (stackTrace.size <= 1024) stackTrace else stackTrace.copyOfRange(0, 1024)
}
