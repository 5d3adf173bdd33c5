/*
 * Generates fixed-size combinations recursively, reusing one buffer for all results.
 */
package misc;

import java.util.List;

public final class SetHelpers {

    /**
     * Adds to out a copy of every subset of source[start..end] with buffer.length elements, in
     * source order. index is the buffer position being filled.
     */
    public static void combinations(int[] source, int start, int end, int index, int[] buffer, List out) {
        // The buffer is reused for every combination, so each finished one is cloned before it is
        // stored.
        if (index == buffer.length) {
            out.add(buffer.clone());
            return;
        }
        // The loop stops once too few elements remain; choosing 2 from indices 0..3 tries i = 0, 1
        // and 2 only. A zero-length buffer yields one empty array.
        for (int i = start; i <= end && end - i + 1 >= buffer.length - index; i++) {
            buffer[index] = source[i];
            combinations(source, i + 1, end, index + 1, buffer, out);
        }
    }
}
