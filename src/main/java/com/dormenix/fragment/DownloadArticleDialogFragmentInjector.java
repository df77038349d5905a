package com.dormenix.fragment;

public interface DownloadArticleDialogFragmentInjector {
    void injectDownloadArticleDialogFragment(DownloadArticleDialogFragment fragment);
}
