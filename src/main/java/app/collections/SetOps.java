package app.collections;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetOps {
    public static Set without(Set items, Iterable removed) {
        return SetsKt.minus(items, removed);
    }
}
