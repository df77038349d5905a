package com.dormenix.note;

/**
 * 继承自 NoteEntryPoint 的笔记接口
 */
public interface NoteReader extends NoteEntryPoint {
}
