package com.dormenix.utilities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StringChecksTest {

    @Test
    public void emptyAndBlankChecks() {
        assertTrue(StringHelper.isNullOrEmpty(null));
        assertTrue(StringHelper.isNullOrEmptyLength(""));
        assertFalse(StringHelper.isNullOrEmpty(" "));

        assertTrue(StringUtils.isEmpty(""));
        assertFalse(StringUtils.isEmpty(" "));
        assertTrue(StringUtils.isBlank(null));
        assertTrue(StringUtils.isBlank(" \t\n"));
        assertFalse(StringUtils.isBlank(" a "));
    }

    @Test
    public void urlDecodeDecodesAndKeepsTextForUnknownCharset() {
        assertEquals("a b/c", StringHelper.urlDecode("a+b%2Fc", "UTF-8"));
        assertEquals("a%2F", StringHelper.urlDecode("a%2F", "no-such-charset"));
    }

    @Test
    public void aFileSizeKeepsItsBytesAndFraction() {
        // the units and the number pattern are hidden strings, "" here
        assertEquals("512", FilePathResolver.formatFileSize(512));
        assertEquals("1.5", FilePathResolver.formatFileSize(1536));
    }

    @Test
    public void anUnresolvedUriHasNoMimeType() {
        assertEquals("", FilePathResolver.getUriMimeType(RuntimeEnvironment.getApplication(), Uri.parse("content://nowhere/paper")));
    }
}
