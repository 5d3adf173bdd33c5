/*
 * Kinds of per-cell mark a hint can request, one per Cell mark flag.
 */
package app.hint;

public enum CellMark {
    ERROR,
    MISTAKE,
    SUPPORT,
    HIGHLIGHT_A,
    HIGHLIGHT_B
}
