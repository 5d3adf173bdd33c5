/*
 * Runs a suspended producer behind a Java Iterator, using an integer state. State 0 needs a value,
 * 1 is walking a nested iterator, 2 has that iterator's element ready, and 3 holds one ready value
 * in nextValue. State 4 is finished, and 5 is set while the producer runs and stays if it throws.
 * hasNext resumes the stored continuation until the state shows a value or the end; next hands out
 * the ready value and drops back to 0 or 1. resumeWith, as the producer's completion callback,
 * marks the iterator finished.
 */
package app.sequence;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class SequenceIterator implements Iterator, Continuation {

    public int state;

    public Object nextValue;

    public Iterator nextIterator;

    public Continuation continuation;

    /**
     * Builds the exception for a state with nothing to hand out: 4 gives NoSuchElementException, 5
     * means the producer threw, and any other number is reported as unexpected.
     */
    public final RuntimeException stateError() {
        int currentState = this.state;
        if (currentState == 4) {
            return new NoSuchElementException();
        }
        if (currentState == 5) {
            return new IllegalStateException("Iterator has failed.");
        }
        return new IllegalStateException("Unexpected state of the iterator: " + this.state);
    }

    @Override
    public final void resumeWith(Object result) {
        // A producer failure is rethrown here and leaves state 5; only normal completion reaches
        // state 4.
        kotlin.ResultKt.throwOnFailure(result);
        this.state = 4;
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        while (true) {
            int currentState = this.state;
            if (currentState != 0) {
                if (currentState != 1) {
                    if (currentState != 2 && currentState != 3) {
                        if (currentState == 4) {
                            return false;
                        }
                        throw stateError();
                    }
                    return true;
                }
                Iterator iterator = this.nextIterator;
                Intrinsics.checkNotNull(iterator);
                // When the nested iterator runs dry it is released, and the loop falls through to
                // resume the producer for more.
                if (iterator.hasNext()) {
                    this.state = 2;
                    return true;
                }
                this.nextIterator = null;
            }
            // State 5 is set before resuming, so a producer that throws leaves the iterator
            // failed. The continuation is nulled first, so resuming again without a new one fails
            // checkNotNull.
            this.state = 5;
            Continuation step = this.continuation;
            Intrinsics.checkNotNull(step);
            this.continuation = null;
            step.resumeWith(Unit.INSTANCE);
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        int currentState = this.state;
        // In states 0 and 1 nothing is ready yet, so the call runs hasNext to drive the producer
        // and then recurses to take what it left.
        if (currentState != 0 && currentState != 1) {
            if (currentState != 2) {
                if (currentState == 3) {
                    // nextValue is nulled so the handed-out element is not held by the iterator.
                    this.state = 0;
                    Object value = this.nextValue;
                    this.nextValue = null;
                    return value;
                }
                throw stateError();
            }
            // Returns to state 1 so the next hasNext asks the same nested iterator again.
            this.state = 1;
            Iterator iterator = this.nextIterator;
            Intrinsics.checkNotNull(iterator);
            return iterator.next();
        }
        if (hasNext()) {
            return next();
        }
        throw new NoSuchElementException();
    }

    @Override // java.util.Iterator
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
