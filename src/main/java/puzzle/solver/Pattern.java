/*
 * Holds the cell set and the digit set by reference, without copying.
 */
package puzzle.solver;

import java.util.Set;

/**
 * Cells that together claim the given digits.
 */
public final class Pattern {
    public final Set<Integer> cells;
    public final Set<Integer> digits;

    public Pattern(Set<Integer> cells, Set<Integer> digits) {
        this.cells = cells;
        this.digits = digits;
    }
}
