/*
 * A general holder whose numeric kind and two untyped slots, data and extra, are filled
 * differently by each constructor, and every method casts the slots to the types it expects, so a
 * method only works on an instance built for it. The largest group is a candidate-elimination
 * puzzle solver: the HintGenerator constructor puts the generator in data and a per-cell matrix of
 * ruled-out digits in extra, and the collect methods, buildResult and markUsed read and update
 * that shared matrix. Other groups wrap font-request callbacks, constraint-set XML parsing, work
 * database queries and transactions, window-inset dispatch, a puzzle chronometer, task completion
 * and gradient color stops. onComplete, onApplyWindowInsets and toString pick their behavior by
 * kind.
 */
package app.multi;

import ads.ImpressionKind;
import ads.OwnerKind;

import app.grid.Cell;
import app.grid.Grid;
import app.history.ActionHistory;
import app.puzzle.state.BackendHolder;
import app.puzzle.ui.PuzzleViewModel;
import kotlin.Pair;
import kotlin.Triple;

import appset.AppSetIdSource;
import appsetclient.AppSetClient;
import appsetclient.AppSetStore;

import buffers.SizedBuffer;

import callbacks.ActivityCallback;

import constraint.ConstraintEntry;
import constraint.ConstraintSetData;
import constraint.CustomAttribute;

import core.ActivityBinder;
import core.Backend;
import core.HandlerChecks;
import core.HandlerComponent;
import core.InstanceFactory;
import core.MainThread;
import core.ServiceConfig;
import core.ValueProvider;

import data.DataSource;

import flows.FlowTransform;
import flows.TransformingCollector;

import fontrequest.FailureRunnable;
import fontrequest.TypefaceResult;

import gmscore.ApiAvailabilityConfig;

import handlers.MultiCallback;

import listeners.ActivityListener;

import misc.SetHelpers;

import moves.Change;

import options.ExtraOptions;

import puzzle.solver.Elimination;
import puzzle.solver.HintGenerator;
import puzzle.solver.Partition;
import puzzle.solver.Pattern;

import registry.ListenerRegistry;

import runnables.TypedRunnable;

import solution.SolutionEntry;

import workmodel.EntityInsertAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;

import androidx.work.impl.WorkDatabase_Impl;
import androidx.core.provider.FontsContractCompat.FontRequestCallback;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Operation;
import androidx.work.impl.utils.futures.SettableFuture;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.internal.ViewUtils;
import com.google.android.material.internal.ViewUtils.RelativePadding;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One class implements several unrelated interfaces so an instance can be handed to whichever API
 * its kind serves; calling an interface method on an instance of another kind fails at the slot
 * casts.
 */
public final class TypedHolder implements OnApplyWindowInsetsListener, Flow, OnCompleteListener, Operation, AppSetIdSource, ActivityCallback, InstanceFactory {
    /**
     * Set once by the constructor; onComplete, onApplyWindowInsets and toString branch on it,
     * while the other methods rely on the caller having built the matching kind.
     */
    public final int kind;
    /**
     * Its type depends on the constructor used: for example a HintGenerator for the solver, a
     * Chronometer for the timer, a WorkDatabase_Impl for the database kinds, or a list of
     * name=value strings for kind 13.
     */
    public Object data;
    /**
     * For the solver this is boolean[cell][digit - 1], where true means that digit is ruled out
     * for that cell; other kinds store a handler, adapter, map, view or array here.
     */
    public Object extra;

    /**
     * Kind 20 keeps only the source in extra; data stays null.
     */
    public TypedHolder(DataSource source) {
        this.kind = 20;
        this.extra = source;
    }

    /**
     * Builds a kind 5 holder through the four-argument constructor, so the impression type lands
     * in extra and the owner in data.
     */
    public static TypedHolder create(ImpressionKind impressionType, OwnerKind impressionOwner) {
        // DEFINED_BY_JAVASCRIPT is accepted only together with a JAVASCRIPT owner; any other
        // combination passes unchecked.
        if (impressionType == ImpressionKind.DEFINED_BY_JAVASCRIPT && impressionOwner != OwnerKind.JAVASCRIPT) {
            throw new IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript");
        }
        return new TypedHolder(impressionType, impressionOwner, 5, false);
    }

    /**
     * For each region and each digit, finds the region cells where the digit is still open; when
     * two or more are open, the digit is eliminated from their common peers outside the region,
     * citing those open cells. Example: digit 2 is open only in cells 1 and 3 of a region; if
     * commonPeers({1, 3}) returns {1, 3, 7, 9}, removing the region leaves {7, 9}, and
     * buildEliminations yields (7, 2) and (9, 2) where 2 is still allowed there.
     */
    public LinkedHashSet<Elimination> collectNakedGroups() {
        LinkedHashSet result = new LinkedHashSet<>();
        HintGenerator hintGenerator = (HintGenerator) this.data;
        SolutionEntry[] regions = hintGenerator.regions;
        if (regions != null) {
            for (SolutionEntry region : regions) {
                Cell[] cells = region.cells;
                ArrayList indices = new ArrayList<>(cells.length);
                for (Cell cell : cells) {
                    indices.add(Integer.valueOf(cell.index));
                }
                Set regionCells = CollectionsKt.toSet(indices);
                // Digits run from 1 to the region size, so a four-cell region checks digits 1 to
                // 4; the matrix column is digit - 1.
                int limit = region.cells.length + 1;
                for (int digit = 1; digit < limit; digit++) {
                    ArrayList open = new ArrayList<>();
                    Iterator iterator = regionCells.iterator();
                    while (iterator.hasNext()) {
                        Object cellIndex = iterator.next();
                        int index = ((Number) cellIndex).intValue();
                        // A false entry in extra means the digit has not been ruled out for this
                        // cell.
                        if (!((boolean[][]) this.extra)[index][digit - 1]) {
                            open.add(cellIndex);
                        }
                    }
                    Set openCells = CollectionsKt.toSet(open);
                    // A digit open in only one cell is left to the hidden-single pass in
                    // buildResult; only two or more open cells are used here.
                    if (openCells.size() > 1) {
                        // Subtracting the region keeps the eliminations outside it, and
                        // buildEliminations drops any digit a target cell has already lost.
                        result.addAll(buildEliminations(SetsKt.minus(hintGenerator.commonPeers(openCells), regionCells), SetsKt.setOf(digit), openCells));
                    }
                }
            }
        }
        // Returns null rather than an empty set when nothing was found, so callers must check for
        // null.
        return result.isEmpty() ? null : result;
    }

    /**
     * The handler in extra belongs to the main looper when built by the FontRequestCallback
     * constructor, so the callback runs there whichever thread delivers the result.
     */
    public void postResult(TypefaceResult result) {
        int resultCode = result.resultCode;
        Handler handler = (Handler) this.extra;
        FontRequestCallback callback = (FontRequestCallback) this.data;
        // A success code posts the typeface through a kind 6 TypedRunnable; any other code posts a
        // FailureRunnable that carries the code.
        if (resultCode == FontRequestCallback.RESULT_OK) {
            handler.post(new TypedRunnable(callback, 6, result.typeface));
        } else {
            handler.post(new FailureRunnable(callback, resultCode, 0));
        }
    }

    /**
     * Scans the tag's attributes for an id, resolves it, then reads the rest of the XML into one
     * ConstraintSetData and stores it in the SparseArray in extra under that id. Only the first id
     * attribute is used: the method returns after handling it, and without an id attribute nothing
     * is stored.
     */
    public void parseConstraintSet(Context context, XmlResourceParser parser) {
        ConstraintSetData constraintSet = new ConstraintSetData();
        int attributeCount = parser.getAttributeCount();
        int index = 0;
        while (index < attributeCount) {
            String attributeName = parser.getAttributeName(index);
            String attributeValue = parser.getAttributeValue(index);
            // Attributes with a null name or value, or any name other than id, are skipped.
            if (attributeName == null || attributeValue == null || !"id".equals(attributeName)) {
                index++;
                continue;
            }
            int identifier;
            // A value with a slash is resolved by the name after the slash as an id resource in
            // the app's own package.
            if (attributeValue.contains("/")) {
                String idName = attributeValue.substring(attributeValue.indexOf('/') + 1);
                identifier = context.getResources().getIdentifier(idName, "id", context.getPackageName());
            } else {
                identifier = -1;
            }
            // When the value has no slash, everything after its first character is parsed as a
            // decimal number, so "#12" gives 12; a non-numeric rest throws NumberFormatException
            // out of this method. A one-character value only logs and keeps -1.
            if (identifier == -1) {
                if (attributeValue.length() > 1) {
                    identifier = Integer.parseInt(attributeValue.substring(1));
                } else {
                    Log.e("ConstraintLayoutStates", "error in parsing id");
                }
            }
            try {
                int eventType = parser.getEventType();
                ConstraintEntry entry = null;
                // Parsing continues from the parser's current event until the end of the document
                // or the closing constraint set tag.
                for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                    if (eventType != XmlPullParser.START_DOCUMENT) {
                        // Starting at 3 matters for Barrier: its case assigns nothing, so a
                        // Barrier start tag is handled by case 3, which marks the entry's layout
                        // helperType as 1.
                        int tagType = 3;
                        if (eventType != XmlPullParser.START_TAG) {
                            if (eventType == XmlPullParser.END_TAG) {
                                // End tag names are lowercased before matching, while start tags
                                // below are matched by their exact case.
                                String endName = parser.getName().toLowerCase(Locale.ROOT);
                                int endType;
                                switch (endName) {
                                    case "guideline":
                                        endType = 3;
                                        break;
                                    case "constraint":
                                        endType = 1;
                                        break;
                                    case "constraintoverride":
                                        endType = 2;
                                        break;
                                    case "constraintset":
                                        endType = 0;
                                        break;
                                    default:
                                        endType = -1;
                                        break;
                                }
                                // The closing constraint set tag ends parsing
                                if (endType == 0) {
                                    break;
                                }
                                // Closing a Constraint, ConstraintOverride or Guideline stores the
                                // open entry under its viewId and clears it, so a later
                                // PropertySet or similar tag outside a constraint hits the null
                                // checks below.
                                if (endType == 1 || endType == 2 || endType == 3) {
                                    constraintSet.constraints.put(entry.viewId, entry);
                                    entry = null;
                                }
                            }
                        } else {
                            String name = parser.getName();
                            switch (name) {
                                case "Layout":
                                    tagType = 6;
                                    break;
                                case "Motion":
                                    tagType = 7;
                                    break;
                                case "ConstraintOverride":
                                    tagType = 1;
                                    break;
                                case "PropertySet":
                                    tagType = 4;
                                    break;
                                case "Transform":
                                    tagType = 5;
                                    break;
                                case "Guideline":
                                    tagType = 2;
                                    break;
                                case "CustomMethod":
                                    tagType = 9;
                                    break;
                                case "Barrier":
                                    break;
                                case "CustomAttribute":
                                    tagType = 8;
                                    break;
                                case "Constraint":
                                    tagType = 0;
                                    break;
                                default:
                                    tagType = -1;
                                    break;
                            }
                            // Cases 0 and 1 differ only in the override flag passed to
                            // fillFromAttributes; case 2 also sets layout.applied.
                            switch (tagType) {
                                case 0:
                                    entry = ConstraintSetData.fillFromAttributes(context, Xml.asAttributeSet(parser), false);
                                    break;
                                case 1:
                                    entry = ConstraintSetData.fillFromAttributes(context, Xml.asAttributeSet(parser), true);
                                    break;
                                case 2:
                                    entry = ConstraintSetData.fillFromAttributes(context, Xml.asAttributeSet(parser), false);
                                    entry.layout.applied = true;
                                    break;
                                case 3:
                                    entry = ConstraintSetData.fillFromAttributes(context, Xml.asAttributeSet(parser), false);
                                    entry.layout.helperType = 1;
                                    break;
                                case 4:
                                    // Property, transform, layout, motion and custom tags must sit
                                    // inside an open constraint; otherwise parsing stops with a
                                    // RuntimeException that reports the parser's current position.
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    entry.propertySet.fill(context, Xml.asAttributeSet(parser));
                                    break;
                                case 5:
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    entry.transform.fill(context, Xml.asAttributeSet(parser));
                                    break;
                                case 6:
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    entry.layout.fill(context, Xml.asAttributeSet(parser));
                                    break;
                                case 7:
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    entry.motion.fill(context, Xml.asAttributeSet(parser));
                                    break;
                                case 8:
                                // CustomAttribute and CustomMethod tags both go through
                                // CustomAttribute.parse into the entry's custom attribute
                                // collection.
                                case 9:
                                    if (entry == null) {
                                        throw new RuntimeException("XML parser error must be within a Constraint "
                                                + parser.getLineNumber());
                                    }
                                    CustomAttribute.parse(context, parser, entry.customAttributes);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // The START_DOCUMENT event needs no work; its name is read and discarded.
                        parser.getName();
                    }
                }
            } catch (XmlPullParserException exception) {
                Log.e("ConstraintSet", "Error parsing XML resource", exception);
            } catch (IOException exception) {
                Log.e("ConstraintSet", "Error parsing XML resource", exception);
            }
            ((SparseArray) this.extra).put(identifier, constraintSet);
            break;
        }
    }

    /**
     * For each region, pairs every filled cell's index with its value, then for every cell of that
     * region proposes eliminating each of those values where it is still allowed, citing the
     * filled cell. Example: cell 4 holds 3 and cell 5 still has 3 open, so Elimination(5, 3, {4})
     * is added. Filled cells whose rows were fully marked by buildMatrix or setValue produce
     * nothing.
     */
    public LinkedHashSet<Elimination> collectCandidates() {
        LinkedHashSet result = new LinkedHashSet<>();
        SolutionEntry[] regions = ((HintGenerator) this.data).regions;
        if (regions != null) {
            for (SolutionEntry region : regions) {
                Cell[] cells = region.cells;
                ArrayList filled = new ArrayList<>();
                for (Cell cell : cells) {
                    if (cell.value != 0) {
                        filled.add(cell);
                    }
                }
                // collectionSizeOrDefault gives the size of the filled list here; it only presizes
                // the pair list.
                int capacity = CollectionsKt.collectionSizeOrDefault(filled, 10);
                ArrayList pairs = new ArrayList<>(capacity);
                for (Cell cell : (ArrayList<Cell>) filled) {
                    Integer cellIndex = cell.index;
                    Integer value = cell.value;
                    pairs.add(new Pair(cellIndex, value));
                }
                for (Cell cell : region.cells) {
                    for (Pair pair : (ArrayList<Pair>) pairs) {
                        int sourceIndex = ((Number) pair.getFirst()).intValue();
                        int digit = ((Number) pair.getSecond()).intValue();
                        if (isAllowed(cell.index, digit)) {
                            result.add(new Elimination(cell.index, digit, SetsKt.setOf(sourceIndex)));
                        }
                    }
                }
            }
        }
        return result.isEmpty() ? null : result;
    }

    /**
     * Every state is posted to the LiveData in data; only SUCCESS or FAILURE completes the future
     * in extra, so IN_PROGRESS, which the kind 19 constructor posts first, updates observers but
     * leaves the future pending.
     */
    public void addListener(Operation.State state) {
        ((MutableLiveData) this.data).postValue(state);
        boolean success = state instanceof Operation.State.SUCCESS;
        SettableFuture future = (SettableFuture) this.extra;
        if (success) {
            future.set(state);
        } else if (state instanceof Operation.State.FAILURE) {
            // A failure completes the future exceptionally with the throwable carried by the
            // state.
            future.setException(((Operation.State.FAILURE) state).getThrowable());
        }
    }

    /**
     * Observers see the most recent state passed to addListener.
     */
    @Override
    public LiveData getState() {
        return (MutableLiveData) this.data;
    }

    /**
     * The same future that addListener completes on SUCCESS or FAILURE.
     */
    @Override
    public ListenableFuture getResult() {
        return (SettableFuture) this.extra;
    }

    /**
     * Sets the chronometer base so it shows the elapsed time saved in lastChangeTime, and records
     * that base in startOffset for pauseTimer. Example: now is 100000 ms and lastChangeTime is
     * 30000 ms, so the base is 70000 and the display starts at 0:30. A missing lastChangeTime
     * counts as zero; without a history nothing happens.
     */
    public void resumeTimer() {
        ActionHistory history = ((PuzzleViewModel) this.extra).history;
        if (history != null) {
            long now = SystemClock.elapsedRealtime();
            Long lastChangeTime = history.lastChangeTime;
            long base = history.startOffset = now - (lastChangeTime != null ? lastChangeTime.longValue() : 0L);
            Chronometer chronometer = (Chronometer) this.data;
            chronometer.setBase(base);
            // A completed puzzle shows its saved time without ticking.
            if (!history.state.isComplete()) {
                chronometer.start();
            }
        }
    }

    /**
     * Stops the chronometer and, for an unfinished puzzle, saves elapsed time as now minus the
     * startOffset set by resumeTimer, then persists it. Example: startOffset 70000 and now 115000
     * give 45000 ms. A completed puzzle keeps the time it last saved.
     */
    public void pauseTimer() {
        PuzzleViewModel viewModel = (PuzzleViewModel) this.extra;
        ActionHistory history = viewModel.history;
        if (history != null) {
            ((Chronometer) this.data).stop();
            if (!history.state.isComplete()) {
                // history is read again from the view model and checked for null before it is
                // written.
                ActionHistory current = viewModel.history;
                if (current != null) {
                    current.lastChangeTime = SystemClock.elapsedRealtime() - current.startOffset;
                    current.persist();
                }
            }
        }
    }

    /**
     * Fails the pending results in data and the completion sources in extra, either all of them or
     * only those whose Boolean flag is true. Both maps are copied under their own locks first, so
     * they can change while the failures run without disturbing the loops.
     */
    public void dispatchResult(boolean failAll, Status status) {
        HashMap pending;
        synchronized ((Map) this.data) {
            pending = new HashMap<>((Map) this.data);
        }
        HashMap sources;
        synchronized ((Map) this.extra) {
            sources = new HashMap<>((Map) this.extra);
        }
        for (Map.Entry entry : (Set<Map.Entry>) pending.entrySet()) {
            // forceFailureUnlessReady leaves results that already have a value untouched.
            if (failAll || (Boolean) entry.getValue()) {
                ((BasePendingResult) entry.getKey()).forceFailureUnlessReady(status);
            }
        }
        // A source is failed with the status when failAll is true or its own flag is set.
        for (Map.Entry entry : (Set<Map.Entry>) sources.entrySet()) {
            // trySetException does nothing for a task that has already completed, so tasks that
            // finished earlier keep their outcome.
            if (!failAll && !(Boolean) entry.getValue()) {
                continue;
            }
            ((TaskCompletionSource) entry.getKey()).trySetException(new ApiException(status));
        }
    }

    /**
     * Each call builds a new HandlerComponent from the config supplied by the provider in data,
     * the shared main-thread handler and the backend from the holder in extra.
     */
    @Override
    public Object get() {
        ServiceConfig config = (ServiceConfig) ((ValueProvider) this.data).get();
        Handler handler = MainThread.handler;
        // The shared main-thread handler must already exist; the check fails otherwise.
        HandlerChecks.checkNotNull(handler);
        Backend backend = ((BackendHolder) this.extra).backend();
        return new HandlerComponent(config, handler, backend);
    }

    /**
     * Fetches from the AppSetClient in data and maps the result on the main thread through a kind
     * 14 MultiCallback that holds this instance.
     */
    @Override
    public Task getFuture() {
        Task task = ((AppSetClient) this.data).fetch();
        MultiCallback callback = new MultiCallback(14, this);
        return task.continueWith(TaskExecutors.MAIN_THREAD, callback);
    }

    /**
     * Collects the upstream flow in data through a collector that applies the transform in extra
     * before passing values downstream.
     */
    @Override
    public Object collect(FlowCollector collector, Continuation continuation) {
        TransformingCollector transforming = new TransformingCollector(collector, (FlowTransform) this.extra, 0);
        Object outcome = ((Flow) this.data).collect(transforming, continuation);
        // The suspension marker is returned as is so the coroutine machinery resumes collection
        // later; a finished collection returns Unit.
        if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return outcome;
        }
        return Unit.INSTANCE;
    }

    /**
     * Binds the activity in data together with the listener in extra through the given binder.
     */
    @Override
    public void attachActivity(ActivityBinder binder) {
        ActivityListener listener = (ActivityListener) this.extra;
        binder.bind((Activity) this.data, listener);
    }

    /**
     * Builds the entries that kind 13's toString joins; String.valueOf turns a null value into
     * "null". Example: appendPair(3, "size") then appendPair(null, "name") makes toString give
     * "Foo{size=3, name=null}" when extra is a Foo.
     */
    public void appendPair(Object value, String name) {
        String pair = name + "=" + String.valueOf(value);
        ((ArrayList) this.data).add(pair);
    }

    /**
     * Marks each elimination's digit as ruled out; every one must still be open, or markUsed
     * throws IllegalStateException and the remaining eliminations are not applied.
     */
    public void applySet(Set eliminations) {
        for (Elimination elimination : (Set<Elimination>) eliminations) {
            markUsed(elimination.cell, elimination.value);
        }
    }

    /**
     * True only when the digit lies from 1 to the row length and is not ruled out yet. Example:
     * with a row of length 4, digits 0 and 5 give false without reading the row. cellIndex itself
     * is not range-checked.
     */
    public boolean isAllowed(int cellIndex, int digit) {
        if (digit > 0) {
            boolean[] row = ((boolean[][]) this.extra)[cellIndex];
            if (digit <= row.length) {
                if (!row[digit - 1]) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onComplete(Task task) {
        // Kind 9 drops the completion source in data from the map held in the extra slot of the
        // holder in extra, the same map dispatchResult reads, so a completed task is no longer
        // failed there.
        switch (this.kind) {
            case 9: {
                ((Map) ((TypedHolder) this.extra).extra).remove((TaskCompletionSource) this.data);
                return;
            }
            default: {
                // Other kinds remove the source from the registry's listener list while holding
                // the registry's lock.
                ListenerRegistry registry = (ListenerRegistry) this.data;
                TaskCompletionSource source = (TaskCompletionSource) this.extra;
                synchronized (registry.lock) {
                    registry.listeners.remove(source);
                    return;
                }
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        switch (this.kind) {
            // Kind 0 copies the saved initial padding into a fresh RelativePadding on each call,
            // so the listener can change the copy while the stored initial values stay intact.
            case 0: {
                RelativePadding padding = new RelativePadding(0, 0, 0, 0);
                RelativePadding initial = (RelativePadding) this.extra;
                padding.start = initial.start;
                padding.top = initial.top;
                padding.end = initial.end;
                padding.bottom = initial.bottom;
                return ((ViewUtils.OnApplyWindowInsetsListener) this.data).onApplyWindowInsets(view, insets, padding);
            }
            // Other kinds (the ViewPager holder) let the pager apply the insets, then give each
            // child the full remaining insets and keep, per side, the smallest value any child
            // leaves; the pager returns insets replaced by those minimums. Example: system top
            // inset 48, one child consumes it to 0 and another leaves 48, so the top becomes 0.
            default: {
                WindowInsetsCompat applied = ViewCompat.onApplyWindowInsets(view, insets);
                // Insets the pager consumed are returned unchanged without visiting the children.
                if (!applied.isConsumed()) {
                    // The Rect from the constructor is reused on every call instead of being
                    // allocated each time.
                    Rect bounds = (Rect) this.data;
                    bounds.left = applied.getSystemWindowInsetLeft();
                    bounds.top = applied.getSystemWindowInsetTop();
                    bounds.right = applied.getSystemWindowInsetRight();
                    bounds.bottom = applied.getSystemWindowInsetBottom();
                    ViewGroup pager = (ViewPager) this.extra;
                    int childCount = pager.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        // Every child receives the pager's insets, not what an earlier child left
                        // over.
                        WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(pager.getChildAt(i), applied);
                        bounds.left = Math.min(childInsets.getSystemWindowInsetLeft(), bounds.left);
                        bounds.top = Math.min(childInsets.getSystemWindowInsetTop(), bounds.top);
                        bounds.right = Math.min(childInsets.getSystemWindowInsetRight(), bounds.right);
                        bounds.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), bounds.bottom);
                    }
                    applied = applied.replaceSystemWindowInsets(bounds.left, bounds.top, bounds.right, bounds.bottom);
                }
                return applied;
            }
        }
    }

    /**
     * Pairs every cell with every digit, keeps the pairs still allowed and gives each the same
     * reasons set. Example: cells {7, 8} and digits {2, 5}, with 5 already ruled out in cell 7,
     * give (7, 2), (8, 2) and (8, 5).
     */
    public LinkedHashSet buildEliminations(Set cells, Set digits, Set reasons) {
        LinkedHashSet result = new LinkedHashSet<>();
        for (Number cell : (Set<Number>) cells) {
            int cellIndex = cell.intValue();
            for (Number digitValue : (Set<Number>) digits) {
                int digit = digitValue.intValue();
                if (isAllowed(cellIndex, digit)) {
                    result.add(new Elimination(cellIndex, digit, reasons));
                }
            }
        }
        return result;
    }

    /**
     * Builds one row per cell, sized by the region that contains it; a filled cell gets a row of
     * all true and an empty cell a row of all false. A cell without a region, or in an empty
     * region, throws IllegalArgumentException. The constructor sets data before calling this,
     * because only data is read here.
     */
    public boolean[][] buildMatrix() {
        HintGenerator hintGenerator = (HintGenerator) this.data;
        int size = hintGenerator.cellCount;
        boolean[][] matrix = new boolean[size][];
        for (int cellIndex = 0; cellIndex < size; cellIndex++) {
            SolutionEntry region = hintGenerator.regionAt(cellIndex);
            int length;
            if (region != null) {
                length = region.cells.length;
            } else {
                length = 0;
            }
            if (length <= 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            boolean[] row = new boolean[length];
            for (int digit = 0; digit < length; digit++) {
                row[digit] = hintGenerator.cells[cellIndex].value != 0;
            }
            matrix[cellIndex] = row;
        }
        return matrix;
    }

    /**
     * Returns three results from the matrix: naked singles, cells with exactly one open digit;
     * hidden singles, digits with only one open cell in a region while that cell still has other
     * candidates; and eliminations removing those other candidates from the hidden-single cells,
     * with empty reasons.
     */
    public Triple<ArrayList, List, Set> buildResult() {
        ArrayList singles = new ArrayList<>();
        boolean[][] matrix = (boolean[][]) this.extra;
        int cellIndex = 0;
        for (boolean[] row : matrix) {
            int next = cellIndex + 1;
            int openCount = 0;
            for (boolean used : row) {
                if (!used) {
                    openCount++;
                }
            }
            // Example: row [true, false, true] has one open digit at position 1, so the change
            // places digit 2.
            if (openCount == 1) {
                int length = row.length;
                int position = 0;
                while (true) {
                    if (position >= length) {
                        position = -1;
                        break;
                    }
                    if (!row[position]) {
                        break;
                    }
                    position++;
                }
                int digit = position + 1;
                // position is -1 only when no digit is open, which openCount == 1 excludes.
                if (digit <= 0) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                singles.add(new Change(cellIndex, 0, 0, digit, false));
            }
            cellIndex = next;
        }
        ArrayList hiddenSingles = new ArrayList<>();
        Set eliminations = new LinkedHashSet<>();
        SolutionEntry[] regions = ((HintGenerator) this.data).regions;
        if (regions != null) {
            for (SolutionEntry region : regions) {
                // Digits 1 to the region size are checked in every region, reading column digit -
                // 1 of each cell's row.
                int limit = region.cells.length + 1;
                for (int digit = 1; digit < limit; digit++) {
                    Cell[] cells = region.cells;
                    ArrayList indices = new ArrayList<>(cells.length);
                    for (Cell cell : cells) {
                        indices.add(Integer.valueOf(cell.index));
                    }
                    ArrayList open = new ArrayList<>();
                    for (Object boxedIndex : indices) {
                        int index = ((Number) boxedIndex).intValue();
                        if (!((boolean[][]) this.extra)[index][digit - 1]) {
                            open.add(boxedIndex);
                        }
                    }
                    if (open.size() == 1) {
                        int target = ((Number) open.get(0)).intValue();
                        Set others = SetsKt.minus(candidatesFor(target), SetsKt.setOf(digit));
                        // A cell whose only candidate is this digit is already reported as a naked
                        // single, so it is not added again here.
                        if (!others.isEmpty()) {
                            hiddenSingles.add(new Change(target, 0, 0, digit, false));
                            for (Number other : (Set<Number>) others) {
                                eliminations.add(new Elimination(target, other.intValue(), SetsKt.emptySet()));
                            }
                        }
                    }
                }
            }
        }
        return new Triple<>(singles, hiddenSingles, eliminations);
    }

    /**
     * Maps every column to its digit or to 0 when ruled out, then keeps the positive values,
     * giving the open digits in ascending order. Example: row [false, true, false] gives {1, 3}; a
     * fully marked row gives an empty set.
     */
    public Set candidatesFor(int cellIndex) {
        boolean[] row = ((boolean[][]) this.extra)[cellIndex];
        ArrayList digits = new ArrayList<>(row.length);
        int digit = 0;
        for (boolean used : row) {
            digit++;
            digits.add(used ? 0 : digit);
        }
        Collection open = new ArrayList<>();
        Iterator iterator = digits.iterator();
        while (iterator.hasNext()) {
            Object value = iterator.next();
            if (((Number) value).intValue() > 0) {
                open.add(value);
            }
        }
        return CollectionsKt.toSet(open);
    }

    /**
     * Returns the work spec ids that depend on the given prerequisite. A null id binds SQL NULL,
     * and a comparison with NULL matches no rows, so the list is empty then.
     */
    public ArrayList getDependentIds(String prerequisiteId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);
        if (prerequisiteId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, prerequisiteId);
        }
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.data;
        // Room's check for this thread and transaction state runs before the query.
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        ArrayList list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return list;
    }

    /**
     * Returns null both when the key has no row and when its stored value is NULL.
     */
    public Long getLongPreference(String key) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        statement.bindString(1, key);
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.data;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        try {
            // Only the first row is read.
            return cursor.moveToFirst() && !cursor.isNull(0) ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Merges the candidates of every given cell, keeping first-seen order. Example: cells with {1,
     * 3} and {3, 4} give {1, 3, 4}. An empty collection throws IllegalArgumentException, so
     * callers such as collectPairs check for emptiness first.
     */
    public Set unionCandidates(Collection cellIndices) {
        if (cellIndices.isEmpty()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        Iterator iterator = cellIndices.iterator();
        Set union = CollectionsKt.toSet(candidatesFor(((Number) iterator.next()).intValue()));
        while (iterator.hasNext()) {
            Set next = candidatesFor(((Number) iterator.next()).intValue());
            // Each step copies the union into a new set, so the set returned by candidatesFor is
            // not modified.
            LinkedHashSet merged = new LinkedHashSet<>(union);
            merged.addAll(next);
            union = merged;
        }
        return union;
    }

    /**
     * Looks up a string resource by name in the package stored in extra by the default Context
     * constructor; getIdentifier returns 0 for an unknown name, which maps to null.
     */
    public String getStringResource(String name) {
        String packageName = (String) this.extra;
        Resources resources = (Resources) this.data;
        int identifier = resources.getIdentifier(name, "string", packageName);
        if (identifier == 0) {
            return null;
        }
        return resources.getString(identifier);
    }

    /**
     * DISTINCT keeps each tag once even if stored several times; a null id binds NULL and so
     * returns no tags.
     */
    public ArrayList getTags(String workSpecId) {
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        if (workSpecId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, workSpecId);
        }
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.data;
        database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(database, statement, false, null);
        ArrayList list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
            statement.release();
        }
        return list;
    }

    /**
     * For each region, takes every subset from partitionSubsets and subtracts the candidates of
     * all other unsolved region cells from the subset's candidates; when two digits remain, every
     * other digit is eliminated from the subset's cells, citing those cells. Example: in a
     * four-digit region cells a {1, 2, 3} and b {1, 2, 4} face others holding {3, 4}, leaving {1,
     * 2}, so 3 is removed from a and 4 from b.
     */
    public LinkedHashSet<Elimination> collectPairs() {
        LinkedHashSet result = new LinkedHashSet<>();
        HintGenerator hintGenerator = (HintGenerator) this.data;
        SolutionEntry[] regions = hintGenerator.regions;
        if (regions != null) {
            for (SolutionEntry region : regions) {
                Cell[] cells = region.cells;
                ArrayList indices = new ArrayList<>(cells.length);
                for (Cell cell : cells) {
                    indices.add(Integer.valueOf(cell.index));
                }
                Set regionCells = CollectionsKt.toSet(indices);
                ArrayList patterns = new ArrayList<>();
                for (Partition partition : (ArrayList<Partition>) partitionSubsets(regionCells)) {
                    Set subset = partition.values;
                    ArrayList outside = new ArrayList<>();
                    Iterator iterator = regionCells.iterator();
                    while (iterator.hasNext()) {
                        Object cellIndex = iterator.next();
                        int index = ((Number) cellIndex).intValue();
                        if (!hintGenerator.isFilled(index) && !subset.contains(index)) {
                            outside.add(cellIndex);
                        }
                    }
                    // With no other unsolved cell in the region nothing is compared, which also
                    // keeps unionCandidates from throwing on an empty list.
                    if (!outside.isEmpty()) {
                        Set outsideCandidates = unionCandidates(outside);
                        Set remaining = SetsKt.minus(partition.candidates, outsideCandidates);
                        // Two digits confined to the subset form a hidden pair
                        if (remaining.size() == 2) {
                            patterns.add(new Pattern(subset, remaining));
                        }
                    }
                }
                for (Pattern pattern : (ArrayList<Pattern>) patterns) {
                    Set patternCells = pattern.cells;
                    int length = region.cells.length;
                    // Lists the digits 1 to the region size, from which the pair's two digits are
                    // removed to give the digits to eliminate.
                    ArrayList digits = new ArrayList<>(length);
                    int digit = 0;
                    while (digit < length) {
                        digit++;
                        digits.add(Integer.valueOf(digit));
                    }
                    ArrayList others = new ArrayList<>();
                    for (Object value : digits) {
                        Integer number = ((Number) value).intValue();
                        if (!pattern.digits.contains(number)) {
                            others.add(value);
                        }
                    }
                    // The pair's cells are both the targets and the reasons; buildEliminations
                    // skips digits already ruled out.
                    result.addAll(buildEliminations(patternCells, CollectionsKt.toSet(others), patternCells));
                }
            }
        }
        return result.isEmpty() ? null : result;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            // Kind 13 prints extra's simple class name followed by the appended name=value
            // strings, comma-separated inside braces; 100 is only the builder's starting capacity.
            case 13: {
                StringBuilder builder = new StringBuilder(100);
                builder.append(this.extra.getClass().getSimpleName());
                builder.append('{');
                ArrayList pairs = (ArrayList) this.data;
                int size = pairs.size();
                for (int i = 0; i < size; i++) {
                    builder.append((String) pairs.get(i));
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }
                return builder.append('}').toString();
            }
            case 17:
                // Kind 17 prints both slots as lower and upper bounds.
                return "Bounds{lower=" + this.data + " upper=" + this.extra + "}";
            default:
                return super.toString();
        }
    }

    /**
     * Inserts the entity through the adapter in extra inside a database transaction; if the insert
     * throws, the transaction is never marked successful and endTransaction rolls it back.
     */
    public void runInTransaction(Object entity) {
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.data;
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            ((EntityInsertAdapter) this.extra).insert(entity);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Placing a value rules out every digit of the cell, the placed one included, as buildMatrix
     * does for a filled cell. Marks already set stay set, so a second call changes nothing.
     */
    public void setValue(int cellIndex, int value) {
        Arrays.fill(((boolean[][]) this.extra)[cellIndex], true);
    }

    /**
     * Rules out one digit for one cell. A digit of 0 or less throws IllegalArgumentException, an
     * already ruled-out digit throws IllegalStateException, and a digit above the row length fails
     * on the array index.
     */
    public void markUsed(int cellIndex, int digit) {
        if (digit <= 0) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        boolean[] row = ((boolean[][]) this.extra)[cellIndex];
        int position = digit - 1;
        if (row[position]) {
            throw new IllegalStateException("Check failed.");
        }
        row[position] = true;
    }

    /**
     * Keeps the unsolved cells of the given set and, when at least two remain, has
     * SetHelpers.combinations fill a list of index arrays using a two-slot buffer; each array
     * becomes a Partition of its cells and the union of their candidates. Fewer than two unsolved
     * cells give an empty list.
     */
    public ArrayList partitionSubsets(Set cellIndices) {
        ArrayList partitions = new ArrayList<>();
        ArrayList open = new ArrayList<>();
        Iterator iterator = cellIndices.iterator();
        while (iterator.hasNext()) {
            Object cellIndex = iterator.next();
            int index = ((Number) cellIndex).intValue();
            if (!((HintGenerator) this.data).isFilled(index)) {
                open.add(cellIndex);
            }
        }
        if (open.size() < 2) {
            return partitions;
        }
        int[] indices = CollectionsKt.toIntArray(open);
        int[] buffer = new int[2];
        ArrayList combinations = new ArrayList<>();
        SetHelpers.combinations(indices, 0, indices.length - 1, 0, buffer, combinations);
        for (int[] combination : (ArrayList<int[]>) combinations) {
            int length = combination.length;
            Set subset;
            // Arrays of length 0 or 1 map to Kotlin's empty and singleton sets; longer ones to an
            // insertion-ordered set sized for them.
            if (length != 0) {
                int position = 0;
                if (length != 1) {
                    subset = new LinkedHashSet<>(MapsKt.mapCapacity(length));
                    for (; position < length; position++) {
                        subset.add(combination[position]);
                    }
                } else {
                    subset = SetsKt.setOf(combination[0]);
                }
            } else {
                subset = SetsKt.emptySet();
            }
            Set candidates = unionCandidates(subset);
            partitions.add(new Partition(subset, candidates));
        }
        return partitions;
    }

    /**
     * For each region, finds subsets from partitionSubsets whose cells together hold exactly two
     * candidates; those two digits must fill those cells, so they are eliminated from the rest of
     * the region, citing the subset. Example: cells 2 and 5 both hold {4, 7}, so 4 and 7 are
     * removed from the region's other cells where still open.
     */
    public LinkedHashSet<Elimination> collectHiddenPairs() {
        LinkedHashSet result = new LinkedHashSet<>();
        SolutionEntry[] regions = ((HintGenerator) this.data).regions;
        if (regions != null) {
            for (SolutionEntry region : regions) {
                Cell[] cells = region.cells;
                ArrayList indices = new ArrayList<>(cells.length);
                for (Cell cell : cells) {
                    indices.add(Integer.valueOf(cell.index));
                }
                Set regionCells = CollectionsKt.toSet(indices);
                ArrayList patterns = new ArrayList<>();
                for (Partition partition : (ArrayList<Partition>) partitionSubsets(regionCells)) {
                    if (partition.candidates.size() == 2) {
                        patterns.add(new Pattern(partition.values, partition.candidates));
                    }
                }
                for (Pattern pattern : (ArrayList<Pattern>) patterns) {
                    Set patternCells = pattern.cells;
                    // The rest of the region includes filled cells, which yield nothing because
                    // buildMatrix marked all their digits.
                    result.addAll(buildEliminations(SetsKt.minus(regionCells, patternCells), pattern.digits, patternCells));
                }
            }
        }
        return result.isEmpty() ? null : result;
    }

    /**
     * For each empty cell, looks at neighbors in all directions and keeps the first neighbor found
     * for each distinct filled value, then eliminates that value from the cell where still
     * allowed, citing that neighbor. Example: neighbors 3 and 8 both hold 2, so only (cell, 2,
     * {3}) is added when 3 comes first.
     */
    public LinkedHashSet<Elimination> collectSingles() {
        LinkedHashSet result = new LinkedHashSet<>();
        HintGenerator hintGenerator = (HintGenerator) this.data;
        int size = hintGenerator.cellCount;
        for (int cellIndex = 0; cellIndex < size; cellIndex++) {
            Cell[] cells = hintGenerator.cells;
            if (cells[cellIndex].value == 0) {
                Set seen = new LinkedHashSet<>();
                ArrayList pairs = new ArrayList<>();
                for (Number neighbor : (ArrayList<Number>) hintGenerator.neighbors(cellIndex, Grid.ALL_DIRECTIONS)) {
                    int neighborIndex = neighbor.intValue();
                    int value = cells[neighborIndex].value;
                    if (value != 0 && !seen.contains(value)) {
                        pairs.add(new Pair(Integer.valueOf(neighborIndex), Integer.valueOf(value)));
                        seen.add(value);
                    }
                }
                for (Pair pair : (ArrayList<Pair>) pairs) {
                    int sourceIndex = ((Number) pair.getFirst()).intValue();
                    int digit = ((Number) pair.getSecond()).intValue();
                    if (isAllowed(cellIndex, digit)) {
                        result.add(new Elimination(cellIndex, digit, SetsKt.setOf(sourceIndex)));
                    }
                }
            }
        }
        return result.isEmpty() ? null : result;
    }

    /**
     * Pairs each two-candidate cell with any forward neighbor holding the same two candidates but
     * lying in a different region, then eliminates both digits from the pair's common peers
     * outside the pair.
     */
    public LinkedHashSet<Elimination> collectNakedPairs() {
        LinkedHashSet result = new LinkedHashSet<>();
        ArrayList pairs = new ArrayList<>();
        int length = ((boolean[][]) this.extra).length;
        HintGenerator hintGenerator = (HintGenerator) this.data;
        for (int cellIndex = 0; cellIndex < length; cellIndex++) {
            Integer regionId = hintGenerator.regionIdAt(cellIndex);
            Set candidates = candidatesFor(cellIndex);
            if (candidates.size() == 2) {
                for (Number neighbor : (ArrayList<Number>) hintGenerator.neighbors(cellIndex, Grid.FORWARD_DIRECTIONS)) {
                    int neighborIndex = neighbor.intValue();
                    Integer neighborRegionId = hintGenerator.regionIdAt(neighborIndex);
                    // areEqual treats two null region ids as equal, so two cells without a region
                    // never form a pair.
                    if (candidates.equals(candidatesFor(neighborIndex)) && !Intrinsics.areEqual(regionId, neighborRegionId)) {
                        Integer[] members = {cellIndex, neighborIndex};
                        // The set holds the current cell first and the neighbor second, sized for
                        // two entries.
                        int capacity = MapsKt.mapCapacity(2);
                        LinkedHashSet memberSet = new LinkedHashSet<>(capacity);
                        for (int position = 0; position < 2; position++) {
                            memberSet.add(members[position]);
                        }
                        pairs.add(new Pattern(memberSet, candidates));
                    }
                }
            }
        }
        for (Pattern pattern : (ArrayList<Pattern>) pairs) {
            Set patternCells = pattern.cells;
            Set peers = hintGenerator.commonPeers(patternCells);
            // commonPeers is copied before removeAll, so the set it returned is not changed.
            Set targets = new LinkedHashSet<>(peers);
            targets.removeAll(patternCells);
            result.addAll(buildEliminations(targets, pattern.digits, patternCells));
        }
        return result.isEmpty() ? null : result;
    }

    public TypedHolder(Object data, int kind, Object extra) {
        this.kind = kind;
        this.data = data;
        this.extra = extra;
    }

    /**
     * Stores the first argument in extra and the second in data, the reverse of the three-argument
     * constructor; the boolean is not read and only sets this overload apart.
     */
    public TypedHolder(Object extra, Object data, int kind, boolean unused) {
        this.kind = kind;
        this.extra = extra;
        this.data = data;
    }

    /**
     * Kind 16 creates a handler on the main looper, so postResult always posts its callbacks to
     * the main thread.
     */
    public TypedHolder(FontRequestCallback callback) {
        this.kind = 16;
        this.extra = new Handler(Looper.getMainLooper());
        this.data = callback;
    }

    /**
     * Kind 21 pairs a new AppSetClient with one process-wide AppSetStore, created lazily under the
     * class lock from the application context; kind 26 keeps only the context; every other kind
     * stores the context's Resources and the package name owning a fixed resource id, which
     * getStringResource uses.
     */
    public TypedHolder(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 21: {
                ApiAvailabilityConfig config = ApiAvailabilityConfig.DEFAULT;
                this.data = new AppSetClient(context, config);
                AppSetStore store;
                synchronized (AppSetStore.class) {
                    if (AppSetStore.instance == null) {
                        AppSetStore.instance = new AppSetStore(context.getApplicationContext());
                    }
                    store = AppSetStore.instance;
                }
                this.extra = store;
                return;
            }
            case 26:
                this.data = context;
                this.extra = null;
                return;
            default: {
                // A null context throws here before getResources is reached.
                Preconditions.checkNotNull(context);
                Resources resources = context.getResources();
                this.data = resources;
                this.extra = resources.getResourcePackageName(2131951696);
                return;
            }
        }
    }

    /**
     * Kind 2 connects the on-screen chronometer with the view model whose history resumeTimer and
     * pauseTimer read and save.
     */
    public TypedHolder(Chronometer chronometer, PuzzleViewModel puzzleViewModel) {
        this.kind = 2;
        this.data = chronometer;
        this.extra = puzzleViewModel;
    }

    /**
     * Kind 13 starts with an empty entry list that appendPair fills and toString prints with the
     * instance's class name.
     */
    public TypedHolder(Object instance) {
        this.kind = 13;
        this.extra = instance;
        this.data = new ArrayList<>();
    }

    /**
     * Kind 8 keeps the string in extra and the helpers in data.
     */
    public TypedHolder(String string2, SetHelpers helpers, ExtraOptions options) {
        this.kind = 8;
        this.extra = string2;
        this.data = helpers;
    }

    public TypedHolder(HintGenerator hintGenerator) {
        this.kind = 6;
        this.data = hintGenerator;
        // data must be set first, because buildMatrix reads the generator from it to build the
        // matrix stored in extra.
        this.extra = buildMatrix();
    }

    public TypedHolder(WorkDatabase_Impl database, int kind) {
        this.kind = kind;
        // Every kind stores the database in data with an insert adapter in extra; kinds 23, 24 and
        // 25 choose different adapter modes and any other kind uses mode 0, which runInTransaction
        // then inserts through.
        switch (kind) {
            case 23:
                this.data = database;
                this.extra = new EntityInsertAdapter(database, 1);
                return;
            case 24:
                this.data = database;
                this.extra = new EntityInsertAdapter(database, 3);
                return;
            case 25:
                this.data = database;
                this.extra = new EntityInsertAdapter(database, 6);
                return;
            default:
                this.data = database;
                this.extra = new EntityInsertAdapter(database, 0);
                return;
        }
    }

    public TypedHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 10 holds two synchronized maps with weak keys, so entries disappear once their
            // keys are garbage-collected; dispatchResult copies both under their locks.
            case 10:
                this.data = Collections.synchronizedMap(new WeakHashMap<>());
                this.extra = Collections.synchronizedMap(new WeakHashMap<>());
                return;
            case 12: {
                // Kind 12 keeps a buffer of size 8 in data and a kind 7 MultiCallback that wraps
                // the same buffer in extra.
                SizedBuffer buffer = (SizedBuffer) (this.data = new SizedBuffer(8));
                this.extra = new MultiCallback(7, buffer);
                return;
            }
            case 15: {
                // Kind 15 pairs an empty SparseIntArray with the shared GoogleApiAvailability
                // instance.
                GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
                this.data = new SparseIntArray();
                this.extra = availability;
                return;
            }
            case 19:
                this.data = new MutableLiveData();
                this.extra = SettableFuture.create();
                // Kind 19 publishes IN_PROGRESS at once, so observers see a state before the
                // operation settles; the future stays pending.
                addListener(Operation.IN_PROGRESS);
                return;
            default:
                // Any other kind leaves both slots null.
                return;
        }
    }

    /**
     * Kind 4 copies colors and offsets into parallel int and float arrays of the colors' length; a
     * shorter offsets list throws IndexOutOfBoundsException and a null element fails on unboxing.
     */
    public TypedHolder(ArrayList colors, ArrayList offsets) {
        this.kind = 4;
        int size = colors.size();
        this.data = new int[size];
        this.extra = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.data)[i] = (Integer) colors.get(i);
            ((float[]) this.extra)[i] = (Float) offsets.get(i);
        }
    }

    /**
     * Two colors become stops at positions 0 and 1.
     */
    public TypedHolder(int startColor, int endColor) {
        this.kind = 4;
        this.data = new int[]{startColor, endColor};
        this.extra = new float[]{0.0F, 1.0F};
    }

    /**
     * The three colors get evenly spaced positions 0, 0.5 and 1.
     */
    public TypedHolder(int startColor, int centerColor, int endColor) {
        this.kind = 4;
        this.data = new int[]{startColor, centerColor, endColor};
        this.extra = new float[]{0.0F, 0.5F, 1.0F};
    }

    /**
     * Kind 27 keeps the pager in extra and a reusable Rect in data for onApplyWindowInsets.
     */
    public TypedHolder(ViewPager pager) {
        this.kind = 27;
        this.extra = pager;
        this.data = new Rect();
    }
}
