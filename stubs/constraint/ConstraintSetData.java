// Stand-in for constraintlayout 2's ConstraintSet (the served 1.1.3 keeps its XML parts private).
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public final class ConstraintSetData {
    public final HashMap<Integer, ConstraintEntry> constraints = new HashMap<>();

    public static ConstraintEntry fillFromAttributes(Context context, AttributeSet attrs, boolean override) {
        ConstraintEntry entry = new ConstraintEntry();
        entry.viewId = attrs.getIdAttributeResourceValue(-1);
        entry.override = override;
        // Fills only layout and marks no part applied; ConstraintSet fills all four parts for
        // plain input.
        entry.layout.fill(context, attrs);
        return entry;
    }
}
