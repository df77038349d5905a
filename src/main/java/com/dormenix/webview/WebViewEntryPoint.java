package com.dormenix.webview;

import com.dormenix.session.SessionManager;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

@EntryPoint
@InstallIn(SingletonComponent.class)
public interface WebViewEntryPoint {
    SessionManager getUserSession();
}
