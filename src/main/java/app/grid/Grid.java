/*
 * Builds a rectangular puzzle board from a SavedGame. It copies the saved per-cell arrays, creates
 * one Cell per position in row-major order, and passes those same Cell objects into row and region
 * SolutionEntry groups. Neighbour lookup works on flat indices, using direction lists of (row
 * offset, column offset) pairs. updateCompletion is meant to run after cell values change: it asks
 * the HintGenerator view of this grid for conflicts, reapplies or clears every cell's marks, and
 * only then counts filled cells, because that count reads isError.
 */
package app.grid;

import app.hint.HintHighlighter;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import puzzle.solver.HintGenerator;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import save.SavedGame;

import solution.SolutionEntry;

import app.results.ResultList;

public abstract class Grid {
    /**
     * Each Pair is (row offset, column offset); this list holds all eight surrounding squares,
     * going clockwise from straight up.
     */
    public static final List ALL_DIRECTIONS;
    /**
     * One direction from each opposite pair (up-right, right, down-right, down), so scanning every
     * cell with these reaches each neighbouring pair from exactly one side.
     */
    public static final List FORWARD_DIRECTIONS;
    /**
     * Up, right, down, left.
     */
    public static final List ORTHOGONAL_DIRECTIONS;

    public final int rowCount;

    public final int columnCount;

    /**
     * Product of rows and columns; it sizes the cell array and every default per-cell array.
     */
    public final int cellCount;

    /* Percentage of non-given cells filled without errors. */
    public int completion;

    /**
     * Row-major order: the cell at row r, column c sits at r * columnCount + c, and each Cell's
     * index equals its position here.
     */
    public final Cell[] cells;
    /**
     * Null when the save has no partition; otherwise entry k holds the cells whose partition value
     * is k, in index order.
     */
    public final SolutionEntry[] regions;

    /* One entry per row; HintGenerator restores their checked flags from the saved game. */
    public final SolutionEntry[] rows;

    /**
     * Region id per cell index, copied from the save; when null, regionAt and regionIdAt return
     * null.
     */
    public final int[] partition;

    static {
        ORTHOGONAL_DIRECTIONS = CollectionsKt.listOf(new Pair[]{new Pair(-1, 0), new Pair(0, 1), new Pair(1, 0), new Pair(0, -1)});
        ALL_DIRECTIONS = CollectionsKt.listOf(new Pair[]{new Pair(-1, 0), new Pair(-1, 1), new Pair(0, 1), new Pair(1, 1), new Pair(1, 0), new Pair(1, -1), new Pair(0, -1), new Pair(-1, -1)});
        FORWARD_DIRECTIONS = CollectionsKt.listOf(new Pair[]{new Pair(-1, 1), new Pair(0, 1), new Pair(1, 1), new Pair(1, 0)});
    }

    public Grid(SavedGame data) {
        SolutionEntry[] regionArr;
        this.rowCount = data.rowCount;
        int columns = data.columnCount;
        this.columnCount = columns;
        this.cellCount = this.rowCount * columns;
        int[][] groups = data.groups;
        if (groups != null) {
            ArrayList groupCopies = new ArrayList(groups.length);
            for (int[] group : groups) {
                groupCopies.add(group.clone());
            }
            groupCopies.toArray(new int[0][]);
        }
        int[] partitionSource = data.partition;
        this.partition = partitionSource != null ? partitionSource.clone() : null;
        // A missing values, givens, extraValues or flags array falls back to zeros or false of
        // length cellCount. Present arrays are cloned, and they need at least cellCount entries or
        // the Cell loop below throws.
        int[] values = data.values;
        if (values != null) {
            values = values.clone();
        }
        if (values == null) {
            values = new int[this.cellCount];
            for (int i = 0; i < this.cellCount; i++) {
                values[i] = 0;
            }
        }
        boolean[] givens = data.givens;
        if (givens != null) {
            givens = givens.clone();
        }
        if (givens == null) {
            givens = new boolean[this.cellCount];
            for (int i = 0; i < this.cellCount; i++) {
                givens[i] = false;
            }
        }
        int[] extraValues = data.extraValues;
        if (extraValues != null) {
            extraValues = extraValues.clone();
        }
        if (extraValues == null) {
            extraValues = new int[this.cellCount];
            for (int i = 0; i < this.cellCount; i++) {
                extraValues[i] = 0;
            }
        }
        boolean[] flags = data.flags;
        if (flags != null) {
            flags = flags.clone();
        }
        if (flags == null) {
            flags = new boolean[this.cellCount];
            for (int i = 0; i < this.cellCount; i++) {
                flags[i] = false;
            }
        }
        int count = this.cellCount;
        Cell[] cellArr = new Cell[count];
        for (int i = 0; i < count; i++) {
            cellArr[i] = new Cell(i, values[i], givens[i], flags[i]);
        }
        this.cells = cellArr;
        // The arrays handed to SolutionEntry hold the same Cell objects as cells, not copies of
        // them.
        SolutionEntry[] rows = new SolutionEntry[this.rowCount];
        for (int row = 0; row < this.rowCount; row++) {
            int width = this.columnCount;
            Cell[] rowCells = new Cell[width];
            for (int column = 0; column < width; column++) {
                // A row is a contiguous run starting at columnCount * row; with 9 columns, row 2
                // covers indices 18 to 26.
                rowCells[column] = this.cells[(this.columnCount * row) + column];
            }
            rows[row] = new SolutionEntry(rowCells);
        }
        this.rows = rows;
        SolutionEntry[] columnEntries = new SolutionEntry[this.columnCount];
        for (int column = 0; column < this.columnCount; column++) {
            int height = this.rowCount;
            Cell[] columnCells = new Cell[height];
            for (int row = 0; row < height; row++) {
                // Column cells step through the array by columnCount; with 9 columns, column 4
                // takes indices 4, 13, 22 and so on.
                columnCells[row] = this.cells[(this.columnCount * row) + column];
            }
            columnEntries[column] = new SolutionEntry(columnCells);
        }
        if (partitionSource != null) {
            // One region id is needed for every cell, so any other length is rejected before
            // regions are built.
            if (partitionSource.length != this.cellCount) {
                throw new IllegalArgumentException("Wrong partition size");
            }
            // The region count is the largest id plus one, so [0, 0, 1, 2] gives three regions. An
            // unused id below the maximum gives an empty region, and a negative id makes the fill
            // loop throw. With zero cells maxRegion stays null and checkNotNull throws.
            Integer maxRegion = null;
            if (partitionSource.length != 0) {
                int max = partitionSource[0];
                for (int i = 1; i < partitionSource.length; i++) {
                    if (max < partitionSource[i]) {
                        max = partitionSource[i];
                    }
                }
                maxRegion = max;
            }
            Intrinsics.checkNotNull(maxRegion);
            int regionCount = maxRegion.intValue() + 1;
            ArrayList[] regionMembers = new ArrayList[regionCount];
            for (int i = 0; i < regionCount; i++) {
                regionMembers[i] = new ArrayList();
            }
            int cellIndex = 0;
            // Walks the cells in index order, so each region's member list comes out in ascending
            // index order.
            for (int regionId : partitionSource) {
                regionMembers[regionId].add(this.cells[cellIndex]);
                cellIndex++;
            }
            SolutionEntry[] regionEntries = new SolutionEntry[regionCount];
            for (int i = 0; i < regionCount; i++) {
                ArrayList members = regionMembers[i];
                Cell[] regionCells = new Cell[members.size()];
                int size = members.size();
                for (int j = 0; j < size; j++) {
                    regionCells[j] = (Cell) members.get(j);
                }
                regionEntries[i] = new SolutionEntry(regionCells);
            }
            regionArr = regionEntries;
        } else {
            regionArr = null;
        }
        this.regions = regionArr;
    }

    /**
     * Returns the flat indices of in-bounds neighbours, in the order of directions. The column is
     * checked against the width so moves never wrap onto the next row. The target is checked
     * against 0 and cellCount to drop moves above the top or below the bottom. Example on a 3x3
     * grid at index 3 (row 1, column 0): (0,-1) gives column -1 and is skipped, while (-1,1) gives
     * column 1 and target 3 + 1 - 3 = 1.
     */
    public final ArrayList neighbors(int index, List directions) {
        Intrinsics.checkNotNullParameter(directions, "directions");
        ArrayList result = new ArrayList();
        for (Pair direction : (List<Pair>) directions) {
            Intrinsics.checkNotNullParameter(direction, "dirCoord");
            int rowOffset = ((Number) direction.getFirst()).intValue();
            int columnOffset = ((Number) direction.getSecond()).intValue();
            int width = this.columnCount;
            int column = (index % width) + columnOffset;
            int target;
            Integer neighbor = (column < 0 || column >= width || (target = (index + columnOffset) + (rowOffset * width)) < 0 || target >= this.cellCount) ? null : Integer.valueOf(target);
            if (neighbor != null) {
                result.add(Integer.valueOf(neighbor.intValue()));
            }
        }
        return result;
    }

    /**
     * Returns null when the grid has no partition; otherwise returns the region containing index.
     */
    public final SolutionEntry regionAt(int index) {
        Integer regionId = regionIdAt(index);
        if (regionId != null) {
            int id = regionId.intValue();
            SolutionEntry[] regions = this.regions;
            if (regions != null) {
                return regions[id];
            }
        }
        return null;
    }

    public final Integer regionIdAt(int index) {
        int[] partition = this.partition;
        if (partition != null) {
            return Integer.valueOf(partition[index]);
        }
        return null;
    }

    /**
     * Builds a fresh array each call, so callers can change it without touching the cells.
     */
    public final int[] cellValues() {
        int[] values = new int[this.cellCount];
        for (int i = 0; i < this.cellCount; i++) {
            values[i] = this.cells[i].value;
        }
        return values;
    }

    public final boolean isFilled(int index) {
        return this.cells[index].value != 0;
    }

    /**
     * Completion reaches 100 only when at least one non-given cell exists and every one is filled
     * without an error mark; a board with no playable cells stays at 0.
     */
    public final boolean isComplete() {
        return this.completion == 100;
    }

    public final void updateCompletion() {
        // The cast needs this grid to be a HintGenerator. hintResult keeps the latest conflict
        // result, including null.
        HintGenerator gameGrid = (HintGenerator) this;
        ResultList conflicts = gameGrid.findConflicts();
        gameGrid.hintResult = conflicts;
        HintHighlighter highlighter;
        // When a conflict step exists, its highlighter clears and sets the marks itself. Otherwise
        // every mark flag is reset here, so stale errors cannot lower the count below.
        if (conflicts != null && (highlighter = conflicts.getStep()) != null) {
            highlighter.applyMarks(gameGrid);
        } else {
            for (Cell cell : gameGrid.cells) {
                cell.isError = false;
                cell.isMistake = false;
                cell.isHighlightA = false;
                cell.isHighlightB = false;
                cell.isSupport = false;
            }
        }
        Cell[] cellArr = gameGrid.cells;
        int filled = 0;
        int playable = 0;
        // Given cells are left out of both counts, and a filled cell marked isError does not count
        // as filled.
        for (Cell cell : cellArr) {
            if (!cell.given) {
                playable++;
                if (cell.value != 0 && !cell.isError) {
                    filled++;
                }
            }
        }
        // Stays 0 when nothing counts as filled. A partial board is clamped to 1..99, so it never
        // shows 0 or 100. For example, 1 of 300 gives 0.33, which rounds to 0 and is raised to 1;
        // 299 of 300 gives 99.67, which rounds to 100 and is lowered to 99.
        int percent = 0;
        if (filled != 0) {
            percent = 100;
            if (filled != playable) {
                percent = Math.min(99, Math.max(1, kotlin.math.MathKt.roundToInt((float) filled / playable * 100)));
            }
        }
        this.completion = percent;
    }
}
