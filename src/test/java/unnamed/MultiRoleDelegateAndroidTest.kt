/*
 * Robolectric tests of MultiRoleDelegate in its Android-bound uses. Each test builds it with a
 * different leading number and set of arguments and checks one behaviour: building a service,
 * posting to a Handler, sending crash reports, holding a file lock, sending analytics batches,
 * parsing the L1 config reply or creating transport backends. Work posted to the main looper runs
 * only when a test idles it, so assertions before and after idle() show what was deferred.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.gms.tasks.Tasks
import com.google.firebase.crashlytics.internal.common.CrashlyticsController

import java.io.IOException
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.util.concurrent.Executor

import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class MultiRoleDelegateAndroidTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val mainHandler = Handler(Looper.getMainLooper())

    @Test
    fun serviceIsMadeForTheModulesContextAndTheProvidedDependency() {
        val dependency = object : ServiceDependency {}
        // get() builds a ContextBoundService from the module's context and from the value the
        // provider returns, here the same dependency instance.
        val service = MultiRoleDelegate(0, ContextModule(context), ValueProvider { dependency }).get() as ContextBoundService
        assertSame(context, service.context)
        assertSame(dependency, service.dependency)
    }

    @Test
    fun dispatchItemRunsOnTheHandler() {
        var done = false
        MultiRoleDelegate(0, mainHandler, null).postToHandler(object : DispatchItem {
            override fun dispatch() { done = true }
        })
        // postToHandler only posts; the item runs once the main looper is idled.
        assertFalse(done)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(done)
    }

    @Test
    fun crashReportsAreSentWithTheSessionIdOnlyOnceSettingsArrive() {
        // This executor runs tasks inline, so sending happens within then() and can be asserted
        // right after.
        val controller = CrashlyticsController(Tasks.forResult(null), Executor { it.run() })
        val sender = MultiRoleDelegate(0, "session-1", CrashSendContext(controller, true))
        // then(null) sends no report, so controller.m.sent stays empty.
        sender.then(null)
        assertTrue(controller.m.sent.isEmpty())
        var done = false
        // With settings, the report for session-1 is sent once and the returned task succeeds.
        sender.then(AppSettings()).addOnSuccessListener { done = true }
        assertEquals(listOf("session-1"), controller.m.sent)
        assertTrue(done)
    }

    @Test
    fun fidLockIsHeldUntilReleased() {
        // The returned pair holds the FileChannel as primary and its FileLock as secondary.
        // releaseLock must both release the lock and close the channel.
        val lock = MultiRoleDelegate.acquireFidLock(context)!!
        assertTrue((lock.secondary as FileLock).isValid)
        lock.releaseLock()
        assertFalse((lock.secondary as FileLock).isValid)
        assertFalse((lock.primary as FileChannel).isOpen)
    }

    @Test
    fun sentAnalyticsLeaveThePendingListAndFailuresAreLogged() {
        val sender = AnalyticsSender()
        sender.pending.addAll(listOf("a", "b", "c"))
        // Leading 2 with the sent batch a and b: onSuccess removes exactly those from pending,
        // leaving c.
        val batch = MultiRoleDelegate(2, arrayListOf("a", "b"), sender)
        batch.onSuccess(null)
        assertEquals(listOf("c"), sender.pending)
        // onFailure logs the exception's message after the text Failed to send analytics.
        batch.onFailure(IOException("offline"))
        assertTrue(ShadowLog.getLogs().any { it.msg == "Failed to send analytics: offline" })
    }

    @Test
    fun l1ConfigIsPostedParsedOrAsAnError() {
        val results = ArrayList<Any?>()
        val callbacks = ConfigHolder().apply {
            first = { config: Any? -> results += config }
            second = { error: Any? -> results += error }
        }
        // Outcomes are posted to the handler stored as second, so nothing reaches results until
        // the main looper is idled.
        val reply = MultiRoleDelegate(8, callbacks, ConfigHolder().apply { second = mainHandler })
        val global = JSONObject().put("analytics_url", "u").put("consent_url", "c")
        // Each global key gets its list index as its value, so expiration_rewarded, the thirteenth
        // key, carries 12.
        listOf(
            "analytics_interval", "ad_cache_pool", "ad_cache_timeout", "ad_fetch_timeout", "ad_render_timeout",
            "rewarded_html_threshold", "rewarded_video_duration_min", "rewarded_video_duration_max",
            "interstitial_video_duration_min", "interstitial_video_duration_max", "expiration_banner",
            "expiration_interstitial", "expiration_rewarded",
        ).forEachIndexed { i, key -> global.put(key, i) }
        val pb = JSONObject().put("auction_url", "a").put("omsdk_url", "o").put("ortb_global_config", "g")
            .put("omid_partner_name", "n").put("omid_partner_version", "v")
            .put("ortb_imp_config", JSONObject().put("banner_html", JSONObject().put("w", 1)))
            .put("do_not_sell_fields", JSONArray().put("ip").put("gps"))
        val failure = IOException("down")
        // Three outcomes, in order: a full reply, a reply lacking pb and global, and a transport
        // failure.
        reply.onSuccess(JSONObject().put("pb", pb).put("global", global).toString())
        reply.onSuccess("{}")
        reply.onFailure(failure)
        assertTrue(results.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        val config = results[0] as ConfigHolder
        val publisher = config.first as PublisherSettings
        assertEquals("a", publisher.auctionUrl)
        // The do_not_sell_fields array is joined with commas into one string.
        assertEquals("ip,gps", publisher.doNotSellFields)
        // An imp config present in the reply is kept as its JSON text, and an absent one becomes
        // an empty string.
        assertEquals("{\"w\":1}", publisher.impConfig!!.bannerHtml)
        assertEquals("", publisher.impConfig!!.rewardedVideo)
        assertEquals(12, (config.second as GlobalSettings).expirationRewarded)
        // The empty reply becomes an exception with this message, and the transport failure is
        // passed on as the same instance.
        assertEquals("Invalid L1 config response", (results[1] as Exception).message)
        assertSame(failure, results[2])
    }

    @Test
    fun backendFactoriesAreNamedInTheDiscoveryServicesMetaData() {
        val registry = MultiRoleDelegate(context)
        // An unknown backend name gives null rather than an exception.
        assertTrue(registry.createBackendFactory("cct") is CctBackendFactory)
        assertNull(registry.createBackendFactory("y"))
    }
}
