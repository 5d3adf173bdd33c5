package errors;

import kotlin.NoWhenBranchMatchedException;

/** Kotlin's exception for a when without a matching branch, under the name the views use. */
public final class UnmatchedBranchException extends NoWhenBranchMatchedException {
    public UnmatchedBranchException(int unused) {
        super();
    }
}
