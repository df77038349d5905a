/*
 * Fragment base that ties a presenter to the fragment lifecycle: start runs on every resume and
 * stop on every pause. setPresenter must be called before the first resume, as BasePresenter's
 * constructor does, or onResume fails on a null presenter.
 */
package com.dormenix.base;

import androidx.fragment.app.Fragment;

import com.dormenix.model.api.ContentFilterRequestBody;

public abstract class BaseFragment<P extends Presenter> extends Fragment implements BaseView<P> {
    public P presenter;

    @Override
    public void onResume() {
        super.onResume();
        presenter.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stop();
    }

    @Override
    public final void setPresenter(P presenter) {
        // A null presenter is rejected at once rather than failing later in onResume.
        if (presenter == null) {
            throw new NullPointerException(ContentFilterRequestBody.decodeText(""));
        } else {
            this.presenter = presenter;
        }
    }
}
