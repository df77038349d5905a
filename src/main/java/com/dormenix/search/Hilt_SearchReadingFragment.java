/*
 * Lets a plain fragment take part in Hilt member injection. On attach it builds a context wrapper,
 * then uses the component from a lazily created FragmentComponentManager to inject the concrete
 * SearchReadingFragment exactly once. The same wrapper is returned from getContext and used by the
 * layout inflater, so lookups through the fragment's context reach its component. ViewModel
 * creation goes through Hilt's fragment factory, falling back to the default factory.
 */
package com.dormenix.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import u.SearchStrings;

abstract class Hilt_SearchReadingFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile pairs with the double-checked locking below, so a reader outside the lock sees only
     * a fully constructed manager.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * Created lazily on first attach and kept for the fragment's lifetime.
     */
    private ContextWrapper contextWrapper;

    /**
     * Decides whether getContext still returns the wrapper after the fragment loses its base
     * context.
     */
    private boolean fragmentGetContextFixDisabled;

    private final Object componentManagerLock = new Object();

    /** Whether the Hilt Android injector has injected this Fragment. */
    private boolean injected = false;

    Hilt_SearchReadingFragment() {}

    Hilt_SearchReadingFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Reached from both attach overloads. The null check in ensureContextWrapper and the
        // injected flag turn the repeat into a no-op.
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects re-attaching to a new activity while the wrapper still points at an earlier one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, SearchStrings.decode(""));
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fragmentGetContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With the fix enabled, a detached fragment reports null. With it disabled, the earlier
        // wrapper is returned.
        if (super.getContext() == null && !fragmentGetContextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is built around the inflater on every call, and the clone inflates views
        // that see this fragment's component.
        return localInflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(localInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the lock is taken only while the manager is still missing, and
        // the second check prevents a duplicate.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            // Marking first means a reentrant inject call made during injection does nothing.
            injected = true;
            SearchReadingComponent evc = ((SearchReadingComponent)generatedComponent());
            // The unchecked cast relies on this object actually being a SearchReadingFragment.
            SearchReadingFragment fragment = ((SearchReadingFragment) UnsafeCasts.unsafeCast(this));
            evc.injectSearchReadingFragment(fragment);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Requests for Hilt-annotated ViewModels go to Hilt, and the rest go to the superclass
        // factory.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
