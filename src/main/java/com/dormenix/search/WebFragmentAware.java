package com.dormenix.search;

public interface WebFragmentAware {
    void bindWebFragment(SearchWebFragment webFragment);
}
