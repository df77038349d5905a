/*
 * Declares three Retrofit GET calls that DriveClient turns into a working implementation. Both
 * listing calls ask the server for the same field subset and parse it into FileList, while the
 * download call returns the raw response body.
 */
package com.dormenix.thirdparty.googledrive.api;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import com.dormenix.thirdparty.googledrive.model.FileList;

public interface DriveApi {
    // List files
    @GET("files?fields=files(id,name,mimeType,description,iconLink,modifiedTime,size)")
    Flowable<FileList> listFiles();

    // List files in a shared drive (drive id)
    @GET("files?fields=files(id,name,mimeType,description,iconLink,modifiedTime,size)")
    Flowable<FileList> listFilesInDrive(@Query("driveId") String driveId);

    // Download file content (alt=media)
    @GET("files/{fileId}?alt=media")
    Flowable<ResponseBody> downloadFile(@Path("fileId") String fileId);
}
