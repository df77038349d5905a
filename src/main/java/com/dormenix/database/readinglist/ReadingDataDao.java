package com.dormenix.database.readinglist;

import java.util.List;

public interface ReadingDataDao {
	
	/***********************************************************************************************
	 * 获取数据
	 **********************************************************************************************/
	List<ReadingData> getAllReadingData();
	
	ReadingData getReadingDataById(long _id);
	
	ReadingData getReadingDataByReadingId(String reading_id);
	
	ReadingData getReadingDataByFilePath(String file_path);
	
	ReadingData getReadingDataByHas(String has);
	
	ReadingData getReadingDataByTitle(String title);
	
	List<ReadingData> getPresetReadingDataList();
	
    List<ReadingData> getHasTagsReadingDataList();
	
	List<ReadingData> getAllUnSyncReadingData();
	
	List<String> getReadingDataHashList();
	
	int getAlreadyReadNum();
	
	/***********************************************************************************************
	 * 插入数据
	 **********************************************************************************************/
	long insertReadingData(ReadingData readingData);
	
	/***********************************************************************************************
	 * 更新数据
	 **********************************************************************************************/
	int updateReadingData(ReadingData readingData);
	
	int updateReadingDataReadProgress(ReadingDataPartialReadProgress readingData);
	
	int updateReadingDataReadState(ReadingDataPartialReadState readingData);
	
	int updateReadingDataTags(ReadingDataPartialTags readingData);
	
	int updateReadingDateBasicInfo(ReadingDataPartialBasic readingData);
	
	// TitleTranslations属于缓存, 不具有同步属性
	int updateReadingDataCacheInfo(ReadingDataPartialCache readingData);
	
	/***********************************************************************************************
	 * 删除数据
	 **********************************************************************************************/
	int deleteReadingData(ReadingData readingData);
	
	int deleteReadingDataByReadingId(String reading_id);
	
	void deleteReadingList();
}
