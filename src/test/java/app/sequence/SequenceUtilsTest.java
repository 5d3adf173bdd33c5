/*
 * Checks that SequenceUtils.toList collects Kotlin sequences of zero, one and three items in
 * order, including one that may be walked only once and one driven by the hand-built
 * SequenceIterator.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import kotlin.sequences.SequencesKt;

import org.junit.Test;

public class SequenceUtilsTest {

    @Test
    public void collectsSequencesOfNoneOneAndSeveralItems() {
        assertEquals(Collections.emptyList(), SequenceUtils.toList(SequencesKt.emptySequence()));
        assertEquals(Collections.singletonList(4), SequenceUtils.toList(SequencesKt.sequenceOf(4)));
        // A sequence that allows one pass only: toList walks it once.
        assertEquals(Arrays.asList(1, 2, 3),
                SequenceUtils.toList(SequencesKt.constrainOnce(SequencesKt.sequenceOf(1, 2, 3))));
    }

    @Test
    public void collectsWhatASequenceIteratorProduces() {
        // The method reference is a Sequence, since that interface's one method returns an
        // iterator; toList yields "a", "b", "c".
        assertEquals(Arrays.asList("a", "b", "c"), SequenceUtils.toList(SequenceIteratorTest::letters));
    }
}
