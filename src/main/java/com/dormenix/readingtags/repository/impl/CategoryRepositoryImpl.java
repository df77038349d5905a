/*
 * Implements CategoryRepository over CategoriesDao. Queries and inserts pass straight through, and
 * the DAO's integer counts from deletes and updates become booleans that are true only when at
 * least one row was affected. Deleting all categories returns nothing.
 */
package com.dormenix.readingtags.repository.impl;

import com.dormenix.database.category.CategoriesDao;
import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.database.category.ReadingDataCategoryPartialStatus;
import com.dormenix.readingtags.repository.CategoryRepository;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CategoryRepositoryImpl implements CategoryRepository {

    /**
     * The only data source: every method delegates to it, with no caching or extra checks.
     */
    private final CategoriesDao categoriesDao;

    @Inject
    public CategoryRepositoryImpl(CategoriesDao categoriesDao) {
        this.categoriesDao = categoriesDao;
    }

    @Override
    public List<ReadingDataCategory> getAllCategories() {
        return categoriesDao.getCategories();
    }

    @Override
    public List<ReadingDataCategory> getDisplayCategories() {
        return categoriesDao.getDisplayCategories();
    }

    @Override
    public long insertCategory(ReadingDataCategory category) {
        // Returns the DAO's long unchanged and fills no fields here; callers that go through
        // CategoryService get generateAdditionalFields run first.
        return categoriesDao.insertCategory(category);
    }

    @Override
    public List<ReadingDataCategory> getCategoriesByTypeAndName(String type, String name) {
        return categoriesDao.getCategoriesByTypeAndName(type,name);
    }

    @Override
    public boolean deleteCategory(ReadingDataCategory category){
        int ret = categoriesDao.deleteCategory(category);
        // Zero affected rows maps to false and 1 or more maps to true, so callers cannot tell how
        // many rows were removed.
        return ret > 0;
    }
    @Override
    public List<ReadingDataCategory> getCategoriesAndChildren(String token){
        return categoriesDao.getCategoriesAndChildren(token);
    }

    @Override
    public boolean deleteCategoriesByNames(List<String> names){
        return categoriesDao.deleteCategoriesByNames(names) > 0;
    }
    @Override
    public boolean updateCategoryStatus(ReadingDataCategoryPartialStatus status){
        int ret = categoriesDao.updateCategoryStatus(status);
        return ret > 0;
    }

    @Override
    public void deleteAllCategories(){
        categoriesDao.deleteCategories();
    }
}
