// Stand-in for the ad SDK's injection factory.
package inject;

public interface Factory {
    Object get();
}
