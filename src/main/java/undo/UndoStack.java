/*
 * Undo/redo list with a cursor; position equal to entries.size() means there is nothing to redo.
 */
package undo;

import java.util.ArrayList;
import java.util.List;

import moves.Action;

/** Applied actions come before position; those from position on can be redone. */
public final class UndoStack {
    public int position;
    public List<Action> entries;

    /** The arguments of the empty stack the callers make are not used. */
    public UndoStack(byte unused, int mask) {
        // Every stack starts empty, with the cursor at 0.
        this.position = 0;
        this.entries = new ArrayList<>();
    }

    /** "position|action:action", the form ActionHistory's constructor parses. */
    @Override
    public String toString() {
        // Position 2 over the actions "3,0,0,5,0" and "4,0,5,0,0-4,0,0,6,0" writes
        // "2|3,0,0,5,0:4,0,5,0,0-4,0,0,6,0"; an empty stack writes "0|".
        StringBuilder text = new StringBuilder().append(position).append('|');
        for (int i = 0; i < entries.size(); i++) {
            if (i > 0) text.append(':');
            text.append(entries.get(i));
        }
        return text.toString();
    }
}
