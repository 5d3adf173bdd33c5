/*
 * Serves two uses, picked by the constructor. The Cell[] constructor leaves marks null and the int
 * constructor leaves cells null. Only an entry built with the int constructor can use mark,
 * markAll and indicesFor.
 */
package solution;

import app.grid.Cell;
import app.hint.CellMark;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Either a group of cells (a region or a row) or the cell marks of one hint, by constructor.
 */
public final class SolutionEntry {
    public final Cell[] cells;
    /**
     * A mutable flag that starts false on both kinds of entry.
     */
    public boolean checked;
    public final EnumMap<CellMark, Set<Integer>> marks;

    public SolutionEntry(Cell[] cells) {
        this.cells = cells;
        this.marks = null;
    }

    /** An empty marks holder; the size is the number of mark kinds. */
    public SolutionEntry(int kinds) {
        this.cells = null;
        // EnumMap sizes itself from CellMark, so the kinds argument plays no part in storage.
        this.marks = new EnumMap<>(CellMark.class);
    }

    public void mark(CellMark kind, int index) {
        indices(kind).add(index);
    }

    public void markAll(CellMark kind, Collection<Integer> indices) {
        indices(kind).addAll(indices);
    }

    /** Null when no cell carries the mark. */
    public Iterable<Integer> indicesFor(CellMark kind) {
        // Returns the live set, so changes made through it change this entry.
        return marks.get(kind);
    }

    private Set<Integer> indices(CellMark kind) {
        Set<Integer> set = marks.get(kind);
        if (set == null) {
            // Created on first use; a LinkedHashSet keeps cells in the order they were marked and
            // holds each cell once.
            set = new LinkedHashSet<>();
            marks.put(kind, set);
        }
        return set;
    }
}
