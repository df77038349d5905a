package com.dormenix.note;

/**
 * 继承自 MenuClickListener 的笔记接口
 */
public interface NoteReader extends MenuClickListener {
}
