package com.dormenix.search;

public interface SearchReadingComponent {
    void injectSearchReadingFragment(SearchReadingFragment readingFragment);
}
