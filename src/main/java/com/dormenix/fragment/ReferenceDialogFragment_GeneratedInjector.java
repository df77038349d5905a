package com.dormenix.fragment;

public interface ReferenceDialogFragment_GeneratedInjector {
    void injectReferenceDialogFragment(ReferenceDialogFragment referenceDialogFragment);
}
