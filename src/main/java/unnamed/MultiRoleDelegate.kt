/*
 * MultiRoleDelegate packs many unrelated roles into one class. Each constructor sets an integer
 * kind and fills two untyped slots, primary and secondary, and each interface method casts those
 * slots to the types its role expects. Which methods are usable therefore depends on the
 * constructor that built the instance: a method from another role throws at its cast. onSuccess,
 * onFailure and toString also branch on kind directly. The companion object holds a shared no-op
 * log store and a factory that takes an exclusive file lock, whose instance must later be passed
 * through releaseLock to undo it.
 */
package unnamed

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.os.BaseBundle
import android.os.Handler
import android.util.Log

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.internal.Objects
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.internal.InternalAuthProvider
import com.google.firebase.crashlytics.internal.common.CrashlyticsController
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
import com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHandler

import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

import kotlin.reflect.KClass

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.serialization.KSerializer

import org.json.JSONObject

class MultiRoleDelegate
: ValueProvider, BundleMetadataStore, SerializerLookup, TokenProvider, ConfigUpdateListenerRegistration, SuccessContinuation<Any?, Void>, StreamListener, ResultListener, StackTraceTrimmer, CallbackTarget, ValueEventListener, ChunkReader {

    // Read by the branching methods: 2 and 8 select onSuccess paths, 2 selects the onFailure path,
    // and 18 and 19 select toString formats. Every other value falls through to the default branch
    // of each of those methods.
    var kind = 0

    // Every constructor assigns primary exactly once. secondary stays mutable because the
    // FileStore-and-session constructor and createBackendFactory overwrite it after construction.
    val primary: Any?
    var secondary: Any? = null

    // With kind 26 both slots hold AtomicLong counters. Any other kind gets two empty HashMaps:
    // bundle metadata methods read primary and the named-entry methods read secondary.
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            26 -> {
                primary = AtomicLong()
                secondary = AtomicLong()
            }
            else -> {
                primary = HashMap<Any, Any>()
                secondary = HashMap<Any, Any>()
            }
        }
    }

    // fetchAccessToken reads the AtomicReference stored in secondary. While it holds null, every
    // token request completes with onSuccess(null).
    constructor(deferredProvider: Deferred<*>) {
        kind = 3
        primary = deferredProvider

        secondary = AtomicReference<Any>()

        // The handler receives this instance only after both slots are assigned.
        deferredProvider.a(DeferredHandler(this, 7))
    }
    // secondary starts null, which createBackendFactory takes to mean the backend map has not been
    // built yet.
    constructor(context: Context){
        kind = 23
        secondary = null
        primary = context
    }
    // The factory in primary is called by getSerializer only on a cache miss in the
    // ConcurrentHashMap held in secondary.
    constructor(serializerFactory: Function1<KClass<*>, KSerializer<*>>){
        kind = 7
        primary = serializerFactory
        secondary = ConcurrentHashMap<Any, Any>()
    }
    // toString for kind 18 prints the builder's url; resolveAndRun copies this builder and runs it
    // through the executor.
    constructor(builder: RequestBuilder, executor: RequestExecutor) {
        kind = 18
        primary = builder
        secondary = executor
    }

    constructor(config: DatabaseConfig) {
        kind = 15
        primary = config.b
        secondary = config.b("EventRaiser")
    }

    // trimStackTrace uses these trimmers first and falls back to FallbackTrimmer(14) when the
    // trace is still too long.
    constructor(trimmers: Array<StackTraceTrimmer>) {
        kind = 24
        primary = trimmers
        secondary = FallbackTrimmer(14)
    }

    // primary is the QuerySpec that filterAndAddEvents hands to each EventRegistration; secondary
    // is read there as a NodeIndex.
    constructor(query: QuerySpec) {
        kind = 14
        primary = query
        secondary = query.b.g
    }

    // The shared no-op store is the fallback and is closed first. A per-session file queue
    // replaces it only when a session id is given. With a null id every instance shares
    // noopLogStore.
    constructor(store: FileStore, sessionId: String?) : this(store) {
        val noop: LogStore = noopLogStore
        noop.closeLogFile()
        secondary = noop
        // With a session id, the shared no-op store is replaced by a FileLogQueue on the file for
        // that id and "userlog". For example, id "s1" gets its own queue, while a null id leaves
        // secondary on the closed shared store.
        if (sessionId != null) {
            val logFile: File = store.c(sessionId, "userlog")
            secondary = FileLogQueue(logFile)
        }
    }

    // Starts with the shared no-op store, so an instance built without a session never writes a
    // log file.
    constructor(store: FileStore) {
        kind = 1
        primary = store

        secondary = noopLogStore
    }

    constructor(defaultPolicy: String) {
        kind = 5
        val registry: PolicyRegistry = PolicyRegistry.instance()
        primary = registry
        secondary = defaultPolicy
    }

    // flush, attachListener, onHeaders and onClose all forward to the StreamListener in primary,
    // so this instance wraps another listener.
    override fun flush() {
        val listener = primary as StreamListener
        listener.flush()
    }

    override fun getBundleMetadata(bundleName: String): BundleMetadata? {
        val bundles = primary as HashMap<String, BundleMetadata>
        return bundles.get(bundleName)
    }

    // secondary is a one-element IntArray used as the write cursor into the ByteArray in primary.
    // For example, with a cursor at 0, reads of 10 and then 4 bytes land at 0 and 10 and leave the
    // cursor at 14. The cursor advances only if read returns normally, and input is closed in
    // either case.
    override fun readInto(
        input: ChunkInput,
        length: Int
    ) {
        val offset = secondary as IntArray
        try {
            input.read(primary as ByteArray, offset[0], length)
            offset[0] += length
        } finally {
            input.close()
        }
    }

    override fun putBundleMetadata(metadata: BundleMetadata) {
        val bundles = primary as HashMap<String, BundleMetadata>
        // A later metadata with the same key replaces the earlier one.
        bundles[metadata.a] = metadata
    }

    override fun putEntry(entry: NamedEntry) {
        val entries = secondary as HashMap<String, NamedEntry>
        // Entries are keyed by name, so putting a second entry with an existing name replaces the
        // first.
        entries.put(entry.name, entry)
    }

    override fun getEntry(key: String): NamedEntry? {
        val entries = secondary as HashMap<String, NamedEntry>
        return entries.get(key)
    }

    // Caches one SerializerHolder per Java class. Two threads that miss together may both invoke
    // the factory, but putIfAbsent keeps whichever holder was stored first and both callers return
    // that same serializer.
    override fun getSerializer(kc: KClass<*>): KSerializer<*> {
        val cache = secondary as ConcurrentHashMap<Any, Any>
        val javaClass = kc.java
        var entry = cache.get(javaClass)
        if (entry == null) {
            entry = SerializerHolder((primary as Function1<KClass<*>, KSerializer<*>>).invoke(kc))
            val existing = cache.putIfAbsent(javaClass, entry)
            if (existing != null) {
                entry = existing
            }
        }
        return (entry as SerializerHolder).serializer
    }

    override fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        var stackTrace = stackTrace
        // Traces of 1024 frames or fewer are returned untouched, the same array.
        if (stackTrace.size <= 1024) {
            return stackTrace
        }

        val trimmers = primary as Array<StackTraceTrimmer>

        // The loop runs only for index 0, so trimmers must hold at least one element and only
        // trimmers[0] is applied.
        for (i in 0 until 1) {
            val trimmer = trimmers[i]
            if (stackTrace.size <= 1024) {
                break
            }
            stackTrace = trimmer.trimStackTrace(stackTrace)
        }

        // Example: 3000 frames trimmed by trimmers[0] to 1500 still exceed 1024 and go to the
        // fallback; trimmed to 800 they are returned as is.
        if (stackTrace.size > 1024) {
            return (secondary as FallbackTrimmer).trimStackTrace(stackTrace)
        }

        return stackTrace
    }

    // Builds a new ContextBoundService on every call from the module's context and a dependency
    // fetched fresh from the provider in secondary.
    override fun get(): Any? {
        val module = primary as ContextModule
        val context = module.context

        val provider = secondary as ValueProvider
        val dependency = provider.get() as ServiceDependency

        return ContextBoundService(context, dependency)
    }

    override fun fetchAccessToken(
        forceRefresh: Boolean,
        callback: MultiRoleDelegate
    ) {
        // The reference stays empty until something stores a provider. With no provider the
        // callback succeeds with null instead of failing.
        val providerRef = secondary as AtomicReference<InternalAuthProvider?>
        val provider = providerRef.get()
        if (provider != null) {
            // The same callback receives the success or failure through listeners constructed with
            // tag 1.
            provider.getAccessToken(forceRefresh)
                .addOnSuccessListener(TokenSuccessListener(callback, 1))
                .addOnFailureListener(TokenFailureListener(callback, 1))
        } else {
            callback.onSuccess(null)
        }
    }

    // Completes the response's job, cancels its content and waits for the job to finish.
    suspend fun awaitJoin(response: ResponseHandle) : Any {
        // The !! throws when the response's context has no Job. Completing the job before joining
        // lets join return once its children end.
        val joinHandle = response.coroutineContext[Job] as CompletableJob?
        joinHandle!!.complete()
        // Errors from cancelling the content are swallowed, so the join below always runs.
        try {
            response.content().cancel()
        } catch (_: Throwable) {
            // ignore
        }
        joinHandle.join()

        return Unit
    }

    fun postToHandler(item: DispatchItem) {
        synchronized(item) {
        }
        // A null Handler drops the item without posting it.
        val handler = primary as Handler?
        handler?.post(HandlerTask(this, item, 0))
    }

    suspend fun resolveAndRun(): Any? {
        try {
            // Each call builds a fresh RequestBuilder from the stored one, so the stored builder
            // is never handed to execute directly and can be reused by later calls.
            val builder = RequestBuilder()

            val stored = primary as RequestBuilder
            builder.executionContext = stored.executionContext
            builder.takeFrom(stored)
            val executor = secondary as RequestExecutor

            val call = executor.execute(builder) as ClientCall
            // The saved call's response is what the caller gets. The original call's response is
            // awaited so its job finishes before returning.
            val savedCall = SavedCalls.save(call) as ClientCall

            val savedResponse = savedCall.response()

            val response = call.response()
            awaitJoin(response)

            return savedResponse

        } catch (e: CancellationException) {
            // Cancellation is passed through Utils.unwrapCancellation before being rethrown to the
            // caller.
            throw Utils.unwrapCancellation(e)
        }
    }

    // Picks the changes whose type matches eventType and orders them with ChangeComparator. For
    // every registration that accepts that type, it then adds one event per change, so two
    // matching changes and three accepting registrations add six events in change-major order.
    fun filterAndAddEvents(
        events: ArrayList<Any?>,
        eventType: Int,
        changes: ArrayList<Any?>,
        eventRegistrations: MutableList<*>?,
        snapShotHolder: IndexedNode
    ) {
        val filtered = ArrayList<ViewChange>()
        for (change in changes) {
            change as ViewChange
            if (AdTypeUtils.matches(change.eventType, eventType)) {
                filtered.add(change)
            }
        }

        Collections.sort(
            filtered, ChangeComparator(
                this, 0
            )
        )

        for (change in filtered) {
            // The !! only throws when at least one change matched. With no matching changes the
            // inner loop is never reached, so a null list passes.
            for (registration in eventRegistrations!!) {
                registration as EventRegistration
                if (registration.g(eventType)) {
                    val changeToRaise: ViewChange
                    // Types other than 5 and 1 are rebuilt with the name of the preceding child;
                    // those two types are raised unchanged.
                    if (!AdTypeUtils.matches(change.eventType, 5) && !AdTypeUtils.matches(change.eventType, 1)) {
                        val childKey = change.childKey
                        val childNode: Node = change.indexedNode.b
                        val index = secondary as NodeIndex
                        val nodeIndex: NodeIndex = snapShotHolder.d
                        // The snapshot must be indexed by key order or by the index in secondary.
                        // Otherwise the method stops, and any events already added stay in events.
                        if (!nodeIndex.equals(KeyOrderIndex.INSTANCE) && !nodeIndex.equals(index)) {
                            Checks.illegalArgument("Index not available in IndexedNode!")
                            return
                        }
                        snapShotHolder.c()
                        val prevName: ChildKeyRef?
                        if (Objects.equal(snapShotHolder.c, IndexedNode.e)) {
                            prevName = snapShotHolder.b.O(childKey)
                        } else {
                            val children: SortedNodeSet = snapShotHolder.c
                            val namedChild = NamedChild(childKey, childNode)
                            val predecessor = children.map.lowerKey(namedChild)
                            prevName = predecessor?.name
                        }
                        // Copies every field of the original change except the previous-child
                        // name, which is replaced.
                        changeToRaise = ViewChange(change.eventType, change.indexedNode, change.childKey, prevName, change.oldIndexedNode)
                    } else {
                        changeToRaise = change
                    }
                    val eventToRaise = registration.b(changeToRaise, primary as QuerySpec?)
                    events.add(eventToRaise)
                }
            }
        }
    }

    override fun then(result: Any?) : Task<Void> {
        val settings = result as AppSettings?
        val sendContext = secondary as CrashSendContext
        val controller = sendContext.controller
        // Missing settings skip sending and resolve immediately with a null-result task, so the
        // caller's chain still completes.
        if (settings == null) {
            Log.w(
                "FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.",
                null,
            )
            return Tasks.forResult<Void>(null)
        }
        val settingsDataTask = CrashlyticsController.a(controller)
        val reporter = controller.m
        val worker = controller.e.a

        // The returned task completes when both the settings task and the report send finish. The
        // session id in primary is passed only when includeSession is set; otherwise null is sent.
        return Tasks.whenAll(
            settingsDataTask,
            reporter.sendReports(if (sendContext.includeSession) primary as String? else null, worker)
        )
    }

    // CrossProcessLock
    fun releaseLock() {
        try {
            // The lock is released before its channel is closed. An IOException from either call
            // is logged and not rethrown.
            val lock = secondary as FileLock
            lock.release()
            val channel = primary as FileChannel
            channel.close()
        } catch (ex: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", ex)
        }
    }

    override fun toString(): String {
        return when(kind) {
            18 -> {
                "HttpStatement[${(primary as RequestBuilder).url}]"
            }
            19 -> {
                // Kind 19 prints through the helper with the wrapped listener labelled "delegate";
                // kinds other than 18 and 19 use the default Object string.
                val helper = Utils.toStringHelper(this)
                val listener = primary as StreamListener
                helper.add(listener, "delegate")
                helper.toString()
            }
            else -> {
                return super.toString()
            }
        }
    }

    override fun attachListener(to: ListenerHandle) {
        val listener = primary as StreamListener
        listener.attachListener(to)
    }

    override fun onHeaders(headers: HeaderMetadata?) {
        val listener = primary as StreamListener
        listener.onHeaders(headers)
    }

    // Counts the call as succeeded or failed in the tracker before forwarding. A null status
    // throws at the !! before anything is counted or forwarded.
    override fun onClose(status: CallStatus?, details: CloseDetails?, trailers: HeaderMetadata?) {
        val tracker = (secondary as ChannelTracker)
        val counters = tracker.stats.counters

        if (status!!.isOk()) {
            counters.succeeded.increment()
        } else {
            counters.failed.increment()
        }

        val listener = primary as StreamListener
        listener.onClose(status, details, trailers)
    }

    override fun remove() {
        val handler = secondary as ConfigRealtimeHandler
        val listener = primary as ConfigUpdateListener
        // Removal holds the handler's monitor, so it is serialized with any other code that
        // synchronizes on the same handler.
        synchronized(handler) {
            handler.a.remove(listener)
        }
    }

    override fun onCancelled(error: DatabaseError) {
        val listener = primary as ValueEventListener?
        listener!!.onCancelled(error)
    }

    // Removes itself from the query before delivering, so only the first data change reaches the
    // wrapped listener. onCancelled does not remove it.
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        val query = secondary as Query?
        query!!.removeEventListener(this)

        val listener = primary as ValueEventListener?
        listener!!.onDataChange(dataSnapshot)
    }

    override fun onFailure(e: Exception) {
        when (kind) {
            // Kind 2 only logs the error message; every other kind posts CallbackTask 11, the same
            // code onSuccess posts when parsing fails.
            2 -> {
                AdLog.log("Failed to send analytics: " + e.message)
            }
            else -> {
                val handlerHolder = secondary as ConfigHolder
                val target = primary as ConfigHolder
                val handler = handlerHolder.second as Handler
                handler.post(CallbackTask(11, target, e))
            }
        }
    }

    override fun onSuccess(response: String?) {
        when (kind) {
            2 -> {
                val sender = secondary as AnalyticsSender
                // Kind 2 removes the items it sent from the sender's pending list under the
                // sender's lock.
                synchronized(sender.lock) {
                    val sent = primary as ArrayList<*>
                    sender.pending.removeAll(sent)
                }
            }
            8 -> {
                val target = primary as ConfigHolder
                val handler = (secondary as ConfigHolder).second as Handler
                var config: ConfigHolder? = null
                try {
                    // Any exception while parsing leaves config null and leads to the error
                    // callback. Causes include a null or malformed response, a missing "pb",
                    // "global" or "ortb_imp_config" object, or any missing key read with getString
                    // or getInt.
                    val json = JSONObject(response)
                    val pubConfigJson = json.optJSONObject("pb")
                    val globalConfigJson = json.optJSONObject("global")

                    // The blank defaults are overwritten by getString below, which throws instead
                    // of returning a default, so only the impression fields can keep an empty
                    // string.
                    val pub = PublisherSettings(3)
                    pub.auctionUrl = ""
                    pub.omsdkUrl = ""
                    pub.omidPartnerName = ""
                    pub.omidPartnerVersion = ""
                    pub.ortbGlobalConfig = ""
                    pub.doNotSellFields = ""
                    pub.impConfig = null

                    pub.auctionUrl = pubConfigJson.getString("auction_url")
                    pub.omsdkUrl = pubConfigJson.getString("omsdk_url")
                    pub.ortbGlobalConfig = pubConfigJson.getString("ortb_global_config")
                    pub.omidPartnerName = pubConfigJson.getString("omid_partner_name")
                    pub.omidPartnerVersion = pubConfigJson.getString("omid_partner_version")
                    val impConfigJson = pubConfigJson.optJSONObject("ortb_imp_config")

                    val impConfig = ImpressionConfig()
                    impConfig.bannerHtml = ""
                    impConfig.interstitialHtml = ""
                    impConfig.interstitialVideo = ""
                    impConfig.rewardedHtml = ""
                    impConfig.rewardedVideo = ""

                    // An impression entry that is absent or not a JSON object becomes an empty
                    // string; present entries are stored as their JSON text.
                    impConfig.bannerHtml = impConfigJson.optJSONObject("banner_html")?.toString() ?: ""
                    impConfig.interstitialHtml = impConfigJson.optJSONObject("interstitial_html")?.toString() ?: ""
                    impConfig.interstitialVideo = impConfigJson.optJSONObject("interstitial_video")?.toString() ?: ""
                    impConfig.rewardedHtml = impConfigJson.optJSONObject("rewarded_html")?.toString() ?: ""
                    impConfig.rewardedVideo = impConfigJson.optJSONObject("rewarded_video")?.toString() ?: ""
                    pub.impConfig = impConfig
                    pub.doNotSellFields = ConfigHolder.joinArray(pubConfigJson.optJSONArray("do_not_sell_fields"))

                    val global = GlobalSettings()
                    global.analyticsUrl = globalConfigJson.getString("analytics_url")
                    global.analyticsInterval = globalConfigJson.getInt("analytics_interval")
                    global.consentUrl = globalConfigJson.getString("consent_url")
                    global.adCachePool = globalConfigJson.getInt("ad_cache_pool")
                    // The value is discarded, but getInt still throws when the key is absent or
                    // not numeric, which fails the whole parse.
                    globalConfigJson.getInt("ad_cache_timeout")
                    global.adFetchTimeout = globalConfigJson.getInt("ad_fetch_timeout")
                    globalConfigJson.getInt("ad_render_timeout")
                    global.rewardedHtmlThreshold = globalConfigJson.getInt("rewarded_html_threshold")
                    global.rewardedVideoDurationMin = globalConfigJson.getInt("rewarded_video_duration_min")
                    global.rewardedVideoDurationMax = globalConfigJson.getInt("rewarded_video_duration_max")

                    global.interstitialVideoDurationMin = globalConfigJson.getInt("interstitial_video_duration_min")
                    global.interstitialVideoDurationMax = globalConfigJson.getInt("interstitial_video_duration_max")

                    global.expirationBanner = globalConfigJson.getInt("expiration_banner")
                    global.expirationInterstitial = globalConfigJson.getInt("expiration_interstitial")
                    global.expirationRewarded = globalConfigJson.getInt("expiration_rewarded")

                    val l1 = ConfigHolder()
                    l1.first = pub
                    l1.second = global
                    config = l1
                } catch (e: Exception) {
                    AdLog.log("L1Config parse failed: " + e.message)
                }

                // Both outcomes are posted on the handler taken from the second field of
                // secondary: 12 with the parsed holder, 11 with an exception.
                if (config != null) {
                    handler.post(CallbackTask(12, target, config))
                } else {
                    val exc = Exception("Invalid L1 config response")
                    handler.post(CallbackTask(11, target, exc))
                }
            }
            else -> {
                // Default kinds hand the response to the executor, which delivers it to the target
                // in secondary off the calling thread.
                val executor = primary as ScheduledExecutorService
                val target = secondary as ResultTarget
                executor.execute(DeliverTask(target, response, 0))
            }
        }
    }

    // Builds the name-to-class map once and caches it in secondary, even when it is empty, so
    // metadata is not queried again. For a key "backend:x.Factory" with value "cct, foo ", both
    // "cct" and "foo" map to "x.Factory".
    fun createBackendFactory(backendName: String): CctBackendFactory? {
        if (secondary as Map<*, *>? == null) {
            val context = primary as Context
            var metadata: BaseBundle?
            try {
                val packageManager: PackageManager? = context.getPackageManager()
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    metadata = null
                } else {
                    val info: ServiceInfo? =
                        packageManager.getServiceInfo(
                            ComponentName(
                                context, TransportBackendDiscovery::class.java
                            ),
                            PackageManager.GET_META_DATA,
                        )
                    if (info == null) {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        metadata = null
                    } else metadata = info.metaData
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                metadata = null
            }
            val map: Map<String, String> =
                if (metadata == null) {
                    Log.w(
                        "BackendRegistry",
                        "Could not retrieve metadata, returning empty list of transport backends.",
                    )
                    Collections.emptyMap()
                } else {
                    val manifestBackends = HashMap<String, String>()
                    for (key in metadata.keySet()) {
                        val value: Any? = metadata.get(key)
                        // Only String values under keys starting with "backend:" count;
                        // substring(8) drops that prefix.
                        if (value is String && key.startsWith("backend:")) {
                            val names: Array<String> =
                                value.split(",").toTypedArray()
                            for (name in names) {
                                // Names are trimmed of whitespace and control characters. Empty
                                // pieces such as those from "a,,b" are skipped, and a name listed
                                // under two keys keeps whichever key the bundle iteration reaches
                                // last.
                                val trimmed = name.trim { it <= ' ' }
                                if (!trimmed.isEmpty()) {
                                    manifestBackends[trimmed] = key.substring(8)
                                }
                            }
                        }
                    }
                    manifestBackends
                }
            secondary = map
        }

        // A name with no entry in the map yields null without any reflection.
        val className = (secondary as Map<*, *>)[backendName] as String?
        if (className == null) {
            return null
        }

        try {
            // Creates a new instance through the public no-argument constructor on every call. The
            // listed reflection failures are logged and the method falls through to return null.
            return Class.forName(className).asSubclass(
                CctBackendFactory::class.java
            )
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }

        return null
    }


    // Takes secondary before primary, the reverse order of the three-argument constructor below;
    // flag is not stored.
    constructor(secondaryValue: Any?, primaryValue: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        secondary = secondaryValue
        primary = primaryValue
    }

    constructor(kind: Int, primary: Any?, secondary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    companion object {
        /**
         * A single store shared by every FileStore-based instance that has no session id.
         */
        @JvmField
        val noopLogStore = NoopLogStore(12)

        @JvmStatic
        fun acquireFidLock(context: Context): MultiRoleDelegate? {
            var channel: FileChannel? = null
            var lock: FileLock? = null
            try {
                val lockFile: File = File(
                    context.getFilesDir(),
                    "generatefid.lock",
                )
                channel = RandomAccessFile(lockFile, "rw").getChannel()
                lock = channel.lock()
                return MultiRoleDelegate(12, channel!!, lock!!)
            } catch (ex: IOException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", ex)
            } catch (ex: Error) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", ex)
            } catch (ex: OverlappingFileLockException) {
                Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", ex)
            }
            // Cleanup runs only after a failure, since success returns earlier. Errors during
            // cleanup are ignored so both steps are always attempted.
            try {
                if (lock != null) {
                    lock.release()
                }
            } catch (ex: IOException) {
                // ignore
            }
            try {
                if (channel != null) {
                    channel.close()
                }
            } catch (ex: IOException) {
                // ignore
            }

            return null
        }
    }
}
