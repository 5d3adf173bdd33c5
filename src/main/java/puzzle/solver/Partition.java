/*
 * Keeps references to the two sets it is given; the constructor does not copy them, so later
 * changes to the sets show through.
 */
package puzzle.solver;

import java.util.Set;

/**
 * A subset of a region's open cells and the union of their candidates.
 */
public final class Partition {
    public final Set<Integer> values;
    public final Set<Integer> candidates;

    public Partition(Set<Integer> values, Set<Integer> candidates) {
        this.values = values;
        this.candidates = candidates;
    }
}
