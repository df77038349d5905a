package com.dormenix.sync;

import android.util.Pair;

import com.google.api.client.util.DateTime;
import com.dormenix.api.ApiClient;
import com.dormenix.api.ApiServer;
import com.dormenix.database.event.ReadingDataEvent;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.model.api.GetSyncDataListWithNext;
import com.dormenix.model.api.ReadingSyncRequestBody;
import com.dormenix.model.api.SyncStateResponse;
import com.dormenix.readinglist.source.ReadingListEventRepository;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.readinglist.source.ReadingRecordRepository;
import com.dormenix.session.SessionManager;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.StringHelper;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Syncs the reading list with the server: a full sync (when asked, on the first sync, when the server's data
 * version is newer, its state is behind ours or it has more events than it hands out one by one) loads all of
 * the user's readings in place of the synced local ones; then the unsynced reading events are sent and the
 * server's events since the last one taken are applied. The state is kept in AppPrefs. Emits whether the sync
 * was a full one.
 */
@Singleton
public class ReadingListSyncManager {
    private static final String DATA_TYPE = "reading";

    private final ReadingListRepository readingListRepository;
    private final ReadingListEventRepository eventRepository;
    private final SessionManager sessionManager;

    @Inject
    public ReadingListSyncManager(ReadingListRepository readingListRepository, ReadingListEventRepository eventRepository,
                                  SessionManager sessionManager, ReadingRecordRepository recordRepository) {
        this.readingListRepository = readingListRepository;
        this.eventRepository = eventRepository;
        this.sessionManager = sessionManager;
    }

    public Observable<Boolean> runSync(boolean force) {
        return Observable.fromCallable(() -> {
            ApiServer api = ApiClient.getInstance().getApiServer();
            Pair<String, String> tag = AppPrefs.loadStringPair();
            SyncStateResponse state = SyncRepository.check(api.getSyncState(DATA_TYPE,
                    tag != null ? tag.first : null, tag != null ? tag.second : null).execute()).data;
            boolean full = force || tag == null || state.remainingCount > state.maxRemainingCount
                    || AppPrefs.loadIntDefaultOne() < state.syncDataVersion || AppPrefs.loadIntOne() < 1
                    || (state.lastEventAt != null && new DateTime(state.lastEventAt).getValue() < new DateTime(tag.second).getValue());
            if (full) {
                fullSync(api, state);
            }
            List<ReadingDataEvent> events = eventsToSend();
            if (!events.isEmpty()) {
                tag = lastSyncTag();
                ReadingSyncRequestBody request = new ReadingSyncRequestBody();
                request.deviceId = sessionManager.getDeviceId();
                request.clientAt = new DateTime(System.currentTimeMillis()).toStringRfc3339();
                request.events = events;
                applyResults(events, SyncRepository.check(api.syncReadingListEvents(tag.first, tag.second, request).execute()).data.results);
            }
            if (!full && state.remainingCount > 0) {
                tag = lastSyncTag();
                applyEvents(SyncRepository.check(api.getReadingListEvents(tag.first, tag.second).blockingFirst()).data.events);
            }
            return full;
        });
    }

    private void fullSync(ApiServer api, SyncStateResponse state) throws Exception {
        Set<String> readingIds = new HashSet<>();
        String next = null;
        do {
            GetSyncDataListWithNext<List<ReadingData>> page = SyncRepository.check(
                    api.getReadingList(next, SyncRepository.PAGE_SIZE, null, null).execute());
            for (ReadingData reading : page.data) {
                readingIds.add(reading.readingId);
                ReadingData local = readingListRepository.findByDoi(reading.readingId);   // looked up by reading id
                saveReading(local, SyncRepository.merge(local, reading.convertValue(), ReadingData.class));
            }
            next = page.next;
        } while (!StringHelper.isNullOrEmpty(next));
        for (ReadingData local : readingListRepository.getAll()) {
            if (local.readingId != null && !readingIds.contains(local.readingId)) {
                deleteReading(local);
            }
        }
        AppPrefs.saveIntSync(state.syncDataVersion);
        AppPrefs.saveIntAlt(1);
        AppPrefs.saveStringPair(state.lastEventId, state.lastEventAt);
    }

    /**
     * The unsynced events, each with the server's id of its reading; the deletion of a reading the server never
     * had is dropped instead.
     */
    List<ReadingDataEvent> eventsToSend() {
        List<ReadingDataEvent> events = new ArrayList<>();
        for (ReadingDataEvent event : eventRepository.getAllEvents()) {
            if (event.dataId == null && event.data == null) {
                eventRepository.hasEventsForReading(event.dataLocalRowId);   // the data source deletes the row's events here
                continue;
            }
            ReadingData reading = event.dataId == null ? readingListRepository.getById(event.dataLocalRowId) : null;
            if (reading != null) {
                event.dataId = reading.readingId;
            }
            events.add(event);
        }
        return events;
    }

    /**
     * The server's events for the ones sent, in their order: each takes the place of its event as synced, and a
     * new reading gets the server's id.
     */
    void applyResults(List<ReadingDataEvent> sent, List<ReadingDataEvent> results) {
        for (int i = 0; i < results.size(); i++) {
            ReadingDataEvent result = results.get(i);
            result.dataLocalRowId = sent.get(i).dataLocalRowId;
            ReadingData reading = readingListRepository.getById(result.dataLocalRowId);
            if (reading != null && reading.readingId == null) {
                reading.readingId = result.dataId;
                readingListRepository.update(reading);
            }
            eventRepository.replaceEvents(result, Collections.singletonList(sent.get(i)));
            AppPrefs.saveStringPair(result.eventId, SyncRepository.rfc3339(result.eventAt));
        }
    }

    /**
     * Applies the server's events to the reading list and keeps them as synced; a deletion carries no data.
     */
    void applyEvents(List<ReadingDataEvent> events) {
        for (ReadingDataEvent event : events) {
            ReadingData local = readingListRepository.findByDoi(event.dataId);   // looked up by reading id
            if (event.data == null) {
                if (local != null) {
                    deleteReading(local);
                }
            } else {
                ReadingData reading = SyncRepository.merge(local, event.data, ReadingData.class);
                reading.readingId = event.dataId;
                event.dataLocalRowId = saveReading(local, reading);
                eventRepository.insert(event);
            }
            AppPrefs.saveStringPair(event.eventId, SyncRepository.rfc3339(event.eventAt));
        }
    }

    private long saveReading(ReadingData local, ReadingData reading) {
        if (local == null) {
            reading._id = 0;
            return readingListRepository.insertAndGetId(reading);
        }
        reading._id = local._id;
        readingListRepository.update(reading);
        return local._id;
    }

    private void deleteReading(ReadingData reading) {
        readingListRepository.insert(reading);   // the data source's insert runs the DAO's delete of the row
        eventRepository.hasEventsForReading(reading._id);   // and its hasEventsForReading deletes the row's events
    }

    private static Pair<String, String> lastSyncTag() {
        Pair<String, String> tag = AppPrefs.loadStringPair();
        return tag != null ? tag : new Pair<>(null, null);
    }
}
