/*
 * Checks, under Robolectric, how PayloadWrapper behaves for each kind of object it wraps, often
 * built with an int passed beside it. Each test builds a wrapper around one collaborator, calls
 * the methods that apply to it, and asserts on the collaborator's recorded state or on what the
 * wrapper returns. Work the wrapper posts is run by idling the main looper. The static listener in
 * PayloadWrapper.DEFAULT, the descriptor map in t and the sent list in w are shared by all tests,
 * so the test that sets them clears them in a finally block.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import coil.memory.MemoryCache$Key;

import com.facebook.ads.internal.api.AdComponentFrameLayout;
import com.fyber.inneractive.sdk.network.t;
import com.fyber.inneractive.sdk.network.w;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.Repo;
import com.google.firebase.database.core.view.QuerySpec;
import com.vuplex.webview.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayloadWrapperRolesTest {
    /**
     * The Robolectric application, used as the context for views and the window service and as the
     * base context the factory test expects back.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void consentSourcesAreWrittenInTypeOrder() {
        PayloadWrapper sources = new PayloadWrapper(27);
        // With only ANALYTICS_STORAGE set, the wrapper renders as "104". Setting AD_STORAGE to
        // MANIFEST changes only the middle digit, to 2, which ties that digit's position to
        // AD_STORAGE.
        sources.setStatusFromCode(ConsentType.ANALYTICS_STORAGE, -30);
        assertEquals("104", sources.toString());
        sources.setStatus(ConsentType.AD_STORAGE, ConsentSource.MANIFEST);
        assertEquals("124", sources.toString());
        // Code 7 returns AD_STORAGE to the digit it had before. A wrapper rebuilt from a copy of
        // the underlying EnumMap must render the same "104", so the text depends only on the map's
        // contents.
        sources.setStatusFromCode(ConsentType.AD_STORAGE, 7);
        assertEquals("104", new PayloadWrapper(new EnumMap((EnumMap) sources.value)).toString());
    }

    @Test
    public void digestsTakeAnyRangeOfTheSlice() throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        // Position 2 makes the wrapped slice {2..9}, so the wrapper's size is 8 and its offsets
        // count from the byte 2.
        buffer.position(2);
        PayloadWrapper source = new PayloadWrapper(buffer);
        assertEquals(8, source.size());
        MessageDigest first = MessageDigest.getInstance("SHA-256");
        MessageDigest second = MessageDigest.getInstance("SHA-256");
        // Offset 1, length 2 feeds bytes 3 and 4, and offset 5, length 2 feeds bytes 7 and 8, to
        // every digest in the array. Both digests must therefore equal a single SHA-256 of {3, 4,
        // 7, 8}.
        source.feedIntoDigests(new MessageDigest[] {first, second}, 1, 2);
        source.feedIntoDigests(new MessageDigest[] {first, second}, 5, 2);
        byte[] expected = MessageDigest.getInstance("SHA-256").digest(new byte[] {3, 4, 7, 8});
        assertArrayEquals(expected, first.digest());
        assertArrayEquals(expected, second.digest());
    }

    @Test
    public void valuesAppendToTheKeysList() {
        PayloadWrapper lists = new PayloadWrapper(4, false);
        // A key given no values creates nothing: the value stays null instead of holding an empty
        // list.
        lists.putValues("k");
        assertNull(lists.value);
        lists.putValues("k", "a", "b");
        // A later call appends to the key's existing list instead of replacing it, giving a, b, c.
        lists.putValues("k", "c");
        assertEquals(List.of("a", "b", "c"), ((CompactMap) lists.value).get("k"));
        // A null element is rejected with a NullPointerException.
        assertThrows(NullPointerException.class, () -> lists.putValues("k", (Object) null));
    }

    @Test
    public void pickedFilesComeBackAsUrisAndEmptyTextIsSubmitted() {
        Uri[][] received = new Uri[1][];
        // Each path becomes a file Uri in the order given, and the whole array reaches the
        // callback in a single call.
        new PayloadWrapper((ValueCallback<Uri[]>) uris -> received[0] = uris, 0).accept(new String[] {"/a/b.png", "/c"});
        assertArrayEquals(new Uri[] {Uri.fromFile(new File("/a/b.png")), Uri.fromFile(new File("/c"))}, received[0]);
        List<Object> submitted = new ArrayList<>();
        // submitEmpty hands the consumer an empty string, not null.
        new PayloadWrapper((Consumer<Object>) submitted::add, 0).submitEmpty();
        assertEquals(List.of(""), submitted);
    }

    @Test
    public void consentReplySetsOptOutAndAdvancesOnlyState2() {
        int[] updates = {0};
        // The manager starts in state 2 and counts calls of its update callback, so the test can
        // see both the state change and how often updates ran.
        ConsentManager manager = new ConsentManager(2, () -> updates[0]++);
        PayloadWrapper reply = new PayloadWrapper(manager, 4);
        // An opt-out reply sets the flag and moves the state from 2 to 3.
        reply.onSuccess("{\"user_opt_out\":true}");
        assertTrue(manager.optedOut);
        assertEquals(3, manager.state);
        // Later replies leave the flag false and keep the state at 3, because only state 2
        // advances. Of the three successful replies, two ran the update callback.
        reply.onSuccess("{\"user_opt_out\":false}");
        reply.onSuccess("{}");
        assertFalse(manager.optedOut);
        assertEquals(3, manager.state);
        assertEquals(2, updates[0]);
        // A failure changes nothing and only logs the exception's message under the Consent tag.
        reply.onFailure(new Exception("offline"));
        assertTrue(ShadowLog.getLogsForTag("Consent").toString().contains("Consent fetch failed: offline"));
    }

    @Test
    public void taskCompletesWithResultOrError() {
        TaskCompletionSource<String> done = new TaskCompletionSource<>();
        // onSuccess completes the task with the given result.
        new PayloadWrapper(done, 0).onSuccess("r");
        assertEquals("r", done.getTask().getResult());
        TaskCompletionSource<String> failed = new TaskCompletionSource<>();
        // onError fails the task with an exception whose message is the given string.
        new PayloadWrapper(failed, 0).onError("e");
        assertEquals("e", failed.getTask().getException().getMessage());
    }

    @Test
    public void errorEventIsSentOnlyWithListenerAndDescriptor() {
        // With no listener in the static DEFAULT slot, dispatching must neither throw nor send
        // anything.
        PayloadWrapper.dispatchException(IgniteEventType.SERVICE_ERROR, new IllegalStateException("boom"));
        // DEFAULT is static, so the finally block restores it, along with the static descriptor
        // map and sent list, so that no other test sees this listener or these events.
        PayloadWrapper.DEFAULT.value = new com.fyber.inneractive.sdk.ignite.events.wrappers.a() { };
        try {
            // With a listener set but no descriptor for the type, the event is only logged as
            // missing under the IAlog tag.
            PayloadWrapper.dispatchEvent(IgniteEventType.SERVICE_ERROR);
            assertTrue(ShadowLog.getLogsForTag("IAlog").toString().contains("SERVICE_ERROR is missing"));
            assertTrue(w.sent.isEmpty());
            t descriptor = new t();
            t.descriptors.put(IgniteEventType.SERVICE_ERROR, descriptor);
            // Once a descriptor is registered, the exception goes out as one event that carries
            // that descriptor and has the exception's message at params index 3.
            PayloadWrapper.dispatchException(IgniteEventType.SERVICE_ERROR, new IllegalStateException("boom"));
            assertSame(descriptor, w.sent.get(0).descriptor);
            assertEquals("boom", w.sent.get(0).params[3]);
        } finally {
            PayloadWrapper.DEFAULT.value = null;
            t.descriptors.clear();
            w.sent.clear();
        }
    }

    @Test
    public void requestRunsLaterOnTheMainThread() {
        List<String> ran = new ArrayList<>();
        // handleRequest only posts the runnable, so nothing has run when the call returns.
        new PayloadWrapper(7).handleRequest(() -> ran.add("r"));
        assertTrue(ran.isEmpty());
        // Idling the main looper runs the posted runnable, exactly once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("r"), ran);
    }

    @Test
    public void ebmlCallsReachTheExtractor() throws Exception {
        MatroskaExtractor extractor = new MatroskaExtractor();
        // The extractor's tables are filled first so the two lookup calls have an answer: element
        // 0x1A has type 1, and 0x1F is a level-1 element.
        extractor.elementTypes.put(0x1A, 1);
        extractor.level1Elements.add(0x1F);
        PayloadWrapper processor = new PayloadWrapper(extractor, 0);
        assertEquals(1, processor.getElementType(0x1A));
        assertTrue(processor.isLevel1Element(0x1F));
        // Each event call is passed to the extractor with its arguments unchanged and is recorded
        // in order. binaryElement with a null third argument still records its first two
        // arguments.
        processor.startMasterElement(1, 2, 3);
        processor.integerElement(4, 5);
        processor.floatElement(6, 0.5);
        processor.stringElement(7, "s");
        processor.binaryElement(8, 9, null);
        processor.endMasterElement(1);
        assertEquals(List.of("start 1 2 3", "integer 4 5", "float 6 0.5", "string 7 s", "binary 8 9", "end 1"), extractor.elements);
    }

    @Test
    public void parentCallsReachTheFrameLayout() {
        AdComponentFrameLayout layout = new AdComponentFrameLayout(app);
        PayloadWrapper parent = new PayloadWrapper(layout, 0);
        View a = new View(app), b = new View(app), c = new View(app), d = new View(app), e = new View(app);
        // Child order traced: [a], then b at 0 gives [b, a], c appended gives [b, a, c], d
        // appended gives [b, a, c, d], and e at 1 gives [b, e, a, c, d]. bringChildToFront then
        // moves b to the end.
        parent.addView(a);
        parent.addView(b, 0);
        parent.addView(c, new FrameLayout.LayoutParams(1, 2));
        parent.addView(d, 3, 4);
        parent.addView(e, 1, new FrameLayout.LayoutParams(5, 6));
        parent.bringChildToFront(b);
        assertEquals(List.of(e, a, c, d, b), List.of(layout.getChildAt(0), layout.getChildAt(1), layout.getChildAt(2),
                layout.getChildAt(3), layout.getChildAt(4)));
        // addView(view, 3, 4) sets the new child's params to width 3, shown here on d.
        assertEquals(3, d.getLayoutParams().width);
        parent.setMeasuredDimension(7, 8);
        assertEquals(7, layout.getMeasuredWidth());
        // The layout must hold the very params object passed in, not a copy.
        parent.setLayoutParams(c.getLayoutParams());
        assertSame(c.getLayoutParams(), layout.getLayoutParams());
    }

    /**
     * Runs a remove visit at the given path over one sync point that holds a view for each query,
     * and returns the stop reports in the order the provider received them.
     */
    private static List<String> stopsAfterVisit(Path path, QuerySpec... queries) {
        List<String> stops = new ArrayList<>();
        // The one-slot array lets the anonymous provider read the manager's tag map, which it
        // needs but which is not yet assigned when the provider is built.
        SyncManager[] manager = new SyncManager[1];
        manager[0] = new SyncManager(new QueryListenProvider() {
            @Override
            public void startListening(QuerySpec query, QueryTag tag, ListenCallback activationHandle, ListenCallback onComplete) {
            }

            @Override
            public void stopListening(QuerySpec query) {
                // Records whether the stopped query loads all data and how many tags remain at
                // that moment, which shows whether a tag is dropped before its listen is stopped.
                stops.add(query.loadsAllData() + ", tags left " + manager[0].queryToTag.size());
            }
        });
        List<QueryView> views = new ArrayList<>();
        for (QuerySpec query : queries) {
            views.add(new QueryView(query));
            // Every query gets both a view in the sync point and a tag in queryToTag.
            manager[0].queryToTag.put(query, new QueryTag());
        }
        // The visit is expected to return null here, with null as its third argument.
        assertNull(new PayloadWrapper(manager[0], 0).visit(path, new QuerySyncPoint(views), null));
        return stops;
    }

    @Test
    public void removedSyncPointStopsItsListens() {
        QuerySpec filtered = new QuerySpec(new Path("a"), false);
        QuerySpec all = new QuerySpec(new Path("a"), true);
        // At the queries' own path, only the all-data query's listen stops. One tag is left at
        // that moment, so its own tag is already gone.
        assertEquals(List.of("true, tags left 1"), stopsAfterVisit(new Path("a"), filtered, all));
        // At the root, both listens stop, the filtered one first. The tag count drops 1 then 0, so
        // each tag is removed before its stop is reported.
        assertEquals(List.of("false, tags left 1", "true, tags left 0"), stopsAfterVisit(new Path("/"), filtered, all));

        // The delegate returns "delegated" plus the old value only when it receives a null value,
        // which shows what the wrapper passes on.
        PathVisitor delegate = (path, value, old) -> value == null ? "delegated " + old : "not delegated";
        PayloadWrapper merge = new PayloadWrapper(delegate, 15);
        // A true value returns the old value as it is, without consulting the delegate.
        assertEquals("old", merge.visit(new Path("a"), true, "old"));
        // A false value is passed to the delegate as null, together with the old value.
        assertEquals("delegated old", merge.visit(new Path("a"), false, "old"));
    }

    @Test
    public void listenIsQueuedOnTheRepo() {
        Repo repo = new Repo();
        QuerySpec query = new QuerySpec(new Path("a"), false);
        ListenCallback onComplete = new ListenCallback() { };
        // startListening only queues the listen, so the repo holds nothing until the main looper
        // runs.
        new PayloadWrapper(repo, 0).startListening(query, new QueryTag(), null, onComplete);
        assertTrue(repo.listens.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // After idling, the repo maps the query to the onComplete callback.
        assertSame(onComplete, repo.listens.get(query));
    }

    @Test
    public void projectIdComesFromTheHeldOptions() {
        // get returns the project id of the options in the holder.
        assertEquals("p1", new PayloadWrapper(new ComponentHolder(new FirebaseOptions("p1")), 0).get());
        // Null options in the holder make get throw a NullPointerException.
        assertThrows(NullPointerException.class, () -> new PayloadWrapper(new ComponentHolder(null), 0).get());
    }

    @Test
    public void onlyAChangedVolumeIsUpdated() {
        List<Float> heard = new ArrayList<>();
        PayloadWrapper listener = new PayloadWrapper(new VolumeController(new VolumeState(heard::add)), 0);
        // A repeated equal volume is not passed on, so only the first 0.5 is heard.
        listener.onVolumeChanged(0.5f);
        listener.onVolumeChanged(0.5f);
        assertEquals(List.of(0.5f), heard);
    }

    @Test
    public void listenerGetsTheDefaultDisplay() {
        WindowManager windowManager = app.getSystemService(WindowManager.class);
        Display[] got = new Display[1];
        // The listener receives the window manager's default display, compared by display id.
        new PayloadWrapper(windowManager, 0).registerListener(display -> got[0] = display);
        assertEquals(windowManager.getDefaultDisplay().getDisplayId(), got[0].getDisplayId());
    }

    @Test
    public void bitmapIsCachedWithItsSize() {
        WeakBitmapCache cache = new WeakBitmapCache();
        PayloadWrapper memory = new PayloadWrapper(cache, 0);
        MemoryCache$Key key = new MemoryCache$Key("k");
        Bitmap bitmap = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888);
        // The extras map is not checked by any assertion here.
        memory.putCached(key, bitmap, Map.of("x", "y"));
        assertSame(bitmap, cache.entries.get(key).bitmap.get());
        // The cached size is the bitmap's byte count: 2 × 3 pixels at 4 bytes each for ARGB_8888
        // gives 24.
        assertEquals(24, cache.entries.get(key).size);
        // A new key with the same text replaces the entry instead of adding one, because the keys
        // are equal by text.
        memory.putCached(new MemoryCache$Key("k"), bitmap, Map.of());
        assertEquals(1, cache.entries.size());
        // getCached through this wrapper gives null even for the stored key.
        assertNull(memory.getCached(key));
    }

    @Test
    public void remoteCallSendsCallbackThenArgumentUnderCode2() throws Exception {
        List<Object> received = new ArrayList<>();
        // This fake service checks the interface token, reads the callback binder before the
        // string argument, and then answers through the callback with "done".
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                data.enforceInterface(ServiceProxy.DESCRIPTOR);
                IBinder callback = data.readStrongBinder();
                received.add(code);
                received.add(data.readString());
                Parcel result = Parcel.obtain();
                result.writeString("done");
                // FIRST_CALL_TRANSACTION is the code the callback side is expected to read the
                // result under.
                callback.transact(IBinder.FIRST_CALL_TRANSACTION, result, null, 0);
                reply.writeNoException();
                return true;
            }
        };
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        // The request's argument must be written after the callback binder, under transaction code
        // 2, and the task completes with what the callback receives.
        new PayloadWrapper(new ServiceRequest("arg"), 0).accept(new ServiceClient(new ServiceProxy(service)), source);
        assertEquals(List.of(2, "arg"), received);
        assertEquals("done", source.getTask().getResult());
    }

    @Test
    public void verificationUsesTheFreshToken() {
        FirebaseApp firebaseApp = new FirebaseApp();
        PayloadWrapper continuation = new PayloadWrapper(new FirebaseUser(firebaseApp), 0);
        TaskCompletionSource<GetTokenResult> token = new TaskCompletionSource<>();
        // A token result that holds a null token makes then throw a NullPointerException.
        token.setResult(new GetTokenResult(null));
        assertThrows(NullPointerException.class, () -> continuation.then(token.getTask()));
        token.setResult(new GetTokenResult("t1"));
        continuation.then(token.getTask());
        // A real token is passed to that app's FirebaseAuth instance and recorded as a
        // verification token.
        assertEquals(List.of("t1"), FirebaseAuth.getInstance(firebaseApp).verificationTokens);
    }

    @Test
    public void factoryWrapsTheApplication() {
        // create wraps the held application, so the product's base context is that same
        // application.
        Object created = new PayloadWrapper(new ContextHolder(app), 0).create();
        assertSame(app, ((ApplicationWrapper) created).getBaseContext());
    }

    @Test
    public void delegateSourceRoleKeepsItsSource() {
        DelegateSource source = new DelegateSource() { };
        PayloadWrapper holder = new PayloadWrapper(source);
        // onReset leaves the held source in place.
        holder.onReset();
        assertSame(source, holder.value);
    }
}
