/*
 * A single puzzle kind, so 0 is the only set number.
 */
package types;

/** The kind of puzzle a set holds; a puzzle set number is its ordinal. */
public enum PuzzleType {
    CLASSIC
}
