/*
 * Offers category operations to the rest of the app by forwarding each call to one shared
 * CategoryRepositoryImpl. Only adding a category does extra work, filling in additional fields
 * before the insert. Every result comes back from the repository unchanged.
 */
package com.dormenix.readingtags.repository;

import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.database.category.ReadingDataCategoryPartialStatus;
import com.dormenix.readingtags.repository.impl.CategoryRepositoryImpl;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CategoryService {
    /**
     * Typed as the concrete class rather than the CategoryRepository interface, so injection binds
     * directly to CategoryRepositoryImpl.
     */
    private final CategoryRepositoryImpl repository;

    @Inject
    public CategoryService(CategoryRepositoryImpl repository) {
        this.repository = repository;
    }

    public List<ReadingDataCategory> getAllCategories() {
        return repository.getAllCategories();
    }

    public List<ReadingDataCategory> getDisplayCategories() {
        return repository.getDisplayCategories();
    }

    public long addCategory(ReadingDataCategory category) {
        // Runs on the caller's object before the insert, so whatever it sets becomes part of what
        // is stored.
        category.generateAdditionalFields();
        return repository.insertCategory(category);
    }
    public List<ReadingDataCategory> getCategoriesByTypeAndName(String type,String name){
        return repository.getCategoriesByTypeAndName(type,name);
    }
    public List<ReadingDataCategory> getCategoriesAndChildren(String token){
        return repository.getCategoriesAndChildren(token);
    }
    public boolean deleteCategoriesByNames(List<String> names){
        return repository.deleteCategoriesByNames(names);
    }
    public boolean updateCategoryStatus(ReadingDataCategoryPartialStatus status){
        return repository.updateCategoryStatus(status);
    }
    public boolean deleteCategory(ReadingDataCategory category){
        return repository.deleteCategory(category);
    }
    public void deleteAllCategories(){
        repository.deleteAllCategories();
    }


}
