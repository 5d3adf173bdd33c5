package fonts;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

public final class FontLoader {
    private FontLoader() {
    }

    /** Throws Resources.NotFoundException when there is no such font. */
    public static Typeface load(Context context, int id) {
        return ResourcesCompat.getFont(context, id);
    }
}
