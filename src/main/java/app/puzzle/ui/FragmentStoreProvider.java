package app.puzzle.ui;

import androidx.lifecycle.ViewModelStore;

import c.j;

import i5.h_2;
import i5.i;

/**
 * Supplies the hosting activity's view model store or view model factory, depending on {@code which}.
 */
public final class FragmentStoreProvider extends i implements h5.a_2 {
    public final int which;
    public final IxrovelFragment fragment;

    public FragmentStoreProvider(IxrovelFragment ixrovelFragment, int which) {
        super(0);
        this.which = which;
        this.fragment = ixrovelFragment;
    }

    @Override
    public final Object a() {
        switch (this.which) {
            case 0:
                // The store and the factory both come from the hosting activity, so the view model
                // is shared with the activity. requireActivity throws if the fragment is detached.
                j storeOwner = this.fragment.requireActivity();
                h_2.d(storeOwner, "requireActivity()");
                ViewModelStore viewModelStore = storeOwner.getViewModelStore();
                h_2.d(viewModelStore, "requireActivity().viewModelStore");
                return viewModelStore;
            // Any value other than 0 yields the factory.
            default:
                j factoryOwner = this.fragment.requireActivity();
                h_2.d(factoryOwner, "requireActivity()");
                return factoryOwner.p();
        }
    }
}
