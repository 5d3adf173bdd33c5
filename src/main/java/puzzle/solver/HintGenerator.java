/*
 * Builds step-by-step hints, conflict reports and forced moves for a grid puzzle restored from a
 * SavedGame, using the shared candidates holder as its working model. collectRemainingCells finds
 * the next tier of eliminations. deriveHints or collectChanges apply them with applySet, and
 * buildResult then yields naked and hidden singles. deriveHints records each applied set in the
 * caller's HintContext, so every later call can explain a single from all steps gathered so far.
 * findConflicts reports repeated region values before touching equal values. applyChange and
 * resetState edit cell values and pencil marks directly.
 */
package puzzle.solver;

import moves.Change;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import app.grid.Cell;
import app.grid.Grid;
import app.hint.CellMark;
import app.hint.HintHighlighter;
import app.hint.HintText;
import app.multi.TypedHolder;
import kotlin.random.Random;
import app.results.ResultList;
import solution.SolutionEntry;
import save.SavedGame;
import kotlin.Pair;
import kotlin.Triple;
import com.cybetro.grid_puzzle.ixrovel.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Extends Grid, so the cells, rows, regions, cellCount, rowCount, neighbors, regionAt, isFilled
 * and updateCompletion used below are inherited state and behaviour.
 */
public final class HintGenerator extends Grid {
    public int[] solution;
    public ResultList hintResult;
    // Alternates between naked and hidden singles across deriveHints calls when both are available.
    public SearchMode mode = SearchMode.NAKED;
    public final int side;
    /**
     * Mutable candidate tracker built over this grid and shared by every method here. The applySet
     * calls in deriveHints and collectChanges narrow it for good, and resetState replaces its
     * extra matrix.
     */
    public final TypedHolder candidates;
    /**
     * Holds one row of flags per cell, indexed by value minus one. applyChange toggles single
     * flags, and resetState clears every row in place, so row lengths never change after
     * construction.
     */
    public final boolean[][] pencilMarks;
    public final Integer seed;
    public final int[] hintDepths;

    /**
     * Order matters here. super restores the grid first, so columnCount, cellCount and rowCount
     * are set before they are read. updateCompletion runs last, after the rows' checked flags have
     * been restored, so completion reflects the loaded state.
     */
    public HintGenerator(SavedGame savedGame) {
        super(savedGame);
        // side is the side length used by the touching-cell check in findConflicts.
        this.side = this.columnCount;
        // Built from this only after super has run, so the holder sees the restored cells rather
        // than an empty grid.
        this.candidates = new TypedHolder(this);
        boolean[][] existing = savedGame.pencilMarks;
        // The saved array must have at least size rows. A null array or a null row gets five false
        // marks. Saved rows are cloned, so later toggles do not write into the saved game's
        // arrays.
        if (existing == null) existing = new boolean[this.cellCount][];
        int count = this.cellCount;
        boolean[][] allocated = new boolean[count][];
        // Saved rows beyond cellCount are ignored. Each kept row is copied with its saved length,
        // which need not be five.
        for (int i = 0; i < count; i++){
            boolean[] savedRow = existing[i];
            // Copy the saved pencil marks, or start with five cleared marks.
            allocated[i] = (savedRow == null) ? null : savedRow.clone();
            if (allocated[i] == null) {
                int j = 0;
                boolean[] cleared = new boolean[5];
                for(j=0; j<5; j++){
                    cleared[j] = false;
                }
                allocated[i] = cleared;
            }
        }
        this.pencilMarks = allocated;
        // Kept as loaded, so that ActionHistory saves them back unchanged.
        this.seed = savedGame.seed;
        this.hintDepths = savedGame.hintDepths;
        // These per-row checked flags are optional. When present, the array needs at least
        // rowCount entries. When absent, every row keeps the checked value that super gave it.
        boolean[] checked = savedGame.checked;
        if (checked != null) {
            for (int i = 0; i < this.rowCount; i++) {
                this.rows[i].checked = checked[i];
            }
        }
        this.updateCompletion();
    }

    /**
     * Builds the closing hint of a hint list. The text is the number followed by the string
     * resource. Only the cell at index is painted HIGHLIGHT_A, and index is also passed as the
     * hint's target cell. deriveHints calls it with hiddenSingle or nakedSingle after the
     * explanatory hints.
     */
    public static HintHighlighter buildHint(
        int index, int value, int baseStringResId
    ) {
        HintText body = new HintText(24);
        body.addNumber(value);
        body.addString(baseStringResId);
        SolutionEntry colors = new SolutionEntry(5);
        colors.mark(CellMark.HIGHLIGHT_A, index);
        return new HintHighlighter(body, colors, index);
    }

    /**
     * Chooses one element uniformly with Random.Default and returns its index and newValue as a
     * Pair of boxed ints. Elements must be Change objects or the cast fails. An empty list throws
     * NoSuchElementException, although deriveHints checks for emptiness first. Example: with three
     * entries, nextInt(3) yields 0, 1 or 2, and that element's cell and value are returned.
     */
    public static Pair pickRandom(List pool) {
        Intrinsics.checkNotNullParameter(Random.Default, "random");
        if (pool.isEmpty()) throw new NoSuchElementException("Collection is empty.");
        int total = pool.size();
        final Change picked = (Change) pool.get(Random.Default.nextInt(total));
        return new Pair(picked.index, picked.newValue);
    }

    /**
     * Applies a change forward, or backward when undo is true, by taking newValue or oldValue. A
     * value change goes straight to the cell and refreshes completion, and a given cell rejects
     * any write with IllegalArgumentException. A note change flips one pencil flag instead and
     * leaves completion alone.
     */
    public final void applyChange(Change change, boolean undo) {
        Intrinsics.checkNotNullParameter(change, "change");
        int value = undo ? change.oldValue : change.newValue;
        int index = change.index;
        boolean isNote = change.isNote;
        if (!isNote) {
            final Cell cell = this.cells[index];
            if (cell.given) {
                throw new IllegalArgumentException("Value of fixedValue cell cannot be changed");
            }
            cell.value = value;
            this.updateCompletion();
        } else {
            if (!isNote) {
                throw new NoWhenBranchMatchedException();
            }
            // The flag is XOR-toggled whatever undo is, so applying the same note change twice
            // restores it. undo only decides whether oldValue or newValue picks the slot. Example:
            // value 3 toggles slot 2. Value 0, or a value above the row length, throws
            // ArrayIndexOutOfBoundsException.
            this.pencilMarks[index][value - 1] ^= true;
        }
    }

    /**
     * Gathers the cheapest tier: candidate eliminations, then single eliminations, merged in that
     * order with equal entries dropped by the set. It returns null rather than an empty set, and
     * null is the signal collectRemainingCells uses to fall through to the next tier.
     */
    public final LinkedHashSet collectEliminations() {
        final LinkedHashSet eliminations = new LinkedHashSet<>();
        final LinkedHashSet easy = candidates.collectCandidates();
        if (easy != null) {
            eliminations.addAll(easy);
        }
        LinkedHashSet simple = candidates.collectSingles();
        if (simple != null) {
            eliminations.addAll(simple);
        }
        return eliminations.isEmpty() ? null : eliminations;
    }

    /**
     * Applies focus to the candidates, then explains one randomly chosen naked or hidden single
     * that now exists, or returns null when neither exists. focus is appended to context.steps
     * before anything else, so the explanation searches every step recorded in that context, not
     * only this one. The step stays recorded even when null is returned. Step sets must hold
     * Elimination objects, and the singles lists must hold Change objects.
     */
    public final ResultList deriveHints(
        HintContext context, LinkedHashSet focus, RuleType focusType
    ) {
        ArrayList steps = context.steps;
        steps.add(new Pair(focus, focusType));
        candidates.applySet(focus);
        // buildResult yields naked singles first and hidden singles second.
        Triple<ArrayList, List, Set> singles = candidates.buildResult();
        ArrayList nakedSingles = singles.getFirst();
        List hiddenSingles = singles.getSecond();
        // These two emptiness flags decide chosen below. Hidden singles only keep the HIDDEN
        // default, naked singles only give NAKED, both defer to mode, and neither gives null.
        boolean noHidden = hiddenSingles.isEmpty();
        boolean noNaked = nakedSingles.isEmpty();
        SearchMode chosen = SearchMode.HIDDEN;
        SearchMode naked = SearchMode.NAKED;
        ResultList result = null;
        // When both kinds of single exist, a mode with ordinal 0 selects HIDDEN next and ordinal 1
        // selects NAKED. The choice therefore flips on each call while both are available. When
        // neither exists, chosen stays null and the method returns null without touching
        // mode.
        if (!noHidden && !noNaked) {
            int ordinal = mode.ordinal();
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                chosen = naked;
            }
        } else if (noHidden) {
            if (noNaked) {
                chosen = null;
            } else {
                chosen = naked;
            }
        }
        // The chosen mode is stored before the hint is built, so the next call that has both kinds
        // available takes the other kind. Ordinal 1 runs the hidden-single path below, and ordinal
        // 0 runs the naked-single path in the else branch.
        if (chosen != null) {
            mode = chosen;
            int ordinal = chosen.ordinal();
            RuleType neighborhood = RuleType.NEIGHBORHOOD;
            CellMark support = CellMark.SUPPORT;
            CellMark highlightA = CellMark.HIGHLIGHT_A;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    throw new NoWhenBranchMatchedException();
                }
                // Hidden single: the value has no other place in the target's region.
                if (hiddenSingles.isEmpty()) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // The picked Change supplies the target cell and the value that, after the applied
                // steps, has no other place in its region.
                Pair pick = pickRandom(hiddenSingles);
                int targetCell = ((Number) pick.getFirst()).intValue();
                int targetValue = ((Number) pick.getSecond()).intValue();
                result = new ResultList(1);
                ArrayList groups = new ArrayList<>();
                // Each recorded step keeps only its eliminations of targetValue from the other
                // cells of the target's region, since those are what leave the target as the only
                // place. A step with no such elimination produces no hint. Steps are visited in
                // the order they were recorded, so hints follow the solving order.
                for (Pair step : (ArrayList<Pair>) steps) {
                    Iterable eliminations = (Set) step.getFirst();
                    RuleType stepType = (RuleType) step.getSecond();
                    // The target's region is looked up again for every step. A null region throws
                    // IllegalArgumentException.
                    SolutionEntry region = this.regionAt(targetCell);
                    if (region == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    Cell[] regionCells;
                    ArrayList regionIndices = new ArrayList<>((regionCells = region.cells).length);
                    for (Cell item : regionCells) {
                        regionIndices.add(Integer.valueOf(item.index));
                    }
                    // skip the target cell itself
                    ArrayList otherCells = new ArrayList<>();
                    for (Object index : regionIndices) {
                        if (((Number) index).intValue() != targetCell) {
                            otherCells.add(index);
                        }
                    }
                    ArrayList matching = new ArrayList<>();
                    for (Object element : eliminations) {
                        Elimination elimination = (Elimination) element;
                        if (elimination.value == targetValue && otherCells.contains(elimination.cell)) {
                            matching.add(element);
                        }
                    }
                    if (!matching.isEmpty()) {
                        // A neighbourhood step is split into one group per region of its causes,
                        // so each hint shows one source region. Every elimination needs at least
                        // one cause, and all of its causes must lie in one region, or
                        // IllegalStateException is thrown. Example: matches caused from regions 2,
                        // 2 and 4 give two groups, of two and one eliminations, in first-seen
                        // order.
                        if (stepType == neighborhood) {
                            // group the matches by the region of their causing cells
                            LinkedHashMap map = new LinkedHashMap<>();
                            for (Elimination elimination : (ArrayList<Elimination>) matching) {
                                if (elimination.causes.isEmpty()) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                Iterable causes;
                                ArrayList regionIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(causes = elimination.causes, 10));
                                for (Number number : (Iterable<Number>) causes) {
                                    regionIds.add(this.regionIdAt(number.intValue()));
                                }
                                if (CollectionsKt.toSet(regionIds).size() != 1) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                Object first = regionIds.get(0);
                                Intrinsics.checkNotNull(first);
                                int regionId = ((Number) first).intValue();
                                if (!map.containsKey(regionId)) {
                                    map.put(regionId, new ArrayList<>());
                                }
                                Object bucket = map.get(regionId);
                                Intrinsics.checkNotNull(bucket);
                                ((List) bucket).add(elimination);
                            }
                            for (List bucket : (Collection<List>) map.values()) {
                                groups.add(new Pair(bucket, stepType));
                            }
                        } else {
                            // Every other step type keeps all of its matches together as a single
                            // group.
                            groups.add(new Pair(matching, stepType));
                        }
                    }
                }
                // Each group becomes exactly one hint. hints is result.items, so hints are
                // appended in group order and the hidden-single hint is appended after the loop.
                Iterator iterator = groups.iterator();
                ArrayList hints;
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    hints = result.items;
                    if (!hasNext) {
                        break;
                    }
                    Pair group = (Pair) iterator.next();
                    List members = (List) group.getFirst();
                    // The rule type's ordinal selects the hint layout. Going by the string
                    // resources each branch adds, 0 is basic, 1 neighbourhood, 2 neighbour pair, 3
                    // naked pair and 4 hidden pair. Any other ordinal throws
                    // NoWhenBranchMatchedException.
                    int kind = ((RuleType) group.getSecond()).ordinal();
                    CellMark highlightB = CellMark.HIGHLIGHT_B;
                    HintHighlighter hint;
                    if (kind != 0) {
                        if (kind != 1) {
                            if (kind != 2) {
                                if (kind != 3) {
                                    if (kind != 4) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    // Every member already has targetValue because of the filter
                                    // above, so ruledOut receives each eliminated cell. Cause
                                    // cells keep insertion order, and the first two must exist.
                                    // With fewer than two, get(1) throws
                                    // IndexOutOfBoundsException.
                                    LinkedHashSet causeCells = new LinkedHashSet<>();
                                    LinkedHashSet ruledOut = new LinkedHashSet<>();
                                    for (Elimination elimination : (List<Elimination>) members) {
                                        if (elimination.value == targetValue) {
                                            ruledOut.add(elimination.cell);
                                        }
                                        causeCells.addAll(elimination.causes);
                                    }
                                    // The first two cause cells must have equal candidate sets,
                                    // and that set is listed in the text. Example: causes with
                                    // {2,5} and {2,5} pass and list 2 and 5. Causes with {2,5} and
                                    // {2,3} throw IllegalStateException.
                                    Set pairCandidates = candidates.candidatesFor(((Number) CollectionsKt.toList(causeCells).get(0)).intValue());
                                    if (!pairCandidates.equals(candidates.candidatesFor(((Number) CollectionsKt.toList(causeCells).get(1)).intValue()))) {
                                        throw new IllegalStateException("Check failed.");
                                    }
                                    HintText body = new HintText(24);
                                    body.addNumber(targetValue);
                                    body.addString(R.string.hiddenRuledOut);
                                    body.addString(R.string.hiddenHiddenPair);
                                    body.addNumbers(CollectionsKt.toList(pairCandidates));
                                    SolutionEntry colors = new SolutionEntry(5);
                                    colors.mark(highlightA, targetCell);
                                    colors.markAll(support, causeCells);
                                    colors.markAll(highlightB, ruledOut);
                                    hint = new HintHighlighter(body, colors, targetCell);
                                } else {
                                    // This uses the same layout and the same two-cause candidate
                                    // check as the hidden pair case, but with the naked pair text.
                                    LinkedHashSet causeCells = new LinkedHashSet<>();
                                    LinkedHashSet ruledOut = new LinkedHashSet<>();
                                    for (Elimination elimination : (List<Elimination>) members) {
                                        if (elimination.value == targetValue) {
                                            ruledOut.add(elimination.cell);
                                        }
                                        causeCells.addAll(elimination.causes);
                                    }
                                    Set pairCandidates = candidates.candidatesFor(((Number) CollectionsKt.toList(causeCells).get(0)).intValue());
                                    if (!pairCandidates.equals(candidates.candidatesFor(((Number) CollectionsKt.toList(causeCells).get(1)).intValue()))) {
                                        throw new IllegalStateException("Check failed.");
                                    }
                                    HintText body = new HintText(24);
                                    body.addNumber(targetValue);
                                    body.addString(R.string.hiddenRuledOut);
                                    body.addString(R.string.hiddenNakedPair);
                                    body.addNumbers(CollectionsKt.toList(pairCandidates));
                                    SolutionEntry colors = new SolutionEntry(5);
                                    colors.mark(highlightA, targetCell);
                                    colors.markAll(support, causeCells);
                                    colors.markAll(highlightB, ruledOut);
                                    hint = new HintHighlighter(body, colors, targetCell);
                                }
                            } else {
                                // Neighbour pair layout. For each member, the common peers of its
                                // causes that lie in the target's region, are not cause cells and
                                // are still empty become ruled-out cells. The text lists the
                                // candidates of each member's first cause, merged without repeats.
                                LinkedHashSet causeCells = new LinkedHashSet<>();
                                LinkedHashSet ruledOut = new LinkedHashSet<>();
                                Set causeCandidates = new LinkedHashSet<>();
                                SolutionEntry region = this.regionAt(targetCell);
                                if (region == null) {
                                    throw new IllegalArgumentException("Required value was null.");
                                }
                                Cell[] regionCells;
                                ArrayList regionIndices = new ArrayList<>((regionCells = region.cells).length);
                                for (Cell item : regionCells) {
                                    regionIndices.add(Integer.valueOf(item.index));
                                }
                                Set regionSet = CollectionsKt.toSet(regionIndices);
                                for (Elimination elimination : (List<Elimination>) members) {
                                    causeCells.addAll(elimination.causes);
                                    Set causes = elimination.causes;
                                    Set peers = this.commonPeers(causes);
                                    LinkedHashSet shared = new LinkedHashSet<>(peers);
                                    shared.retainAll(regionSet);
                                    // causeCells has already grown with this and every earlier
                                    // member's causes, so cells that caused any earlier member are
                                    // excluded too. peersOf includes the cell itself, so a single
                                    // cause is its own common peer and is removed here.
                                    Iterable outside = SetsKt.minus(shared, causeCells);
                                    ArrayList open = new ArrayList<>();
                                    for (Object element : outside) {
                                        if (!this.isFilled(((Number) element).intValue())) {
                                            open.add(element);
                                        }
                                    }
                                    ruledOut.addAll(open);
                                    // Only the first cause of each member, in its set's iteration
                                    // order, contributes candidates to the text.
                                    causeCandidates.addAll(candidates.candidatesFor(((Number) CollectionsKt.toList(causes).get(0)).intValue()));
                                }
                                HintText body = new HintText(24);
                                body.addNumber(targetValue);
                                body.addString(R.string.hiddenRuledOut);
                                body.addString(R.string.hiddenNeighborPair);
                                body.addNumbers(CollectionsKt.toList(causeCandidates));
                                SolutionEntry colors = new SolutionEntry(5);
                                colors.mark(highlightA, targetCell);
                                colors.markAll(support, causeCells);
                                colors.markAll(highlightB, ruledOut);
                                hint = new HintHighlighter(body, colors, targetCell);
                            }
                        } else {
                            // Neighbourhood layout. The text names only the value and the rule and
                            // adds no candidate numbers. Ruled-out cells come from the common
                            // peers of each member's causes.
                            LinkedHashSet causeCells = new LinkedHashSet<>();
                            LinkedHashSet ruledOut = new LinkedHashSet<>();
                            SolutionEntry region = this.regionAt(targetCell);
                            if (region == null) {
                                throw new IllegalArgumentException("Required value was null.");
                            }
                            Cell[] regionCells;
                            ArrayList regionIndices = new ArrayList<>((regionCells = region.cells).length);
                            for (Cell item : regionCells) {
                                regionIndices.add(Integer.valueOf(item.index));
                            }
                            Set regionSet = CollectionsKt.toSet(regionIndices);
                            for (Elimination elimination : (List<Elimination>) members) {
                                causeCells.addAll(elimination.causes);
                                // Cells of the target's region that are peers of every cause of
                                // this elimination, and that are not yet filled, are marked.
                                for (Number number : (Set<Number>) this.commonPeers(elimination.causes)) {
                                    int cell = number.intValue();
                                    if (!this.isFilled(cell) && regionSet.contains(cell)) {
                                        ruledOut.add(cell);
                                    }
                                }
                            }
                            HintText body = new HintText(24);
                            body.addNumber(targetValue);
                            body.addString(R.string.hiddenRuledOut);
                            body.addString(R.string.hiddenNeighborhood);
                            SolutionEntry colors = new SolutionEntry(5);
                            colors.mark(highlightA, targetCell);
                            colors.markAll(support, causeCells);
                            colors.markAll(highlightB, ruledOut);
                            hint = new HintHighlighter(body, colors, targetCell);
                        }
                    } else {
                        // Basic layout. All causes of the group are collected first and their
                        // neighbours scanned afterwards, so a cell touching two causes is still
                        // marked only once.
                        LinkedHashSet causeCells = new LinkedHashSet<>();
                        LinkedHashSet ruledOut = new LinkedHashSet<>();
                        SolutionEntry region = this.regionAt(targetCell);
                        if (region == null) {
                            throw new IllegalArgumentException("Required value was null.");
                        }
                        Cell[] regionCells;
                        ArrayList regionIndices = new ArrayList<>((regionCells = region.cells).length);
                        for (Cell item : regionCells) {
                            regionIndices.add(Integer.valueOf(item.index));
                        }
                        Set regionSet = CollectionsKt.toSet(regionIndices);
                        for (Elimination elimination : (List<Elimination>) members) {
                            causeCells.addAll(elimination.causes);
                        }
                        Iterator causeIterator = causeCells.iterator();
                        while (causeIterator.hasNext()) {
                            // Neighbours of each cause in all directions are marked when they lie
                            // in the target's region and are not yet filled.
                            for (Number number : (ArrayList<Number>) this.neighbors(((Number) causeIterator.next()).intValue(), Grid.ALL_DIRECTIONS)) {
                                int cell = number.intValue();
                                if (!this.isFilled(cell) && regionSet.contains(cell)) {
                                    ruledOut.add(cell);
                                }
                            }
                        }
                        HintText body = new HintText(24);
                        body.addNumber(targetValue);
                        body.addString(R.string.hiddenRuledOut);
                        body.addString(R.string.hiddenBasic);
                        SolutionEntry colors = new SolutionEntry(5);
                        colors.mark(highlightA, targetCell);
                        colors.markAll(support, causeCells);
                        colors.markAll(highlightB, ruledOut);
                        hint = new HintHighlighter(body, colors, targetCell);
                    }
                    hints.add(hint);
                }
                // The explanations end with the hidden-single hint itself, which paints only the
                // target cell.
                hints.add(buildHint(targetCell, targetValue, R.string.hiddenSingle));
            } else {
                // Naked single: every other value of the target cell was eliminated.
                if (nakedSingles.isEmpty()) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                // The picked Change supplies the target cell and the only value it has left.
                Pair pick = pickRandom(nakedSingles);
                int targetCell = ((Number) pick.getFirst()).intValue();
                int targetValue = ((Number) pick.getSecond()).intValue();
                result = new ResultList(1);
                ArrayList groups = new ArrayList<>();
                // For a naked single, a step's relevant eliminations are those on the target cell
                // itself, of any value. Steps that removed nothing there are skipped.
                for (Pair step : (ArrayList<Pair>) steps) {
                    Iterable eliminations = (Set) step.getFirst();
                    RuleType stepType = (RuleType) step.getSecond();
                    ArrayList matching = new ArrayList<>();
                    for (Object element : eliminations) {
                        if (((Elimination) element).cell == targetCell) {
                            matching.add(element);
                        }
                    }
                    if (!matching.isEmpty()) {
                        int split;
                        if (stepType == neighborhood) {
                            // group the matches by the region of their causing cells
                            LinkedHashMap map = new LinkedHashMap<>();
                            for (Elimination elimination : (ArrayList<Elimination>) matching) {
                                if (elimination.causes.isEmpty()) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                Iterable causes;
                                ArrayList regionIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(causes = elimination.causes, 10));
                                for (Number number : (Iterable<Number>) causes) {
                                    regionIds.add(this.regionIdAt(number.intValue()));
                                }
                                if (CollectionsKt.toSet(regionIds).size() != 1) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                Object first = regionIds.get(0);
                                Intrinsics.checkNotNull(first);
                                int regionId = ((Number) first).intValue();
                                if (!map.containsKey(regionId)) {
                                    map.put(regionId, new ArrayList<>());
                                }
                                Object bucket = map.get(regionId);
                                Intrinsics.checkNotNull(bucket);
                                ((List) bucket).add(elimination);
                            }
                            // split becomes 1 only when the neighbourhood matches come from more
                            // than one region. Each region then becomes its own group, and the
                            // merge below is skipped. With a single region, the whole matching
                            // list takes the same path as every other step type.
                            if (map.keySet().size() > 1) {
                                split = 1;
                            } else {
                                split = 0;
                            }
                            if (split != 0) {
                                for (List bucket : (Collection<List>) map.values()) {
                                    groups.add(new Pair(bucket, stepType));
                                }
                            }
                        } else {
                            split = 0;
                        }
                        // A step merges into the previous group only when both have the same type,
                        // each holds exactly one elimination, and those two share the cell and the
                        // cause set. Example: two consecutive basic steps, each removing one value
                        // from the target because of the same cell, become one hint naming both
                        // values.
                        if (split == 0) {
                            if (!groups.isEmpty()) {
                                if (groups.isEmpty()) {
                                    throw new NoSuchElementException("List is empty.");
                                }
                                // merge with the previous step when both explain the same single elimination
                                Pair last = (Pair) groups.get(CollectionsKt.getLastIndex(groups));
                                List lastMembers = (List) last.getFirst();
                                if (stepType == last.getSecond() && matching.size() == 1 && lastMembers.size() == 1
                                        && ((Elimination) matching.get(0)).cell == ((Elimination) lastMembers.get(0)).cell
                                        && ((Elimination) matching.get(0)).causes.equals(((Elimination) lastMembers.get(0)).causes)) {
                                    // The merged group keeps the earlier elimination first, so the
                                    // text lists its value first.
                                    List merged = CollectionsKt.listOf(new Elimination[]{(Elimination) lastMembers.get(0), (Elimination) matching.get(0)});
                                    groups.set(groups.size() - 1, new Pair(merged, stepType));
                                } else {
                                    groups.add(new Pair(matching, stepType));
                                }
                            } else {
                                groups.add(new Pair(matching, stepType));
                            }
                        }
                    }
                }
                // Hints follow group order, and the naked-single hint is appended after this loop.
                Iterator iterator = groups.iterator();
                ArrayList hints;
                while (true) {
                    boolean hasNext = iterator.hasNext();
                    hints = result.items;
                    if (!hasNext) {
                        break;
                    }
                    Pair step = (Pair) iterator.next();
                    List members = (List) step.getFirst();
                    int kind = ((RuleType) step.getSecond()).ordinal();
                    HintHighlighter hint;
                    if (kind != 0) {
                        if (kind != 1) {
                            if (kind != 2) {
                                if (kind != 3) {
                                    if (kind != 4) {
                                        throw new NoWhenBranchMatchedException();
                                    }
                                    // Hidden pair layout. The region is fetched once for the whole
                                    // group, and its absence throws IllegalArgumentException. The
                                    // text lists the removed values and then the values exclusive
                                    // to the causes.
                                    SolutionEntry region = this.regionAt(targetCell);
                                    if (region == null) {
                                        throw new IllegalArgumentException("Required value was null.");
                                    }
                                    LinkedHashSet causeCells = new LinkedHashSet<>();
                                    Set values = new LinkedHashSet<>();
                                    Set exclusiveValues = new LinkedHashSet<>();
                                    for (Elimination elimination : (List<Elimination>) members) {
                                        Cell[] regionCells;
                                        ArrayList regionIndices = new ArrayList<>((regionCells = region.cells).length);
                                        for (Cell item : regionCells) {
                                            regionIndices.add(Integer.valueOf(item.index));
                                        }
                                        Set others = SetsKt.minus(CollectionsKt.toSet(regionIndices), elimination.causes);
                                        Set causes = elimination.causes;
                                        // others still contains the target cell, because only the
                                        // causes are subtracted. minus keeps the values returned
                                        // for the causes that are absent from those returned for
                                        // the other cells. Example: {1,2,4} against {4,5} leaves
                                        // {1,2}.
                                        Set exclusive = SetsKt.minus(candidates.unionCandidates(causes), candidates.unionCandidates(others));
                                        causeCells.addAll(causes);
                                        values.add(elimination.value);
                                        exclusiveValues.addAll(exclusive);
                                    }
                                    HintText template = new HintText(24);
                                    template.addString(R.string.nakedRuledOut);
                                    template.addNumbers(CollectionsKt.toList(values));
                                    template.addString(R.string.nakedHiddenPair);
                                    template.addNumbers(CollectionsKt.toList(exclusiveValues));
                                    SolutionEntry colors = new SolutionEntry(5);
                                    colors.mark(highlightA, targetCell);
                                    colors.markAll(support, causeCells);
                                    hint = new HintHighlighter(template, colors, targetCell);
                                } else {
                                    // Naked pair layout. values collects the removed values, and
                                    // notes collects the candidates of each member's first cause,
                                    // both in first-seen order without repeats.
                                    LinkedHashSet causeCells = new LinkedHashSet<>();
                                    Set values = new LinkedHashSet<>();
                                    Set notes = new LinkedHashSet<>();
                                    for (Elimination elimination : (List<Elimination>) members) {
                                        causeCells.addAll(elimination.causes);
                                        notes.addAll(candidates.candidatesFor(((Number) CollectionsKt.toList(elimination.causes).get(0)).intValue()));
                                        values.add(elimination.value);
                                    }
                                    HintText template = new HintText(24);
                                    template.addString(R.string.nakedRuledOut);
                                    template.addNumbers(CollectionsKt.toList(values));
                                    template.addString(R.string.nakedNakedPair);
                                    template.addNumbers(CollectionsKt.toList(notes));
                                    SolutionEntry colors = new SolutionEntry(5);
                                    colors.mark(highlightA, targetCell);
                                    colors.markAll(support, causeCells);
                                    hint = new HintHighlighter(template, colors, targetCell);
                                }
                            } else {
                                // Neighbour pair layout. It gathers the same values and notes as
                                // the naked pair case but uses its own rule text.
                                LinkedHashSet causeCells = new LinkedHashSet<>();
                                Set values = new LinkedHashSet<>();
                                Set notes = new LinkedHashSet<>();
                                for (Elimination elimination : (List<Elimination>) members) {
                                    causeCells.addAll(elimination.causes);
                                    notes.addAll(candidates.candidatesFor(((Number) CollectionsKt.toList(elimination.causes).get(0)).intValue()));
                                    values.add(elimination.value);
                                }
                                HintText template = new HintText(24);
                                template.addString(R.string.nakedRuledOut);
                                template.addNumbers(CollectionsKt.toList(values));
                                template.addString(R.string.nakedNeighborPair);
                                template.addNumbers(CollectionsKt.toList(notes));
                                SolutionEntry colors = new SolutionEntry(5);
                                colors.mark(highlightA, targetCell);
                                colors.markAll(support, causeCells);
                                hint = new HintHighlighter(template, colors, targetCell);
                            }
                        } else {
                            Set values = new LinkedHashSet<>();
                            LinkedHashSet causeCells = new LinkedHashSet<>();
                            for (Elimination elimination : (List<Elimination>) members) {
                                values.add(elimination.value);
                                causeCells.addAll(elimination.causes);
                            }
                            // The text depends on how many distinct values were removed. Exactly
                            // one gives the singular text, and two or more give the plural text.
                            int ruleId = values.size() == 1 ? R.string.nakedNeighborhoodOne : R.string.nakedNeighborhoodMany;
                            HintText template = new HintText(24);
                            template.addString(R.string.nakedRuledOut);
                            template.addNumbers(CollectionsKt.toList(values));
                            template.addString(ruleId);
                            SolutionEntry colors = new SolutionEntry(5);
                            colors.mark(highlightA, targetCell);
                            colors.markAll(support, causeCells);
                            hint = new HintHighlighter(template, colors, targetCell);
                        }
                    } else {
                        // Basic layout. The text lists the removed values, and the hint paints the
                        // target and every cause cell.
                        Set values = new LinkedHashSet<>();
                        LinkedHashSet causeCells = new LinkedHashSet<>();
                        for (Elimination elimination : (List<Elimination>) members) {
                            values.add(elimination.value);
                            causeCells.addAll(elimination.causes);
                        }
                        HintText template = new HintText(24);
                        template.addString(R.string.nakedRuledOut);
                        template.addNumbers(CollectionsKt.toList(values));
                        template.addString(R.string.nakedBasic);
                        SolutionEntry colors = new SolutionEntry(5);
                        colors.mark(highlightA, targetCell);
                        colors.markAll(support, causeCells);
                        hint = new HintHighlighter(template, colors, targetCell);
                    }
                    hints.add(hint);
                }
                hints.add(buildHint(targetCell, targetValue, R.string.nakedSingle));
            }
        }
        // The result is null when no single exists. Otherwise it holds one hint per group followed
        // by one final single hint.
        return result;
    }

    /**
     * Returns the eliminations of the cheapest tier that finds any, or null. The tiers are
     * collectEliminations, then naked groups, then the union of naked pairs, hidden pairs and
     * pairs. A later tier is computed only when every earlier one returned null, so only the last
     * tier ever merges results from several collectors.
     */
    public final LinkedHashSet collectRemainingCells() {
        LinkedHashSet eliminations = collectEliminations();
        if (eliminations == null) {
            eliminations = candidates.collectNakedGroups();
            if (eliminations == null) {
                final LinkedHashSet union = new LinkedHashSet<>();
                eliminations = candidates.collectNakedPairs();
                if (eliminations != null) {
                    union.addAll(eliminations);
                }

                eliminations = candidates.collectHiddenPairs();
                if (eliminations != null) {
                    union.addAll(eliminations);
                }

                eliminations = candidates.collectPairs();
                if (eliminations != null) {
                    union.addAll(eliminations);
                }

                if (union.isEmpty()) {
                    eliminations = null;
                } else {
                    eliminations = union;
                }
            }
        }
        return eliminations;
    }

    /**
     * Lists the cell followed by its neighbours in every direction. Because the cell itself is
     * included, a lone cause counts among its own common peers.
     */
    public final ArrayList peersOf(int index) {
        ArrayList<Integer> peers = new ArrayList<>();
        peers.add(index);
        peers.addAll(neighbors(index, Grid.ALL_DIRECTIONS));
        return peers;
    }

    /**
     * Intersects peersOf over every cell in the set, starting from the first in iteration order.
     * An empty set gives an empty result. Example: for side-by-side causes 6 and 7, each appears
     * in the other's list, so the result keeps 6, 7 and any cells touching both.
     */
    public final Set commonPeers(Set cells) {
        if (cells.isEmpty()) {
            return SetsKt.emptySet();
        }
        Iterator iterator = cells.iterator();
        Set common = CollectionsKt.toSet(peersOf(((Number) iterator.next()).intValue()));
        while (iterator.hasNext()) {
            Set next = CollectionsKt.toSet(peersOf(((Number) iterator.next()).intValue()));
            LinkedHashSet kept = new LinkedHashSet<>(common);
            kept.retainAll(next);
            common = kept;
        }
        return common;
    }

    /**
     * Reports rule breaks as a one-hint ResultList that paints the offending cells ERROR and has
     * no target cell, or returns null when there are none. Region duplicates take precedence.
     * Touching equal values are checked only when the region pass produced nothing, which includes
     * the case where regions is null.
     */
    public final ResultList findConflicts() {
        CellMark error = CellMark.ERROR;
        ResultList result;
        if (regions != null) {
            result = null;
            // Duplicate values inside a region
            LinkedHashSet conflictCells = new LinkedHashSet<>();
            // conflictCells is created once, outside this loop, so it accumulates across regions.
            // Each region visited after the first conflict builds a fresh result holding every
            // conflict cell found so far, and the last result built is the one kept.
            for (SolutionEntry region : regions) {
                Set seen = new LinkedHashSet<>();
                LinkedHashSet repeatedValues = new LinkedHashSet<>();
                for (Cell cell : region.cells) {
                    int value = cell.value;
                    int dup;
                    // Value 0 never counts as a duplicate, so several blank cells in one region
                    // report nothing. Example: values 2, 0, 2, 3 record 2 as repeated, and then
                    // both cells holding 2 are added.
                    if (value != 0 && seen.contains(value)) {
                        dup = 1;
                    } else {
                        dup = 0;
                    }
                    if (dup == 1) {
                        repeatedValues.add(cell.value);
                    } else {
                        if (dup != 0) {
                            throw new NoWhenBranchMatchedException();
                        }
                        seen.add(cell.value);
                    }
                }
                if (!repeatedValues.isEmpty()) {
                    for (Cell cell : region.cells) {
                        if (repeatedValues.contains(cell.value)) {
                            conflictCells.add(cell.index);
                        }
                    }
                }
                if (!conflictCells.isEmpty()) {
                    HintText body = new HintText(24);
                    body.addString(R.string.conflictInRegion);
                    SolutionEntry errors = new SolutionEntry(5);
                    errors.markAll(error, conflictCells);
                    result = new ResultList(1);
                    HintHighlighter hint = new HintHighlighter(body, errors, null);
                    result.items.add(hint);
                }
            }
        } else {
            result = null;
        }
        if (result != null) {
            return result;
        }
        // Equal values in touching cells, checking the up-right, right, down-right and down neighbours
        LinkedHashSet conflicts = new LinkedHashSet<>();
        for (int i = 0; i < cellCount; i++) {
            int value = cells[i].value;
            if (value != 0) {
                // Only the four forward neighbours are tested. The other four are covered when the
                // loop reaches the other cell, so each touching pair is checked once. The grid is
                // treated as side columns by side rows. Example with side 5, i = 6 (row 1,
                // column 1): cells 2, 7, 12 and 11.
                int column = i % side;
                int row = i / side;
                boolean top = row - 1 >= 0;
                boolean right = column + 1 < side;
                boolean bottom = row + 1 < side;
                Integer[] forward = new Integer[]{
                    top && right ? Integer.valueOf(i - side + 1) : null,
                    right ? Integer.valueOf(i + 1) : null,
                    bottom && right ? Integer.valueOf(i + side + 1) : null,
                    bottom ? Integer.valueOf(side + i) : null};
                for (int j = 0; j < 4; j++) {
                    Integer neighbor = forward[j];
                    // Both cells of a matching pair are added, and the set keeps each index once
                    // even when a cell matches several neighbours.
                    if (neighbor != null && cells[neighbor.intValue()].value == value) {
                        conflicts.add(i);
                        conflicts.add(neighbor);
                    }
                }
            }
        }
        ResultList adjacent;
        // Touching conflicts come back in the same single-hint shape as region conflicts, with the
        // touching-conflict text.
        if (!conflicts.isEmpty()) {
            HintText body = new HintText(24);
            body.addString(R.string.conflictTouching);
            SolutionEntry errors = new SolutionEntry(5);
            errors.markAll(error, conflicts);
            adjacent = new ResultList(1);
            HintHighlighter hint = new HintHighlighter(body, errors, null);
            adjacent.items.add(hint);
        } else {
            adjacent = null;
        }
        if (adjacent != null) {
            return adjacent;
        }
        return null;
    }

    /**
     * Solves forward as far as the tiers allow. The next tier of eliminations is applied
     * repeatedly until collectRemainingCells returns null. Then every naked and hidden single is
     * taken, the third part of buildResult is applied, and each single is entered into the holder
     * with setValue. This permanently changes this.candidates but not the cells. It returns the
     * collected value changes, or null when there are none.
     */
    public final ArrayList collectChanges() {
        final ArrayList changes = new ArrayList<>();

        LinkedHashSet eliminations = this.collectRemainingCells();
        TypedHolder candidates;
        // The loop ends only when no tier finds eliminations, so each applySet must change the
        // candidates enough for later collection to reach null.
        while (true) {
            candidates = this.candidates;
            if (eliminations == null) {
                break;
            }
            candidates.applySet(eliminations);
            eliminations = this.collectRemainingCells();
        }

        Triple<ArrayList, List, Set> singles = candidates.buildResult();
        ArrayList naked = singles.getFirst();
        List hidden = singles.getSecond();
        candidates.applySet(singles.getThird());
        changes.addAll(naked);
        changes.addAll(hidden);
        changes.size();
        CollectionsKt.toSet(changes).size();
        // Every single must be a value change from an empty cell to a non-zero value, or
        // IllegalArgumentException is thrown before setValue is called.
        for (Change change : (ArrayList<Change>) changes) {
            if (change.isNote) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            if (change.oldValue != 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            int value = change.newValue;
            if (value == 0) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            int index = change.index;
            candidates.setValue(index, value);
            // extra is read as one flag row per cell. After setValue, every flag in the cell's row
            // must be true, and any false flag throws IllegalStateException.
            boolean[] marks = ((boolean[][]) candidates.extra)[index];
            int open = 0;
            for (boolean mark : marks) {
                if (!mark) {
                    open++;
                }
            }
            if (open != 0) {
                throw new IllegalStateException("Check failed.");
            }
        }
        return changes.isEmpty() ? null : changes;
    }

    /**
     * Returns the puzzle to its starting state. Non-given cells go back to 0, completion is
     * recomputed, the candidate matrix is rebuilt, and every pencil flag is cleared in place.
     * Given cells keep their values, and each pencil row keeps its length.
     */
    public final void resetState() {
        for (Cell cell : this.cells) {
            boolean fixed = cell.given;
            if (!fixed) {
                if (fixed) {
                    throw new IllegalArgumentException("Value of fixedValue cell cannot be changed");
                }
                cell.value = 0;
            }
            boolean fixedShade = cell.flagged;
            if (!fixedShade) {
                if (fixedShade) {
                    throw new IllegalArgumentException("Shade of fixedValue cell cannot be changed");
                }
                // For a cell that is not flagged, shade 0 must be one of Cell.INDICES, or
                // IllegalArgumentException is thrown.
                Integer shade = 0;
                if (!Cell.INDICES.contains(shade)) {
                    throw new IllegalArgumentException("Wrong shade value ");
                }
            }
        }
        this.updateCompletion();
        // The matrix is rebuilt after updateCompletion, once the cells already hold their reset
        // values.
        candidates.extra = candidates.buildMatrix();
        for (boolean[] marks : this.pencilMarks) {
            int length = marks.length;
            for (int i = 0; i < length; i++) {
                marks[i] = false;
            }
        }
    }

}
