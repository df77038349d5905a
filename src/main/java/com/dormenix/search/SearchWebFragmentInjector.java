package com.dormenix.search;

public interface SearchWebFragmentInjector {
    void injectSearchWebFragment(SearchWebFragment webFragment);
}
