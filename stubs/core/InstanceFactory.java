// Stand-in for an unidentified SDK factory.
package core;

public interface InstanceFactory {
    Object get();
}
