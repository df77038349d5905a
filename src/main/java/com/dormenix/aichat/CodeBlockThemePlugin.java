/*
 * Markwon plugin that sets heading break height to zero and gives inline and block code the chat
 * dialog's base background color. Code renders in the default bold typeface.
 */
package com.dormenix.aichat;

import android.graphics.Typeface;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.core.MarkwonTheme;

class CodeBlockThemePlugin extends AbstractMarkwonPlugin {
    @Override
    public void configureTheme(MarkwonTheme.Builder builder) {
        builder.headingBreakHeight(0);
        builder.codeBackgroundColor(AIChatDialogFragment.baseBackgroundColor);
        builder.codeBlockBackgroundColor(AIChatDialogFragment.baseBackgroundColor);
        builder.codeTypeface(Typeface.DEFAULT_BOLD);
    }
}
