/*
 * Presenter base that holds a view and a model, both required to be non-null, plus a
 * CompositeDisposable for subscriptions. Constructing a presenter registers it on its view through
 * setPresenter. stop clears the subscriptions, and start is left to subclasses.
 */
package com.dormenix.base;

import com.dormenix.common.Checks;
import com.dormenix.utilities.Model;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public abstract class BasePresenter<V extends BaseView> implements Presenter {
    protected final V view;
    protected final Model model;

    protected final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Registers this presenter with the supplied view.
     */
    public BasePresenter(V view, Model model) {
        this.view = Checks.checkNotNull(view);
        this.model = Checks.checkNotNull(model);

        this.view.setPresenter(this);
    }

    @Override
    public final void stop() {
        // clear disposes the current subscriptions but keeps the container usable, so start can
        // add new ones after the next resume.
        disposables.clear();
    }
}
