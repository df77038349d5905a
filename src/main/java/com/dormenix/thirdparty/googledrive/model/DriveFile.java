/*
 * Gson-filled record for one Drive file entry. isFolder and isShortcut compare mimeType with fixed
 * type strings, so both need mimeType to be present in the response.
 */
package com.dormenix.thirdparty.googledrive.model;

import com.dormenix.database.converters.MarkStyleConverter;
import com.dormenix.model.api.AIChatUploadBlobRequestBody;

public class DriveFile {
    public String id;
    public String name;
    public String mimeType;
    public String description;
    public String iconLink;
    public String modifiedTime;
    public long size;
    public String webViewLink;

    public boolean isFolder() {
        return mimeType.equals(MarkStyleConverter.decodeString(""));
    }

    public boolean isShortcut() {
        return mimeType.equals(AIChatUploadBlobRequestBody.decodeText(""));
    }
}
