/*
 * Base activity for the notes list screen that sets up dependency injection. The constructor
 * registers a listener that runs once the activity's context becomes available. The activity
 * component manager is created lazily and only once through double-checked locking, and it
 * supplies the component used by inject(). inject() runs at most once per instance: it casts the
 * component to the notes-list injector and injects into this object as a NotesListActivity. The
 * default ViewModel factory is wrapped so ViewModels created for this activity go through the
 * injection factory.
 */
package com.dormenix.note;

import androidx.lifecycle.ViewModelProvider;

import com.dormenix.base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_NotesListActivity extends BaseActivity implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the unlocked first check in componentManager() sees a fully built manager once
     * another thread has published it.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Plain flag with no lock; it only stops a second injection on the same instance.
     */
    private boolean injected = false;


    Hilt_NotesListActivity() {
        // Registered in the constructor so the listener is in place before any context is
        // attached.
        this.registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    /**
     * Protected so a subclass can supply a different manager; componentManager() calls it only
     * while holding the lock.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        return this.componentManager;
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((NotesListActivity_GeneratedInjector) this.generatedComponent()).injectNotesListActivity((NotesListActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
