/*
 * Function1 that formats one (ValueKind, value) pair from HintText. The constructor keeps only the
 * context.
 */
package app.text;

import android.content.Context;
import android.text.TextUtils;

import app.hint.ValueKind;
import app.hint.ValueKindMapping;

import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;

/**
 * Turns one part of a hint text into words: a string resource, a number, or a list of numbers
 * such as "2, 4". Kind 3 is the hint-text transform, the only one the app uses.
 */
public final class LineTransform implements Function1 {
    public final Context context;

    public LineTransform(Context context, int kind, Object text) {
        this.context = context;
    }

    @Override
    public CharSequence invoke(Object part) {
        Pair tagged = (Pair) part;
        Object value = tagged.getSecond();
        // The kind's ordinal is mapped through ValueKindMapping. The first branch reads the value
        // as a string resource id, the second prints it as a number, and the third joins a list
        // with ", ". A kind with no branch throws NoWhenBranchMatchedException.
        switch (ValueKindMapping.$SwitchMap$app$hint$ValueKind[((ValueKind) tagged.getFirst()).ordinal()]) {
            case 1:
                return this.context.getString(((Number) value).intValue());
            case 2:
                return String.valueOf(value);
            case 3:
                return TextUtils.join(", ", (List) value);
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
