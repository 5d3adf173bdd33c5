// Stand-in for an unidentified SDK provider.
package core;

public interface ValueProvider {
    Object get();
}
