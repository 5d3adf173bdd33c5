/*
 * Drives SequenceIterator by hand with plain Continuation objects that act as producer steps. Each
 * step, when resumed, sets nextValue or nextIterator, a state code and the continuation to run
 * next. The tests then check the state codes after hasNext and next, the end of the sequence, a
 * failing step and a step that calls back into the iterator.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.NoSuchElementException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;

public class SequenceIteratorTest {

    /** A producer step, resumed by the iterator when it needs the next item. */
    static Continuation<Object> step(Runnable body) {
        return new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
                // The result passed in is ignored; only the body decides what the iterator sees
                // next.
                body.run();
            }
        };
    }

    /** Yields "a", then all of an empty iterator, then all of ["b", "c"], then completes. */
    static SequenceIterator letters() {
        SequenceIterator it = new SequenceIterator();
        // Steps are built last-first so that each can name its successor; the final one ends the
        // sequence by resuming the iterator with Unit.
        Continuation<Object> done = step(() -> it.resumeWith(Unit.INSTANCE));
        Continuation<Object> pair = step(() -> {
            it.nextIterator = Arrays.asList("b", "c").iterator();
            // State 1 goes with a pending nested iterator, and 3 with a single pending value.
            it.state = 1;
            it.continuation = done;
        });
        Continuation<Object> empty = step(() -> {
            it.nextIterator = Collections.emptyIterator();
            it.state = 1;
            it.continuation = pair;
        });
        it.continuation = step(() -> {
            it.nextValue = "a";
            it.state = 3;
            it.continuation = empty;
        });
        return it;
    }

    @Test
    public void walksSingleValuesAndNestedIteratorsToTheEnd() {
        SequenceIterator it = letters();

        // hasNext runs the first step, which leaves "a" pending in state 3.
        assertTrue(it.hasNext());
        assertEquals(3, it.state);
        assertEquals("a", it.next());
        // Taking the value resets the state to 0 and clears nextValue.
        assertEquals(0, it.state);
        assertNull(it.nextValue);

        // next runs the empty step, finds nothing in its iterator and runs the pair step, so it
        // returns "b" with state 1 still pointing at the nested iterator.
        assertEquals("b", it.next());
        assertEquals(1, it.state);
        // With "c" still in the nested iterator, hasNext moves to state 2.
        assertTrue(it.hasNext());
        assertEquals(2, it.state);
        assertEquals("c", it.next());

        // Once the nested iterator is spent, the done step ends the sequence in state 4; further
        // hasNext calls stay false and next throws NoSuchElementException.
        assertFalse(it.hasNext());
        assertEquals(4, it.state);
        assertFalse(it.hasNext());
        assertThrows(NoSuchElementException.class, it::next);
    }

    @Test
    public void aFailedStepLeavesTheIteratorFailed() {
        SequenceIterator it = new SequenceIterator();
        IllegalStateException cause = new IllegalStateException("boom");
        // The step resumes the iterator with a failure result.
        it.continuation = step(() -> it.resumeWith(ResultKt.createFailure(cause)));

        // The first hasNext rethrows the original exception and sets state 5; later calls throw a
        // new IllegalStateException instead.
        assertEquals(cause, assertThrows(IllegalStateException.class, it::hasNext));
        assertEquals(5, it.state);
        IllegalStateException failed = assertThrows(IllegalStateException.class, it::hasNext);
        assertEquals("Iterator has failed.", failed.getMessage());
        assertThrows(IllegalStateException.class, it::next);
    }

    @Test
    public void aStepThatReadsTheIteratorThrows() {
        SequenceIterator it = new SequenceIterator();
        // A step that calls hasNext on its own iterator while it is being resumed makes the outer
        // hasNext throw IllegalStateException.
        it.continuation = step(it::hasNext);
        assertThrows(IllegalStateException.class, it::hasNext);
    }
}
