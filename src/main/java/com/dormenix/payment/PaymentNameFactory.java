package com.dormenix.payment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentNameFactory implements Factory<String> {
  @Override
  public String get() {
    return provideName();
  }

  public static PaymentNameFactory create() {
    return PaymentNameFactoryHolder.INSTANCE;
  }

  public static String provideName() {
    return Preconditions.checkNotNullFromProvides(PaymentNameModule.provideViewModelClassName());
  }
}
