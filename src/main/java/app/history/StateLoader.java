package app.history;

import V4.i;

import Y4.d_2;

import a5.g_2;

import h5.p_2;

import moves.Change;

import r5.v_2;

import save.SavedGame;

import puzzle.solver.HintGenerator;

/**
 * Replays the saved game on a separate HintGenerator and stores the resulting counts on the
 * owner's state.
 */
public final class StateLoader extends g_2 implements p_2 {
    public final SavedGame state;
    public final ActionHistory owner;

    public StateLoader(ActionHistory history, d_2 completion, SavedGame state) {
        super(2, completion);
        this.state = state;
        owner = history;
    }

    @Override
    public final Object i(Object p1, Object p2) {
        return ((StateLoader) j((d_2) p2, (v_2) p1)).l(i.a);
    }

    @Override
    public final d_2 j(d_2 completion, Object value) {
        // The incoming value is ignored; each instance reuses the same owner and saved game.
        return new StateLoader(owner, completion, state);
    }

    @Override
    public final Object l(Object result) {
        D5.b_2.M(result);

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
        state.counts = state2.computeCounts();

        return i.a;
    }
}
