package com.dormenix.payment;

import dagger.Provides;
import dagger.multibindings.IntoSet;

@dagger.Module
public final class PaymentNameModule {
  private PaymentNameModule() {}

  @Provides
  @IntoSet
  public static String provideViewModelClassName() {
    return "com.dormenix.t.q";
  }
}
