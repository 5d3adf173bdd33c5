/*
 * Ordered, untyped list of the search steps, appended as they are found.
 */
package puzzle.solver;

import java.util.ArrayList;

/**
 * The eliminations applied so far while one hint is searched for, each with its rule.
 */
public final class HintContext {
    public final ArrayList steps = new ArrayList();
}
