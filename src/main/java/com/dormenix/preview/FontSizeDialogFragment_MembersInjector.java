/*
 * Injects a SessionManager into FontSizeDialogFragment's editionState field, taking a value from
 * the provider on each injectMembers call. The static injectPreferences performs only the field
 * write, so code that already holds a SessionManager can call it directly.
 */
package com.dormenix.preview;

import com.dormenix.session.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FontSizeDialogFragment_MembersInjector implements MembersInjector<FontSizeDialogFragment> {
    private final Provider<SessionManager> provider;

    public FontSizeDialogFragment_MembersInjector(Provider<SessionManager> provider) {
        this.provider = provider;
    }

    public static MembersInjector<FontSizeDialogFragment> create(Provider<SessionManager> provider) {
        return new FontSizeDialogFragment_MembersInjector(provider);
    }

    @Override
    public void injectMembers(FontSizeDialogFragment font) {
        injectPreferences(font, this.provider.get());
    }

    public static void injectPreferences(FontSizeDialogFragment font, SessionManager preferences) {
        font.editionState = preferences;
    }
}
