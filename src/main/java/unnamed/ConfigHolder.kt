/*
 * Holds loosely typed config parts and the pieces that deliver them. The settings classes start
 * every string empty and every number at 0. A CallbackTask picks one of ConfigHolder's two slots
 * by its code and invokes that slot with its value.
 */
package unnamed

import org.json.JSONArray

/**
 * Two values. The L1 config holds its publisher and global settings in one; the caller's holder
 * keeps the callback for a config (first) and for an error (second).
 */
class ConfigHolder {
    var first: Any? = null
    var second: Any? = null

    companion object {
        /**
         * The array's items joined with commas, or "" when there is no array.
         */
        @JvmStatic
        fun joinArray(array: JSONArray?): String {
            if (array == null) {
                return ""
            }
            // optString gives each item as text, so [1,"x"] becomes "1,x". An empty array gives
            // "", the same as a null one.
            return (0 until array.length()).joinToString(",") { array.optString(it) }
        }
    }
}

class PublisherSettings(kind: Int) {
    var auctionUrl = ""
    var omsdkUrl = ""
    var omidPartnerName = ""
    var omidPartnerVersion = ""
    var ortbGlobalConfig = ""
    var doNotSellFields = ""
    var impConfig: ImpressionConfig? = null
}

/**
 * The OpenRTB impression config of each placement, as JSON text.
 */
class ImpressionConfig {
    var bannerHtml = ""
    var interstitialHtml = ""
    var interstitialVideo = ""
    var rewardedHtml = ""
    var rewardedVideo = ""
}

class GlobalSettings {
    var analyticsUrl = ""
    var analyticsInterval = 0
    var consentUrl = ""
    var adCachePool = 0
    var adFetchTimeout = 0
    var rewardedHtmlThreshold = 0
    var rewardedVideoDurationMin = 0
    var rewardedVideoDurationMax = 0
    var interstitialVideoDurationMin = 0
    var interstitialVideoDurationMax = 0
    var expirationBanner = 0
    var expirationInterstitial = 0
    var expirationRewarded = 0
}

/**
 * Runs on the handler's thread: code 12 hands the config to the holder's first callback, code 11
 * hands the error to its second.
 */
class CallbackTask(private val code: Int, private val holder: ConfigHolder, private val value: Any?) : Runnable {
    override fun run() {
        // Only code 12 selects first; every other code, not just 11, selects second. The cast is
        // unchecked: a slot holding something other than a one-argument function throws
        // ClassCastException, and a null slot throws as well. Both slots must therefore be set
        // before the task runs.
        val callback = (if (code == 12) holder.first else holder.second) as (Any?) -> Unit
        callback(value)
    }
}
