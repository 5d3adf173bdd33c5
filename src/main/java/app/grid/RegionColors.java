/*
 * Builds a table of which regions touch, from cells that are orthogonal neighbours, then colours
 * the regions by backtracking. colorIndices[r] is the slot of region r.
 */
package app.grid;

import java.util.List;

import puzzle.solver.HintGenerator;

/**
 * Gives every region id a colour slot from 1 to 5 so that regions sharing an edge differ.
 */
public final class RegionColors {
    public final int[] colorIndices;

    public RegionColors(HintGenerator grid) {
        int count = grid.regions != null ? grid.regions.length : 0;
        boolean[][] touching = new boolean[count][count];
        // Without a partition there are no regions to colour.
        int cells = count > 0 ? grid.cellCount : 0;
        for (int i = 0; i < cells; i++) {
            for (Integer neighbor : (List<Integer>) grid.neighbors(i, Grid.ORTHOGONAL_DIRECTIONS)) {
                // Two cells of the same region mark that region as touching itself. assign
                // compares a region only with lower ids, so this self-mark never blocks a slot.
                touching[grid.partition[i]][grid.partition[neighbor]] = true;
            }
        }
        this.colorIndices = new int[count];
        assign(touching, 0);
    }

    /** Backtracks over the regions in id order; five slots always suffice for a flat map. */
    private boolean assign(boolean[][] touching, int region) {
        if (region == colorIndices.length) {
            return true;
        }
        // The lowest free slot is tried first. Example: for three regions in a row, where 0
        // touches 1 and 1 touches 2, the slots come out 1, 2, 1.
        for (int slot = 1; slot <= 5; slot++) {
            boolean free = true;
            for (int other = 0; other < region; other++) {
                if (touching[region][other] && colorIndices[other] == slot) {
                    free = false;
                }
            }
            if (free) {
                colorIndices[region] = slot;
                if (assign(touching, region + 1)) {
                    return true;
                }
            }
        }
        return false;
    }
}
