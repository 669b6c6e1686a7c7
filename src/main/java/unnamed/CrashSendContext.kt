package unnamed

import com.google.firebase.crashlytics.internal.common.CrashlyticsController

/**
 * The app's settings, once they have arrived.
 */
class AppSettings

/**
 * What sending crash reports needs: the controller, and whether the session id goes with them.
 */
class CrashSendContext(val controller: CrashlyticsController, val includeSession: Boolean)
