/*
 * Serializable pair of one request text and its response text, listed by the debug prompt dialog.
 */
package com.dormenix.aichat;

import java.io.Serializable;

public class DebugAIChatPrompt implements Serializable {
    public String request;
    public String response;
}
