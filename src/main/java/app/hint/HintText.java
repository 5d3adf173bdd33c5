/*
 * Collects hint parts as kotlin Pair objects, kind first and value second, in the order of the
 * calls. The constructor's argument is only the list's initial capacity, not a limit.
 */
package app.hint;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

/**
 * The app's own hint text: its parts in order, each tagged with its kind. LineTransform turns a
 * part into words.
 */
public final class HintText {
    public final ArrayList parts;

    public HintText(int capacity) {
        this.parts = new ArrayList(capacity);
    }

    public final void addNumber(int number) {
        this.parts.add(new Pair(ValueKind.INT, number));
    }

    public final void addNumbers(List numbers) {
        // The list is put into the Pair as given, so later changes to it show in this part.
        this.parts.add(new Pair(ValueKind.INT_LIST, numbers));
    }

    public final void addString(int stringRes) {
        this.parts.add(new Pair(ValueKind.STRING_ID, stringRes));
    }
}
