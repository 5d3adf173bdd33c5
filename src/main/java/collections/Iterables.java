package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin's iterable helpers under the names the views use. */
public final class Iterables {
    private Iterables() {
    }

    /** A list copy, so the source may change while the copy is walked. */
    public static List snapshot(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    public static List toList(Iterable iterable) {
        return CollectionsKt.toList(iterable);
    }

    /** Throws NoSuchElementException when empty. */
    public static Object first(Iterable iterable) {
        return CollectionsKt.first(iterable);
    }
}
