package unnamed

/**
 * Shortens a stack trace.
 */
interface StackTraceTrimmer {
    fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement>
}

/**
 * Keeps the first maxFrames frames.
 */
class FallbackTrimmer(private val maxFrames: Int) : StackTraceTrimmer {
    override fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> =
        if (stackTrace.size <= maxFrames) stackTrace else stackTrace.copyOfRange(0, maxFrames)
}
