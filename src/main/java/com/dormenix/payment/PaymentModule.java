package com.dormenix.payment;

import dagger.Provides;
import dagger.multibindings.IntoSet;

@dagger.Module
public final class PaymentModule {
  private PaymentModule() {}

  @Provides
  @IntoSet
  public static String provideViewModelClassName() {
    return "com.dormenix.payment.TranslationViewModel";
  }
}
