package com.dormenix.sync;

import android.util.Pair;

import com.google.api.client.util.DateTime;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dormenix.api.ApiClient;
import com.dormenix.database.event.NoteDataEvent;
import com.dormenix.database.event.SyncDataBase;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.exceptions.SyncRequestException;
import com.dormenix.model.api.BaseResp;
import com.dormenix.model.api.GetSyncDataListWithNext;
import com.dormenix.model.api.NoteSyncRequestBody;
import com.dormenix.note.repository.EventRepository;
import com.dormenix.note.repository.NoteRepository;
import com.dormenix.readinglist.source.ReadingListRepository;
import com.dormenix.session.SessionManager;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.gson.GsonTypeAdapterFactory;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Response;

/**
 * Syncs the notes with the server. NoteViewModel checks the sync state; a full sync then loads all of the user's
 * notes in place of the synced local ones, and a sync sends the unsynced note events and applies the server's
 * events since the last one taken. The state (last event id and time, sync data version) is kept in AppPrefs.
 * The static helpers serve ReadingListSyncManager too.
 */
@Singleton
public class SyncRepository {
    static final int PAGE_SIZE = 100;
    private static final Gson GSON = new GsonBuilder().registerTypeAdapterFactory(new GsonTypeAdapterFactory()).create();

    private final NoteRepository noteRepository;
    private final EventRepository eventRepository;
    private final SessionManager sessionManager;
    private final ReadingListRepository readingListRepository;

    @Inject
    public SyncRepository(NoteRepository noteRepository, EventRepository eventRepository,
                          SessionManager sessionManager, ReadingListRepository readingListRepository) {
        this.noteRepository = noteRepository;
        this.eventRepository = eventRepository;
        this.sessionManager = sessionManager;
        this.readingListRepository = readingListRepository;
    }

    /**
     * Full sync: the user's notes on the server take the place of the synced local ones, and the server's state
     * is kept. Emits whether local changes wait to be sent.
     */
    public Observable<Boolean> syncSince(String lastEventId, String lastEventAt, int syncDataVersion) {
        return Observable.fromCallable(() -> {
            Set<String> noteIds = new HashSet<>();
            String next = null;
            do {
                GetSyncDataListWithNext<List<NoteData>> page = check(ApiClient.getInstance().getApiServer()
                        .getNoteList(next, PAGE_SIZE, null, null).execute());
                for (NoteData note : page.data) {
                    noteIds.add(note.noteId);
                    saveNote(merge(noteRepository.getNoteByUuid(note.noteId), note.convertValue(), NoteData.class));
                }
                next = page.next;
            } while (!StringHelper.isNullOrEmpty(next));
            for (ReadingData reading : readingListRepository.getAll()) {
                for (NoteData note : noteRepository.findNotes(reading._id)) {
                    if (note.noteId != null && !noteIds.contains(note.noteId)) {
                        deleteNote(note);
                    }
                }
            }
            AppPrefs.saveIntCommit(syncDataVersion);
            AppPrefs.saveIntCommitAlt(1);
            AppPrefs.saveStringPairAlt(lastEventId, lastEventAt);
            return !eventRepository.getAllEvents().isEmpty();
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Sends the unsynced note events and, when the server has more, applies the server's events.
     */
    public Observable<Boolean> runSync(boolean pull) {
        return Observable.fromCallable(() -> {
            List<NoteDataEvent> events = eventsToSend();
            if (!events.isEmpty()) {
                Pair<String, String> tag = lastSyncTag();
                NoteSyncRequestBody request = new NoteSyncRequestBody();
                request.deviceId = sessionManager.getDeviceId();
                request.clientAt = new DateTime(System.currentTimeMillis()).toStringRfc3339();
                request.events = events;
                applyResults(events, check(ApiClient.getInstance().getApiServer()
                        .syncNoteDataEvents(tag.first, tag.second, request).execute()).data.results);
            }
            if (pull) {
                Pair<String, String> tag = lastSyncTag();
                applyEvents(check(ApiClient.getInstance().getApiServer()
                        .getNoteDataEvents(tag.first, tag.second).blockingFirst()).data.events);
            }
            return true;
        }).subscribeOn(Schedulers.io());
    }

    /**
     * The unsynced events, each with the server's id of its note; the deletion of a note the server never had
     * is dropped instead.
     */
    List<NoteDataEvent> eventsToSend() {
        List<NoteDataEvent> events = new ArrayList<>();
        for (NoteDataEvent event : eventRepository.getAllEvents()) {
            if (event.dataId == null && event.data == null) {
                eventRepository.deleteEventsForNote(event.dataLocalRowId);
                continue;
            }
            NoteData note = event.dataId == null ? noteRepository.getNote(event.dataLocalRowId) : null;
            if (note != null) {
                event.dataId = note.noteId;
            }
            events.add(event);
        }
        return events;
    }

    /**
     * The server's events for the ones sent, in their order: each takes the place of its event as synced, and a
     * new note gets the server's id.
     */
    void applyResults(List<NoteDataEvent> sent, List<NoteDataEvent> results) {
        for (int i = 0; i < results.size(); i++) {
            NoteDataEvent result = results.get(i);
            result.dataLocalRowId = sent.get(i).dataLocalRowId;
            NoteData note = noteRepository.getNote(result.dataLocalRowId);
            if (note != null && note.noteId == null) {
                note.noteId = result.dataId;
                noteRepository.saveNote(note);
            }
            eventRepository.replaceEvents(result, Collections.singletonList(sent.get(i)));
            AppPrefs.saveStringPairAlt(result.eventId, rfc3339(result.eventAt));
        }
    }

    /**
     * Applies the server's events to the notes and keeps them as synced; a deletion carries no data.
     */
    void applyEvents(List<NoteDataEvent> events) {
        for (NoteDataEvent event : events) {
            NoteData local = noteRepository.getNoteByUuid(event.dataId);
            if (event.data == null) {
                if (local != null) {
                    deleteNote(local);
                }
            } else {
                NoteData note = merge(local, event.data, NoteData.class);
                note.noteId = event.dataId;
                event.dataLocalRowId = saveNote(note);
                if (event.dataLocalRowId > 0) {
                    eventRepository.updateEvent(event);   // the store's updateEvent inserts the event
                }
            }
            AppPrefs.saveStringPairAlt(event.eventId, rfc3339(event.eventAt));
        }
    }

    /** Saves a note from the server on its local row, or on a new one with its reading; 0 when the reading isn't here. */
    private long saveNote(NoteData note) {
        NoteData local = noteRepository.getNoteByUuid(note.noteId);
        ReadingData reading = local == null ? readingListRepository.findByDoi(note.readingId) : null;   // by reading id
        if (local == null && reading == null) {
            return 0;
        }
        note._id = local != null ? local._id : 0;
        note.paperRowId = local != null ? local.paperRowId : reading._id;
        return noteRepository.saveNote(note);
    }

    private void deleteNote(NoteData note) {
        noteRepository.deleteNoteById(note._id);
        eventRepository.deleteEventsForNote(note._id);
    }

    private static Pair<String, String> lastSyncTag() {
        Pair<String, String> tag = AppPrefs.loadStringPairAlt();
        return tag != null ? tag : new Pair<>(null, null);
    }

    /** The local data with the fields the server sent written over it. */
    static <T> T merge(SyncDataBase local, Map<String, Object> data, Class<T> type) {
        Map<String, Object> map = local != null ? local.convertValue(true) : new HashMap<>();
        map.putAll(data);
        return GSON.fromJson(GSON.toJson(map), type);
    }

    static String rfc3339(DateTime time) {
        return time != null ? time.toStringRfc3339() : null;
    }

    static <R extends BaseResp<?>> R check(Response<R> response) {
        if (!response.isSuccessful() || response.body() == null) {
            throw new SyncRequestException(response.code(), response.message());
        }
        return check(response.body());
    }

    static <R extends BaseResp<?>> R check(R body) {
        if (body.code != 200 || body.data == null) {
            throw new SyncRequestException(body.code, body.msg);
        }
        return body;
    }
}
