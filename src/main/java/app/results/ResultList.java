/*
 * Holds a hint's steps in items. isSuccess is true once at least one step is added, and getStep
 * returns the first step cast to HintHighlighter, or null.
 */
package app.results;

import app.hint.HintHighlighter;

import java.util.ArrayList;

/**
 * The steps of one hint, shown one at a time; an empty list is no hint.
 */
public final class ResultList {
    public final ArrayList items = new ArrayList();

    // The argument marks the list as starting empty, the only way the app builds one.
    public ResultList(int defaults) {
    }

    public final boolean isSuccess() {
        return !items.isEmpty();
    }

    public final HintHighlighter getStep() {
        return items.isEmpty() ? null : (HintHighlighter) items.get(0);
    }
}
