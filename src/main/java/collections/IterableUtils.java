package collections;

import java.util.Collection;
import java.util.Set;

import kotlin.collections.CollectionsKt;

/**
 * Hands on to the Kotlin standard library's collection functions.
 */
public final class IterableUtils {

    public static <T> Set<T> toSet(Iterable<? extends T> iterable) {
        return CollectionsKt.toSet(iterable);
    }

    public static int[] toIntArray(Collection<Integer> collection) {
        return CollectionsKt.toIntArray(collection);
    }
}
