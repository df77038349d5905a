/*
 * Hilt modules for ReadingListViewModel: one adds its class name to a string set, the other binds
 * the view model into the ViewModel map under that same name.
 */
package com.dormenix.readinglist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ReadingListViewModel_HiltModules {
  private ReadingListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the class name to the set of view model keys.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.dormenix.readinglist.ReadingListViewModel";
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The key must match the string provided above, or the set and the map will not line up.
     */
    @Binds
    @IntoMap
    @StringKey("com.dormenix.readinglist.ReadingListViewModel")
    public abstract ViewModel binds(ReadingListViewModel vm);
  }

    /**
     * Returns its argument unchanged.
     */
    public static String decodeString(String s) {
        return s;
    }
}
