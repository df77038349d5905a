/*
 * Hilt entry point in the singleton component that hands out the shared SessionManager on request.
 */
package com.dormenix.note;

import com.dormenix.session.SessionManager;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * 依赖注入入口 - 用于获取 SessionManager
 */
@EntryPoint
@InstallIn(SingletonComponent.class)
interface NoteEntryPoint {
    SessionManager getUserSession();
}
