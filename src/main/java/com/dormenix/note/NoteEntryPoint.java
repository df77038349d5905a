package com.dormenix.note;

import com.dormenix.session.SessionManager;

/**
 * 依赖注入入口 - 用于获取 SessionManager
 */
interface NoteEntryPoint {
    SessionManager getUserSession();
}
