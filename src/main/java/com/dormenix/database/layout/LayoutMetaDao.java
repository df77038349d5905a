package com.dormenix.database.layout;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface LayoutMetaDao {
    @Query("SELECT * FROM layout_meta WHERE userId = :userId AND shareId = :shareId")
    LayoutMeta findLayoutMetaByUserIdAndShareId(String userId, String shareId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveLayoutMeta(LayoutMeta layoutMeta);

    @Query("DELETE FROM layout_meta WHERE userId = :userId AND shareId = :shareId")
    void deleteLayoutMetaByUserIdAndShareId(String userId, String shareId);
}
