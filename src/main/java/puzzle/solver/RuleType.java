/*
 * Constant order matters: reordering the constants changes which hint text each rule gets.
 */
package puzzle.solver;

/**
 * The rule behind a group of eliminations; deriveHints picks the hint text by ordinal.
 */
public enum RuleType {
    BASIC,
    NEIGHBORHOOD,
    NEIGHBOR_PAIR,
    NAKED_PAIR_IN_REGION,
    HIDDEN_PAIR_IN_REGION
}
