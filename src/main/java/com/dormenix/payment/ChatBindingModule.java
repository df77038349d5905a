/*
 * Dagger module that adds TranslationViewModel to a map of ViewModels, keyed by its fully
 * qualified class name, so a map-based factory can find it by that string.
 */
package com.dormenix.payment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public abstract class ChatBindingModule {
  private ChatBindingModule() {}

  @Binds
  @IntoMap
  @StringKey("com.dormenix.payment.TranslationViewModel")
  public abstract ViewModel bindTranslationViewModel(TranslationViewModel vm);
}
