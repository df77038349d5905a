/*
 * Static entry points that return either a fresh AppComponentBuilder or a component already built
 * with the default DatabaseModule.
 */
package com.dormenix;

public final class Components {
  private Components() {
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  public static AppComponent create() {
    return new AppComponentBuilder().build();
  }
}
