/*
 * Declares the category storage operations used by the reading-tag code: lookups of all, display,
 * filtered or child categories, inserts, status updates and deletions, with boolean results
 * reporting whether anything changed.
 */
package com.dormenix.readingtags.repository;

import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.database.category.ReadingDataCategoryPartialStatus;

import java.util.List;

public interface CategoryRepository {
    List<ReadingDataCategory> getAllCategories();

    List<ReadingDataCategory> getDisplayCategories();

    public List<ReadingDataCategory> getCategoriesAndChildren(String token);

    public List<ReadingDataCategory> getCategoriesByTypeAndName(String type,String name);
    public boolean deleteCategoriesByNames(List<String> names);
    public boolean deleteCategory(ReadingDataCategory category);
    public long insertCategory(ReadingDataCategory category);

    /**
     * In the shown implementation, true means at least one row was updated.
     */
    public boolean updateCategoryStatus(ReadingDataCategoryPartialStatus status);
    public void deleteAllCategories();

}
