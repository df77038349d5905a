package com.dormenix.article;

public interface DormenixActivity_GeneratedInjector {
  void injectDormenixActivity(DormenixActivity dormenixActivity);
}
