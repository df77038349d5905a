/*
 * Stores a DateTime as its long millisecond value, with 0 standing for null in both directions.
 */
package com.dormenix.database.converters;

import androidx.room.TypeConverter;

import com.google.api.client.util.DateTime;

public class DateTimeConverter {
        @TypeConverter
        public DateTime longToDateTime(long value) {
                // A stored 0 reads back as null, so a DateTime whose value is exactly 0 is written
                // as 0 and also returns as null.
                if (value == 0) {
                        return null;
                }
                try {
                        return new DateTime(value);
                } catch (Exception e) {
                        return null;
                }
        }

        @TypeConverter
        public long dateTimeToLong(DateTime value) {
                if (value == null) {
                        return 0;
                }
                return value.getValue();
        }
}
