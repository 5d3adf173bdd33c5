// Stand-in for an unidentified SDK registry of task listeners.
package registry;

import java.util.HashSet;
import java.util.Set;

public final class ListenerRegistry {
    public final Object lock = new Object();
    public final Set<Object> listeners = new HashSet<>();
}
