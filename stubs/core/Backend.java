// Stand-in for an unidentified SDK backend.
package core;

public interface Backend {
}
