/*
 * Forwards each reading-record operation unchanged to ReadingRecordLocalDataSource as a shared
 * singleton. It also offers static string helpers: decode XORs characters in place, and
 * decodeString and decodeXor are plain aliases for it.
 */
package com.dormenix.readinglist.source;

import com.dormenix.database.readingrecords.ReadingRecord;
import com.dormenix.database.readingrecords.ReadingRecordPartialEnd;
import com.dormenix.readinglist.source.local.ReadingRecordLocalDataSource;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReadingRecordRepository {
    private final ReadingRecordLocalDataSource localDataSource;

    @Inject
    public ReadingRecordRepository(ReadingRecordLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    public long insertAndGetId(ReadingRecord record) {
        return localDataSource.insertAndGetId(record);
    }

    public ReadingRecord getById(long id) {
        return localDataSource.getById(id);
    }

    public List<ReadingRecord> getByBookId(long bid) {
        return localDataSource.getByBookId(bid);
    }

    public List<ReadingRecord> getBetween(long startTime, long endTime) {
        return localDataSource.getBetween(startTime, endTime);
    }

    public boolean updateEnd(ReadingRecordPartialEnd partial) {
        return localDataSource.updateEnd(partial);
    }

    public boolean exists(long bid, long beginTime) {
        return localDataSource.exists(bid, beginTime);
    }

    public void deleteAll() {
        localDataSource.deleteAll();
    }

    // XOR-decodes a string, alternating two keys from the last character backwards
    public static String decode(Object encoded) {
        // The cast throws ClassCastException for a non-String argument and NullPointerException
        // for null; toCharArray works on a new array, so the input string is left as it is.
        char[] charArray = ((String) encoded).toCharArray();
        // Steps two characters at a time from the end, so for length 3 index 2 gets 0x4a, index 1
        // gets 0x72 and index 0 gets 0x4a; which constant a character gets depends on its distance
        // from the last character, not the first.
        for (int length = charArray.length - 1; length >= 0; length -= 2) {
            charArray[length] = (char) (charArray[length] ^ 0x4a);
            // On odd lengths this stops once index 0 is done, since no character comes before it.
            if (length - 1 < 0) {
                break;
            }
            charArray[length - 1] = (char) (charArray[length - 1] ^ 0x72);
        }
        // Applying decode twice restores the input, because each position is XORed with the same
        // constant both times.
        return new String(charArray);
    }

    public static String decodeString(Object s) {
        return decode(s);
    }

    public static String decodeXor(Object s) {
        return decode(s);
    }
}
