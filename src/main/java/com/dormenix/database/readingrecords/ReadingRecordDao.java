package com.dormenix.database.readingrecords;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface ReadingRecordDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertReadingRecord(ReadingRecord readingRecord);

    @Query("SELECT * FROM reading_records WHERE _id = :id")
    ReadingRecord getReadingRecordById(long id);

    @Query("SELECT * FROM reading_records WHERE beginAt < :time ORDER BY beginAt ASC")
    List<ReadingRecord> getAllReadingRecordsBeforeSpecifiedTime(long time);

    @Query("SELECT * FROM reading_records WHERE dataLocalRowId = :dataLocalRowId AND beginAt = :beginAt")
    List<ReadingRecord> getReadingRecordsByDataLocalRowIdWithBeginAt(long dataLocalRowId, long beginAt);

    @Update(entity = ReadingRecord.class)
    int updateReadingRecordEndAt(ReadingRecordPartialEnd readingRecord);

    @Query("DELETE FROM reading_records WHERE dataLocalRowId = :dataLocalRowId AND beginAt = :beginAt")
    int deleteReadingRecordByDataLocalRowIdWithBeginAt(long dataLocalRowId, long beginAt);

    @Query("DELETE FROM reading_records")
    void deleteAllReadingRecord();
}
