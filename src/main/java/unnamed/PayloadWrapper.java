/*
 * Holds one value object plus an integer type code, and implements many unrelated callback
 * interfaces by casting that value to whatever each callback expects. Which methods work depends
 * on what value holds. The notification getters need a Bundle, from the Bundle constructor (type
 * 13). The consent methods need the EnumMap made for type 27. The digest methods need the
 * ByteBuffer slice made for type 29. Methods that serve several roles (onJump, visit, onSuccess,
 * toString) branch on type. Calling a method whose expected value class does not match throws
 * ClassCastException.
 */
package unnamed;

import android.app.Application;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;

import coil.memory.MemoryCache$Key;

import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.facebook.ads.internal.api.AdComponentViewParentApi;
import com.fyber.inneractive.sdk.util.IAlog;
import com.google.android.exoplayer2.ParserException;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.mkv.EbmlProcessor;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.view.QuerySpec;
import com.tp.adx.sdk.InnerSplashMgr;
import com.tp.adx.sdk.common.GlobalInner;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.event.InnerSendEventMessage;
import com.tp.adx.sdk.ui.InnerActivity;
import com.tp.adx.sdk.util.InnerLog;
import com.vuplex.webview.Consumer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.MissingFormatArgumentException;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PayloadWrapper implements AdComponentViewParentApi, JumpListener, DisplayMonitor,
        VolumeListener, ValueProvider, EbmlProcessor, ResultCallback, PathVisitor, QueryListenProvider,
        BitmapMemoryCache, SplashWebListener, CloseListener, Consumer, FailureListener,
        RemoteCall, DigestDataSource, Continuation, InstanceFactory, ResetListener {

    /**
     * Built with the two-argument constructor, so its value starts as null; dispatchEvent reads
     * its listener from here.
     */
    public static final PayloadWrapper DEFAULT = new PayloadWrapper(1, false);
    public final int type;
    /**
     * Not final: putValues replaces it with a new CompactMap when it is null.
     */
    public Object value;

    /**
     * Type 7 starts with a RequestDispatcher, type 27 with an empty EnumMap keyed by ConsentType,
     * and every other type with an empty CopyOnWriteArrayList.
     */
    public PayloadWrapper(int type) {
        this.type = type;
        switch (type) {
            case 7:
                this.value = new RequestDispatcher();
                break;
            case 27:
                this.value = new EnumMap(ConsentType.class);
                break;
            default:
                this.value = new CopyOnWriteArrayList();
                break;
        }
    }

    /**
     * Drops the six-character "gcm.n." prefix for log messages, e.g. "gcm.n.title" becomes
     * "title", and leaves other keys unchanged.
     */
    public static String stripGcmPrefix(String key) {
        return key.startsWith("gcm.n.") ? key.substring(6) : key;
    }

    /**
     * Wraps the exception as ErrorParams with no extra data and sends it through the same path as
     * dispatchEvent.
     */
    public static void dispatchException(IgniteEventType event, Exception e) {
        dispatchEvent(event, ErrorParams.fromException(e, null));
    }

    /**
     * Nothing is sent unless DEFAULT.value holds a listener. When the lookup for the event yields
     * null, the event is logged as missing instead of having its params sent.
     */
    public static void dispatchEvent(IgniteEventType event, Object... params) {
        ComponentHolder.debug("%s : dispatching event", "IgniteEventDispatcher");
        com.fyber.inneractive.sdk.ignite.events.wrappers.a listener =
                (com.fyber.inneractive.sdk.ignite.events.wrappers.a) DEFAULT.value;
        if (listener != null) {
            com.fyber.inneractive.sdk.network.t descriptor = com.fyber.inneractive.sdk.network.t.a(event);
            if (descriptor != null) {
                new com.fyber.inneractive.sdk.network.w(descriptor).a(params).a((String) null);
                return;
            }
            IAlog.f("%s : One DT Error: %s is missing in IAReportError map",
                    "IgniteEventDispatcherWrapper", event);
        }
    }

    /**
     * Checks both key spellings, "gcm.n.e" and "gcm.notification.e", and is true only when one of
     * them holds exactly "1".
     */
    public static boolean isEventFlagSet(Bundle messageData) {
        return "1".equals(messageData.getString("gcm.n.e"))
                || "1".equals(messageData.getString("gcm.n.e".replace("gcm.n.", "gcm.notification.")));
    }

    /**
     * A null request fails fast with NullPointerException before the dispatcher is touched, and
     * the dispatch result is handed to CommonUtils.consumeResult.
     */
    public void handleRequest(DispatchRequest request) {
        Objects.requireNonNull(request);
        RequestDispatcher dispatcher = (RequestDispatcher) this.value;
        CommonUtils.consumeResult(dispatcher.dispatch(request));
    }

    /**
     * Codes map as -30 to TCF, -20 and 0 to API, -10 to MANIFEST and 30 to INITIALIZATION; any
     * other code, e.g. 5, stores UNSET, and a repeated consent type overwrites its earlier entry.
     */
    public void setStatusFromCode(ConsentType consentType, int code) {
        ConsentSource status;
        switch (code) {
            case -30:
                status = ConsentSource.TCF;
                break;
            case -20:
            case 0:
                status = ConsentSource.API;
                break;
            case -10:
                status = ConsentSource.MANIFEST;
                break;
            case 30:
                status = ConsentSource.INITIALIZATION;
                break;
            default:
                status = ConsentSource.UNSET;
                break;
        }
        EnumMap map = (EnumMap) this.value;
        map.put(consentType, status);
    }

    public void setStatus(ConsentType consentType, ConsentSource status) {
        EnumMap map = (EnumMap) this.value;
        map.put(consentType, status);
    }

    /**
     * Type 10 treats value as an InnerActivity; every other type treats it as a
     * SplashWebController.
     */
    @Override
    public void onJump(String url) {
        switch (this.type) {
            case 10: {
                InnerActivity activity = (InnerActivity) this.value;
                // For "background" the activity call is skipped, but the "appdetail" report below
                // is still sent with the URL.
                if (!"background".equals(url)) {
                    activity.c(url);
                }
                activity.e.sendUnClickable(activity.h0, activity.i0, "appdetail", url);
                return;
            }
            default:
                // Empty URLs and those starting with ":data:text" or "about:blank" are ignored, so
                // only real navigations reach the splash listener.
                if (!TextUtils.isEmpty(url) && !url.startsWith(":data:text") && !url.startsWith("about:blank")) {
                    InnerLog.v("InnerInterSplash", "onJump :".concat(url));
                    SplashWebController controller = (SplashWebController) this.value;
                    InnerSplashMgr.a splashListener = controller.splashListener;
                    if (splashListener != null) {
                        boolean interacted = controller.userInteracted;
                        InnerSplashMgr mgr = splashListener.this$0;
                        // After user interaction the jump is passed on with true. Otherwise it is
                        // forwarded with false only when the resolved jump mode is 0, and the
                        // auto-jump report with price and mode is sent for any mode.
                        if (interacted) {
                            InnerSplashMgr.a(mgr, GlobalInner.getInstance().getContext(), url, true);
                        } else {
                            int jumpMode = JumpPolicy.resolveJumpMode(mgr.m);
                            if (jumpMode == 0) {
                                InnerSplashMgr.a(splashListener.this$0, GlobalInner.getInstance().getContext(), url, false);
                            }
                            InnerSendEventMessage sender = splashListener.this$0.n;
                            if (sender != null) {
                                sender.sendAutoJumpAction("" + splashListener.this$0.o.getPrice(), jumpMode);
                            }
                        }
                    }
                }
                return;
        }
    }

    /**
     * value must be a ServiceRequest. The parcel carries the callback binder first and the
     * argument string second, and the receiving side must read them in that order. The result
     * arrives later through the TaskCompletionSource wrapped in the callback stub.
     */
    @Override
    public void accept(Object connectedClient, Object resultSource) throws RemoteException {
        ServiceRequest request = (ServiceRequest) this.value;
        BaseGmsClient client = (ServiceClient) connectedClient;
        TaskCompletionSource source = (TaskCompletionSource) resultSource;
        IInterface callback = new ResultCallbackStub(source);
        ServiceInterface service = (ServiceProxy) client.getService();
        String argument = request.argument;
        Parcel data = service.obtainData();
        data.writeStrongBinder(callback.asBinder());
        data.writeString(argument);
        service.transact(2, data);
    }

    /**
     * All addView and layout overrides forward to the AdComponentFrameLayout held in value through
     * its static accessors.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        AdComponentFrameLayout.access$801((AdComponentFrameLayout) this.value, child, index, params);
    }

    @Override
    public void registerListener(DisplayChangeListener listener) {
        listener.onDefaultDisplayChanged(((WindowManager) this.value).getDefaultDisplay());
    }

    /**
     * The EBML callbacks all forward unchanged to the MatroskaExtractor held in value.
     */
    @Override
    public void binaryElement(int elementId, int size, ExtractorInput input) throws IOException {
        ((MatroskaExtractor) this.value).binaryElement(elementId, size, input);
    }

    @Override
    public void bringChildToFront(View child) {
        AdComponentFrameLayout.access$501((AdComponentFrameLayout) this.value, child);
    }

    /**
     * Render completion is ignored until a view has loaded, and any exception is printed rather
     * than thrown to the caller.
     */
    @Override
    public void onRenderComplete() {
        try {
            SplashWebController controller = (SplashWebController) this.value;
            if (controller.loadedView != null) {
                SplashWebController.finishRender(controller);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exact float comparison: update(false) runs only when the volume actually differs, so
     * repeated notifications of the same level cause no work.
     */
    @Override
    public void onVolumeChanged(float volume) {
        VolumeState state = ((VolumeController) this.value).state;
        if (state.volume != volume) {
            state.volume = volume;
            state.update(false);
        }
    }

    @Override
    public void onReset() {
    }

    @Override
    public void endMasterElement(int elementId) throws ParserException {
        ((MatroskaExtractor) this.value).endMasterElement(elementId);
    }

    /**
     * The listen is queued on the Repo as a TaskRunnable of type 7 that carries this wrapper, the
     * query and the completion callback.
     */
    @Override
    public void startListening(QuerySpec query, QueryTag tag, ListenCallback activationHandle, ListenCallback onComplete) {
        Repo repo = (Repo) this.value;
        repo.q(new TaskRunnable(7, this, query, onComplete));
    }

    @Override
    public void floatElement(int elementId, double value) throws ParserException {
        ((MatroskaExtractor) this.value).floatElement(elementId, value);
    }

    /**
     * Type 15 takes a Boolean as value and delegates to the PathVisitor in this.value; the other
     * branch takes a QuerySyncPoint and a SyncManager.
     */
    @Override
    public Object visit(Path path, Object value, Object accumulator) {
        switch (this.type) {
            case 15:
                boolean isMerge = ((Boolean) value).booleanValue();
                // true returns the accumulator unchanged; false forwards to the delegate with a
                // null value.
                if (isMerge) {
                    return accumulator;
                }
                PathVisitor delegate = (PathVisitor) this.value;
                return delegate.visit(path, null, accumulator);
            default:
                QuerySyncPoint syncPoint = (QuerySyncPoint) value;
                Void nothing = (Void) accumulator;
                SyncManager syncManager = (SyncManager) this.value;
                QueryListenProvider listenProvider = syncManager.listenProvider;
                // Below the root, a sync point with a complete view stops listening only for that
                // view's query. At the root, or without a complete view, every query view is
                // stopped. Each tag is released before its listen stops, and the result is always
                // null.
                if (!path.isEmpty() && syncPoint.hasCompleteView()) {
                    QuerySpec oldQuery = syncPoint.getCompleteView().querySpec;
                    QuerySpec newQuery = SyncManager.queryForListening(oldQuery);
                    syncManager.releaseTag(oldQuery);
                    listenProvider.stopListening(newQuery);
                } else {
                    ArrayList<QueryView> views = syncPoint.getQueryViews();
                    for (QueryView view : views) {
                        QuerySpec oldQuery = view.querySpec;
                        QuerySpec newQuery = SyncManager.queryForListening(oldQuery);
                        syncManager.releaseTag(oldQuery);
                        listenProvider.stopListening(newQuery);
                    }
                }
                return null;
        }
    }

    /**
     * Reads the project ID from the FirebaseOptions stored in the holder's payload; a missing
     * payload throws NullPointerException.
     */
    @Override
    public Object get() {
        ComponentHolder holder = (ComponentHolder) this.value;
        FirebaseOptions options = (FirebaseOptions) holder.payload;
        Objects.requireNonNull(options);
        return options.getProjectId();
    }

    @Override
    public int getElementType(int elementId) {
        return ((MatroskaExtractor) this.value).getElementType(elementId);
    }

    @Override
    public void trimMemory(int level) {
    }

    /**
     * This cache keeps nothing: lookups always miss, and trimming or clearing has nothing to drop.
     */
    @Override
    public CachedValue getCached(MemoryCache$Key key) {
        return null;
    }

    @Override
    public void integerElement(int elementId, long value) throws ParserException {
        ((MatroskaExtractor) this.value).integerElement(elementId, value);
    }

    @Override
    public boolean isLevel1Element(int elementId) {
        return ((MatroskaExtractor) this.value).isLevel1Element(elementId);
    }

    public void submitEmpty() {
        ((Consumer) this.value).accept("");
    }

    /**
     * "1" or any case of "true" gives true; a missing key gives false, since
     * Boolean.parseBoolean(null) is false.
     */
    public boolean getBoolean2(String key) {
        String value = getString(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * Missing or empty values give null without a log. Unparsable ones such as "abc" are logged
     * with the prefix stripped and also give null, while "12" gives 12.
     */
    public Integer getInteger(String key) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix(key) + "(" + value + ") into an int");
            return null;
        }
    }

    @Override
    public void stopListening(QuerySpec query) {
    }

    @Override
    public void onAttachedToWindow() {
        AdComponentFrameLayout.access$201((AdComponentFrameLayout) this.value);
    }

    @Override
    public void onClose() {
        InnerActivity activity = (InnerActivity) this.value;
        activity.e.sendUnClickable(activity.h0, activity.i0, "appdetail", "close");
        activity.V.setVisibility(View.GONE);
    }

    @Override
    public void onDetachedFromWindow() {
        AdComponentFrameLayout.access$301((AdComponentFrameLayout) this.value);
    }

    /**
     * Fails the pending task with a plain Exception carrying the error text.
     */
    @Override
    public void onError(String error) {
        ((TaskCompletionSource) this.value).setException(new Exception(error));
    }

    @Override
    public void onFailure(Exception e) {
        ConsentLog.log("Consent fetch failed: " + e.getMessage());
    }

    @Override
    public void onMeasure(int width, int height) {
        AdComponentFrameLayout.access$101((AdComponentFrameLayout) this.value, width, height);
    }

    /**
     * Type 4 parses a consent response into a ConsentManager; every other type completes the
     * TaskCompletionSource held in value with the raw string.
     */
    @Override
    public void onSuccess(String result) {
        switch (this.type) {
            case 4: {
                ConsentManager manager = (ConsentManager) this.value;
                try {
                    // A malformed body or a missing "user_opt_out" field throws before optedOut
                    // changes, so the manager is left as it was and only a log is written.
                    manager.optedOut = new JSONObject(result).getBoolean("user_opt_out");
                    manager.onUpdated();
                    // The move to state 3 happens only from state 2, so a response arriving in any
                    // other state changes the flag without a state transition.
                    if (manager.state == 2) {
                        manager.moveToState(3);
                    }
                } catch (Exception e) {
                    ConsentLog.log("Consent response parse failed: " + e.getMessage());
                }
                return;
            }
            default:
                ((TaskCompletionSource) this.value).setResult(result);
                return;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        AdComponentFrameLayout.access$701((AdComponentFrameLayout) this.value, changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        AdComponentFrameLayout.access$601((AdComponentFrameLayout) this.value, hasWindowFocus);
    }

    /**
     * Missing or empty values give null silently, and malformed JSON is logged and also gives
     * null, so callers use their defaults.
     */
    public JSONArray getJsonArray(String key) {
        String array = getString(key);
        if (TextUtils.isEmpty(array)) {
            return null;
        }
        try {
            return new JSONArray(array);
        } catch (JSONException e) {
            Log.w("NotificationParams", "Malformed JSON for key " + stripGcmPrefix(key) + ": " + array + ", falling back to default");
            return null;
        }
    }

    /**
     * Expects exactly three entries: a color string for Color.parseColor, then two ints read with
     * optInt. For example ["#FF0000", 100, 200] gives {parsed color, 100, 200}.
     */
    public int[] getLightSettings() {
        JSONArray lightSettings = getJsonArray("gcm.n.light_settings");
        if (lightSettings == null) {
            return null;
        }
        int[] param = new int[3];
        try {
            // A wrong length, an unknown color string (Color.parseColor throws
            // IllegalArgumentException) and a color equal to Color.BLACK all end in a log and a
            // null result.
            if (lightSettings.length() != 3) {
                throw new JSONException("lightSettings don't have all three fields");
            }
            param[0] = Color.parseColor(lightSettings.optString(0));
            if (param[0] == Color.BLACK) {
                throw new IllegalArgumentException("Transparent color is invalid");
            }
            param[1] = lightSettings.optInt(1);
            param[2] = lightSettings.optInt(2);
            return param;
        } catch (JSONException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + lightSettings + ". Skipping setting LightSettings");
            return null;
        } catch (IllegalArgumentException e) {
            Log.w("NotificationParams", "LightSettings is invalid: " + lightSettings + ". " + e.getMessage() + ". Skipping setting LightSettings");
            return null;
        }
    }

    /**
     * Reads key + "_loc_args" as a JSON array. Each element becomes its string form through
     * optString, so [1, "a"] gives {"1", "a"}.
     */
    public Object[] getLocArgs(String key) {
        JSONArray jsonArray = getJsonArray(key.concat("_loc_args"));
        if (jsonArray == null) {
            return null;
        }
        int length = jsonArray.length();
        String[] result = new String[length];
        for (int i = 0; i < length; i++) {
            result[i] = jsonArray.optString(i);
        }
        return result;
    }

    public String getLocKey(String key) {
        return getString(key.concat("_loc_key"));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        AdComponentFrameLayout.access$001((AdComponentFrameLayout) this.value, params);
    }

    @Override
    public void setMeasuredDimension(int width, int height) {
        AdComponentFrameLayout.access$401((AdComponentFrameLayout) this.value, width, height);
    }

    @Override
    public void startMasterElement(int elementId, long contentPosition, long contentSize) throws ParserException {
        ((MatroskaExtractor) this.value).startMasterElement(elementId, contentPosition, contentSize);
    }

    @Override
    public void stringElement(int elementId, String value) throws ParserException {
        ((MatroskaExtractor) this.value).stringElement(elementId, value);
    }

    /**
     * Same parsing rules as getInteger, but for the fixed event-time key and a long result.
     */
    public Long getEventTime() {
        String value = getString("gcm.n.event_time");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            Log.w("NotificationParams", "Couldn't parse value of " + stripGcmPrefix("gcm.n.event_time") + "(" + value + ") into a long");
            return null;
        }
    }

    /**
     * Needs a successful token task; the token must be non-null, since Preconditions.checkNotNull
     * throws otherwise.
     */
    @Override
    public Object then(Task task) {
        GetTokenResult result = (GetTokenResult) task.getResult();
        return FirebaseAuth.getInstance(((FirebaseUser) this.value).zza())
                .zza((ActionCodeSettings) null, Preconditions.checkNotNull(result.getToken()));
    }

    /**
     * For type 27 the string is "1" followed by each ConsentType's status code in enum order,
     * using UNSET's code when a type has no entry. Other types use Object.toString.
     */
    @Override
    public String toString() {
        switch (this.type) {
            case 27:
                StringBuilder result = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    EnumMap map = (EnumMap) this.value;
                    ConsentSource status = (ConsentSource) map.get(consentType);
                    if (status == null) {
                        status = ConsentSource.UNSET;
                    }
                    result.append(status.code);
                }
                return result.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Resolution order: the literal value under key, then the string resource named by key +
     * "_loc_key", formatted with the _loc_args values if present.
     */
    public String getLocalizedString(Resources res, String packageName, String key) {
        String text = getString(key);
        if (!TextUtils.isEmpty(text)) {
            return text;
        }
        String locKey = getLocKey(key);
        if (TextUtils.isEmpty(locKey)) {
            return null;
        }
        // An identifier of 0 means no such string resource in the package, so null is returned for
        // the caller's default.
        int resId = res.getIdentifier(locKey, "string", packageName);
        if (resId == 0) {
            Log.w("NotificationParams", stripGcmPrefix(key.concat("_loc_key")) + " resource not found: " + key + " Default value will be used.");
            return null;
        }
        // Too few arguments for the resource's format specifiers raises
        // MissingFormatArgumentException, which is logged and gives null.
        Object[] args = getLocArgs(key);
        if (args == null) {
            return res.getString(resId);
        }
        try {
            return res.getString(resId, args);
        } catch (MissingFormatArgumentException e) {
            Log.w("NotificationParams", "Missing format argument for " + stripGcmPrefix(key) + ": " + Arrays.toString(args) + " Default value will be used.", e);
            return null;
        }
    }

    // Falls back to the "gcm.notification." form of a "gcm.n." key when only that one is present
    public String getString(String key) {
        // Only keys under "gcm.n." get the fallback; other keys are read as given, and a key
        // absent in both forms gives null.
        Bundle record = (Bundle) this.value;
        String actualKey = key;
        if (!record.containsKey(key) && key.startsWith("gcm.n.")) {
            String altKey = key.startsWith("gcm.n.")
                    ? key.replace("gcm.n.", "gcm.notification.")
                    : key;
            if (record.containsKey(altKey)) {
                actualKey = altKey;
            }
        }
        return record.getString(actualKey);
    }

    /**
     * Needs at least two entries, e.g. [0, 200] gives {0, 200} while [100] gives null. optLong
     * turns non-numeric entries into 0 rather than failing.
     */
    public long[] getVibrateTimings() {
        JSONArray vibrateTimings = getJsonArray("gcm.n.vibrate_timings");
        if (vibrateTimings == null) {
            return null;
        }
        try {
            if (vibrateTimings.length() <= 1) {
                throw new JSONException("vibrateTimings have invalid length");
            }
            int length = vibrateTimings.length();
            long[] timings = new long[length];
            for (int i = 0; i < length; i++) {
                timings[i] = vibrateTimings.optLong(i);
            }
            return timings;
        } catch (JSONException | NumberFormatException e) {
            Log.w("NotificationParams", "User defined vibrateTimings is invalid: " + vibrateTimings + ". Skipping setting vibrateTimings.");
            return null;
        }
    }

    /**
     * Despite the name, the copy keeps only keys starting with "google.c.a." plus "from". Keys are
     * read from the source while removed from the copy, so the set being iterated is never
     * modified.
     */
    public Bundle copyWithoutGoogleKeys() {
        Bundle source = (Bundle) this.value;
        Bundle copy = new Bundle(source);
        for (String k : source.keySet()) {
            if (!k.startsWith("google.c.a.") && !k.equals("from")) {
                copy.remove(k);
            }
        }
        return copy;
    }

    // Appends the values to the list stored under the key, creating the map and the list on first use
    public void putValues(String key, Object... values) {
        // Empty varargs leave value untouched, so no map is created for a call with nothing to
        // add.
        Iterable iterable = Arrays.asList(values);
        Iterator iterator = iterable.iterator();
        if (iterator.hasNext()) {
            CompactMap map = (CompactMap) this.value;
            if (map == null) {
                map = CompactMap.create();
                this.value = map;
            }
            ListBuilder builder = (ListBuilder) map.get(key);
            if (builder == null) {
                // The list's initial capacity is at least 4, e.g. 2 values start at 4 and 6 values
                // start at 6. Later calls with the same key append to the existing builder.
                builder = ValueLists.newBuilder(iterable instanceof Collection ? Math.max(4, ((Collection) iterable).size()) : 4);
                CompactMap current = (CompactMap) this.value;
                if (current == null) {
                    current = CompactMap.create();
                    this.value = current;
                }
                current.put(key, builder);
            }
            while (iterator.hasNext()) {
                Object item = iterator.next();
                // Each item passes through Checks.checkEntryNotNull with its key before it is
                // added.
                Checks.checkEntryNotNull(key, item);
                builder.add(item);
            }
        }
    }

    /**
     * The buffer was sliced at construction, so capacity equals the bytes remaining in the
     * original buffer then, e.g. 100 for position 10 and limit 110.
     */
    @Override
    public long size() {
        return ((ByteBuffer) this.value).capacity();
    }

    @Override
    public Object create() {
        ContextHolder holder = (ContextHolder) this.value;
        Application app = (Application) holder.context;
        return new ApplicationWrapper(app);
    }

    @Override
    public void addView(View child) {
        AdComponentFrameLayout.access$901((AdComponentFrameLayout) this.value, child);
    }

    @Override
    public void addView(View child, int index) {
        AdComponentFrameLayout.access$1001((AdComponentFrameLayout) this.value, child, index);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        AdComponentFrameLayout.access$1101((AdComponentFrameLayout) this.value, child, params);
    }

    @Override
    public void addView(View child, int width, int height) {
        AdComponentFrameLayout.access$1201((AdComponentFrameLayout) this.value, child, width, height);
    }

    @Override
    public void clearMemory() {
        // Does nothing (empty override)
    }

    /**
     * Each bitmap is stored with its allocation size from BitmapUtils alongside the key and
     * extras.
     */
    @Override
    public void putCached(MemoryCache$Key key, Bitmap bitmap, Map extras) {
        WeakBitmapCache cache = (WeakBitmapCache) this.value;
        cache.put(key, bitmap, extras, BitmapUtils.allocationSize(bitmap));
    }

    /**
     * Removes the pending timeout task from the shared thread handler; if it was never posted,
     * this changes nothing.
     */
    @Override
    public void cancelTimeout() {
        InnerTaskManager manager = InnerTaskManager.getInstance();
        manager.getThreadHandler().removeCallbacks(((SplashWebController) this.value).timeoutTask);
    }

    public PayloadWrapper(Object value, int type) {
        this.type = type;
        this.value = value;
    }

    /**
     * slice() gives this wrapper its own position and limit starting at the source's current
     * position, so later moves on the source do not shift these offsets.
     */
    public PayloadWrapper(ByteBuffer buffer) {
        this.type = 29;
        this.value = buffer.slice();
    }

    /**
     * Entries are copied into a new EnumMap, so later changes to the argument map do not reach
     * this wrapper.
     */
    public PayloadWrapper(EnumMap map) {
        this.type = 27;
        this.value = new EnumMap(ConsentType.class);
        ((EnumMap) this.value).putAll(map);
    }

    /**
     * Each path string is turned into a file Uri, keeping the order of the input array, and the
     * whole array goes to the ValueCallback in one call.
     */
    @Override
    public void accept(Object value) {
        String[] paths = (String[]) value;
        Uri[] uris = new Uri[paths.length];
        for (int i = 0; i < paths.length; i++) {
            uris[i] = Uri.fromFile(new File(paths[i]));
        }
        ((ValueCallback) this.value).onReceiveValue(uris);
    }

    /**
     * The boolean is ignored and value is left null.
     */
    public PayloadWrapper(int type, boolean b) {
        this.type = type;
    }

    /**
     * If throwParameterIsNull returns, throw null still raises NullPointerException, so value is
     * never set from a null bundle. The stored bundle is a copy, so later changes to the caller's
     * bundle are not seen.
     */
    public PayloadWrapper(Bundle data) {
        this.type = 13;
        if (data == null) {
            NullChecks.throwParameterIsNull("data");
            throw null;
        }
        this.value = new Bundle(data);
    }

    public PayloadWrapper(DelegateSource value) {
        this.type = 17;
        this.value = value;
    }

    /**
     * Position and size are relative to the slice made at construction. For position 100 and size
     * 50, bytes 100 to 149 go to every digest.
     */
    @Override
    public void feedIntoDigests(MessageDigest[] digests, long position, int size) {
        ByteBuffer sliced;
        ByteBuffer slice = (ByteBuffer) this.value;
        // The lock guards the shared buffer's limit and position while they are changed. The limit
        // is set before the position, because a position above the old limit would throw
        // IllegalArgumentException.
        synchronized (slice) {
            slice.limit(((int) position) + size);
            slice.position((int) position);
            sliced = slice.slice();
        }
        for (MessageDigest digest : digests) {
            // MessageDigest.update consumes the buffer by moving its position to the limit, so
            // each digest needs the position reset to 0 to see the same bytes.
            sliced.position(0);
            digest.update(sliced);
        }
    }

    /**
     * Read by onJump to choose between a direct jump and the jump-mode policy.
     */
    @Override
    public void markUserInteracted() {
        ((SplashWebController) this.value).userInteracted = true;
    }
}
