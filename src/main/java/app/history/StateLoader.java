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
 * Replays the saved game on a separate HintGenerator and stores the resulting counts on the
 * owner's state.
 */
public final class StateLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SavedGame state;
    public final ActionHistory owner;

    public StateLoader(ActionHistory history, Continuation completion, SavedGame state) {
        super(2, completion);
        this.state = state;
        owner = history;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((StateLoader) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // The incoming value is ignored; each instance reuses the same owner and saved game.
        return new StateLoader(owner, completion, state);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);

        HintGenerator state2 = new HintGenerator(state);
        state2.resetState();

        int iterations = 0;
        int MAX_ITERATIONS = 10000;

        // Keep applying the collected changes for a bounded number of rounds
        Iterable<Change> changes = state2.collectChanges();
        // Stops when collectChanges returns null, the state completes, or after 10000 rounds.
        while (changes != null && !state2.isComplete() && iterations < MAX_ITERATIONS) {
            for (Change change : changes) state2.applyChange(change, false);
            changes = state2.collectChanges();

            iterations++;
        }

        // Counts are stored only for a completed replay; otherwise this throws.
        if (!state2.isComplete()) throw new IllegalStateException("Check failed.");

        HintGenerator state = owner.state;
        state.counts = state2.cellValues();

        return Unit.INSTANCE;
    }
}
