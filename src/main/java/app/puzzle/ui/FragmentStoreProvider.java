/*
 * Acts as a zero-argument Kotlin function for a fragment: which 0 yields the hosting activity's
 * view model store and any other value the activity's default factory, so view models obtained
 * through it are scoped to the activity rather than the fragment.
 */
package app.puzzle.ui;

import androidx.lifecycle.ViewModelStore;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the hosting activity's view model store or view model factory, depending on {@code which}.
 */
public final class FragmentStoreProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    public final int which;
    public final IxrovelFragment fragment;

    public FragmentStoreProvider(IxrovelFragment fragment, int which) {
        super(0);
        this.which = which;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.which) {
            case 0:
                // requireActivity throws IllegalStateException when the fragment is not attached,
                // so invoke must only run while it is; the null checks then guard the platform
                // return values with named messages.
                FragmentActivity storeOwner = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(storeOwner, "requireActivity()");
                ViewModelStore viewModelStore = storeOwner.getViewModelStore();
                Intrinsics.checkNotNullExpressionValue(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            default:
                FragmentActivity factoryOwner = this.fragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(factoryOwner, "requireActivity()");
                return factoryOwner.getDefaultViewModelProviderFactory();
        }
    }
}
