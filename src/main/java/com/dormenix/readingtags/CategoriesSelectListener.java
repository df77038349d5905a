/*
 * Single callback that receives a CategoriesSelectDialogFragment.
 */
package com.dormenix.readingtags;

public interface CategoriesSelectListener {
    void onCategoriesSelected(CategoriesSelectDialogFragment categoriesSelectDialogFragment);
}
