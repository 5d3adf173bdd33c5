/*
 * Carries one hint: its text, a SolutionEntry that lists which cell indices get each CellMark, and
 * an optional cell index. applyMarks writes that hint onto a grid. It first clears all five mark
 * flags on every cell, then sets the flags listed for each mark kind, so marks from an earlier
 * hint do not linger.
 */
package app.hint;

import kotlin.jvm.internal.Intrinsics;

import app.grid.Cell;
import app.grid.Grid;

import java.util.Iterator;

import solution.SolutionEntry;

public final class HintHighlighter {

    public final HintText text;

    public final SolutionEntry marks;

    /**
     * May be null; applyMarks does not read it.
     */
    public final Integer cellIndex;

    public HintHighlighter(HintText text, SolutionEntry marks, Integer cellIndex) {
        this.text = text;
        this.marks = marks;
        this.cellIndex = cellIndex;
    }

    /**
     * Each index from marks.indicesFor must be a valid position in grid.cells. A null result for a
     * kind leaves that flag false on every cell. A cell listed under several kinds ends up with
     * several flags set.
     */
    public final void applyMarks(Grid grid) {
        Intrinsics.checkNotNullParameter(grid, "grid");
        Cell[] cells = grid.cells;
        for (Cell cell : cells) {
            cell.isError = false;
            cell.isMistake = false;
            cell.isHighlightA = false;
            cell.isHighlightB = false;
            cell.isSupport = false;
        }
        Iterable errorIndices = this.marks.indicesFor(CellMark.ERROR);
        if (errorIndices != null) {
            Iterator iterator = errorIndices.iterator();
            while (iterator.hasNext()) {
                cells[((Number) iterator.next()).intValue()].isError = true;
            }
        }
        Iterable mistakeIndices = this.marks.indicesFor(CellMark.MISTAKE);
        if (mistakeIndices != null) {
            Iterator iterator = mistakeIndices.iterator();
            while (iterator.hasNext()) {
                cells[((Number) iterator.next()).intValue()].isMistake = true;
            }
        }
        Iterable supportIndices = this.marks.indicesFor(CellMark.SUPPORT);
        if (supportIndices != null) {
            Iterator iterator = supportIndices.iterator();
            while (iterator.hasNext()) {
                cells[((Number) iterator.next()).intValue()].isSupport = true;
            }
        }
        Iterable highlightAIndices = this.marks.indicesFor(CellMark.HIGHLIGHT_A);
        if (highlightAIndices != null) {
            Iterator iterator = highlightAIndices.iterator();
            while (iterator.hasNext()) {
                cells[((Number) iterator.next()).intValue()].isHighlightA = true;
            }
        }
        Iterable highlightBIndices = this.marks.indicesFor(CellMark.HIGHLIGHT_B);
        if (highlightBIndices != null) {
            Iterator iterator = highlightBIndices.iterator();
            while (iterator.hasNext()) {
                cells[((Number) iterator.next()).intValue()].isHighlightB = true;
            }
        }
    }
}
