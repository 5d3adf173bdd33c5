// Stand-in for constraintlayout 2's ConstraintSet.Constraint: keeps each part's attributes as text.
package constraint;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

public final class ConstraintEntry {
    public int viewId;
    public boolean override;
    public final Part layout = new Part();
    public final Part propertySet = new Part();
    public final Part transform = new Part();
    public final Part motion = new Part();
    public final HashMap<String, String> customAttributes = new HashMap<>();

    public static final class Part {
        public boolean applied;
        public int helperType;
        public final HashMap<String, String> values = new HashMap<>();

        public void fill(Context context, AttributeSet attrs) {
            int count = attrs.getAttributeCount();
            for (int i = 0; i < count; i++) {
                // Stores every attribute as raw text; ConstraintSet parses only its own
                // attributes, into typed fields.
                values.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
            }
        }
    }
}
