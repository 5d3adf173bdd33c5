// Stand-in for the transport SDK's event store.
package storage;

public interface Store {
}
