/*
 * Runs as the coroutine body that the ActionHistory constructor launches on the default
 * dispatcher. invoke builds a fresh instance through create and runs invokeSuspend, which solves a
 * separate copy of the saved game by repeatedly applying the changes the generator proposes. It
 * then writes the resulting cell values into the owner's state as its solution.
 */
package app.history;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import moves.Change;

import kotlin.ResultKt;

import save.SavedGame;

import puzzle.solver.HintGenerator;

/**
 * Replays the saved game on a separate HintGenerator and stores the resulting solution on the
 * owner's state.
 */
public final class StateLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SavedGame saved;
    public final ActionHistory owner;

    public StateLoader(ActionHistory history, Continuation completion, SavedGame saved) {
        super(2, completion);
        this.saved = saved;
        owner = history;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The coroutine machinery calls invoke with the scope and continuation; only the
        // continuation is used.
        return ((StateLoader) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StateLoader(owner, completion, saved);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        HintGenerator replay = new HintGenerator(saved);
        replay.resetState();

        int iterations = 0;
        int MAX_ITERATIONS = 10000;

        // Keep applying the collected changes for a bounded number of rounds
        Iterable<Change> changes = replay.collectChanges();
        // The loop stops when collectChanges returns null, when the replay is complete, or after
        // 10000 rounds.
        while (changes != null && !replay.isComplete() && iterations < MAX_ITERATIONS) {
            for (Change change : changes) replay.applyChange(change, false);
            changes = replay.collectChanges();

            iterations++;
        }

        // If the replay is still unsolved, the exception ends the coroutine and no solution is
        // stored.
        if (!replay.isComplete()) throw new IllegalStateException("Check failed.");

        // This write happens on a background thread.
        owner.state.solution = replay.cellValues();

        return Unit.INSTANCE;
    }
}
