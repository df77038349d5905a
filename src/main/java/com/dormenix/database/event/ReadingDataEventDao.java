package com.dormenix.database.event;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import java.util.List;

@Dao
public abstract class ReadingDataEventDao {

    // 未同步: 服务端尚未分配 event_id
    @Query("SELECT * FROM reading_data_events WHERE eventId IS NULL ORDER BY _id ASC")
    public abstract List<ReadingDataEvent> getAllUnSyncEvents();

    @Query("SELECT * FROM reading_data_events WHERE eventId IS NULL AND dataLocalRowId = :rowId ORDER BY _id ASC")
    public abstract List<ReadingDataEvent> getAllUnSyncEventsByReadingDataRowId(long rowId);

    @Query("SELECT * FROM reading_data_events WHERE eventId IS NULL AND dataId = :readingId ORDER BY _id ASC")
    public abstract List<ReadingDataEvent> getAllUnSyncEventsByReadingDataReadingId(String readingId);

    @Query("SELECT * FROM reading_data_events WHERE eventId IS NOT NULL AND dataLocalRowId = :rowId ORDER BY _id ASC")
    public abstract List<ReadingDataEvent> getAllSyncedEventsByReadingDataRowId(long rowId);

    @Query("SELECT * FROM reading_data_events WHERE dataLocalRowId = :rowId ORDER BY _id ASC")
    public abstract List<ReadingDataEvent> getAllEventsByReadingDataRowId(long rowId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertNewEvent(ReadingDataEvent event);

    @Update
    public abstract int updateReadingDataEvent(ReadingDataEvent event);

    @Delete
    public abstract int deleteEvents(List<ReadingDataEvent> events);

    @Query("DELETE FROM reading_data_events WHERE eventId IS NULL AND dataLocalRowId = :rowId")
    public abstract int deleteUnSyncEventsByReadingRowId(long rowId);

    @Query("DELETE FROM reading_data_events WHERE dataLocalRowId = :rowId")
    public abstract int deleteEventsByReadingRowId(long rowId);

    @Query("DELETE FROM reading_data_events")
    public abstract int deleteReadingListEvents();

    // 以一条事件 (如合并后的事件) 取代该数据所有未同步的事件
    @Transaction
    public boolean deleteUnSyncEventsAndInsertEvent(ReadingDataEvent event) {
        deleteUnSyncEventsByReadingRowId(event.dataLocalRowId);
        return insertNewEvent(event) > 0;
    }

    // 同步后: 删除已上传的未同步事件, 保存服务端返回的事件
    @Transaction
    public boolean deleteUnSyncEventsAndUpdateEvent(ReadingDataEvent event, List<ReadingDataEvent> unSyncEvents) {
        deleteEvents(unSyncEvents);
        return insertNewEvent(event) > 0;
    }
}
