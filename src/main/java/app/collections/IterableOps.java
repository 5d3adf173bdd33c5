package app.collections;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public final class IterableOps {
    public static List toList(Iterable items) {
        return CollectionsKt.toList(items);
    }

    public static Set toSet(Iterable items) {
        return CollectionsKt.toSet(items);
    }
}
