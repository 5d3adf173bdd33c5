// Stand-in for the ad SDK's helpers.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class jt {
    public static void P(Object value, Class type) {
        if (value == null) throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }

    public static futures.AsyncResult o0(futures.AsyncResult input, yc function, Executor executor) {
        return input;
    }
}
