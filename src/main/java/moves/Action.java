/*
 * Groups the changes of one user step and writes them as text, joined by '-'.
 */
package moves;

import java.util.List;

/** The changes one user action applies together and undoes together. */
public final class Action {
    public final List<Change> changes;

    public Action(List<Change> changes) {
        this.changes = changes;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder();
        for (Change change : changes) {
            // The separator goes only between changes; an empty list gives an empty string.
            if (text.length() > 0) text.append('-');
            text.append(change);
        }
        return text.toString();
    }
}
