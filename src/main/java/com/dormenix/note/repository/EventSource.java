/*
 * Storage contract for NoteDataEvent records, queried by uuid or note id, with boolean results for
 * writes.
 */
package com.dormenix.note.repository;

import com.dormenix.database.event.NoteDataEvent;

import java.util.List;

/**
 * 数据操作接口 - EventSource
 */
public interface EventSource {

    /**
     * 获取所有事件
     */
    List<NoteDataEvent> getAllEvents();

    /**
     * 按 UUID 获取事件
     */
    List<NoteDataEvent> getEventsByUuid(String uuid);

    /**
     * 按笔记 ID 获取事件
     */
    List<NoteDataEvent> getEventsByNote(long noteId);

    /**
     * 更新事件
     */
    boolean updateEvent(NoteDataEvent event);

    /**
     * Deletes every event tied to the given note id.
     */
    boolean deleteEventsForNote(long noteId);

    /**
     * 删除单条事件
     */
    boolean deleteEvent(NoteDataEvent event);

    /**
     * 插入事件
     */
    boolean insertEvent(NoteDataEvent event);

    boolean replaceEvents(NoteDataEvent event, List<NoteDataEvent> events);

    /**
     * Reports whether the store holds any events.
     */
    boolean hasEvents();
}
