/*
 * Plain JVM tests of MultiRoleDelegate in its non-Android uses, each built with its own
 * constructor arguments. The uses covered are a name-keyed store, auth tokens delivered on an
 * executor, cached serializers, an HTTP statement, database event generation, a stream forwarder,
 * listener removal, a one-shot database listener, chunked reads, stack trace trimming, session log
 * selection and two small constructors. Several tests capture callbacks in local variables and
 * invoke them later, so the order in which events arrive is controlled.
 */
package unnamed

import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.internal.InternalAuthProvider
import com.google.firebase.crashlytics.internal.persistence.FileStore
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.core.DatabaseConfig
import com.google.firebase.database.core.EventRegistration
import com.google.firebase.database.core.view.QuerySpec
import com.google.firebase.database.snapshot.IndexedNode
import com.google.firebase.database.snapshot.Node
import com.google.firebase.firestore.bundle.BundleMetadata
import com.google.firebase.inject.Deferred
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHandler

import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kotlin.reflect.KClass

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class MultiRoleDelegateTest {
    @Test
    fun bundleMetadataAndEntriesAreKeptByName() {
        val store = MultiRoleDelegate(0)
        val metadata = BundleMetadata("b1")
        val entry = NamedEntry("q1")
        store.putBundleMetadata(metadata)
        store.putEntry(entry)
        // Metadata and entries are kept apart by name, so b1, stored as metadata, is not found as
        // an entry.
        assertSame(metadata, store.getBundleMetadata("b1"))
        assertSame(entry, store.getEntry("q1"))
        assertNull(store.getEntry("b1"))
    }

    // Also covers result delivery on an executor, the delegate's role here.
    @Test
    fun accessTokenIsNullUntilTheProviderArrivesThenItsToken() {
        var handler: Deferred.DeferredHandler<in InternalAuthProvider>? = null
        // The Deferred hands its handler to the test, so the provider arrives only when the test
        // calls handle.
        val tokens = MultiRoleDelegate(Deferred<InternalAuthProvider> { handler = it })
        val results = ArrayList<String?>()
        val executor = Executors.newSingleThreadScheduledExecutor()
        val delegate = MultiRoleDelegate(0, executor, object : ResultTarget {
            override fun onResult(result: String?) {
                results.add(result)
            }
        })
        // Before the provider arrives, the result delivered is null rather than a wait.
        tokens.fetchAccessToken(false, delegate)
        // The provider returns token- plus the flag passed to it, so the second fetch's flag shows
        // up in the token.
        handler!!.handle(InternalAuthProvider { Tasks.forResult("token-$it") })
        tokens.fetchAccessToken(true, delegate)
        // Shutting down and awaiting lets both executor-delivered results land before the
        // assertion.
        executor.shutdown()
        executor.awaitTermination(5, TimeUnit.SECONDS)
        assertEquals(listOf(null, "token-true"), results)
    }

    @Test
    fun serializersAreCachedPerClass() {
        var calls = 0
        val factory: (KClass<*>) -> KSerializer<*> = { calls++; String.serializer() }
        val lookup = MultiRoleDelegate(factory)
        // The factory runs once for String, and the second lookup returns the cached serializer.
        assertSame(lookup.getSerializer(String::class), lookup.getSerializer(String::class))
        assertEquals(1, calls)
    }

    @Test
    fun httpStatementRunsACopyAndReturnsTheSavedResponse() = runBlocking {
        val job = Job()
        // A capacity-1 channel holds hi and is then closed, so the body reads once and ends.
        val body = Channel<ByteArray>(1).apply { trySend("hi".toByteArray()); close() }
        val original = RequestBuilder().apply { url = "https://example.test/a" }
        var sent: RequestBuilder? = null
        val statement = MultiRoleDelegate(original, object : RequestExecutor {
            override suspend fun execute(builder: RequestBuilder): Any {
                sent = builder
                return ClientCall(ResponseHandle(job, body))
            }
        })
        val saved = statement.resolveAndRun() as ResponseHandle
        // The executor receives a copy of the builder, not the original, carrying the same URL.
        assertNotSame(original, sent)
        assertEquals(original.url, sent!!.url)
        assertEquals("hi", String(saved.content().receive()))
        // After the statement returns, the job handed to the response is complete while the saved
        // content still yields hi.
        assertTrue(job.isCompleted)
        assertEquals("HttpStatement[https://example.test/a]", statement.toString())
    }

    @Test
    fun changesOfTheTypeAreRaisedInIndexOrderWithThePreviousChildKey() {
        // Orders children by key descending, so the order is c, b, a.
        val reverse = NodeIndex { a, b -> b.name.key.compareTo(a.name.key) }
        val leaf = Node { null }
        val keys = listOf("a", "b", "c").map { ChildKeyRef(it) }
        // Builds a change of the given type for a child key, leaving the remaining slots null.
        fun change(type: Int, key: ChildKeyRef) = ViewChange(type, IndexedNode(leaf, reverse, emptyList()), key, null, null)
        val registration = object : EventRegistration {
            override fun g(eventType: Int) = true
            override fun b(change: ViewChange, query: QuerySpec) = "${change.childKey.key}<${change.prevName?.key}"
        }
        val view = MultiRoleDelegate(QuerySpec(reverse))
        // The types are 2, 1, 2 for a, b, c, so filtering on type 2 keeps a and c.
        val changes = arrayListOf<Any?>(change(2, keys[0]), change(1, keys[1]), change(2, keys[2]))
        val snapshot = IndexedNode(leaf, reverse, keys.map { NamedChild(it, leaf) })
        val events = ArrayList<Any?>()
        // Kept changes are raised in index order, c before a, each paired with the key before it
        // in the snapshot. c comes first and gets null, and a follows b.
        view.filterAndAddEvents(events, 2, changes, mutableListOf(registration), snapshot)
        assertEquals(listOf("c<null", "a<b"), events)
        val otherOrder = IndexedNode(leaf, NodeIndex { a, b -> a.name.key.length - b.name.key.length }, emptyList())
        assertThrows(IllegalArgumentException::class.java) {
            // A snapshot ordered by a different index is rejected with IllegalArgumentException.
            view.filterAndAddEvents(events, 2, changes, mutableListOf(registration), otherOrder)
        }
    }

    @Test
    fun streamEventsAreForwardedAndClosedCallsCounted() {
        val seen = ArrayList<String>()
        val listener = object : StreamListener {
            override fun flush() { seen.add("flush") }
            override fun attachListener(to: ListenerHandle) { seen.add("attach") }
            override fun onHeaders(headers: HeaderMetadata?) { seen.add("headers") }
            override fun onClose(status: CallStatus?, details: CloseDetails?, trailers: HeaderMetadata?) {
                seen.add("close ${status!!.code}")
            }
            override fun toString() = "listener"
        }
        val tracker = ChannelTracker()
        // Leading 19 builds a forwarder that passes each call to the listener and counts closes on
        // the tracker.
        val forwarder = MultiRoleDelegate(19, listener, tracker)
        forwarder.flush()
        forwarder.attachListener(ListenerHandle())
        forwarder.onHeaders(null)
        forwarder.onClose(CallStatus(0), null, null)
        // Status 0 adds to succeeded and status 2 adds to failed, one each.
        forwarder.onClose(CallStatus(2), null, null)
        assertEquals(listOf("flush", "attach", "headers", "close 0", "close 2"), seen)
        assertEquals(1L, tracker.stats.counters.succeeded.sum())
        assertEquals(1L, tracker.stats.counters.failed.sum())
        // toString names the wrapped listener through the listener's own toString.
        assertEquals("MultiRoleDelegate{delegate=listener}", forwarder.toString())
    }

    @Test
    fun removeDropsTheListenerFromTheRealtimeHandler() {
        val handler = ConfigRealtimeHandler()
        val listener = object : ConfigUpdateListener {}
        handler.a.add(listener)
        // remove() takes this listener out of handler.a.
        MultiRoleDelegate(0, listener, handler).remove()
        assertTrue(handler.a.isEmpty())
    }

    @Test
    fun oneShotListenerLeavesTheQueryAndForwards() {
        val seen = ArrayList<Any>()
        val inner = object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { seen.add(snapshot) }
            override fun onCancelled(error: DatabaseError) { seen.add(error) }
        }
        val removed = ArrayList<ValueEventListener>()
        // The Query lambda records each listener removed from it, so the test can see whether the
        // wrapper unregisters itself.
        val once = MultiRoleDelegate(0, inner, Query { removed.add(it) })
        val snapshot = DataSnapshot()
        val error = DatabaseError()
        once.onDataChange(snapshot)
        once.onCancelled(error)
        // The wrapper is removed once over both calls, and each event still reaches the inner
        // listener in order.
        assertEquals(listOf(once), removed)
        assertEquals(listOf(snapshot, error), seen)
    }

    @Test
    fun chunkIsReadAtTheOffsetWhichThenAdvances() {
        val buffer = ByteArray(6)
        val offset = intArrayOf(2)
        var closed = false
        val input = object : ChunkInput {
            override fun read(buffer: ByteArray, offset: Int, length: Int) = buffer.fill(7, offset, offset + length)
            override fun close() { closed = true }
        }
        // Reads 3 bytes into the buffer starting at offset 2, which fills indices 2 to 4.
        MultiRoleDelegate(0, buffer, offset).readInto(input, 3)
        assertArrayEquals(byteArrayOf(0, 0, 7, 7, 7, 0), buffer)
        // The shared offset array advances by the length read, 2 + 3 = 5, and the input is closed
        // afterwards.
        assertEquals(5, offset[0])
        assertTrue(closed)
    }

    @Test
    fun longTracesGoThroughTheFirstTrimmerThenTheFallback() {
        val frame = StackTraceElement("C", "m", "F", 1)
        val halve = object : StackTraceTrimmer {
            override fun trimStackTrace(stackTrace: Array<StackTraceElement>) = stackTrace.copyOfRange(0, stackTrace.size / 2)
        }
        val trimmer = MultiRoleDelegate(arrayOf<StackTraceTrimmer>(halve))
        // 1024 frames are at the limit and come back whole.
        assertEquals(1024, trimmer.trimStackTrace(Array(1024) { frame }).size)
        // 2000 frames exceed the limit, and halving gives 1000, which fits, so that result is
        // used.
        assertEquals(1000, trimmer.trimStackTrace(Array(2000) { frame }).size)
        val distinct = Array(3000) { StackTraceElement("C", "m", "F", it) }
        // 3000 frames halve to 1500, still over 1024, so the fallback cuts them to 1024 and keeps
        // the first frame.
        val trimmed = trimmer.trimStackTrace(distinct)
        assertEquals(1024, trimmed.size)
        assertSame(distinct[0], trimmed[0])
    }

    @Test
    fun sessionLogIsTheSessionsFileQueueOrTheSharedNoopStore() {
        val store = FileStore(File("crash"))
        // Without a session id, the shared noopLogStore is used.
        assertSame(MultiRoleDelegate.noopLogStore, MultiRoleDelegate(store, null).secondary)
        val queue = MultiRoleDelegate(store, "s1").secondary as FileLogQueue
        // A session gets a file queue named userlog in the session's folder under the store's
        // root.
        assertEquals(File("crash/s1/userlog"), queue.file)
    }

    @Test
    fun eventRaiserAndPolicyConstructorsTakeTheirParts() {
        val eventTarget = Executor { it.run() }
        val raiser = MultiRoleDelegate(DatabaseConfig(eventTarget))
        // A DatabaseConfig yields its event target as primary and the label EventRaiser as
        // secondary.
        assertSame(eventTarget, raiser.primary)
        assertEquals("EventRaiser", raiser.secondary)
        val policies = MultiRoleDelegate("default")
        // A String yields the shared PolicyRegistry instance as primary and the string itself as
        // secondary.
        assertSame(PolicyRegistry.instance(), policies.primary)
        assertEquals("default", policies.secondary)
    }
}
