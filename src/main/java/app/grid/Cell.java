/*
 * Holds one board square: its position in the grid's cell array, its current value, two flags
 * fixed at construction, and mark flags that conflict and hint code sets and clears.
 */
package app.grid;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class Cell {
    public static final List INDICES;

    public final boolean given;

    public final boolean flagged;

    /**
     * Zero means empty: Grid.isFilled and the completion count both test against zero.
     */
    public int value;

    public final int index;

    public boolean isError;

    public boolean isMistake;
    public boolean isHighlightA;

    public boolean isHighlightB;

    public boolean isSupport;

    static {
        INDICES = CollectionsKt.listOf(new Integer[]{0, 1, 2});
    }

    public Cell(int index, int value, boolean given, boolean flagged) {
        this.index = index;
        this.given = given;
        this.flagged = flagged;
        this.value = value;
    }
}
