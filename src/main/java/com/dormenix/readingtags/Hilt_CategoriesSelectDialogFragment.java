/*
 * This base class links CategoriesSelectDialogFragment to the Hilt component. When attached, it
 * creates a context wrapper once and runs injection once through injectOnce. injectOnce casts the
 * generated component to CategoriesSelectListener and calls onCategoriesSelected with this
 * fragment. The component manager is created lazily under a lock and then shared. getContext, the
 * layout inflater and the default ViewModel factory all go through Hilt helpers, so views and
 * ViewModels see the component.
 */
package com.dormenix.readingtags;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.dormenix.model.api.AISummaryRequestBody;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_CategoriesSelectDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * The flag comes from FragmentGetContextFix. When it is true, getContext keeps returning the
   * wrapper even after the fragment's own context is gone.
   */
  private boolean injectedFlagForContext;

  /**
   * The field is volatile so the double-checked lock in componentManager sees a fully built
   * manager from any thread.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  /**
   * Both onAttach overloads call injectOnce, and this flag makes sure only the first call injects.
   */
  private boolean injected = false;

  Hilt_CategoriesSelectDialogFragment() {
  }

  Hilt_CategoriesSelectDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectOnce();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A wrapper may already exist from an earlier attach. If so, it must belong to this same
    // activity, or checkState fails with the given message.
    Preconditions.checkState(wrapper == null ||
    FragmentComponentManager.findActivity(wrapper) == activity, AISummaryRequestBody.decodeText(""));
    ensureContextWrapper();
    injectOnce();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // The wrapper is built once from the fragment's own context and reused on every later
      // attach.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      injectedFlagForContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // When detached with the fix flag false, this returns null like a plain fragment. Otherwise
    // the wrapper is returned.
    if (super.getContext() == null && !injectedFlagForContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned so that views inflated for this fragment get a component-aware
    // context.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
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
    // The unlocked check is the fast path. The second check inside the lock ensures only one
    // manager is ever created.
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected void injectOnce() {
    if (!injected) {
      // The flag is set before the call, so a re-entrant attach during injection will not inject
      // again.
      injected = true;
      ((CategoriesSelectListener) generatedComponent()).onCategoriesSelected((CategoriesSelectDialogFragment) UnsafeCasts.<CategoriesSelectDialogFragment>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The default factory is wrapped so that ViewModelProvider(this) can build Hilt-injected
    // ViewModels.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
