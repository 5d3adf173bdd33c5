/*
 * Exercises TypedHolder against real Android and library types under Robolectric; many of its
 * constructors take an int kind that selects one of several unrelated roles. The roles covered are
 * constraint-set XML parsing, work database access, operation state, font callbacks, string
 * lookup, window insets, toString helpers, task-source failure, flow mapping and ad session
 * checks. Each test builds a holder through one constructor and checks the effect on the library
 * objects it touches. Several roles post to the main thread, so those tests idle the main looper
 * before asserting.
 */
package app.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.SparseArray;
import android.util.Xml;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Operation;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkTag;

import com.cybetro.grid_puzzle.ixrovel.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.internal.ViewUtils.RelativePadding;

import constraint.ConstraintEntry;
import constraint.ConstraintSetData;
import flows.FlowTransform;
import fontrequest.TypefaceResult;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import registry.ListenerRegistry;

import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class TypedHolderLibraryTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A resource-style parser over plain XML text, standing on its root tag. */
    private static XmlResourceParser parser(String xml) throws Exception {
        // The first next() moves from the document start to the root start tag, so attribute reads
        // see the root's attributes.
        XmlPullParser pull = Xml.newPullParser();
        pull.setInput(new StringReader(xml));
        pull.next();
        // The attribute set reads the current tag of the same pull parser.
        Object attrs = Xml.asAttributeSet(pull);
        // The proxy implements XmlResourceParser by forwarding each call to the pull parser when
        // it implements the method's declaring interface, and to the attribute-set view otherwise.
        return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(),
                new Class[]{XmlResourceParser.class}, (proxy, method, args) -> {
                    try {
                        return method.invoke(method.getDeclaringClass().isInstance(pull) ? pull : attrs, args);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so the code under test sees the parser's
                        // own exception.
                        throw e.getCause();
                    }
                });
    }

    @Test
    public void parsesConstraintSetUnderItsId() throws Exception {
        SparseArray<ConstraintSetData> sets = new SparseArray<>();
        // The third argument is the map the holder stores parsed sets in, keyed by each set's
        // resolved id.
        TypedHolder holder = new TypedHolder(null, 3, sets);
        holder.parseConstraintSet(context, parser("<ConstraintSet id=\"@+id/action_bar\">"
                + "<Constraint id=\"7\" width=\"10\"><PropertySet alpha=\"0.5\"/>"
                + "<CustomAttribute attributeName=\"text\" customStringValue=\"hi\"/></Constraint>"
                + "<Guideline id=\"8\"/></ConstraintSet>"));
        // @+id/action_bar resolves to the app's R.id.action_bar, which becomes the key.
        ConstraintSetData set = sets.get(R.id.action_bar);
        ConstraintEntry entry = set.constraints.get(7);
        // Values stay strings: width 10 goes to the layout map, alpha 0.5 to the property set, and
        // the custom string hi under its attributeName text.
        assertEquals("10", entry.layout.values.get("width"));
        assertEquals("0.5", entry.propertySet.values.get("alpha"));
        assertEquals("hi", entry.customAttributes.get("text"));
        // A Guideline is stored as a constraint entry with its layout marked applied.
        assertTrue(set.constraints.get(8).layout.applied);
        try {
            // A PropertySet directly under the set, outside any Constraint, must fail with a
            // RuntimeException naming that rule.
            holder.parseConstraintSet(context, parser("<ConstraintSet id=\"@3\"><PropertySet alpha=\"1\"/></ConstraintSet>"));
            fail();
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().startsWith("XML parser error must be within a Constraint"));
        }
    }

    @Test
    public void insertsAndQueriesWorkDatabase() {
        // The executor runs each task on the calling thread, so database work finishes before the
        // next line.
        WorkDatabase_Impl database = (WorkDatabase_Impl) WorkDatabase.create(context, Runnable::run, true);
        // The work spec w1 goes in first because the tag row refers to it.
        database.workSpecDao().insertWorkSpec(new WorkSpec("w1", "Worker"));
        // Kind 23 writes a WorkTag and kind 24 a Preference, each in a transaction; the kind-24
        // holder then reads preferences and tags back.
        new TypedHolder(database, 23).runInTransaction(new WorkTag("tagged", "w1"));
        TypedHolder preferences = new TypedHolder(database, 24);
        preferences.runInTransaction(new Preference("last", 42L));
        assertEquals(Long.valueOf(42), preferences.getLongPreference("last"));
        // An absent key reads as null rather than 0.
        assertNull(preferences.getLongPreference("missing"));
        assertEquals(Arrays.asList("tagged"), preferences.getTags("w1"));
        // A null id binds SQL NULL, which matches no row.
        assertTrue(preferences.getDependentIds(null).isEmpty());
        // Closes the database so it is not left open after the test.
        database.close();
    }

    @Test
    public void operationPostsStateAndCompletesOnlyOnSuccessOrFailure() throws Exception {
        // Kind 19 acts as an operation whose state is posted to the main thread, so the looper
        // must idle before IN_PROGRESS is visible.
        TypedHolder operation = new TypedHolder(19);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Operation.IN_PROGRESS, operation.getState().getValue());
        assertFalse(operation.getResult().isDone());
        IllegalStateException cause = new IllegalStateException("no");
        // Passing a FAILURE state completes the result future exceptionally, and get wraps the
        // same cause instance in an ExecutionException.
        operation.addListener(new Operation.State.FAILURE(cause));
        try {
            operation.getResult().get();
            fail();
        } catch (ExecutionException expected) {
            assertSame(cause, expected.getCause());
        }
    }

    @Test
    public void postsFontResultsToTheCallback() {
        List<Object> results = new ArrayList<>();
        TypedHolder holder = new TypedHolder(new FontRequestCallback() {
            @Override
            public void onTypefaceRetrieved(Typeface typeface) {
                results.add(typeface);
            }

            @Override
            public void onTypefaceRequestFailed(int reason) {
                results.add(reason);
            }
        });
        // Both results are posted to the main thread rather than delivered at once; after idling,
        // the typeface and the failure code -3 arrive in posting order.
        holder.postResult(new TypefaceResult(Typeface.MONOSPACE));
        holder.postResult(new TypefaceResult(-3));
        assertTrue(results.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(Typeface.MONOSPACE, -3), results);
    }

    @Test
    public void looksUpStringsInTheAppPackage() {
        // Kind 0 with a context looks strings up by name in the app's own package; an unknown name
        // gives null rather than throwing.
        TypedHolder holder = new TypedHolder(context, 0);
        assertEquals(context.getString(R.string.common_google_play_services_unknown_issue),
                holder.getStringResource("common_google_play_services_unknown_issue"));
        assertNull(holder.getStringResource("no_such_string"));
    }

    @Test
    public void insetsListenersCopyPaddingAndKeepChildMinimum() {
        // Start 1, top 2, end 3, bottom 4.
        RelativePadding initial = new RelativePadding(1, 2, 3, 4);
        RelativePadding[] seen = new RelativePadding[1];
        TypedHolder padding = new TypedHolder((com.google.android.material.internal.ViewUtils.OnApplyWindowInsetsListener)
                (view, insets, given) -> {
                    seen[0] = given;
                    return insets;
                }, 0, initial);
        WindowInsetsCompat insets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(48, 20, 30, 40)).build();
        View plain = new View(context);
        // The listener receives a fresh copy of the initial padding rather than the stored
        // instance, and its bottom is still 4.
        padding.onApplyWindowInsets(plain, insets);
        assertNotSame(initial, seen[0]);
        assertEquals(4, seen[0].bottom);

        ViewPager pager = new ViewPager(context);
        View first = new View(context);
        // The first child reduces the left inset to 0 and keeps the others; the second child has
        // no listener and leaves left at 48.
        ViewCompat.setOnApplyWindowInsetsListener(first, (v, in) -> in.replaceSystemWindowInsets(0, 20, 30, 40));
        pager.addView(first);
        pager.addView(new View(context));
        // Registered as a real listener, the holder receives the pager's insets through ViewCompat.
        ViewCompat.setOnApplyWindowInsetsListener(pager, new TypedHolder(pager));
        // The pager reports the smallest value over its children: left is min(0, 48) = 0, and
        // bottom is 40 from both.
        WindowInsetsCompat applied = ViewCompat.dispatchApplyWindowInsets(pager, insets);
        assertEquals(0, applied.getSystemWindowInsetLeft());
        assertEquals(40, applied.getSystemWindowInsetBottom());
    }

    @Test
    public void rendersToStringHelpersAndColourStops() {
        // The object's simple class name, String, heads the output; appendPair takes the value
        // first and the name second, and a null value prints as null.
        TypedHolder helper = new TypedHolder((Object) "text");
        helper.appendPair(1, "a");
        helper.appendPair(null, "b");
        assertEquals("String{a=1, b=null}", helper.toString());
        // Kind 17 prints a lower and an upper bound with no comma between them.
        assertEquals("Bounds{lower=2 upper=5}", new TypedHolder((Object) 2, 17, (Object) 5).toString());
        // The colour list and the stop list become primitive arrays in data and extra, in their
        // original order.
        TypedHolder stops = new TypedHolder(new ArrayList<>(Arrays.asList(7, 9)), new ArrayList<>(Arrays.asList(0.25F, 1F)));
        assertEquals(9, ((int[]) stops.data)[1]);
        assertEquals(0.25F, ((float[]) stops.extra)[0], 0F);
    }

    /** A pending result that keeps the status it was failed with. */
    private static final class FailingResult extends BasePendingResult<Status> {
        /**
         * Set by createFailedResult, so a non-null value shows the pending result was failed.
         */
        Status failure;

        FailingResult() {
            super(Looper.getMainLooper());
        }

        @Override
        protected Status createFailedResult(Status status) {
            failure = status;
            return status;
        }
    }

    @Test
    public void failsAndRemovesTaskSources() {
        // Kind 10 keeps two maps from source to flag: task completion sources in extra and pending
        // results in data.
        TypedHolder sources = new TypedHolder(10);
        TaskCompletionSource flagged = new TaskCompletionSource();
        TaskCompletionSource plain = new TaskCompletionSource();
        ((Map) sources.extra).put(flagged, true);
        ((Map) sources.extra).put(plain, false);
        FailingResult flaggedResult = new FailingResult();
        FailingResult plainResult = new FailingResult();
        ((Map) sources.data).put(flaggedResult, true);
        ((Map) sources.data).put(plainResult, false);
        // Dispatching a failure with status 8 touches only entries flagged true: the flagged
        // pending result becomes ready with status 8 and the flagged task completes with an
        // ApiException carrying code 8, while unflagged entries stay pending.
        sources.dispatchResult(false, new Status(8));
        assertEquals(8, flaggedResult.failure.getStatusCode());
        assertTrue(flaggedResult.isReady());
        assertNull(plainResult.failure);
        assertFalse(plainResult.isReady());
        assertTrue(flagged.getTask().isComplete());
        assertFalse(plain.getTask().isComplete());
        assertEquals(8, ((ApiException) flagged.getTask().getException()).getStatusCode());

        // Kind 9 removes its completion source from the other holder's map when the task
        // completes; kind 3 does the same for a listener registry.
        new TypedHolder(plain, 9, sources).onComplete(plain.getTask());
        assertFalse(((Map) sources.extra).containsKey(plain));
        ListenerRegistry registry = new ListenerRegistry();
        registry.listeners.add(flagged);
        new TypedHolder(registry, 3, flagged).onComplete(flagged.getTask());
        assertTrue(registry.listeners.isEmpty());
    }

    @Test
    public void mapsFlowValues() throws Exception {
        // Kind 11 wraps a flow and applies the transform to each value as it is collected, so 1,
        // 2, 3 become 10, 20, 30.
        TypedHolder mapped = new TypedHolder(FlowKt.flowOf(1, 2, 3), 11, (FlowTransform) value -> (Integer) value * 10);
        // runBlocking drives the collection to the end on the test thread and returns the filled
        // list.
        Object values = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> FlowKt.toList(mapped, new ArrayList<>(), continuation));
        assertEquals(Arrays.asList(10, 20, 30), values);
    }

    @Test
    public void refusesJavascriptImpressionsForAdSessions() {
        // Kind 5 comes from both arguments null or from a JavaScript impression with a JavaScript
        // owner; a JavaScript impression with no owner is refused with a message.
        assertEquals(5, TypedHolder.create(null, null).kind);
        assertEquals(5, TypedHolder.create(ads.ImpressionKind.DEFINED_BY_JAVASCRIPT, ads.OwnerKind.JAVASCRIPT).kind);
        try {
            TypedHolder.create(ads.ImpressionKind.DEFINED_BY_JAVASCRIPT, null);
            fail();
        } catch (IllegalArgumentException expected) {
            assertNotNull(expected.getMessage());
        }
    }
}
