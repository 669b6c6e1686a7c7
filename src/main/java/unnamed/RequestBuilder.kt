/*
 * Models a request and its response stream. SavedCalls.save drains the original response's channel
 * into a new one, so the original body is consumed and the returned call holds every chunk, under
 * the same coroutine context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * An HTTP request being built: its url and the job it runs under.
 */
class RequestBuilder {
    var url = ""
    var executionContext: Job? = null

    /**
     * Copies the other builder's request into this one. The execution context is not copied.
     */
    fun takeFrom(other: RequestBuilder): RequestBuilder {
        url = other.url
        return this
    }
}

/**
 * Sends a request and gives its ClientCall.
 */
interface RequestExecutor {
    suspend fun execute(builder: RequestBuilder): Any
}

/**
 * A sent request and its response.
 */
class ClientCall(private val response: ResponseHandle) {
    fun response(): ResponseHandle = response
}

/**
 * A response: the coroutine context it lives in, holding its job, and its body.
 */
class ResponseHandle(val coroutineContext: CoroutineContext, private val content: ReceiveChannel<ByteArray>) {
    fun content(): ReceiveChannel<ByteArray> = content
}

object SavedCalls {
    /**
     * Reads the whole body into a new call, which can still be read after the first is finished.
     */
    suspend fun save(call: ClientCall): Any {
        val response = call.response()
        // An unlimited channel lets send never suspend, so the whole body is buffered in memory
        // before save returns.
        val body = Channel<ByteArray>(Channel.UNLIMITED)
        for (chunk in response.content()) {
            body.send(chunk)
        }
        // Closing the channel ends any loop over the saved body after its last chunk, instead of
        // suspending forever.
        body.close()
        return ClientCall(ResponseHandle(response.coroutineContext, body))
    }
}
