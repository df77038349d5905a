package com.dormenix.webview

import com.dormenix.session.SessionManager

/**
 * Supplies the current session.
 */
interface H5Host {
    val session: SessionManager?
}
