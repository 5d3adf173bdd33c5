/*
 * Immutable record of one cell edit, written as a comma-separated line.
 */
package moves;

/**
 * One step of an action: a value change, or with isNote a toggle of pencil mark newValue - 1.
 */
public final class Change {
    public final int index;
    public final int unused;
    public final int oldValue;
    public final int newValue;
    public final boolean isNote;

    public Change(int index, int unused, int oldValue, int newValue, boolean isNote) {
        this.index = index;
        this.unused = unused;
        this.oldValue = oldValue;
        this.newValue = newValue;
        this.isNote = isNote;
    }

    /** The five comma-separated fields that ActionHistory parses back. */
    @Override
    public String toString() {
        // Cell 12 getting pencil mark 5 as a note writes "12,0,0,5,1". Commas split fields, '-'
        // splits changes in Action and ':' splits actions in UndoStack, so none of these
        // characters may appear inside a field.
        return index + "," + unused + "," + oldValue + "," + newValue + "," + (isNote ? "1" : "0");
    }
}
