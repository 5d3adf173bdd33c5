package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

/**
 * Hands on to the Kotlin standard library's set functions.
 */
public final class SetOps {

    public static <T> Set<T> minus(Set<? extends T> set, Iterable<? extends T> elements) {
        return SetsKt.minus(set, elements);
    }
}
