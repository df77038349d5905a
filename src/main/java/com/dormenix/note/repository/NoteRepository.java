/*
 * Singleton, injected repository for notes that forwards nearly every call to one NoteDataStore.
 * findNotesOrSingle adds a fallback: a text search first, then a single-note lookup. It also
 * carries static helpers that undo an alternating two-key XOR over a string's characters.
 */
package com.dormenix.note.repository;

import com.dormenix.database.note.NoteColorPartialBasic;
import com.dormenix.database.note.NoteData;
import com.dormenix.database.note.NoteDataPartialBasic;
import com.dormenix.note.sync.NoteDataStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * NoteRepository - 笔记数据仓库
 *
 * <p>内部委托给 {@link NoteDataStore} 完成存取。
 */
@Singleton
public class NoteRepository {

    private final NoteDataStore store;

    /**
     * 构造函数
     *
     * @param store 笔记存储访问器
     */
    @Inject
    public NoteRepository(NoteDataStore store) {
        this.store = store;
    }

    /**
     * 保存笔记
     *
     * @param data 笔记实体
     */
    public long saveNote(NoteData data) {
        return store.saveNote(data);
    }

    public List<NoteData> findNotes(long amount) {
        return store.findNotes(amount);
    }

    public List<NoteData> findNotesByKey(long amount, String arg) {
        return store.findNotesByKey(amount, arg);
    }

    public List<NoteData> findNotesByText(long amount, String text) {
        return store.findNotesByText(amount, text);
    }

    /**
     * 查询一批笔记。如果查不到，则回退为查询单条笔记。
     */
    public List<NoteData> findNotesOrSingle(long amount, String highlightId) {
        // The second argument goes to findNotesByText, so it is matched as text.
        List<NoteData> list = store.findNotesByText(amount, highlightId);
        // A non-empty result returns as is; findNote runs only when the search finds nothing.
        if (!list.isEmpty()) return list;
        NoteData single = store.findNote(amount, highlightId);
        // A hit is wrapped in a fixed-size one-element list, so adding to it throws; a miss yields
        // a new empty ArrayList that can grow.
        return single != null ? Arrays.asList(single) : new ArrayList<>();
    }


    /**
     * Direct single-note lookup, also used as the fallback inside findNotesOrSingle.
     */
    public NoteData findNote(long amount, String highlightId) {
        return store.findNote(amount, highlightId);
    }

    /**
     * 根据 ID 获取笔记
     *
     * @param id 笔记 ID
     */
    public NoteData getNote(long id) {
        return store.getNote(id);
    }

    /**
     * 根据 UUID 获取笔记
     *
     * @param uuid 笔记 UUID
     */
    public NoteData getNoteByUuid(String uuid) {
        return store.getNoteByUuid(uuid);
    }

    /**
     * 获取全部笔记列表
     *
     * @return 笔记列表
     */
    public List<NoteData> getAllNotes() {
        return store.getAllNotes();
    }

    public boolean removeNote(NoteData data) {
        return store.removeNote(data);
    }

    /**
     * 更新笔记基础信息
     *
     * @param data 需要更新的部分字段集合
     */
    public boolean updateNoteBasic(NoteDataPartialBasic data) {
        return store.updateNoteBasic(data);
    }

    /**
     * 更新笔记颜色
     *
     * @param data 需要更新的部分字段集合
     */
    public boolean updateNoteColor(com.dormenix.database.note.NoteColorPartialBasic data) {
        return store.updateNoteColor(data);
    }

    /**
     * 直接更新笔记实体
     *
     * @param data 笔记实体
     */
    public boolean updateNote(NoteData data) {
        return store.updateNote(data);
    }

    /**
     * 根据 ID 删除笔记
     *
     * @param id 笔记 ID
     */
    public boolean deleteNoteById(long id) {
        return store.deleteNoteById(id);
    }

    /**
     * 根据 UUID 删除笔记
     *
     * @param uuid 笔记 UUID
     */
    public boolean deleteNoteByUuid(String uuid) {
        return store.deleteNoteByUuid(uuid);
    }

    /**
     * 清空所有笔记
     */
    public void clearNotes() {
        store.clearNotes();
    }

    /**
     * 从末尾起交替以 0x55 / 0x39 异或还原字符串
     */
    public static String decodeMasked(Object value) {
        // The cast throws ClassCastException for a non-String, and a null value fails at length().
        String s = (String) value;
        int length = s.length();
        char[] chars = new char[length];
        // Walks from the last index down in steps of two: the last character always gets 0x55 and
        // the one before it 0x39. With length 3, index 2 gets 0x55, index 1 gets 0x39 and index 0
        // gets 0x55; with length 4, index 0 gets 0x39, so the key for a position depends on the
        // string's length.
        int i = length - 1;
        while (i >= 0) {
            chars[i] = (char) (s.charAt(i) ^ 0x55);
            int prev = i - 1;
            // Stops when the 0x55 step has just landed on index 0, which happens only for odd
            // lengths.
            if (prev < 0) {
                break;
            }
            chars[prev] = (char) (s.charAt(prev) ^ 0x39);
            i -= 2;
        }
        return new String(chars);
    }

    /**
     * Alias that forwards to decodeMasked with the same argument.
     */
    public static String xorDecode(Object s) {
        return decodeMasked(s);
    }
}
