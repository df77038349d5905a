/*
 * Registers ReadingTagsViewModel with Hilt under one key: BindsModule puts it into a map of
 * ViewModel keyed by its fully qualified class name, and KeyModule adds that same name to a set of
 * strings, so the two strings are kept identical.
 */
package com.dormenix.readingtags;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ReadingTagsViewModel_HiltModules {
  private ReadingTagsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.dormenix.readingtags.ReadingTagsViewModel")
    public abstract ViewModel binds(ReadingTagsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      return "com.dormenix.readingtags.ReadingTagsViewModel";
    }
  }
}
