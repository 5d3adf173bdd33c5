/*
 * Value object for one ruled-out candidate. Its identity comes from the cell and digit only.
 */
package puzzle.solver;

import java.util.Set;

/**
 * One digit ruled out for one cell, with the cells that cause it. Equality ignores the causes, so a
 * set holds one elimination per (cell, digit) and applySet never marks a digit twice.
 */
public final class Elimination {
    public final int cell;
    public final int value;
    public final Set<Integer> causes;

    public Elimination(int cell, int value, Set<Integer> causes) {
        this.cell = cell;
        this.value = value;
        this.causes = causes;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Elimination)) {
            return false;
        }
        Elimination elimination = (Elimination) other;
        // The causes are left out, so in a HashSet a second elimination of the same cell and digit
        // with other causes is not added and the first one's causes stay.
        return this.cell == elimination.cell && this.value == elimination.value;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: cell 10 with digit 3 hashes to 313. Collisions such as cell 0
        // with digit 31 and cell 1 with digit 0 are still told apart by equals.
        return this.cell * 31 + this.value;
    }
}
