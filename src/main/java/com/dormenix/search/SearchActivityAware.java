package com.dormenix.search;

public interface SearchActivityAware {
    void bindActivity(SearchActivity searchActivity);
}
