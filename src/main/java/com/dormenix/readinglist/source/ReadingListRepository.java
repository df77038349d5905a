/*
 * Gives the app one shared entry point to reading-list entries by forwarding each call unchanged
 * to ReadingListLocalDataSource. It keeps no state beyond that source and adds no caching or
 * checks. A null from a @Nullable lookup, a false from an insert or update, and any exception
 * raised by the local source all reach the caller directly.
 */
package com.dormenix.readinglist.source;

import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.database.readinglist.ReadingDataPartialBasic;
import com.dormenix.database.readinglist.ReadingDataPartialCache;
import com.dormenix.database.readinglist.ReadingDataPartialReadProgress;
import com.dormenix.database.readinglist.ReadingDataPartialReadState;
import com.dormenix.database.readinglist.ReadingDataPartialTags;
import com.dormenix.readinglist.source.local.ReadingListLocalDataSource;

import java.util.List;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReadingListRepository {
    /**
     * Final and assigned only in the constructor, so every method of the singleton talks to the
     * same local source.
     */
    private final ReadingListLocalDataSource localDataSource;

    @Inject
    public ReadingListRepository(ReadingListLocalDataSource localDataSource) {
        this.localDataSource = localDataSource;
    }

    public List<ReadingData> getAll() {
        return localDataSource.getAll();
    }

    public List<ReadingData> getInProgress() {
        return localDataSource.getInProgress();
    }

    @Nullable
    public ReadingData getById(long id) {
        return localDataSource.getById(id);
    }

    @Nullable
    public ReadingData findByDoi(String doi) {
        return localDataSource.findByDoi(doi);
    }

    @Nullable
    public ReadingData findByArxivId(String arxivId) {
        return localDataSource.findByArxivId(arxivId);
    }

    @Nullable
    public ReadingData findByCitationKey(String citationKey) {
        return localDataSource.findByCitationKey(citationKey);
    }

    public List<ReadingData> getRecent() {
        return localDataSource.getRecent();
    }

    public List<String> getAllTagNames() {
        return localDataSource.getAllTagNames();
    }

    public int count() {
        return localDataSource.count();
    }

    /**
     * Passes through the long returned by the local source; compare insert below, which returns
     * only a boolean.
     */
    public long insertAndGetId(ReadingData reading) {
        return localDataSource.insertAndGetId(reading);
    }

    public boolean update(ReadingData reading) {
        return localDataSource.update(reading);
    }

    /**
     * This and the next three partial updates each accept a different partial type and return the
     * local source's boolean unchanged.
     */
    public boolean updateReadProgress(ReadingDataPartialReadProgress partial) {
        return localDataSource.updateReadProgress(partial);
    }

    public boolean updateReadState(ReadingDataPartialReadState partial) {
        return localDataSource.updateReadState(partial);
    }

    public boolean updateBasic(ReadingDataPartialBasic partial) {
        return localDataSource.updateBasic(partial);
    }

    public boolean updateCache(ReadingDataPartialCache partial) {
        return localDataSource.updateCache(partial);
    }

    public boolean insert(ReadingData reading) {
        return localDataSource.insert(reading);
    }

    public boolean existsByUrl(String url) {
        return localDataSource.existsByUrl(url);
    }

    /**
     * Forwards without a return value, so callers cannot tell from here whether anything was
     * removed.
     */
    public void deleteAll() {
        localDataSource.deleteAll();
    }

    public List<ReadingData> getUnread() {
        return localDataSource.getUnread();
    }

    /**
     * The parameter is a single ReadingDataPartialTags object, passed on as is together with its
     * result.
     */
    public boolean updateTags(ReadingDataPartialTags tag) {
        return localDataSource.updateTags(tag);
    }
}
