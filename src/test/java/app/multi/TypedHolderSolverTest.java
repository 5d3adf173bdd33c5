/*
 * Tests the candidate solver reached through HintGenerator.candidates on small 3x3 classic games.
 * In each game a partition array puts every cell in a region and a values array gives the filled
 * digits, with 0 for empty. Each test collects eliminations or placements, applies them with
 * applySet and then checks what is left. Order matters: collect, then apply, then read results,
 * because applySet rejects an elimination it has already applied.
 */
package app.multi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import kotlin.Triple;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import moves.Change;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import puzzle.solver.Elimination;
import puzzle.solver.HintGenerator;
import save.SavedGame;
import types.PuzzleType;

@RunWith(RobolectricTestRunner.class)
public class TypedHolderSolverTest {
    /**
     * Cells 0 and 1 are region 0, cell 2 is region 1 and the other six cells are region 2.
     */
    private static final int[] PAIR_ROW = {0, 0, 1, 2, 2, 2, 2, 2, 2};

    /**
     * Rows and columns are passed twice, the second time swapped; a non-null elapsed also stamps
     * the current date, and null leaves both unset.
     */
    private static SavedGame game(int rows, int columns, int[] partition, int[] values, Long elapsed) {
        return new SavedGame(PuzzleType.CLASSIC, rows, columns, columns, rows, elapsed == null ? null : new Date(),
                elapsed, null, null, null, values, null, null, partition, null, null, null, null, true);
    }

    /**
     * Insertion-ordered, so iteration follows the arguments while equality with other sets ignores
     * order.
     */
    private static Set<Integer> set(Integer... values) {
        return new LinkedHashSet<>(Arrays.asList(values));
    }

    @Test
    public void findsEliminationsAndSingles() {
        // Cells 0 and 1 form a two-cell region, cell 2 holds the 1 of its own region and the
        // other six cells are one empty region.
        TypedHolder solver = new HintGenerator(game(3, 3, PAIR_ROW, new int[]{0, 0, 1, 0, 0, 0, 0, 0, 0}, null)).candidates;
        // Before anything is applied, collectCandidates is expected to return null for this grid.
        assertNull(solver.collectCandidates());
        LinkedHashSet<Elimination> touching = solver.collectSingles();
        Elimination first = touching.iterator().next();
        // Three eliminations, and the first is cell 1 losing digit 1, with cell 2 as its only
        // cause.
        assertEquals(3, touching.size());
        assertEquals(1, first.cell);
        assertEquals(1, first.value);
        assertEquals(Collections.singleton(2), first.causes);

        solver.applySet(touching);
        // With 1 gone from cell 1, the pair region {0, 1} forces cell 1 to 2 (naked single) and
        // cell 0 to 1 (hidden single); the third part holds cell 0 losing 2, with null causes.
        Triple<ArrayList, List, Set> singles = solver.buildResult();
        Change naked = (Change) singles.getFirst().get(0);
        Change hidden = (Change) singles.getSecond().get(0);
        assertEquals(Arrays.asList(1, 2), Arrays.asList(naked.index, naked.newValue));
        assertEquals(Arrays.asList(0, 1), Arrays.asList(hidden.index, hidden.newValue));
        assertEquals(Collections.singleton(new Elimination(0, 2, null)), singles.getThird());
        // Applying the same set a second time throws IllegalStateException.
        try {
            solver.applySet(touching);
            fail();
        } catch (IllegalStateException expected) {
            // a digit is ruled out only once
        }
        // Setting the same value twice is accepted, and afterwards cell 1 has no candidates left.
        solver.setValue(1, 2);
        solver.setValue(1, 2);
        assertTrue(solver.candidatesFor(1).isEmpty());
    }

    @Test
    public void joinsRegionAndTouchingEliminationsOncePerDigit() {
        // Cell 0 loses the 1 both to cell 2 of its region and to the touching cell 1; cells 3, 4
        // and 5 lose it to the cells above them.
        HintGenerator generator = new HintGenerator(game(3, 3, new int[]{0, 1, 0, 2, 2, 2, 2, 2, 2},
                new int[]{0, 1, 1, 0, 0, 0, 0, 0, 0}, null));
        // Four eliminations, not five: cell 0's loss of 1 counts once even though two cells cause
        // it.
        LinkedHashSet focus = generator.collectEliminations();
        assertEquals(4, focus.size());
        generator.candidates.applySet(focus);
        // Cell 0 is left with only 2.
        assertEquals(set(2), generator.candidates.candidatesFor(0));
    }

    @Test
    public void removesANakedPairFromTheRestOfItsRegion() {
        // The top row is a region; the 3 below rules out 3 for the two cells above it.
        TypedHolder solver = new HintGenerator(game(3, 3, new int[]{0, 0, 0, 1, 1, 1, 1, 1, 1},
                new int[]{0, 0, 0, 3, 0, 0, 0, 0, 0}, null)).candidates;
        // Singles are applied first so that the pair search sees the two top cells already without
        // 3.
        solver.applySet(solver.collectSingles());
        LinkedHashSet<Elimination> pair = solver.collectHiddenPairs();
        Set<Integer> digits = new LinkedHashSet<>();
        // Every elimination removes a digit from cell 2, caused by cells 0 and 1 together, which
        // now hold the same two candidates.
        for (Elimination elimination : pair) {
            assertEquals(2, elimination.cell);
            assertEquals(set(0, 1), elimination.causes);
            digits.add(elimination.value);
        }
        assertEquals(set(1, 2), digits);
        // No naked pair is reported once the hidden-pair eliminations are known.
        assertNull(solver.collectPairs());
    }
}
