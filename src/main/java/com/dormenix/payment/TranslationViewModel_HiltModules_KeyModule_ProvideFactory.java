package com.dormenix.payment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TranslationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provideKey();
  }

  public static TranslationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return PaymentNameFactoryHolder.INSTANCE;
  }

  public static String provideKey() {
    return Preconditions.checkNotNullFromProvides(PaymentModule.provideViewModelClassName());
  }
}
