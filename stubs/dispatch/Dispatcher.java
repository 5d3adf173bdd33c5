// Stand-in for the transport SDK's event dispatcher.
package dispatch;

import java.util.concurrent.Executor;

public final class Dispatcher {
    public final Executor executor;
    public final transport.Registry registry;
    public final scheduling.Scheduler scheduler;
    public final storage.Store store;
    public final sync.Guard guard;

    public Dispatcher(Executor executor, transport.Registry registry, scheduling.Scheduler scheduler, storage.Store store, sync.Guard guard) {
        this.executor = executor;
        this.registry = registry;
        this.scheduler = scheduler;
        this.store = store;
        this.guard = guard;
    }
}
