// Stand-in for the transport SDK's bound provider.
package binding;

public interface BoundProvider {
    Object get();
}
