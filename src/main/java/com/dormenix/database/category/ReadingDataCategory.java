package com.dormenix.database.category;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.dormenix.aichat.SpanTextUtils;
import com.dormenix.readingtags.CategoryNode;
import com.dormenix.utilities.StringHelper;
import com.dormenix.utilities.Toaster;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.charset.StandardCharsets;

import common.MediaStoreColumns;
import common.UniqueKeyDelimiter;

@Entity(tableName = "reading_data_categories")
public class ReadingDataCategory {

    @PrimaryKey(autoGenerate = true)
    public long _id;
    public String type;
    public String name;
    public int count;
    @Status
    public String status;
    /**
     * Derived from name by generateAdditionalFields; never persisted.
     */
    @Ignore
    public String displayName;
    public boolean isDelete;

    public ReadingDataCategory() {
    }


    /**
     * Fills displayName only when it is empty and name is not, so a value set earlier is kept. It
     * takes the part of name after the last '/' and URL-decodes it as UTF-8. Example: name
     * "books/sci" gives lastSlashIndex 5, and "sci" is passed to urlDecode.
     */
    public void generateAdditionalFields() {
        if (StringHelper.isNullOrEmpty(displayName)) {
            if (name == null || name.isEmpty()) {
                return;
            }

            String cutName = name;
            // When name ends with the suffix returned by MediaStoreColumns.decodeString, the final
            // character is cut before the '/' search.
            if (name.endsWith(MediaStoreColumns.decodeString(""))) {
                cutName = name.substring(0, name.length() - 1);
            }

            int lastSlashIndex = cutName.lastIndexOf('/');
            if (lastSlashIndex == -1) {  // 没找到'/'，说明名字不是层级结构
                displayName = StringHelper.urlDecode(cutName, StandardCharsets.UTF_8.name());
                return;
            }

            // 找到了'/'，截取'/'之后的部分
            displayName = StringHelper.urlDecode(cutName.substring(lastSlashIndex + 1), StandardCharsets.UTF_8.name());
        }
    }

    /**
     * Status values come from decode helpers at class load; the DAO's delete query compares
     * against its own literal instead.
     */
    public interface StatusType {
        String SYNCED = Toaster.decode("");
        String UNSYNC = SpanTextUtils.decode("");
    }

    /**
     * The annotation has source retention, so it does not exist at runtime and does not check what
     * is stored in status.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER})
    public @interface Status {
    }


    /**
     * Joins type and name with the delimiter from UniqueKeyDelimiter; a null type or name appears
     * as the text "null". The static overload builds the same key from loose values, so both forms
     * compare equal.
     */
    public String getUniqueKey() {
        return type + UniqueKeyDelimiter.decodeString("") + name;
    }


    public static String getUniqueKey(String type, String name) {
        return type + UniqueKeyDelimiter.decodeString("") + name;
    }

    public CategoryNode convertToCategoryNode() {
        generateAdditionalFields();   // a stored row has no displayName (@Ignore)
        CategoryNode node = new CategoryNode();
        node.name = this.name;
        node.type = this.type;
        node.itemCount = this.count;
        node.displayName = this.displayName;
        return node;
    }

    /**
     * Returns its argument unchanged; decodeString and lc forward to it.
     */
    public static String decode(String s) {
        return s;
    }

    public static String decodeString(String s) {
        return decode(s);
    }

    public static String lc(String s) {
        return decode(s);
    }
}
