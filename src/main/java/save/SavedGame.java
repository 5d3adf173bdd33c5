/*
 * Immutable carrier of one puzzle and its progress: dimensions, timing, the action text and
 * per-cell arrays. Fields are final, but the arrays are the caller's own objects and are not
 * copied.
 */
package save;

import java.util.Date;

import types.PuzzleType;

/**
 * One puzzle with its progress. A save holds only the progress and leaves the puzzle's fixed data
 * (groups, partition, givens, extraValues, flags) null; loading merges it with the bundled puzzle.
 */
public final class SavedGame {
    public final PuzzleType type;
    public final int rowCount;
    public final int columnCount;
    public final int width;
    public final int height;
    public final Date changeDate;
    /**
     * Boxed, so a save may carry no time; the tests build one with null.
     */
    public final Long elapsedTime;
    public final Integer seed;
    public final String actionList;
    /**
     * Indexed first by cell and then by mark, with mark m standing for digit m + 1, as in Change.
     */
    public final boolean[][] pencilMarks;
    public final int[] values;
    public final boolean[] checked;
    public final int[][] groups;
    /**
     * The region number of each cell: {0, 0, 0, 1, 0, 2, 1, 1, 2} puts cells 0, 1, 2 and 4 in
     * region 0, cells 3, 6 and 7 in region 1, and cells 5 and 8 in region 2.
     */
    public final int[] partition;
    public final boolean[] givens;
    public final int[] hintDepths;
    public final int[] extraValues;
    public final boolean[] flags;
    public final boolean started;

    public SavedGame(PuzzleType type, int rowCount, int columnCount, int width, int height, Date changeDate,
            Long elapsedTime, Integer seed, String actionList, boolean[][] pencilMarks, int[] values,
            boolean[] checked, int[][] groups, int[] partition, boolean[] givens, int[] hintDepths,
            int[] extraValues, boolean[] flags, boolean started) {
        this.type = type;
        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.width = width;
        this.height = height;
        this.changeDate = changeDate;
        this.elapsedTime = elapsedTime;
        this.seed = seed;
        this.actionList = actionList;
        this.pencilMarks = pencilMarks;
        this.values = values;
        this.checked = checked;
        this.groups = groups;
        this.partition = partition;
        this.givens = givens;
        this.hintDepths = hintDepths;
        this.extraValues = extraValues;
        this.flags = flags;
        this.started = started;
    }
}
