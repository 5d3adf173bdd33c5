// Stand-in for the ad SDK's executors.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class Ud {
    public static final Executor g = Runnable::run;
}
