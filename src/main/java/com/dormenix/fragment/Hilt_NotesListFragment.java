/*
 * Connects a fragment to Hilt injection. On attach, either onAttach overload builds a context
 * wrapper bound to this fragment and then injects the NotesListFragment once through the generated
 * component. The component manager is created lazily and only once, even across threads.
 * getContext and onGetLayoutInflater hand out wrapped contexts, so lookups made through them
 * resolve against the fragment component. The default ViewModel factory is wrapped by Hilt's
 * fragment factory.
 */
package com.dormenix.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.dormenix.widget.search.SearchWidgetManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_NotesListFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built once by ensureContextWrapper and kept for later getContext calls and re-attaches.
     */
    private ContextWrapper contextWrapper;

    /**
     * Both onAttach overloads call inject(), and this flag makes sure the members are injected
     * only the first time.
     */
    private boolean componentInjected;

    /**
     * Declared volatile so the unlocked read in componentManager() sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();
    /**
     * Recorded together with the wrapper and consulted only by getContext.
     */
    private boolean contextFixDisabled;

    Hilt_NotesListFragment() {}

    Hilt_NotesListFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A re-attach must be to the same activity the existing wrapper was built from; otherwise
        // checkState fails with the decoded message. The check passes on the first attach, when
        // there is no wrapper yet.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                SearchWidgetManager.decode(""));
        ensureContextWrapper();
        inject();
    }

    private void ensureContextWrapper() {
        // Built from the host context returned by super.getContext(), not from the wrapper itself.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Without a host context, the wrapper is only returned when the get-context fix is disabled.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @SuppressWarnings("RestrictTo")
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with a wrapper around it, so views inflated for this fragment
        // carry the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * A protected hook, so a subclass can supply a different manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the second null check inside the lock stops two threads from
        // each creating a manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @CallSuper
    protected void inject() {
        // The flag is set before the injector call, so a re-entrant inject() does nothing.
        if (!componentInjected) {
            componentInjected = true;
            ((NotesListFragment_GeneratedInjector) generatedComponent()).injectNotesListFragment(UnsafeCasts.unsafeCast(this));
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles injected ViewModels and falls back to the superclass factory for
        // the rest.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
