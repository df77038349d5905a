/*
 * Dagger factory for the key string from KeyModule, shared as one lazily created instance.
 */
package com.dormenix.readinglist;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReadingListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ReadingListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The nested holder creates the instance when create is first called, and every call returns
    // that same instance.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Throws NullPointerException if provide returns null; with the constant shown, it returns
    // that string.
    return Preconditions.checkNotNullFromProvides(ReadingListViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ReadingListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReadingListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
