// Stand-in for an unidentified SDK holder of its backend.
package app.puzzle.state;

import core.Backend;

public interface BackendHolder {
    Backend backend();
}
