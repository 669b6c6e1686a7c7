/*
 * Declares the callbacks of a call's stream and the small value types they carry. ChannelTracker
 * groups two LongAdder counters so that closed calls can be counted by outcome from several
 * threads without a lock.
 */
package unnamed

import java.util.concurrent.atomic.LongAdder

/**
 * Told the events of a call's stream.
 */
interface StreamListener {
    fun flush()

    fun attachListener(to: ListenerHandle)

    fun onHeaders(headers: HeaderMetadata?)

    /**
     * All three arguments are nullable, so a listener has to handle a close that has no status,
     * details or trailers.
     */
    fun onClose(status: CallStatus?, details: CloseDetails?, trailers: HeaderMetadata?)
}

/**
 * What a stream listener is attached to.
 */
class ListenerHandle

/**
 * A call's headers or trailers.
 */
class HeaderMetadata

/**
 * More about how a call closed.
 */
class CloseDetails

/**
 * How a call ended; code 0 is OK.
 */
class CallStatus(val code: Int) {
    /**
     * Only code 0 counts as OK: CallStatus(0).isOk() is true, while CallStatus(1) or any negative
     * code gives false.
     */
    fun isOk(): Boolean = code == 0
}

/**
 * Counts a channel's closed calls by outcome.
 */
class ChannelTracker {
    val stats = Stats()

    class Stats {
        val counters = Counters()
    }

    class Counters {
        val succeeded = LongAdder()
        val failed = LongAdder()
    }
}
