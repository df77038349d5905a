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
public abstract class NoteDataEventDao {

    // 未同步: 服务端尚未分配 event_id
    @Query("SELECT * FROM note_data_events WHERE eventId IS NULL ORDER BY _id ASC")
    public abstract List<NoteDataEvent> getAllUnSyncEvents();

    @Query("SELECT * FROM note_data_events WHERE eventId IS NULL AND dataId = :noteId ORDER BY _id ASC")
    public abstract List<NoteDataEvent> getAllUnSyncEventsByNoteDataNoteId(String noteId);

    @Query("SELECT * FROM note_data_events WHERE eventId IS NOT NULL AND dataLocalRowId = :rowId ORDER BY _id ASC")
    public abstract List<NoteDataEvent> getAllSyncedEventsByNoteDataRowId(long rowId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract long insertNewEvent(NoteDataEvent event);

    @Update
    public abstract int updateNoteDataEvent(NoteDataEvent event);

    @Delete
    public abstract int deleteEvents(List<NoteDataEvent> events);

    @Query("DELETE FROM note_data_events WHERE eventId IS NULL AND dataLocalRowId = :rowId")
    public abstract int deleteUnSyncEventsByNoteDataRowId(long rowId);

    @Query("DELETE FROM note_data_events WHERE dataLocalRowId = :rowId")
    public abstract int deleteEventsByNoteDataRowId(long rowId);

    @Query("DELETE FROM note_data_events")
    public abstract int deleteAllNoteEvents();

    // 以一条事件 (如合并后的事件) 取代该数据所有未同步的事件
    @Transaction
    public boolean deleteUnSyncEventsAndInsertEvent(NoteDataEvent event) {
        deleteUnSyncEventsByNoteDataRowId(event.dataLocalRowId);
        return insertNewEvent(event) > 0;
    }

    // 同步后: 删除已上传的未同步事件, 保存服务端返回的事件
    @Transaction
    public boolean deleteUnSyncEventsAndUpdateEvent(NoteDataEvent event, List<NoteDataEvent> unSyncEvents) {
        deleteEvents(unSyncEvents);
        return insertNewEvent(event) > 0;
    }

    public static String decodeText(String s) {
        return s;
    }
}
