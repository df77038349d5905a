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
  @StringKey("com.dormenix.t.q")
  public abstract ViewModel bindTranslationViewModel(q vm);
}
