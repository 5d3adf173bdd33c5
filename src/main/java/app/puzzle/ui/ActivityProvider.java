/*
 * Acts as a zero-argument Kotlin function whose result is picked by which: 0 returns the
 * activity's default view model factory, 1 its view model store, and any other value its default
 * creation extras.
 */
package app.puzzle.ui;

import com.cybetro.grid_puzzle.ixrovel.ui.puzzle.IxrovelActivity;

import kotlin.jvm.internal.Lambda;

/**
 * Supplies the activity's view model factory, view model store or creation extras, depending on {@code which}.
 */
public final class ActivityProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    public final int which;
    public final IxrovelActivity activity;

    public ActivityProvider(IxrovelActivity activity, int which) {
        super(0);
        this.which = which;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // which is fixed at construction, so an instance returns the same kind of object on every
        // call.
        switch (this.which) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
