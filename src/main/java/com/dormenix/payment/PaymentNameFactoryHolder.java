/*
 * Holds one shared TranslationViewModel_HiltModules_KeyModule_ProvideFactory, created when this
 * holder class is first initialized.
 */
package com.dormenix.payment;

final class PaymentNameFactoryHolder {
  static final TranslationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TranslationViewModel_HiltModules_KeyModule_ProvideFactory();

  private PaymentNameFactoryHolder() {}
}
