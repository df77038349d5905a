package com.dormenix.database.note;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface NoteDataDao {

    @Query("SELECT * FROM note_data WHERE paperRowId = :paperRowId ORDER BY _id ASC")
    List<NoteData> getPaperNotes(long paperRowId);

    @Query("SELECT * FROM note_data WHERE paperRowId = :paperRowId AND highlightLines = :highlightLines ORDER BY _id ASC")
    List<NoteData> getPaperNotesByHighlightLines(long paperRowId, String highlightLines);

    @Query("SELECT * FROM note_data WHERE paperRowId = :paperRowId AND highlightId = :highlightId AND type = :type ORDER BY _id ASC")
    List<NoteData> getPaperNotesByHighlightId(long paperRowId, String highlightId, String type);

    @Query("SELECT * FROM note_data WHERE _id = :id")
    NoteData getNoteDataById(long id);

    @Query("SELECT * FROM note_data WHERE noteId = :noteId LIMIT 1")
    NoteData getNoteDataByNoteId(String noteId);

    // 未同步: 服务端尚未分配 note_id
    @Query("SELECT * FROM note_data WHERE noteId IS NULL ORDER BY _id ASC")
    List<NoteData> getUnSyncNoteDataList();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertNote(NoteData noteData);

    @Update
    int updateNoteData(NoteData noteData);

    @Update(entity = NoteData.class)
    int updateNoteDateBasicInfo(NoteDataPartialBasic noteData);

    @Update(entity = NoteData.class)
    int updateNoteColorBasicInfo(NoteColorPartialBasic noteData);

    @Delete
    int deleteNote(NoteData noteData);

    @Query("DELETE FROM note_data WHERE _id = :id")
    int deleteNoteById(long id);

    @Query("DELETE FROM note_data WHERE noteId = :noteId")
    int deleteNoteDataByNoteId(String noteId);

    @Query("DELETE FROM note_data")
    void deleteAllNotes();
}
