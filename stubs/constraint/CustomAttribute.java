// Stand-in for constraintlayout 2's ConstraintAttribute: keeps a custom attribute's value as text.
package constraint;

import android.content.Context;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

public final class CustomAttribute {

    /**
     * Stores the last other attribute's raw text untyped, unlike ConstraintAttribute; context
     * unused.
     */
    public static void parse(Context context, XmlPullParser parser, HashMap<String, String> custom) {
        String name = null;
        String value = null;
        int count = parser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            if ("attributeName".equals(parser.getAttributeName(i))) {
                name = parser.getAttributeValue(i);
            } else {
                value = parser.getAttributeValue(i);
            }
        }
        if (name != null) {
            custom.put(name, value);
        }
    }
}
