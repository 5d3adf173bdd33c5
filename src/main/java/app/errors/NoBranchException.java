package app.errors;

import kotlin.NoWhenBranchMatchedException;

/**
 * Thrown where a branch on a known set of cases meets none of them.
 */
public final class NoBranchException extends NoWhenBranchMatchedException {
    public NoBranchException(int unused) {
    }
}
