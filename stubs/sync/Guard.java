// Stand-in for the transport SDK's synchronization guard.
package sync;

public interface Guard {
}
