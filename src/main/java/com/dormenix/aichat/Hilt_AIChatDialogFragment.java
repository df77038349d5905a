/*
 * Prepares AIChatDialogFragment for dependency injection when it attaches to a host. Each onAttach
 * overload first wraps the host context through FragmentComponentManager and then injects the
 * fragment once through AIChatComponent. The component manager is created lazily and only once. It
 * backs generatedComponent(), the wrapped getContext(), the layout inflater and the default
 * ViewModel factory, so all four resolve dependencies from the same component.
 */
package com.dormenix.aichat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.dormenix.fragment.BaseDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_AIChatDialogFragment extends BaseDialogFragment implements GeneratedComponentManagerHolder {
        /**
         * Volatile so that the double-checked locking in componentManager() never hands out a
         * manager that another thread has only partly published.
         */
        private volatile FragmentComponentManager componentManager;
        private final Object lock = new Object();
        /**
         * Both onAttach overloads call inject(), and a fragment can be attached more than once, so
         * this flag makes injectFragment run at most once per instance.
         */
        private boolean injected = false;

        @Override
        public void onAttach(Context context) {
                super.onAttach(context);

                // The wrapper is set up before injection, so getContext() already returns the
                // wrapped context while injected members are being set.
                initContextWrapper();
                inject();
        }

        @Override
        public void onAttach(Activity activity) {
                super.onAttach(activity);

                // Throws IllegalStateException if a wrapper made for one activity is still held
                // when the fragment attaches to a different activity; a first attach (null
                // wrapper) always passes.
                Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, com.dormenix.util.AppUtils.decode(""));

                initContextWrapper();
                inject();
        }

        private void initContextWrapper() {
                // The wrapper and the fix flag are set only on the first call; later calls reuse
                // them even if the fragment is reattached.
                if (contextWrapper == null) {
                        this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
                        this.contextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
                }
        }

        private ContextWrapper contextWrapper;
        private boolean contextFixDisabled;

    @Override
    public Context getContext() {
        // When the fragment is detached, super.getContext() is null and this returns null rather
        // than the old wrapper, unless the fix is disabled for this context; in that case the
        // cached wrapper keeps being returned.
        if (super.getContext() == null && !contextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

        @Override
        public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
                LayoutInflater local = super.onGetLayoutInflater(savedInstanceState);
                // Clones the inflater onto a Hilt-aware context so that views inflated by this
                // fragment can resolve their own dependencies from the fragment's component.
                return local.cloneInContext(FragmentComponentManager.createContextWrapper(local, this));
        }

        @Override
        public final Object generatedComponent() {
                return componentManager().generatedComponent();
        }

        /**
         * Protected hook that componentManager() calls once, letting a subclass supply a different
         * manager.
         */
        protected FragmentComponentManager createComponentManager() {
                return new FragmentComponentManager(this);
        }

        @Override
        public final FragmentComponentManager componentManager() {
                // Double-checked locking: the first null check skips the lock on the common path,
                // and the second stops two racing threads from each creating a manager.
                if (componentManager == null) {
                        synchronized (lock) {
                                if (componentManager == null) {
                                        componentManager = createComponentManager();
                                }
                        }
                }
                return componentManager;
        }

        /**
         * The cast to AIChatDialogFragment holds only because that class is the sole concrete
         * subclass this injector is written for; any other subclass would fail at injectFragment.
         */
        protected void inject() {
                if (!injected) {
                        injected = true;
                        ((AIChatComponent) generatedComponent())
                                        .injectFragment(
                                                        (AIChatDialogFragment) UnsafeCasts.unsafeCast(this));
                }
        }

        @Override
        public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
                // Wraps the superclass factory so that ViewModels obtained through the default
                // provider are created with Hilt injection.
                return DefaultViewModelFactories.getFragmentFactory(
                                this,
                                super.getDefaultViewModelProviderFactory());
        }
}
