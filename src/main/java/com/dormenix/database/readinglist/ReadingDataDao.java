/*
 * Room data-access interface for the reading_data table. It provides lookups by local id or by a
 * single column value, lists of preset, tagged or unsynced rows, a count of rows not in a given
 * read state, and writes. Whole-row inserts replace any row with a conflicting key. Each partial
 * update method takes a ReadingDataPartial* object and, through entity = ReadingData.class, writes
 * only the columns that object carries onto the row with its primary key. getAlreadyReadNum is a
 * default method that passes the unread constant to the count query.
 */
package com.dormenix.database.readinglist;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ReadingDataDao {
	
	/***********************************************************************************************
	 * 获取数据
	 **********************************************************************************************/
	@Query("SELECT * FROM reading_data ORDER BY _id ASC")
	List<ReadingData> getAllReadingData();
	
	@Query("SELECT * FROM reading_data WHERE _id = :id")
	ReadingData getReadingDataById(long id);
	
	/**
	 * These single-row lookups use LIMIT 1, so when several rows share the value only one comes
	 * back, and null is returned when none match.
	 */
	@Query("SELECT * FROM reading_data WHERE readingId = :reading_id LIMIT 1")
	ReadingData getReadingDataByReadingId(String reading_id);
	
	@Query("SELECT * FROM reading_data WHERE filePath = :file_path LIMIT 1")
	ReadingData getReadingDataByFilePath(String file_path);
	
	@Query("SELECT * FROM reading_data WHERE hash = :has LIMIT 1")
	ReadingData getReadingDataByHas(String has);
	
	@Query("SELECT * FROM reading_data WHERE title = :title LIMIT 1")
	ReadingData getReadingDataByTitle(String title);
	
	/**
	 * isPreset is used as a bare condition, so only rows where it is stored as non-zero are
	 * returned.
	 */
	@Query("SELECT * FROM reading_data WHERE isPreset ORDER BY _id ASC")
	List<ReadingData> getPresetReadingDataList();
	
	@Query("SELECT * FROM reading_data WHERE tags IS NOT NULL ORDER BY _id ASC")
    List<ReadingData> getHasTagsReadingDataList();
	
	// 未同步: 服务端尚未分配 reading_id
	@Query("SELECT * FROM reading_data WHERE readingId IS NULL ORDER BY _id ASC")
	List<ReadingData> getAllUnSyncReadingData();
	
	@Query("SELECT hash FROM reading_data WHERE hash IS NOT NULL")
	List<String> getReadingDataHashList();
	
	/**
	 * Rows whose readState is NULL are not counted, because a != comparison with NULL is not true
	 * in SQL.
	 */
	@Query("SELECT COUNT(*) FROM reading_data WHERE readState != :unread")
	int countReadingDataNotInState(String unread);
	
	default int getAlreadyReadNum() {
		return countReadingDataNotInState(ReadingData.ReadStateType.UNREAD);
	}
	
	/***********************************************************************************************
	 * 插入数据
	 **********************************************************************************************/
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	long insertReadingData(ReadingData readingData);
	
	/***********************************************************************************************
	 * 更新数据
	 **********************************************************************************************/
	@Update
	int updateReadingData(ReadingData readingData);
	
	/**
	 * Only the columns present in the partial object are changed, on the row matched by its _id.
	 * The return value is the number of rows updated, which is zero when no row has that id.
	 */
	@Update(entity = ReadingData.class)
	int updateReadingDataReadProgress(ReadingDataPartialReadProgress readingData);
	
	@Update(entity = ReadingData.class)
	int updateReadingDataReadState(ReadingDataPartialReadState readingData);
	
	@Update(entity = ReadingData.class)
	int updateReadingDataTags(ReadingDataPartialTags readingData);
	
	@Update(entity = ReadingData.class)
	int updateReadingDateBasicInfo(ReadingDataPartialBasic readingData);
	
	// TitleTranslations属于缓存, 不具有同步属性
	@Update(entity = ReadingData.class)
	int updateReadingDataCacheInfo(ReadingDataPartialCache readingData);
	
	/***********************************************************************************************
	 * 删除数据
	 **********************************************************************************************/
	@Delete
	int deleteReadingData(ReadingData readingData);
	
	@Query("DELETE FROM reading_data WHERE readingId = :reading_id")
	int deleteReadingDataByReadingId(String reading_id);
	
	/**
	 * Removes every row of the table and returns no count.
	 */
	@Query("DELETE FROM reading_data")
	void deleteReadingList();
}
