/*
 * Serves KeyModule's key string as a Dagger Factory: provide delegates to KeyModule.provide and
 * fails on null, get returns that value, and create hands out one shared instance that the nested
 * holder class builds on first use.
 */
package com.dormenix.readingtags;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReadingTagsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ReadingTagsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ReadingTagsViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final ReadingTagsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReadingTagsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
