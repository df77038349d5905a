package com.dormenix.preview;

import java.util.List;

/**
 * What the view holding the pages offers to a page's mark view: the edit menu and the edit report.
 */
public interface PageContainer {
    void hideEditMenu();

    void showEditMenu(float anchorX, float anchorY);

    void notifyEditPage(int pageIndex, List<EditItem> items);
}
