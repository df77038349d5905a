package com.dormenix.base;

/**
 * View side of the pair: the presenter hands itself over through setPresenter.
 */
public interface BaseView<P extends Presenter> {
    void setPresenter(P presenter);
}
