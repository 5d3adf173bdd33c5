/*
 * Robolectric tests that drive MultiHandler through its constructor forms. They cover selection
 * filtering through an ActionHistory, flag fetching that depends on a stored update time, the
 * no-ads fallback, a request queued by a background thread, app-open and rewarded load callbacks,
 * a component builder, view binding, subtitle cue text, cached file reads and a dispatcher
 * factory. Several tests set static values, so resetFlags puts them back after every test to stop
 * one test's settings leaking into the next.
 */
package app.ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.text.SpannableStringBuilder;
import android.view.View;

import adsutil.AdRequestInfo;
import adsutil.AdRequestSender;
import app.history.ActionHistory;

import com.google.android.gms.internal.ads.*;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import save.SavedGame;
import types.PuzzleType;

@RunWith(RobolectricTestRunner.class)
public class MultiHandlerTest {
    /**
     * The Robolectric application gives real shared preferences, which the flag test writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetFlags() {
        // Restores the static values the tests change, so test order does not matter.
        k8.b.value = false;
        k8.d.value = 0L;
        J7.O7.value = false;
    }

    @Test
    public void selectionDropsGivenCellsAndKeepsOnlyEmptyOnesOfSeveral() {
        // Regions: {0, 1, 2, 4} of 4 cells, {3, 6, 7} of 3, {5, 8} of 2; cell 0 is a given 1, cell 4 holds a 4.
        ActionHistory history = new ActionHistory(new SavedGame(PuzzleType.CLASSIC, 3, 3, 3, 3, null, null, 0, null,
                null, new int[]{1, 0, 0, 0, 4, 0, 0, 0, 0}, null, null, new int[]{0, 0, 0, 1, 0, 2, 1, 1, 2},
                new boolean[]{true, false, false, false, false, false, false, false, false}, null, null, null, false));
        history.state.pencilMarks[4][1] = true;
        history.state.pencilMarks[5][0] = true;
        history.state.pencilMarks[6][2] = true;
        MultiHandler selection = history.selection;

        // A set holding only the given cell 0 leaves nothing selected, and extra is null.
        selection.filterUnlocked(Set.of(0));
        assertTrue(((Set) selection.data).isEmpty());
        assertNull(selection.extra);

        // Cell 4 holds a 4, so store marks index 3; cache mirrors its pencil mark 1.
        selection.filterUnlocked(Set.of(4));
        assertEquals(Set.of(4), selection.data);
        assertEquals(4, selection.extra);
        assertArrayEquals(new boolean[]{false, false, false, true, false}, (boolean[]) selection.store);
        assertArrayEquals(new boolean[]{false, true, false, false, false}, (boolean[]) selection.cache);

        // With several cells chosen, the given cell 0 and the filled cell 4 are dropped. store
        // stays all false because 5 and 6 hold no value, and cache is the union of their marks 0
        // and 2.
        selection.filterUnlocked(Set.of(0, 4, 5, 6));
        assertEquals(Set.of(5, 6), selection.data);
        assertEquals(3, selection.extra);
        assertArrayEquals(new boolean[5], (boolean[]) selection.store);
        assertArrayEquals(new boolean[]{true, false, true, false, false}, (boolean[]) selection.cache);
    }

    @Test
    public void flagsAreFetchedWithTheRequestJsonOnlyWhenStale() throws Exception {
        List<JSONObject> requests = new ArrayList<>();
        // The lambda records every JSON sent, so the test can count requests and read their
        // fields.
        MultiHandler flags = new MultiHandler(context, json -> {
            requests.add(json);
            return new Sw(json);
        }, new AdRequestInfo("js-7"));
        k8.b.value = true;
        k8.d.value = 3600000L;
        // No update time is stored yet, so this call sends a request.
        assertNotSame(Sw.b, flags.loadFlags());
        assertEquals("js-7", requests.get(0).getString("js"));
        assertEquals(context.getPackageName(), requests.get(0).getString("package_name"));

        // An update time one second old is stored, so the next call must not send again.
        context.getSharedPreferences("google_ads_flags_meta", 0).edit()
                .putLong("js_last_update", System.currentTimeMillis() - 1000).commit();
        // The second call returns Sw.b and the request count stays at 1.
        assertSame(Sw.b, flags.loadFlags());
        assertEquals(1, requests.size());
        k8.b.value = false;
        // With k8.b false, the built JSON has no package_name.
        assertFalse(MultiHandler.buildRequestJson(context, new AdRequestInfo("js-7")).has("package_name"));
    }

    @Test
    public void noAdsFallbackIsSentThroughTheClientSender() {
        // With no sender the call throws NullPointerException; after a sender and version info are
        // set, it records a bundle.
        AdsClient.instance.sender = null;
        try {
            MultiHandler.sendNoAdsFallback(context, "rewarded");
            fail();
        } catch (NullPointerException expected) {
        }
        AdsClient.instance.sender = new AdRequestSender();
        AdsClient.instance.versionInfo = new AdRequestInfo("v1");
        MultiHandler.sendNoAdsFallback(context, "rewarded");
        Bundle sent = AdsClient.instance.sender.sent.get(0);
        assertEquals("no_ads_fallback", sent.getString("action"));
        assertEquals("rewarded", sent.getString("flow"));
    }

    @Test
    public void failedGassConnectionQueuesTheBaseRequest() throws Exception {
        // The three-string form starts a HandlerThread, kept in cache, and a queue, kept in store.
        MultiHandler gass = new MultiHandler(context, "app", "key");
        try {
            // The poll waits up to 10 seconds, because the request is queued from the background
            // thread.
            v4_2 request = (v4_2) ((LinkedBlockingQueue) gass.store).poll(10, TimeUnit.SECONDS);
            assertEquals(32768L, request.flags);
        } finally {
            ((HandlerThread) gass.cache).quit();
        }
    }

    @Test
    public void loadedAppOpenAdIsTrackedAndReported() {
        List<Object> tracked = new ArrayList<>();
        List<Object> reports = new ArrayList<>();
        kq loader = new kq();
        // The fields of loader are filled by hand so the test can check afterwards what o changed.
        loader.d = error -> { };
        loader.h = reports::add;
        loader.j = new Object();
        kh ad = new kh();
        ad.a.b = "ad-1";
        ad.f.a = "request-1";
        Ci listeners = new Ci();
        ad.g.a.b = listeners;
        J7.O7.value = true;
        // After o(ad), loader.j is cleared, the loader's d is handed to the ad's listeners, the ad
        // is tracked, and one report carries the ids set on ad with success true.
        new MultiHandler(tracker(tracked), null, new Or(), null, loader, 7).o(ad);
        assertNull(loader.j);
        assertSame(loader.d, listeners.d);
        assertEquals(List.of(ad), tracked);
        assertEquals(Map.of("ad", "ad-1", "request", "request-1", "success", true), reports.get(0));
    }

    @Test
    public void rewardedLoadFailureWithoutAdReachesTheListener() {
        List<Object> tracked = new ArrayList<>();
        List<Object> reports = new ArrayList<>();
        List<AdErrorInfo> errors = new ArrayList<>();
        Kq loader = new Kq();
        // Runnable::run executes callbacks in place, so they have finished before the assertions
        // run.
        loader.b = Runnable::run;
        loader.g = reports::add;
        loader.d = new Fq() {
            public void e() {
            }

            public void B(AdErrorInfo error) {
                errors.add(error);
            }
        };
        loader.builder = new MultiHandler(new Lf(), null, null, new Ri(), new Rh(), 5);
        Throwable failure = new IllegalStateException("no fill");
        // s(failure) passes the failure's message to the listener, tracks "aborted" and reports
        // code 0 with success false.
        new MultiHandler(tracker(tracked), null, new Or(), new Iq(), loader, 8).s(failure);
        assertEquals("no fill", errors.get(0).message);
        assertEquals(List.of("aborted"), tracked);
        assertEquals(Map.of("code", 0, "error", failure, "success", false), reports.get(0));
    }

    @Test
    public void componentBuilderNeedsItsPartsAndKeepsTheRequest() {
        zq signals = new zq();
        qq request = new qq();
        try {
            // The single-argument form lacks parts that g needs, so g throws
            // IllegalStateException.
            new MultiHandler(new Lf()).b(signals).c(request).g();
            fail();
        } catch (IllegalStateException expected) {
        }
        // The full form builds successfully and keeps the exact signals and request objects.
        Vf built = new MultiHandler(new Lf(), null, null, new Ri(), new Rh(), 5).b(signals).c(request).g();
        assertSame(signals, built.signals);
        assertSame(request, built.request);
    }

    @Test
    public void adViewIsBoundThroughTheComponent() {
        oj result = new oj();
        Rf component = () -> result;
        List<hr> requests = new ArrayList<>();
        b5_2 core = new b5_2();
        // The lambda records each request and returns the fixed component, so the test can check
        // both.
        core.b = (Tf) (request, keys) -> {
            requests.add(request);
            return component;
        };
        vo holder = new vo();
        holder.e = core;
        Qt slot = new Qt();
        List<oj> bound = new ArrayList<>();
        Wq wq = new Wq();
        // bindView on a plain View passes wq in the request, puts the component into slot wrapped
        // in an Ut, and hands result to the bound list.
        new MultiHandler((Xd) bound::add, wq, new Pq(), slot, holder, 6).bindView(new View(context));
        assertSame(wq, requests.get(0).wq);
        assertSame(component, ((Ut) slot.e()).b);
        assertEquals(List.of(result), bound);
    }

    @Test
    public void subtitleCuesHaveTheirTextCleaned() {
        q2_2 root = new q2_2();
        root.h = "root";
        // The times are added out of order; a() counts 2 and y(0) is 1000, so the order is
        // ascending.
        root.times.addAll(List.of(2000L, 1000L));
        SpannableStringBuilder text = new SpannableStringBuilder("  Hello XX  world \n  again  ");
        // The span covers "XX" at characters 8 to 10; the expected text has neither it nor the
        // extra spaces, and each line is trimmed.
        text.setSpan(new o2(), 8, 10, 0);
        ng cue = new ng();
        cue.a = text;
        root.cues.put("r1", cue);
        HashMap<String, s2_2> styles = new HashMap<>();
        styles.put("r1", new s2_2());
        MultiHandler subtitle = new MultiHandler(root, new HashMap(), styles, new HashMap());
        assertEquals(2, subtitle.a());
        assertEquals(1000L, subtitle.y(0));
        assertEquals("Hello world\nagain", ((Jg) subtitle.z(1000L).get(0)).a.toString());
    }

    @Test
    public void fileBytesAreReadOnceAndHandedOutAsCopies() throws Exception {
        byte[] bytes = new byte[300];
        // Seed 3 makes the bytes the same on every run.
        new Random(3).nextBytes(bytes);
        File file = File.createTempFile("cached", ".bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        MultiHandler cached = new MultiHandler(new G5(), null, file, null);
        byte[] read = cached.readCachedBytes();
        assertArrayEquals(bytes, read);
        // Changing the returned array and deleting the file must not change the second read, so
        // the bytes come from memory and a separate copy is handed out each time.
        read[0]++;
        file.delete();
        assertArrayEquals(bytes, cached.readCachedBytes());
        // A new instance made after the file is deleted reads nothing and returns null.
        assertNull(new MultiHandler(new G5(), null, file, null).readCachedBytes());
    }

    @Test
    public void schedulerFactoryBuildsADispatcherFromCurrentProviders() {
        int[] calls = new int[1];
        transport.Registry registry = new transport.Registry() { };
        // Each get builds a dispatcher from the providers at that moment: the same registry, but a
        // new executor object each time.
        MultiHandler factory = new MultiHandler((injection.Provider) () -> (java.util.concurrent.Executor) r -> calls[0]++,
                (injection.Provider) () -> registry, (binding.BoundProvider) () -> null,
                (injection.Provider) () -> null, (injection.Provider) () -> null, 11);
        dispatch.Dispatcher first = (dispatch.Dispatcher) factory.get();
        assertSame(registry, first.registry);
        assertNotSame(first.executor, ((dispatch.Dispatcher) factory.get()).executor);
    }

    /**
     * Records each loaded object passed to o, and the string "aborted" when a is called.
     */
    private static Po tracker(List<Object> tracked) {
        return new Po() {
            public void o(Object loaded) {
                tracked.add(loaded);
            }

            public void a() {
                tracked.add("aborted");
            }
        };
    }
}
