// Stand-in for an unidentified SDK configuration.
package core;

public interface ServiceConfig {
}
