/*
 * Two string constants used as AI summary mode values.
 */
package com.dormenix.pdf2html;

public interface AISummaryMode {
    String AutoFocusParagraph = "auto_focus_paragraph";

    String GlobalButton = "global_button";
}
