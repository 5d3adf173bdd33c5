// Stand-in for the transport SDK's provider.
package injection;

public interface Provider {
    Object get();
}
