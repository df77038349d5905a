package com.dormenix.article;

public interface ActivityInjector {
  void inject(DormenixActivity dormenixActivity);
}
