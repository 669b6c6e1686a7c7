/*
 * Robolectric tests of AdCacheManager. Requesting an ad fills an ORTB template and posts a bid
 * request, and the best bid is cached in a per-type list. Lists are trimmed by capacity, expiry,
 * serving, unpausing and consent changes. Every cache change reports a TrackingEvent through the
 * config's eventTracker, collected in events, while AdLoadCallback results go to told. The network
 * test points the SDK at a local HttpServer and restores the static flag it sets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.anzu.marketplace.prebid.PrebidMobile;
import com.anzu.marketplace.prebid.rendering.bidding.data.BidResponse;
import com.anzu.marketplace.prebid.rendering.sdk.InitializationNotifier;
import com.anzu.marketplace.prebid.rendering.sdk.ManagersResolver;
import com.anzu.marketplace.prebid.rendering.sdk.PrebidContextHolder;
import com.anzu.marketplace.prebid.rendering.sdk.deviceData.managers.DeviceInfoImpl;
import com.anzu.marketplace.prebid.rendering.sdk.deviceData.managers.NetworkConnectionInfoManager;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdCacheManagerTest {
    /**
     * Receives each TrackingEvent in the order reported, so tests read names and params by index.
     */
    private final List<TrackingEvent> events = new ArrayList<>();
    /**
     * Holds callback results: a CachedAd on load, or the failure message string.
     */
    private final List<Object> told = new ArrayList<>();

    private AdCacheManager manager(int maxCacheSize) {
        CacheConfig config = new CacheConfig();
        config.eventTracker = events::add;
        config.maxCacheSize = maxCacheSize;
        config.displayManager = "dm";
        // A TTL of 60 makes a cached interstitial expire about 60000 ms after caching, as the
        // posting test checks.
        config.interstitialTtl = 60;
        // This 30500 ms reaches the bid request as a video maxduration of 30.
        config.interstitialMaxDurationMs = 30500;
        return new AdCacheManager(config);
    }

    private static AdUnitRequest request(int adType, int creativeType) {
        AdUnitRequest request = new AdUnitRequest();
        request.adType = adType;
        request.creativeType = creativeType;
        request.width = 320;
        request.height = 480;
        request.cpm = 2.5;
        request.adUnitId = "unit";
        return request;
    }

    private final AdLoadCallback callback = new AdLoadCallback() {
        @Override
        public void onAdLoaded(CachedAd ad) {
            told.add(ad);
        }

        @Override
        public void onAdFailed(String message) {
            told.add(message);
        }
    };

    /**
     * Builds an ad whose bidId is id, whose requestId is request- plus id and whose height is 50.
     * evictExpired keeps an ad with expiresAt 0, as the eviction test shows.
     */
    private static CachedAd ad(String id, double cpm, int width, long expiresAt) throws Exception {
        JSONObject bid = new JSONObject().put("id", id).put("price", cpm).put("w", width).put("h", 50);
        return new CachedAd("request-" + id, "auction", new BidResponse.Bid(bid), expiresAt);
    }

    private static String ids(List<?> ads) {
        StringBuilder ids = new StringBuilder();
        for (Object ad : ads) {
            ids.append(((CachedAd) ad).bidId);
        }
        return ids.toString();
    }

    @Test
    public void templateFillKeepsUnknownKeysAndUnquotesNumbers() {
        // The static InitializationNotifier.b is left false here; only the posting test sets it
        // true.
        InitializationNotifier.b = false;
        AdCacheManager manager = manager(5);
        // The width and CPM placeholders lose their quotes and become numbers, and the display
        // manager stays a quoted string. An unknown key is left in place and logged.
        manager.config.bannerTemplate = "{\"w\":\"@@AD_WIDTH@@\",\"f\":\"@@APPLOVIN_CPM@@\","
                + "\"d\":\"@@L1_DISPLAY_MANAGER@@\",\"x\":\"@@UNKNOWN@@\"}";
        manager.requestAd(request(1, 1), callback);
        String filled = "{\"w\":320,\"f\":2.5,\"d\":\"dm\",\"x\":\"@@UNKNOWN@@\"}";
        // The unresolved-key warning is logged before the filled config, so it is at index 0 and
        // the config is at index 1.
        assertEquals("Setting ImpOrtbConfig for 'banner' ad: " + filled, ShadowLog.getLogsForTag("AdLog").get(1).msg);
        assertEquals("Unresolved template key: UNKNOWN", ShadowLog.getLogsForTag("AdLog").get(0).msg);
        TrackingEvent event = events.get(0);
        assertEquals("ad_fetch_request", event.name);
        // Param values are read in insertion order, and only values 1 to 4 are compared.
        assertEquals(Arrays.asList("html", "banner", "unit", 2.5),
                new ArrayList<>(event.params.values()).subList(1, 5));
        try {
            // Creative type 3 with this config throws NullPointerException, and no second fetch
            // event is tracked before it.
            manager.requestAd(request(1, 3), callback);
            fail();
        } catch (NullPointerException expected) {
            assertEquals(1, events.size());
        }
    }

    @Test
    public void requestPostsTheBidRequestAndCachesTheBestBid() throws Exception {
        StringBuilder posted = new StringBuilder();
        // Port 0 lets the OS pick a free port, which is read back through getAddress when the URL
        // is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/bid", exchange -> {
            posted.append(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Two bids arrive in one seat. bid-2 at price 3 beats bid-1 at 1.5, so bid-2 is the
            // one cached.
            byte[] answer = ("{\"id\":\"auction-1\",\"seatbid\":[{\"bid\":[{\"id\":\"bid-1\",\"price\":1.5,"
                    + "\"w\":320,\"h\":480},{\"id\":\"bid-2\",\"price\":3,\"w\":300,\"h\":250}]}]}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(answer);
            }
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        PrebidContextHolder.setContext(context);
        // Set true for this request and restored in finally, so other tests see false.
        InitializationNotifier.b = true;
        ManagersResolver.a().a = new DeviceInfoImpl(context);
        ManagersResolver.a().c = new NetworkConnectionInfoManager(context);
        // Points PrebidMobile.g.b at the local /bid context, so the request reaches this server.
        PrebidMobile.g.b = "http://127.0.0.1:" + server.getAddress().getPort() + "/bid";
        try {
            AdCacheManager manager = manager(5);
            long start = System.currentTimeMillis();
            manager.requestAd(request(2, 2), callback);
            // Polls for up to 500 passes of 10 ms, about 5 seconds, and idles the main looper on
            // each pass so posted callback work can run.
            for (int i = 0; i < 500 && told.isEmpty(); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            CachedAd ad = (CachedAd) told.get(0);
            // Ad type 2 lands in interstitialAds as its only entry.
            assertEquals(Arrays.asList(ad), manager.interstitialAds);
            assertEquals("bid-2", ad.bidId);
            assertEquals("auction-1", ad.auctionId);
            assertEquals(events.get(0).params.get("ad_request_id"), ad.requestId);
            // With a 60 s TTL counted from caching, expiresAt must fall between start + 60000 and
            // now + 60000.
            assertTrue(ad.expiresAt >= start + 60000 && ad.expiresAt <= System.currentTimeMillis() + 60000);
            JSONObject imp = new JSONObject(posted.toString()).getJSONArray("imp").getJSONObject(0);
            // The impression id in the posted body is the same request id that was tracked in the
            // fetch event and stored on the ad.
            assertEquals(ad.requestId, imp.getString("id"));
            assertEquals(320, imp.getJSONObject("video").get("w"));
            assertEquals(30, imp.getJSONObject("video").get("maxduration"));
            assertEquals("anzu_video_portrait_mobile", imp.getString("tagid"));
        } finally {
            server.stop(0);
            InitializationNotifier.b = false;
        }
    }

    @Test
    public void fullCacheDropsLowestCpmAndExpiredAdsGo() throws Exception {
        // With capacity 2, adding c to a full list of a and b evicts a, the lowest CPM at 1, with
        // reason capacity_limit.
        AdCacheManager manager = manager(2);
        ArrayList list = new ArrayList<>();
        long later = System.currentTimeMillis() + 60000;
        manager.cacheAd(ad("a", 1, 320, later), list);
        manager.cacheAd(ad("b", 3, 320, 0), list);
        manager.cacheAd(ad("c", 2, 320, later), list);
        assertEquals("bc", ids(list));
        assertEquals("ad_cache_removed", events.get(0).name);
        assertEquals("capacity_limit", events.get(0).params.get("cache_eviction_reason"));
        assertEquals("a", events.get(0).params.get("bid_id"));
        // d expires now, so evictExpired removes it with reason expired, while b with expiresAt 0
        // stays.
        list.add(ad("d", 5, 320, System.currentTimeMillis()));
        manager.evictExpired(list);
        assertEquals("bc", ids(list));
        assertEquals("expired", events.get(1).params.get("cache_eviction_reason"));
    }

    @Test
    public void servingPrefersTheSizeThenTheBestCpmAboveTheMinimum() throws Exception {
        AdCacheManager manager = manager(5);
        // The query is 320x50 with a minimum CPM of 1.5. a at 1 is below the minimum, c at 2
        // matches the width and b at 4 is 300 wide.
        ArrayList list = new ArrayList<>(Arrays.asList(ad("a", 1, 320, 0), ad("b", 4, 300, 0), ad("c", 2, 320, 0)));
        CacheQuery query = new CacheQuery();
        query.width = 320;
        query.height = 50;
        query.minCpm = 1.5;
        // c wins despite b's higher CPM because its size matches, and serving removes it from the
        // list.
        assertEquals("c", manager.serveFromCache(query, list).bidId);
        // With no size match left, the best CPM above the minimum, b, is served.
        assertEquals("b", manager.serveFromCache(query, list).bidId);
        // Only a remains and it is below 1.5, so nothing is served and a stays cached.
        assertNull(manager.serveFromCache(query, list));
        assertEquals("a", ids(list));
    }

    @Test
    public void leavingPauseOrAConsentChangeEmptiesEveryList() throws Exception {
        AdCacheManager manager = manager(5);
        manager.bannerAds.add(ad("a", 1, 320, 0));
        // Pausing twice empties nothing; the lists are cleared only when pause is left.
        manager.setPaused(true);
        manager.setPaused(true);
        assertEquals(1, manager.bannerAds.size());
        manager.interstitialAds.add(ad("b", 1, 320, 0));
        // Unpausing clears the banner and interstitial lists, with one removal event per ad.
        manager.setPaused(false);
        assertTrue(manager.bannerAds.isEmpty() && manager.interstitialAds.isEmpty());
        manager.rewardedAds.add(ad("c", 1, 320, 0));
        manager.onConsentChanged();
        assertTrue(manager.rewardedAds.isEmpty());
        // Three removals in all, each reported with reason consent_changed, including the two
        // caused by unpausing.
        assertEquals(3, events.size());
        for (TrackingEvent event : events) {
            assertEquals("consent_changed", event.params.get("cache_eviction_reason"));
        }
        assertSame(false, manager.paused);
    }
}
