package com.dormenix.preview;

import java.util.List;

public interface EditPageListener {
    void onPageEdited(int pageIndex, List<EditItem> items);
}
