/*
 * Room data access for the reading_data_categories table. Reads mostly skip rows whose isDelete
 * flag is set, so soft-deleted rows stay stored but hidden. Writes replace whole rows or patch
 * count, status and isDelete through ReadingDataCategoryPartialStatus.
 */
package com.dormenix.database.category;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao()
public abstract class CategoriesDao {

    /**
     * Returns rows with isDelete false, lowest _id first.
     */
    @Query("SELECT * FROM reading_data_categories WHERE isDelete=0 ORDER BY _id ASC")
    public abstract List<ReadingDataCategory> getDisplayCategories();

    /**
     * Runs the same filter and order as getDisplayCategories.
     */
    @Query("SELECT * FROM reading_data_categories WHERE isDelete=0 ORDER BY _id ASC")
    public abstract List<ReadingDataCategory> getCategories();


    @Query("DELETE FROM reading_data_categories")
    public abstract void deleteCategories();


    /**
     * Both type and name must match exactly, and soft-deleted rows are excluded; the result is a
     * list, so callers must handle zero or several matches.
     */
    @Query("SELECT * FROM reading_data_categories WHERE isDelete=0 AND type = :type AND name = :name")
    public abstract List<ReadingDataCategory> getCategoriesByTypeAndName(String type, String name);


    /**
     * Prefix match: '%' is appended to the argument, so "a/b" matches "a/b" and "a/b/c". Any '%'
     * or '_' inside the argument also acts as a wildcard. Unlike the other reads, soft-deleted
     * rows are included.
     */
    @Query("SELECT * FROM reading_data_categories WHERE name LIKE :name || '%'")
    public abstract List<ReadingDataCategory> getCategoriesAndChildren(String name);

    /**
     * With REPLACE, a row with the same _id is removed and the new one inserted; the returned
     * value is the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertCategory(ReadingDataCategory category);

    /**
     * Matches by the entity's _id and returns how many rows were removed, 0 if none matched.
     */
    @Delete
    public abstract int deleteCategory(ReadingDataCategory category);

    // Partial update matched by the primary key _id
    @Update(entity = ReadingDataCategory.class)
    public abstract int updateCategoryStatus(ReadingDataCategoryPartialStatus categoryStatus
    );

    /**
     * Removes only rows whose status column holds the literal text 'unsync' and whose name is
     * absent from the list; returns the number of rows deleted.
     */
    @Query("DELETE FROM reading_data_categories WHERE status = 'unsync' and name NOT IN (:updatedCategoryName)")
    public abstract int deleteCategoriesByNames(List<String> updatedCategoryName);

}
