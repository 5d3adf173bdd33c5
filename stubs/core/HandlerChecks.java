// Stand-in for an unidentified SDK's provider check.
package core;

import java.util.Objects;

public final class HandlerChecks {

    public static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }
}
