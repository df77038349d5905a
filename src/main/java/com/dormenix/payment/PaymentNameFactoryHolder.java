package com.dormenix.payment;

final class PaymentNameFactoryHolder {
  static final PaymentNameFactory INSTANCE = new PaymentNameFactory();

  private PaymentNameFactoryHolder() {}
}
