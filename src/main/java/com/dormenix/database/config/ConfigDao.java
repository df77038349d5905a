/*
 * Room access for the single config table, plus a static character decoder. deleteOldAndInsertNew
 * clears the table and inserts one row inside one transaction. If the insert fails, the delete
 * rolls back; on success only the new row remains.
 */
package com.dormenix.database.config;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import java.util.List;

@Dao()
public abstract class ConfigDao {
    @Query("SELECT * FROM config")
    public abstract List<Config> getConfig();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insertConfig(Config config);

    @Query("DELETE from config")
    public abstract void deleteConfig();

    @Transaction
    public void deleteOldAndInsertNew(Config config) {
        deleteConfig();
        insertConfig(config);
    }

    // Decodes an obfuscated string: characters alternate between two XOR keys, counted from the end
    public static String decodeString(Object encoded) {
        // A non-String argument throws ClassCastException here; an empty string returns an empty
        // string.
        String source = (String) encoded;
        int length = source.length();
        char[] decoded = new char[length];
        // Walks back from the last character in steps of two: the character at index is XORed with
        // 0x1e and the one before it with 0x41. For length 3, index 2 uses 0x1e, index 1 uses 0x41
        // and index 0 uses 0x1e; then previous is -1 and the break ends the loop.
        for (int index = length - 1; index >= 0; index -= 2) {
            decoded[index] = (char) (source.charAt(index) ^ 0x1e);
            int previous = index - 1;
            if (previous < 0) {
                break;
            }
            decoded[previous] = (char) (source.charAt(previous) ^ 0x41);
        }
        return new String(decoded);
    }

    public static String decode(Object s) {
        return decodeString(s);
    }
}
