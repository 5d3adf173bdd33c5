/*
 * Tests HintGenerator.deriveHints on one fixed puzzle, checking the steps it returns and the text
 * each step renders. Within a test one HintContext goes to every call, so eliminations from
 * earlier calls still count. Expected strings are built from resources through the Robolectric
 * application, which is why the runner is needed.
 */
package puzzle.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.hint.CellMark;
import app.hint.HintHighlighter;
import app.results.ResultList;
import app.text.LineTransform;

import com.cybetro.grid_puzzle.ixrovel.R;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import save.SavedGame;
import types.PuzzleType;

/**
 * deriveHints on a 4x4 puzzle with regions A=0 (cells 0,1,4,5,9), B=1 (2,3,6,7,10), C=2 (8,12,13,14)
 * and D=3 (11,15); givens 1=2, 6=1, 8=1, 10=3.
 */
@RunWith(RobolectricTestRunner.class)
public class HintGeneratorTest {
    /**
     * Region id per cell number; the region sizes are 5, 5, 4 and 2.
     */
    public static final int[] PARTITION = {0, 0, 1, 1, 0, 0, 1, 1, 2, 0, 1, 3, 2, 2, 2, 3};
    /**
     * Zero means empty; used both as starting values and, through puzzle, as the given flags.
     */
    public static final int[] GIVENS = {0, 2, 0, 0, 0, 0, 1, 0, 1, 0, 3, 0, 0, 0, 0, 0};

    final Context context = RuntimeEnvironment.getApplication();

    public static SavedGame puzzle(int[] values) {
        // Flags always come from GIVENS, so no value passed in values is ever marked given.
        boolean[] givens = new boolean[16];
        for (int i = 0; i < 16; i++) {
            givens[i] = GIVENS[i] != 0;
        }
        return new SavedGame(PuzzleType.values()[0], 4, 4, 4, 4, null, null, 0, null, null, values.clone(), null,
                null, PARTITION, givens, null, null, null, false);
    }

    static LinkedHashSet<Elimination> rule(Object... cellValueCauses) {
        LinkedHashSet<Elimination> set = new LinkedHashSet<>();
        // Reads cell, value and cause-list triples in order; a length not divisible by three
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < cellValueCauses.length; i += 3) {
            set.add(new Elimination((Integer) cellValueCauses[i], (Integer) cellValueCauses[i + 1],
                    new LinkedHashSet<>((List<Integer>) cellValueCauses[i + 2])));
        }
        return set;
    }

    String text(HintHighlighter step) {
        // Joins the text parts with single spaces, with no prefix, suffix or limit, each part
        // passed through LineTransform.
        return CollectionsKt.joinToString(step.text.parts, " ", "", "", -1, "...", new LineTransform(context, 3, step.text));
    }

    String words(int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // Each string gets a leading space, so "1" + words(a, b) gives "1 a b", matching how
            // text joins parts.
            text.append(' ').append(context.getString(id));
        }
        return text.toString();
    }

    @Test
    public void explainsHiddenThenNakedSingleInTurn() {
        HintGenerator generator = new HintGenerator(puzzle(GIVENS));
        HintContext log = new HintContext();
        // Ruling 1 out of cell 11 (it touches the given 1 in cell 6) leaves 2 there and 1 only in 15.
        ResultList hidden = generator.deriveHints(log, rule(11, 1, Arrays.asList(6)), RuleType.BASIC);
        // The explanation step comes first, then the single itself.
        assertEquals(2, hidden.items.size());
        HintHighlighter why = (HintHighlighter) hidden.items.get(0);
        assertEquals("1" + words(R.string.hiddenRuledOut, R.string.hiddenBasic), text(why));
        assertEquals(Integer.valueOf(15), why.cellIndex);
        assertEquals(Arrays.asList(6), CollectionsKt.toList(why.marks.indicesFor(CellMark.SUPPORT)));
        assertEquals(Arrays.asList(11), CollectionsKt.toList(why.marks.indicesFor(CellMark.HIGHLIGHT_B)));
        assertEquals("1" + words(R.string.hiddenSingle), text((HintHighlighter) hidden.items.get(1)));
        // Both singles still stand; the next call explains the naked one.
        ResultList naked = generator.deriveHints(log, new LinkedHashSet(), RuleType.BASIC);
        // The empty set adds nothing; the naked single of 2 in cell 11 comes from the first call's
        // elimination still held in log.
        assertEquals(context.getString(R.string.nakedRuledOut) + " 1" + words(R.string.nakedBasic),
                text((HintHighlighter) naked.items.get(0)));
        assertEquals("2" + words(R.string.nakedSingle), text((HintHighlighter) naked.items.get(1)));
        assertEquals(Integer.valueOf(11), ((HintHighlighter) naked.items.get(1)).cellIndex);
    }

    @Test
    public void mergesEqualCausesAndWaitsForASingle() {
        HintGenerator generator = new HintGenerator(puzzle(GIVENS));
        HintContext log = new HintContext();
        // Cell 0 is in five-cell region A, so without 2 it keeps 1, 3, 4 and 5: there is no single
        // yet, so the result is null.
        assertNull(generator.deriveHints(log, rule(0, 2, Arrays.asList(1)), RuleType.BASIC));
        assertNull(generator.deriveHints(log, rule(0, 3, Arrays.asList(1)), RuleType.BASIC));
        // Ruling out 4 and 5 leaves only 1, so all four stored eliminations are explained now.
        ResultList result = generator.deriveHints(log, rule(0, 4, Arrays.asList(5), 0, 5, Arrays.asList(5)),
                RuleType.BASIC);
        assertEquals(3, result.items.size());
        String ruledOut = context.getString(R.string.nakedRuledOut);
        // Values with equal cause sets merge: 2 and 3 (cell 1), then 4 and 5 (cell 5), in the
        // order they were made.
        assertEquals(ruledOut + " 2, 3" + words(R.string.nakedBasic), text((HintHighlighter) result.items.get(0)));
        assertEquals(ruledOut + " 4, 5" + words(R.string.nakedBasic), text((HintHighlighter) result.items.get(1)));
        assertEquals("1" + words(R.string.nakedSingle), text((HintHighlighter) result.items.get(2)));
    }

    @Test
    public void neighborhoodCausesMustShareARegion() {
        HintGenerator generator = new HintGenerator(puzzle(GIVENS));
        // Cell 6 is in region B and cell 8 in region C, so the neighborhood rule rejects these
        // causes.
        LinkedHashSet causes = rule(11, 1, Arrays.asList(6, 8));
        assertThrows(IllegalStateException.class,
                () -> generator.deriveHints(new HintContext(), causes, RuleType.NEIGHBORHOOD));
    }
}
