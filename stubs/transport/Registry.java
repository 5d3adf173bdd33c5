// Stand-in for the transport SDK's backend registry.
package transport;

public interface Registry {
}
