/*
 * Implements a Kotlin suspend lambda as a Java class. create makes a fresh task bound to the given
 * continuation, invoke creates one and runs it at once, and invokeSuspend performs the save in a
 * single step and never suspends.
 */
package storage;

import app.di.ServiceLocator;
import app.history.ActionHistory;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import save.SavedGame;

/**
 * Stores the snapshot an ActionHistory took as the saved game of its puzzle.
 */
public final class SaveTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ActionHistory owner;
    public final SavedGame snapshot;

    public SaveTask(ActionHistory owner, Continuation completion, SavedGame snapshot) {
        // The arity is 2, matching Function2: the receiver and the continuation.
        super(2, completion);
        this.owner = owner;
        this.snapshot = snapshot;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SaveTask) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // A new instance for each run carries the same owner and snapshot but its own
        // continuation.
        return new SaveTask(owner, completion, snapshot);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, so the save is not attempted after
        // an error.
        ResultKt.throwOnFailure(result);
        // The save runs on whichever thread the coroutine is dispatched to.
        ServiceLocator.puzzles().save(snapshot);
        return Unit.INSTANCE;
    }
}
