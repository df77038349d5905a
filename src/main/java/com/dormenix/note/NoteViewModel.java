/*
 * Exposes note state for one reading item to the UI through a single LiveData, publishing a new
 * NoteListState after each load, filter, create, update or delete. Each operation builds an
 * Observable whose body does repository and sync-queue work on the io scheduler, then sets state
 * on the main thread. Every Disposable goes into one CompositeDisposable that onCleared clears.
 * Writes change the local note row and record a NoteDataEvent in the sync queue; deletes queue the
 * event before removing the row. Successful writes may call sync, which checks server state and
 * continues through uploadSync or finishSync, and every such path reloads the list through
 * loadNotes.
 */
package com.dormenix.note;

import android.text.TextUtils;
import android.util.Pair;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.api.client.util.DateTime;
import com.dormenix.api.ApiClient;
import com.dormenix.session.SessionManager;
import com.dormenix.database.event.NoteDataEvent;
import com.dormenix.database.note.HighlightEncodeGroup;
import com.dormenix.database.note.MarkStyle;
import com.dormenix.database.note.NoteColorPartialBasic;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.note.NoteDataPartialBasic;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.exceptions.SyncRequestException;
import com.dormenix.model.api.BaseResp;
import com.dormenix.model.api.SyncStateResponse;
import com.dormenix.note.repository.EventRepository;
import com.dormenix.note.repository.NoteRepository;
import com.dormenix.sync.SyncRepository;
import com.dormenix.utilities.AppPrefs;
import com.dormenix.utilities.LogUtils;
import com.dormenix.utilities.StringHelper;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import javax.inject.Inject;

import retrofit2.Response;

import decoder.StringDecoder;
import decoder.StringDecoderB;

/**
 * 笔记视图模型类，负责管理笔记列表的状态和相关操作
 * 包括笔记的 CRUD 操作、同步、过滤等功能
 */
public class NoteViewModel extends ViewModel {
    // 日志标签
    private static final String LOG_TAG = StringDecoder.decode("");
    private static final String LOG_TAG_ALT = StringDecoderB.decode("");
    
    // 笔记列表状态的 LiveData
    private final MutableLiveData<NoteListState> state = new MutableLiveData<>();
    // RxJava 订阅容器
    private final CompositeDisposable disposables = new CompositeDisposable();
    
    // 笔记仓库，用于笔记数据的 CRUD 操作
    private final NoteRepository noteRepository;
    // 笔记同步队列
    private final EventRepository noteSyncQueue;
    // 设备设置管理器
    private final SessionManager deviceSettings;
    // 同步仓库
    private final SyncRepository syncRepository;

    /**
     * 构造函数，通过依赖注入获取所需的仓库和管理器
     * @param deviceSettings 设备设置管理器
     * @param noteRepository 笔记仓库
     * @param noteSyncQueue 笔记同步队列
     * @param syncRepository 同步仓库
     */
    @Inject
    public NoteViewModel(
            SessionManager deviceSettings,
            NoteRepository noteRepository,
            EventRepository noteSyncQueue,
            SyncRepository syncRepository) {
        // noteRepository, noteSyncQueue and deviceSettings are called inside the io-scheduled
        // Observable bodies below, so their methods run off the main thread.
        this.deviceSettings = deviceSettings;
        this.noteRepository = noteRepository;
        this.noteSyncQueue = noteSyncQueue;
        this.syncRepository = syncRepository;
    }

    /**
     * 获取笔记列表状态的 LiveData
     * @return 笔记列表状态的 LiveData
     */
    public LiveData<NoteListState> getState() {
        // Handed out as read-only LiveData; only this class calls setValue, and only from
        // subscriber callbacks placed after observeOn(AndroidSchedulers.mainThread()), so values
        // are always set on the main thread.
        return state;
    }

    /**
     * 加载指定阅读项目的所有笔记
     * @param readingItem 阅读项目
     */
    public void loadNotes(ReadingData readingItem) {
        // One repository query feeds two lists: all notes of the reading item and the subset whose
        // type equals one decoded constant.
        Disposable disposable = Observable.create((ObservableOnSubscribe<Pair<List<NoteData>, List<NoteData>>>) 
            emitter -> {
                // Notes are looked up by the reading item's local row id (_id), not by readingId
                // or shareId.
                List<NoteData> noteList = noteRepository.findNotes(readingItem._id);
                List<NoteData> filteredList = noteList.stream()
                        .filter(note -> Objects.equals(note.type, StringDecoderB.decode("")))
                        .collect(Collectors.toList());
                // The pair holds the full list first and the filtered subset second; both come
                // from the same query result, so they never disagree.
                emitter.onNext(Pair.create(noteList, filteredList));
                emitter.onComplete();
            }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // Full list goes in the first slot and the subset in the eighth
                            // argument; the other list, message and note slots are null, the index
                            // is -1 and success is false.
                            state.setValue(new NoteListState(result.first, null, null, null, null, 
                                -1, false, result.second));
                        },
                        error -> {
                            // Load failures are only logged; state is not touched, so observers
                            // keep whatever value they last received.
                            LogUtils.logErrorWithThrowable(StringDecoder.decode(""), StringDecoderB.decode(""), error);
                        }
                );
        // Tracked so onCleared disposes the query if the ViewModel is cleared before it finishes.
        disposables.add(disposable);
    }

    /**
     * 根据页码过滤笔记列表
     * @param page 页码
     */
    public void filterNotesByPage(List<NoteData> notes, int page) {
        // Filters a list the caller already holds; the repository is not queried, but the work
        // still runs on io and the result is delivered on the main thread.
        Disposable disposable = Observable.create((ObservableOnSubscribe<List<NoteData>>) emitter -> {
                    // An empty input short-circuits to Collections.emptyList(), which is
                    // immutable.
                    if (notes.isEmpty()) {
                        emitter.onNext(Collections.emptyList());
                    } else {
                        List<NoteData> result = notes.stream()
                                .filter(item -> {
                                    // A note matches when any of its highlight encode groups lies
                                    // on the page; e.g. a note with groups on pages 3 and 5
                                    // matches page 5 but not page 4, and a note with no groups
                                    // never matches.
                                    for (HighlightEncodeGroup encodeItem : item.getHighlightEncodeGroups()) {
                                        if (encodeItem.page == page) {
                                            return true;
                                        }
                                    }
                                    return false;
                                })
                                .collect(Collectors.toList());
                        emitter.onNext(result);
                    }
                    emitter.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        filteredNotes -> {
                            // The filtered list goes in the second slot, using the seven-argument
                            // constructor; the full-list slot is null here.
                            state.setValue(new NoteListState(null, filteredNotes, null, null, null, -1, false));
                        },
                        error -> {
                            // Filter errors are only logged and leave state unchanged.
                            LogUtils.logErrorWithThrowable(StringDecoderB.decode(""), StringDecoder.decode(""), error);
                        }
                );
        disposables.add(disposable);
    }

    /**
     * 加载指定高亮的笔记
     * @param readingItem 阅读项目
     * @param text 高亮ID
     */
    public void loadHighlightNotes(ReadingData readingItem, String text) {
        Disposable disposable = Observable.create((ObservableOnSubscribe<List<NoteData>>) emitter -> {
            // findNotesByText is queried with the highlight id passed as text, so this returns
            // every note that shares one highlight.
            List<NoteData> noteList = noteRepository.findNotesByText(readingItem._id, text);
            // Sorts in place by createAt millis ascending, oldest first; a note with a null
            // createAt throws here and the error callback runs instead.
            noteList.sort(Comparator.comparingLong(value -> value.createAt.getValue()));
            emitter.onNext(noteList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            // The sorted notes go in the third slot, the one the highlight and
                            // highlight-group loads both use.
                            state.setValue(new NoteListState(null, null, result, null, null, -1, false));
                        },
                        error -> {
                            // On failure an all-null state is published, so observers see an empty
                            // result rather than keeping the previous list.
                            state.setValue(new NoteListState(null, null, null, null, null, -1, false));
                        }
                );
        disposables.add(disposable);
    }

    /**
     * 加载指定高亮行的注释列表
     * @param readingItem 阅读项目
     * @param highlightLines 高亮行内容
     */
    public void loadHighlightGroupNotes(ReadingData readingItem, String highlightLines) {
        Disposable disposable = Observable.create((ObservableOnSubscribe<List<NoteData>>) emitter -> {
            // findNotesOrSingle is queried by the highlight-lines string; the sort and result slot
            // match loadHighlightNotes.
            List<NoteData> noteList = noteRepository.findNotesOrSingle(readingItem._id, highlightLines);
            noteList.sort(Comparator.comparingLong(value -> value.createAt.getValue()));
            emitter.onNext(noteList);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            state.setValue(new NoteListState(null, null, result, null, null, -1, false));
                        },
                        error -> {
                            // Same failure handling as loadHighlightNotes: an all-null state
                            // replaces the previous one.
                            state.setValue(new NoteListState(null, null, null, null, null, -1, false));
                        }
                );
        disposables.add(disposable);
    }

    /**
     * 为已有高亮创建新的笔记
     * @param readingItem 阅读项目
     * @param text 高亮ID
     * @param inputNoteContent 高亮文本
     * @param outputNoteContent 笔记内容
     * @param isSyncRequired 是否需要同步
     */
    public void createNote(ReadingData readingItem, String text, String inputNoteContent, String outputNoteContent, boolean isSyncRequired) {
        Disposable disposable = Observable.create((ObservableOnSubscribe<NoteData>) emitter -> {
            // The new note copies the highlight lines of an existing note with this highlight id
            // so it joins the same group; the single-note lookup is tried first, then the first of
            // all notes with that id.
            NoteData noteItem = noteRepository.findNote(readingItem._id, text);
            String key;
            if (noteItem != null) {
                key = noteItem.getHighlightLinesJsonString();
            } else {
                List<NoteData> noteList = noteRepository.findNotesByText(readingItem._id, text);
                if (noteList.isEmpty()) {
                    // With no existing note for this highlight there are no lines to copy; the
                    // thrown exception reaches the error callback, which publishes a failed state.
                    throw new Exception(StringDecoder.decode("") + text + StringDecoderB.decode(""));
                }
                key = noteList.get(0).getHighlightLinesJsonString();
            }

            // The new row takes the reading item's local row id, readingId and shareId, and keeps
            // the given highlight id.
            NoteData saveItem = new NoteData();
            saveItem.paperRowId = readingItem._id;
            saveItem.readingId = readingItem.readingId;
            saveItem.shareId = readingItem.shareId;
            saveItem.highlightId = text;
            saveItem.setHighlightLines(key);
            saveItem.text = inputNoteContent;
            // Type depends only on whether outputNoteContent is null or empty: empty content gets
            // one decoded type, any content the other.
            if (StringHelper.isNullOrEmptyLength(outputNoteContent)) {
                saveItem.type = StringDecoder.decode("");
            } else {
                saveItem.type = StringDecoderB.decode("");
            }
            saveItem.noteContent = outputNoteContent;
            // createAt and updateAt share one DateTime, so a new note starts with equal creation
            // and update times.
            saveItem.createAt = new DateTime(System.currentTimeMillis());
            saveItem.updateAt = saveItem.createAt;

            // saveNote returns the new row id; zero or a negative value counts as failure, so no
            // event is queued and the error state is published.
            long id = noteRepository.saveNote(saveItem);
            if (id > 0) {
                saveItem._id = id;

                // 创建同步事件
                NoteDataEvent event = new NoteDataEvent();
                event.op = StringDecoderB.decode("");
                event.deviceId = deviceSettings.getDeviceId();
                // The event carries the whole saved note as a map, lists every key of that map as
                // a changed field, and links back to the local row through dataLocalRowId.
                Map<String, Object> map = saveItem.convertValue();
                event.data = map;
                event.dataFields = new ArrayList<>(map.keySet());
                event.dataLocalRowId = id;

                // A failed queue update is only logged; the note stays saved and success is still
                // emitted.
                if (!noteSyncQueue.updateEvent(event)) {
                    LogUtils.logInfo(StringDecoder.decode(""), StringDecoderB.decode(""));
                }

                emitter.onNext(saveItem);
                emitter.onComplete();
            } else {
                throw new Exception(StringDecoder.decode(""));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noteItem -> {
                    // 更新状态
                    state.setValue(new NoteListState(null, null, null, StringDecoderB.decode(""), noteItem, 0, true));
                    // Sync runs only when the caller asks for it, and only after the success state
                    // has been published.
                    if (isSyncRequired) {
                        sync(readingItem, false);
                    }
                }, error -> {
                    // 更新错误状态
                    state.setValue(new NoteListState(null, null, null, StringDecoderB.decode(""), null, 0, false));
                });
        disposables.add(disposable);
    }

    /**
     * 创建高亮笔记
     * @param readingItem 阅读项目
     * @param highlightLines 高亮行内容
     * @param text 高亮文本
     * @param outputNoteContent 笔记内容
     * @param markStyle 标记样式
     * @param isSyncRequired 是否需要同步
     */
    public void createHighlightNote(ReadingData readingItem, String highlightLines, String text, String outputNoteContent, MarkStyle markStyle, boolean isSyncRequired) {
        Disposable disposable = Observable.create((ObservableOnSubscribe<NoteData>) emitter -> {
            // Notes are grouped by their highlight-lines key; an existing group decides which
            // highlight id the new note gets.
            List<NoteData> noteList = noteRepository.findNotesByKey(readingItem._id, highlightLines);
            String key;
            if (noteList.isEmpty()) {
                // No note on these lines yet, so a new highlight id is built: a random UUID, a
                // decoded separator, then the current time in millis.
                key = UUID.randomUUID().toString() + StringDecoderB.decode("") + System.currentTimeMillis();
            } else {
                // Reusing the first note's highlightId keeps every note on the same lines under
                // one highlight id.
                key = noteList.get(0).highlightId;
            }

            NoteData noteItem = new NoteData();
            noteItem.paperRowId = readingItem._id;
            noteItem.readingId = readingItem.readingId;
            noteItem.shareId = readingItem.shareId;
            noteItem.highlightId = key;
            noteItem.setHighlightLines(highlightLines);
            noteItem.text = text;
            // markStyle is stored as given and may be null.
            noteItem.markStyle = markStyle;
            if (StringHelper.isNullOrEmptyLength(outputNoteContent)) {
                noteItem.type = StringDecoder.decode("");
            } else {
                noteItem.type = StringDecoderB.decode("");
            }
            noteItem.noteContent = outputNoteContent;
            noteItem.createAt = new DateTime(System.currentTimeMillis());
            noteItem.updateAt = noteItem.createAt;

            // Same save rule as createNote: only a positive row id leads to a queued event and a
            // success emission.
            long id = noteRepository.saveNote(noteItem);
            if (id > 0) {
                noteItem._id = id;

                // 创建同步事件
                NoteDataEvent event = new NoteDataEvent();
                event.op = StringDecoderB.decode("");
                event.deviceId = deviceSettings.getDeviceId();
                Map<String, Object> map = noteItem.convertValue();
                event.data = map;
                event.dataFields = new ArrayList<>(map.keySet());
                event.dataLocalRowId = id;

                // As in createNote, a failed queue update is only logged and the saved note is
                // still emitted.
                if (!noteSyncQueue.updateEvent(event)) {
                    LogUtils.logInfo(StringDecoder.decode(""), StringDecoderB.decode(""));
                }

                emitter.onNext(noteItem);
                emitter.onComplete();
            } else {
                throw new Exception(StringDecoder.decode(""));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noteItem -> {
                    state.setValue(new NoteListState(null, null, null, StringDecoder.decode(""), noteItem, 0, true));
                    // Sync follows only when requested; editHighlightNote always requests it.
                    if (isSyncRequired) {
                        sync(readingItem, false);
                    }
                }, error -> {
                    state.setValue(new NoteListState(null, null, null, StringDecoderB.decode(""), null, 0, false));
                });
        disposables.add(disposable);
    }

    /**
     * 编辑高亮笔记
     * @param readingItem 阅读项目
     * @param highlightLines 高亮ID
     * @param outputNoteContent 笔记内容
     * @param markStyle 标记样式
     */
    public void editHighlightNote(ReadingData readingItem, String highlightLines, String outputNoteContent, MarkStyle markStyle) {
        // Leaves the found note unchanged: it looks up a note for the key and then calls
        // createHighlightNote with that note's lines and text, so the new content and style are
        // saved as a new row in the same group.
        Disposable disposable = Observable.create((ObservableOnSubscribe<NoteData>) emitter -> {
            // Lookup order matches createNote: findNote first, then the first note returned by
            // findNotesByText.
            NoteData noteItem = noteRepository.findNote(readingItem._id, highlightLines);
            if (noteItem != null) {
                emitter.onNext(noteItem);
                emitter.onComplete();
            } else {
                List<NoteData> noteList = noteRepository.findNotesByText(readingItem._id, highlightLines);
                if (noteList.isEmpty()) {
                    // Signalled through emitter.onError rather than thrown; both reach the same
                    // error callback.
                    emitter.onError(new Exception(StringDecoder.decode("")));
                } else {
                    emitter.onNext(noteList.get(0));
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noteItem -> {
                    // Called on the main thread; createHighlightNote starts its own io stream and
                    // publishes its own success or failure state, with sync always requested.
                    createHighlightNote(readingItem, noteItem.getHighlightLinesJsonString(), noteItem.text, outputNoteContent, markStyle, true);
                }, error -> {
                    // Only a failed lookup lands here; failures inside createHighlightNote publish
                    // their own state.
                    state.setValue(new NoteListState(null, null, null, StringDecoder.decode(""), null, 0, false));
                });
        disposables.add(disposable);
    }

    /**
     * 更新笔记颜色
     * @param readingItem 阅读项目
     * @param text 高亮ID
     * @param color 新的颜色值
     */
    public void updateNoteColor(ReadingData readingItem, String text, String color) {
        Disposable disposable = Observable.create((ObservableOnSubscribe<NoteData>) emitter -> {
            NoteData noteItem = noteRepository.findNote(readingItem._id, text);
            if (noteItem != null) {
                // A null or empty color ends the body without emitting, so no state is published
                // and no sync runs.
                if (TextUtils.isEmpty(color)) {
                    // 无需更新颜色
                    return;
                }

                // The partial object carries only the row id and color, and the event data is
                // built from it rather than from the full note.
                NoteColorPartialBasic updatedNoteItem = new NoteColorPartialBasic(noteItem._id, color);
                if (noteRepository.updateNoteColor(updatedNoteItem)) {
                    // The row is reloaded after the update so the emitted note holds the stored
                    // color.
                    noteItem = noteRepository.getNote(noteItem._id);
                    if (noteItem != null) {
                        // 创建同步事件
                        NoteDataEvent event = new NoteDataEvent();
                        event.op = StringDecoder.decode("");
                        event.deviceId = deviceSettings.getDeviceId();
                        // Unlike create events, update events also carry the note's noteId in
                        // dataId.
                        event.dataLocalRowId = noteItem._id;
                        event.dataId = noteItem.noteId;
                        Map<String, Object> map = updatedNoteItem.convertValue();
                        event.data = map;
                        event.dataFields = new ArrayList<>(map.keySet());
                        // Success is emitted only when the event is queued; a queue failure
                        // becomes an error even though the new color is already stored.
                        if (noteSyncQueue.updateEvent(event)) {
                            emitter.onNext(noteItem);
                            emitter.onComplete();
                        } else {
                            throw new Exception(StringDecoderB.decode(""));
                        }
                    } else {
                        throw new Exception(StringDecoderB.decode(""));
                    }

                } else {
                    throw new Exception(StringDecoder.decode(""));
                }
            } else {
                // Missing note: the error message ends with the requested highlight id.
                throw new Exception(StringDecoderB.decode("") + text);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noteItem -> {
                    state.setValue(new NoteListState(null, null, null, StringDecoderB.decode(""), noteItem, 0, true));
                    // Every successful color change triggers a sync.
                    sync(readingItem, false);
                }, error -> {
                    state.setValue(new NoteListState(null, null, null, StringDecoder.decode(""), null, 0, false));
                });
        disposables.add(disposable);
    }

    /**
     * 更新笔记内容和样式
     * @param readingItem 阅读项目
     * @param noteId 笔记ID
     * @param inputNoteContent 笔记内容
     * @param markStyle 标记样式
     */
    public void updateNoteStyle(ReadingData readingItem, long noteId, String inputNoteContent, MarkStyle markStyle) {
        Disposable disposable = Observable.create((ObservableOnSubscribe<NoteData>) emitter -> {
            // Looked up by local row id, not by highlight.
            NoteData noteItem = noteRepository.getNote(noteId);
            if (noteItem != null) {
                // The update is skipped when content equals the stored text and the style is
                // unchanged: both styles null, or both non-null with the same non-empty color.
                // E.g. stored "a" with color X, called with "a" and X, returns without publishing;
                // called with "a" and a null style, it proceeds. A null inputNoteContent throws
                // here and ends in the error state.
                if (inputNoteContent.equals(noteItem.noteContent)) {
                    if (noteItem.markStyle == null && markStyle == null) {
                        // 内容和样式都未变化
                        return;
                    }
                    if (noteItem.markStyle != null && markStyle != null
                            && !TextUtils.isEmpty(markStyle.color)
                            && markStyle.color.equals(noteItem.markStyle.color)) {
                        // 内容和样式都未变化
                        return;
                    }
                }

                // The partial update carries the row id, new content and style; the event data is
                // built from this partial object.
                NoteDataPartialBasic updatedNoteItem = new NoteDataPartialBasic(noteItem._id, inputNoteContent, markStyle);
                if (noteRepository.updateNoteBasic(updatedNoteItem)) {
                    // Reloaded after the update so the emitted note holds the stored content and
                    // style.
                    noteItem = noteRepository.getNote(noteItem._id);
                    if (noteItem != null) {
                        // 创建同步事件
                        NoteDataEvent event = new NoteDataEvent();
                        event.op = StringDecoder.decode("");
                        event.deviceId = deviceSettings.getDeviceId();
                        event.dataLocalRowId = noteItem._id;
                        event.dataId = noteItem.noteId;
                        Map<String, Object> map = updatedNoteItem.convertValue();
                        event.data = map;
                        event.dataFields = new ArrayList<>(map.keySet());
                        // As in updateNoteColor, a queue failure becomes an error even though the
                        // row is already updated.
                        if (noteSyncQueue.updateEvent(event)) {
                            emitter.onNext(noteItem);
                            emitter.onComplete();
                        } else {
                            throw new Exception(StringDecoderB.decode(""));
                        }
                    } else {
                        throw new Exception(StringDecoderB.decode(""));
                    }
                } else {
                    throw new Exception(StringDecoder.decode(""));
                }
            } else {
                throw new Exception(StringDecoderB.decode("") + noteId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noteItem -> {
                    state.setValue(new NoteListState(null, null, null, StringDecoderB.decode(""), noteItem, 0, true));
                    // Every successful content or style change triggers a sync.
                    sync(readingItem, false);
                }, error -> {
                    state.setValue(new NoteListState(null, null, null, StringDecoder.decode(""), null, 0, false));
                });
        disposables.add(disposable);
    }

    /**
     * 删除笔记
     * @param readingItem 阅读项目
     * @param noteItem 要删除的笔记
     * @param previousSelectedIndex 之前选中的笔记索引
     */
    public void deleteNote(ReadingData readingItem, NoteData noteItem, int previousSelectedIndex) {
        // Deletes a note the caller already holds, so no lookup is done; the delete event carries
        // only row id and noteId, with no data map.
        Disposable disposable = Observable.create((ObservableOnSubscribe<Boolean>) emitter -> {
            // 创建同步事件
            NoteDataEvent event = new NoteDataEvent();
            event.op = StringDecoderB.decode("");
            event.deviceId = deviceSettings.getDeviceId();
            event.dataLocalRowId = noteItem._id;
            event.dataId = noteItem.noteId;
            // The delete event is inserted (not updated) and must succeed before the row is
            // removed, so a row is never deleted without a queued event.
            if (noteSyncQueue.insertEvent(event)) {
                if (noteRepository.deleteNoteById(noteItem._id)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Exception(StringDecoderB.decode("")));
                }
            } else {
                throw new Exception(StringDecoder.decode(""));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleted -> {
                    // 更新删除结果状态
                    state.setValue(new NoteListState(null, null, null, StringDecoder.decode(""), noteItem, previousSelectedIndex, true));
                    // Success and failure states both carry the caller's note and
                    // previousSelectedIndex; only success triggers a sync.
                    sync(readingItem, false);
                }, error -> {
                    // 更新错误状态
                    state.setValue(new NoteListState(null, null, null, StringDecoder.decode(""), noteItem, previousSelectedIndex, false));
                });
        disposables.add(disposable);
    }

    /**
     * 根据ID删除笔记
     * @param readingItem 阅读项目
     * @param noteId 笔记ID
     * @param previousSelectedIndex 之前选中的笔记索引
     */
    public void deleteNoteById(ReadingData readingItem, long noteId, int previousSelectedIndex) {
        // Same flow as deleteNote, but the note is loaded by local row id first and returned in
        // the pair so the success state can carry it.
        Disposable disposable = Observable.create((ObservableOnSubscribe<Pair<NoteData, Boolean>>) emitter -> {
            NoteData noteItem = noteRepository.getNote(noteId);
            if (noteItem != null) {
                // 创建同步事件
                NoteDataEvent event = new NoteDataEvent();
                event.op = StringDecoderB.decode("");
                event.deviceId = deviceSettings.getDeviceId();
                event.dataLocalRowId = noteItem._id;
                event.dataId = noteItem.noteId;
                // As in deleteNote, the row is removed only after the delete event has been
                // inserted.
                if (noteSyncQueue.insertEvent(event)) {
                    if (noteRepository.deleteNoteById(noteItem._id)) {
                        emitter.onNext(Pair.create(noteItem, true));
                        emitter.onComplete();
                    } else {
                        emitter.onError(new Exception(StringDecoderB.decode("")));
                    }
                } else {
                    throw new Exception(StringDecoder.decode(""));
                }
            } else {
                // Missing note: the error message ends with the requested id.
                throw new Exception(StringDecoder.decode("") + noteId);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // 更新删除结果状态
                    state.setValue(new NoteListState(null, null, null, StringDecoder.decode(""), data.first, previousSelectedIndex, true));
                    // The failure state carries no note, only the caller's index.
                    sync(readingItem, false);
                }, error -> {
                    // 更新错误状态
                    state.setValue(new NoteListState(null, null, null, StringDecoder.decode(""), null, previousSelectedIndex, false));
                });
        disposables.add(disposable);
    }
    
    /**
     * 删除高亮笔记
     * @param readingItem 阅读项目
     * @param highlightLines 高亮ID
     */
    public void deleteHighlightNote(ReadingData readingItem, String highlightLines) {
        // Removes only the note returned by findNote for these lines; the result state is built on
        // the io thread and published unchanged.
        Disposable disposable = Observable.create((ObservableOnSubscribe<NoteListState>) emitter -> {
            NoteData noteItem = noteRepository.findNote(readingItem._id, highlightLines);
            // A missing note goes to the error callback, which publishes a failed state and logs
            // the error.
            if (noteItem == null) {
                emitter.onError(new Exception(StringDecoderB.decode("")));
                emitter.onComplete();
                return;
            }
            // 创建同步事件
            NoteDataEvent event = new NoteDataEvent();
            event.op = StringDecoder.decode("");
            event.deviceId = deviceSettings.getDeviceId();
            event.dataLocalRowId = noteItem._id;
            event.dataId = noteItem.noteId;
            // The delete event must be inserted before the row is removed, as in the other delete
            // methods.
            if (noteSyncQueue.insertEvent(event)) {
                if (noteRepository.deleteNoteById(noteItem._id)) {
                    // Index -1 because this delete is not tied to a selected list position.
                    NoteListState result = new NoteListState(null, null, null, StringDecoder.decode(""), noteItem, -1, true);
                    emitter.onNext(result);
                    emitter.onComplete();
                } else {
                    emitter.onError(new Exception(StringDecoderB.decode("")));
                }
            } else {
                throw new Exception(StringDecoderB.decode(""));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            // 更新删除结果状态
                            state.setValue(result);
                            // success is true in every state this body emits, so a published
                            // delete is always followed by a sync.
                            if (result.success) {
                                sync(readingItem, false);
                            }
                        },
                        error -> {
                            // 更新错误状态
                            state.setValue(new NoteListState(null, null, null, StringDecoder.decode(""), null, -1, false));
                            LogUtils.logErrorWithThrowable(StringDecoderB.decode(""), StringDecoder.decode(""), error);
                        });
        disposables.add(disposable);
    }
    
    /**
     * 同步笔记数据
     * @param readingItem 阅读项目
     * @param forceSyncAndLoadLocal 是否强制同步并加载本地数据
     */
    public void sync(ReadingData readingItem, boolean forceSyncAndLoadLocal) {
        Disposable disposable = Observable.create((ObservableOnSubscribe<Pair<Boolean, Boolean>>) emitter -> {
            // Logged-out users skip the server check; emitting (true, true) makes the subscriber
            // skip finishSync, so nothing further runs.
            if (!deviceSettings.isLoggedIn()) {
                emitter.onNext(new Pair<>(true, true));
                emitter.onComplete();
                return;
            }
            // Two stored ints from AppPrefs; the first is the local sync data version, and a
            // second value below 1 forces a full sync below.
            int syncDataVersion = AppPrefs.loadIntDefaultOneAlt();
            int syncDataVersionRequest = AppPrefs.loadIntDefaultOneB();

            // Stored pair of last event id and last event time; if it is absent, this is a
            // first-time sync, which is always full, and the request is sent with nulls.
            Pair<String, String> lastSyncTag = AppPrefs.loadStringPairAlt();
            boolean isFirstTimeSync = false;
            boolean needSync = false;
            boolean lastEventIdMissMatched = false;
            if (lastSyncTag == null) {
                isFirstTimeSync = true;
                lastSyncTag = new Pair<>(null, null);
            }
            // A blocking Retrofit execute() on the io thread; a network exception reaches the
            // error callback, which runs finishSync with isIncomplete true.
            Response<BaseResp<SyncStateResponse>> resp =
                    ApiClient.getInstance().getApiServer().getSyncState(
                            StringDecoder.decode(""),
                            lastSyncTag.first,
                            lastSyncTag.second).execute();
            // An unsuccessful response or empty body leaves needSync and the mismatch flag false
            // and keeps the stored tag, so only a forced or first-time sync becomes full.
            if (resp.isSuccessful() && resp.body() != null) {
                SyncStateResponse syncState = resp.body().data;
                // needSync is true when the server reports remaining events; the mismatch flag is
                // set when the remaining count exceeds maxRemainingCount, e.g. 120 remaining
                // against a maximum of 100.
                needSync = syncState.remainingCount > 0;
                lastEventIdMissMatched = syncState.remainingCount > syncState.maxRemainingCount;
                // If the server's last event time is earlier than the stored one, local and server
                // disagree, and a full sync is forced.
                if (!StringHelper.isNullOrEmptyLength(lastSyncTag.second)
                        && !StringHelper.isNullOrEmptyLength(syncState.lastEventAt)) {
                    DateTime dateTimeResult = new DateTime(syncState.lastEventAt);
                    DateTime dateTimeSource = new DateTime(lastSyncTag.second);
                    if (dateTimeResult.getValue() < dateTimeSource.getValue()) {
                        lastEventIdMissMatched = true;
                    }
                }
                // A newer server data version, or a stored request value below 1, adopts the
                // server version and forces a full sync; e.g. local 2 against server 3 uploads
                // with version 3.
                if (syncDataVersion < syncState.syncDataVersion || syncDataVersionRequest < 1) {
                    syncDataVersion = syncState.syncDataVersion;
                    lastEventIdMissMatched = true;
                }
                // From here on the tag is the server's latest event id and time, and that is what
                // uploadSync receives.
                lastSyncTag = new Pair<>(syncState.lastEventId, syncState.lastEventAt);
            }

            // 强制、首次或状态不一致时启动完整同步
            boolean fullSync = forceSyncAndLoadLocal || isFirstTimeSync || lastEventIdMissMatched;
            if (fullSync) {
                // uploadSync subscribes its own stream; this body does not wait for it before
                // emitting.
                uploadSync(readingItem, lastSyncTag.first, lastSyncTag.second, syncDataVersion);
            }

            // Emits (fullSync, needSync); the subscriber uses the first to decide whether
            // finishSync is still needed.
            emitter.onNext(new Pair<>(fullSync, needSync));
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(syncRet -> {
                            // After a full sync, uploadSync drives the rest; otherwise finishSync
                            // runs with isIncomplete equal to needSync.
                            if (!syncRet.first) {
                                finishSync(readingItem, syncRet.second);
                            }
                        },
                        error -> {
                            // Any failure in the state check still runs finishSync as incomplete,
                            // then logs.
                            finishSync(readingItem, true);
                            LogUtils.logErrorWithThrowable(StringDecoderB.decode(""), StringDecoder.decode(""), error);
                        });
        disposables.add(disposable);
    }

    /**
     * 上传同步数据
     * @param readingItem 阅读项目
     * @param lastEventId 最后事件ID
     * @param lastSyncTime 最后同步时间
     * @param syncDataVersion 同步数据版本
     */
    private void uploadSync(ReadingData readingItem, String lastEventId, String lastSyncTime, int syncDataVersion) {
        // No subscribeOn or observeOn is added here; threading comes from the stream syncSince
        // returns.
        Disposable disposable = syncRepository.syncSince(lastEventId, lastSyncTime, syncDataVersion)
                .subscribe(hasChanged -> {
                    LogUtils.logInfo(StringDecoderB.decode(""), StringDecoder.decode(""));
                    // Changes mean more work, so finishSync runs with isIncomplete true; no
                    // changes only reload the list.
                    if (hasChanged) {
                        finishSync(readingItem, true);
                    } else {
                        loadNotes(readingItem);
                    }
                }, error -> {
                    LogUtils.logErrorWithThrowable(StringDecoderB.decode(""), StringDecoder.decode(""), error);
                    // Upload errors are logged and the list is still reloaded from local data.
                    loadNotes(readingItem);
                });
        disposables.add(disposable);
    }

    /**
     * 完成同步操作
     * @param readingItem 阅读项目
     * @param isIncomplete 是否不完整同步
     */
    private void finishSync(ReadingData readingItem, boolean isIncomplete) {
        // The runSync result value is ignored; both success and failure reload the notes.
        Disposable disposable = syncRepository.runSync(isIncomplete)
                .subscribe(result -> {
                    loadNotes(readingItem);
                    LogUtils.logInfo(StringDecoder.decode(""), StringDecoderB.decode(""));
                }, error -> {
                    loadNotes(readingItem);
                    // A SyncRequestException gets code-based handling; any other error is only
                    // logged and printed.
                    if (error instanceof SyncRequestException) {
                        handleSyncError(readingItem, (SyncRequestException) error);
                    } else {
                        LogUtils.logErrorWithThrowable(StringDecoderB.decode(""), StringDecoder.decode(""), error);
                        error.printStackTrace();
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 处理同步错误
     * @param readingItem 阅读项目
     * @param error 同步请求异常
     */
    private void handleSyncError(ReadingData readingItem, SyncRequestException error) {
        // 422 is logged and answered with a forced sync, 499 forces a sync without logging, and
        // any other code is only logged; a forced sync always takes the full uploadSync path.
        if (error.getErrorCode() == 422) {
            LogUtils.logErrorWithThrowable(StringDecoderB.decode(""), StringDecoder.decode(""), error);
            // 强制重新同步
            sync(readingItem, true);
        } else if (error.getErrorCode() == 499) {
            sync(readingItem, true);
        } else {
            LogUtils.logErrorWithThrowable(StringDecoderB.decode(""), StringDecoder.decode(""), error);
            error.printStackTrace();
        }
    }

    
    /**
     * ViewModel 清理时调用的方法
     * 清理所有 RxJava 订阅
     */
    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every tracked subscription, including those started by nested sync,
        // upload and finish calls, so their callbacks no longer set state; unlike dispose, it
        // leaves the container able to accept new ones.
        disposables.clear();
    }
}
