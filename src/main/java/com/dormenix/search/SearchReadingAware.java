package com.dormenix.search;

public interface SearchReadingAware {
    void bindReadingFragment(SearchReadingFragment readingFragment);
}
