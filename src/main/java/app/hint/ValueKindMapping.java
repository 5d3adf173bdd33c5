/*
 * Maps each ValueKind ordinal to a fixed case number from 1 to 3. A switch on these numbers is
 * unaffected by constant order, and each entry skips a constant missing at runtime.
 */
package app.hint;

public abstract class ValueKindMapping {
    public static final int[] $SwitchMap$app$hint$ValueKind;

    static {
        int[] ordinals = new int[ValueKind.values().length];
        try {
            ordinals[ValueKind.STRING_ID.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[ValueKind.INT.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[ValueKind.INT_LIST.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$hint$ValueKind = ordinals;
    }
}
