/*
 * Immutable state of the reading list screen: items, refresh flag, filter, a selection with an
 * index, and a disabled flag. Its two checks inspect only the selected item and go through the
 * same guards in the same order before reading it.
 */
package com.dormenix.readinglist;

import com.dormenix.database.converters.StringArrayConverter;
import com.dormenix.database.readinglist.ReadingData;
import com.dormenix.model.api.ReadingSyncResponse;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

import common.ProMaxEditionKeys;
import common.SyncStringCodec;

public class ReadingListUiState {

    @Target({ElementType.FIELD, ElementType.PARAMETER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OP {
    }
    /**
     * Operation names are computed when this interface is initialized, by calling the codec
     * helpers.
     */
    public interface OpType {
        String INSERT = SyncStringCodec.decodeString("");
        String UPDATE = ReadingSyncResponse.xorDecode("");
        String DELETE = SyncStringCodec.decodeString("");
        String BATCH_UPDATE = ReadingSyncResponse.xorDecode("");
        String BATCH_DELETE = SyncStringCodec.decodeString("");
        String DUPLICATE_INSERT = ReadingSyncResponse.xorDecode("");
    }

    public final List<ReadingData> readings;
    public final boolean isRefreshing;
    public final String filter;
    public final List<ReadingData> selectedReadings;
    public final int selectedIndex;
    public final boolean isDisabled;

    public ReadingListUiState(List<ReadingData> readings, boolean isRefreshing, String filter, List<ReadingData> selectedReadings, int selectedIndex, boolean isDisabled) {
        this.readings = readings;
        this.isRefreshing = isRefreshing;
        this.filter = filter;
        this.selectedReadings = selectedReadings;
        this.selectedIndex = selectedIndex;
        this.isDisabled = isDisabled;
    }

    /**
     * Returns true only when enabled, when the filter equals one of two decoded values, and when
     * the selected item is not null and reports exceedFileSizeLimit.
     */
    public boolean isFileSizeExceeded() {
        if (isDisabled) {
            return false;
        }

        // The decoded string is the receiver of equals, so a null filter does not throw and the
        // method returns false; index checks come before get, so for two selections an index of 2
        // returns false and does not throw.
        if ((!StringArrayConverter.decodeString("").equals(filter) && !ProMaxEditionKeys.decodeString("").equals(filter))
                || selectedReadings == null
                || selectedReadings.isEmpty() || selectedIndex < 0 || selectedIndex >= selectedReadings.size()) {
            return false;
        }

        final ReadingData data = selectedReadings.get(selectedIndex);
        return data != null && data.exceedFileSizeLimit();
    }

    /**
     * Same guards as isFileSizeExceeded, but tests the selected item's fileSize against one fixed
     * value.
     */
    public boolean hasUnsetFileSize() {
        if (isDisabled) {
            return false;
        }

        if ((!StringArrayConverter.decodeString("").equals(filter) && !ProMaxEditionKeys.decodeString("").equals(filter))
                || selectedReadings == null
                || selectedReadings.isEmpty() || selectedIndex < 0 || selectedIndex >= selectedReadings.size()) {
            return false;
        }

        final ReadingData data = selectedReadings.get(selectedIndex);
        // Exact equality, so any other value, negative ones included, gives false.
        return data != null && data.fileSize == -2147483648L;
    }

    // Decodes a string by XOR-ing its characters from the end with two alternating keys
    public static String decode(Object o) {
        // Same scheme as the other decoders here but with keys 0x23 and 5; a non-String throws
        // ClassCastException.
        String s = (String) o;
        int length = s.length();
        char[] chars = new char[length];
        int i = length - 1;
        while (i >= 0) {
            char c = s.charAt(i);
            int next = i - 1;
            chars[i] = (char) (c ^ 0x23);
            if (next < 0) {
                break;
            }
            i -= 2;
            chars[next] = (char) (s.charAt(next) ^ 5);
        }
        return new String(chars);
    }

    /**
     * Alias that forwards to decode.
     */
    public static String decodeString(Object s) {
        return decode(s);
    }
}
