/*
 * Lets Hilt_App inject the App once, through the cast generated component.
 */
package com.dormenix;

public interface ApplicationInjector {
  void injectApplication(App app);
}
