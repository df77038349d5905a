/*
 * Changes Markwon's theme for the summary dialog's rendering and keeps a reference to the fragment
 * passed in at construction.
 */
package com.dormenix.summary;

import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.core.MarkwonTheme;

class HeadingSpacingPlugin extends AbstractMarkwonPlugin {

    final AISummaryDialogFragment fragment;

    HeadingSpacingPlugin(AISummaryDialogFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void configureTheme(MarkwonTheme.Builder builder) {
        // No break line under headings
        builder.headingBreakHeight(0);
    }
}
