/*
 * Two-valued selector for the hint derivation.
 */
package puzzle.solver;

/**
 * The kind of single that deriveHints explains: a cell with one value left, or a value with one
 * place left in its region.
 */
public enum SearchMode {
    NAKED,
    HIDDEN
}
