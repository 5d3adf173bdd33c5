// Stand-in for an unidentified SDK component that TypedHolder's factory builds.
package core;

import android.os.Handler;

public final class HandlerComponent {
    public final ServiceConfig config;
    public final Handler handler;
    public final Backend backend;

    public HandlerComponent(ServiceConfig config, Handler handler, Backend backend) {
        this.config = config;
        this.handler = handler;
        this.backend = backend;
    }
}
