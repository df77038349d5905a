/*
 * Gson target for a file listing response, holding the parsed entries.
 */
package com.dormenix.thirdparty.googledrive.model;

import java.util.List;

public class FileList {
    public String nextPageToken;
    public String kind;
    public String etag;
    public List<DriveFile> files;
}
