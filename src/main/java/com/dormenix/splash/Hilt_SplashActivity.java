/*
 * Base class for the splash screen that ties Hilt injection to the activity lifecycle. The
 * constructor registers a context listener, so injection runs once a context exists and before the
 * subclass reads injected fields. Injection takes its component from an ActivityComponentManager
 * that is created lazily and then cached. The default ViewModel factory is also routed through
 * Hilt.
 */
package com.dormenix.splash;

import androidx.lifecycle.ViewModelProvider;

import com.dormenix.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SplashActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the double-checked lock in componentManager sees a fully built manager
     * without taking the lock on every read.
     */
    private volatile ActivityComponentManager cachedComponentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_SplashActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new HiltContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The first, unlocked read skips locking once a manager exists. The second check inside
        // the lock stops two threads from each creating their own manager.
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }

        return cachedComponentManager;
    }

    protected void injectActivity() {
        // This flag limits injection to one run per instance, even if injectActivity is called
        // again.
        if (injected) {
            return;
        }
        injected = true;

        // The component is cast to the injector interface and this to SplashActivity, so the cast
        // only holds when the instance really is that subclass.
        SplashActivity_GeneratedInjector injector = (SplashActivity_GeneratedInjector) generatedComponent();
        injector.injectSplashActivity(
                (SplashActivity) UnsafeCasts.unsafeCast(this)
        );
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt can supply injected ViewModels, while other
        // ViewModels fall back to the default factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
