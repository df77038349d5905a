package com.dormenix.readingtags.repository.impl;

import static com.dormenix.database.TestDatabase.io;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dormenix.database.TestDatabase;
import com.dormenix.database.category.ReadingDataCategory;
import com.dormenix.database.category.ReadingDataCategoryPartialStatus;
import com.dormenix.di.CategoriesDaoProvider;
import com.dormenix.di.DatabaseModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CategoryRepositoryImplTest {
    private CategoryRepositoryImpl repository;

    @Before
    public void setUp() throws Exception {
        TestDatabase.reset();
        repository = new CategoryRepositoryImpl(CategoriesDaoProvider.proxyProvideCategoriesDao(new DatabaseModule()));
    }

    private long insert(String name) {
        ReadingDataCategory category = new ReadingDataCategory();
        category.type = "tag";
        category.name = name;
        category.status = "unsync";
        return repository.insertCategory(category);
    }

    @Test
    public void categoriesAreStoredUpdatedAndDeletedByName() throws Throwable {
        io(() -> {
            long id = insert("a/");
            insert("a/b/");
            insert("c/");
            assertEquals(2, repository.getCategoriesAndChildren("a/").size());

            // a category marked deleted is no longer shown
            assertTrue(repository.updateCategoryStatus(new ReadingDataCategoryPartialStatus(id, 0, "unsync", true)));
            assertEquals(2, repository.getDisplayCategories().size());

            // unsynced categories whose names were not updated go
            assertTrue(repository.deleteCategoriesByNames(Collections.singletonList("c/")));
            assertEquals("c/", repository.getDisplayCategories().get(0).name);
            assertEquals(1, repository.getDisplayCategories().size());
        });
    }
}
