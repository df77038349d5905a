/*
 * Declares the storage contract for reading-list entries: lookups by id, DOI, arXiv id, citation
 * key or URL, several list queries, tag names, a count, and full or partial writes. Lookups marked
 * @Nullable may return null, so callers must check their result.
 */
package com.dormenix.readinglist.source;

import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readinglist.ReadingDataPartialBasic;
import com.dormenix.database.readinglist.ReadingDataPartialCache;
import com.dormenix.database.readinglist.ReadingDataPartialReadProgress;
import com.dormenix.database.readinglist.ReadingDataPartialReadState;
import com.dormenix.database.readinglist.ReadingDataPartialTags;

import java.util.List;

import javax.annotation.Nullable;

public interface ReadingListDataSource {
    List<ReadingData> getAll();
    List<ReadingData> getInProgress();
    @Nullable
    ReadingData getById(long id);
    @Nullable
    ReadingData findByDoi(String doi);
    @Nullable
    ReadingData findByArxivId(String arxivId);
    @Nullable
    ReadingData findByCitationKey(String citationKey);
    List<ReadingData> getRecent();
    List<String> getAllTagNames();
    int count();

    boolean insert(ReadingData reading);
    /**
     * Returns a long where insert returns only a boolean; ReadingListRepository passes this value
     * through unchanged.
     */
    long insertAndGetId(ReadingData reading);
    boolean update(ReadingData reading);
    /**
     * Each partial update takes its own partial type rather than a whole ReadingData, and reports
     * its result as a boolean.
     */
    boolean updateReadProgress(ReadingDataPartialReadProgress partial);
    boolean updateReadState(ReadingDataPartialReadState partial);
    boolean updateBasic(ReadingDataPartialBasic partial);
    boolean updateCache(ReadingDataPartialCache partial);
    boolean existsByUrl(String url);
    /**
     * Returns nothing, so callers get no signal of how many rows were removed.
     */
    void deleteAll();

    List<ReadingData> getUnread();
    boolean updateTags(ReadingDataPartialTags tag);
}
