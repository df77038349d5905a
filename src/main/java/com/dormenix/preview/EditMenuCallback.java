package com.dormenix.preview;

public interface EditMenuCallback extends PageContainer {
}
