/*
 * Base for the file manager activity that connects it to Hilt dependency injection. The
 * constructor registers a listener, so injection runs when a context becomes available during
 * super.onCreate, before the subclass's own setup, and injectActivity's flag stops a second
 * injection. The component manager is created lazily with double-checked locking, and the default
 * ViewModel factory is wrapped so Hilt can supply view models.
 */
package com.dormenix.filemanager;

import androidx.lifecycle.ViewModelProvider;

import com.dormenix.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_FileManagerActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * volatile so the unlocked first null check in componentManager sees a fully built instance.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    Hilt_FileManagerActivity() {
        initContextListener();
    }

    private void initContextListener() {
        // Inject dependencies once a context is available.
        addOnContextAvailableListener(
                new ActivityContextListener(this));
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
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * The flag keeps repeated context callbacks from injecting twice; the cast treats this object
     * as the FileManagerActivity subclass.
     */
    protected void injectActivity() {
        if (!injected) {
            injected = true;
            ((FileManagerActivity_GeneratedInjector) generatedComponent()).injectFileManagerActivity(UnsafeCasts.<FileManagerActivity>unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
