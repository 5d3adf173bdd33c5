package app.tuples;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The solver's findings: naked singles, hidden singles, and the eliminations the hidden singles
 * imply.
 */
public final class ValueTriple {
    public final ArrayList first;
    public final List second;
    public final Set third;

    public ValueTriple(ArrayList first, List second, Set third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
