/*
 * Describes a shared resource by title, type, link, source and share id, and maps its link to a
 * local cache file through FileDownloader. existInLocal builds that file path and checks it on
 * disk, and getHostName parses the link to extract its host.
 */
package com.dormenix.model.api;

import com.dormenix.utilities.FileDownloader;

import java.io.File;
import java.io.Serializable;
import java.net.URL;

/**
 * 资源类信息
 */
public class ResourceModel implements Serializable {
    // 标题
    public String title;
    // 总类
    public String type;
    // 网络地址
    public String link;
    // 平台数据
    public String source;
    // 分享资源ID
    public String share_id;

    public ResourceModel() {
    }

    /**
     * 构建本地下载缓存文件地址
     */
    public File buildLocalCacheFile() {
        // The cache path depends only on link, so two resources with the same link share one cache
        // file.
        return FileDownloader.getTempFile(link);
    }

    /**
     * 本地文件是否存在
     */
    public boolean existInLocal() {
        File localFile = buildLocalCacheFile();
        // A file that exists but has zero length counts as absent, so an empty file is not taken
        // as a finished download.
        return localFile.exists() && localFile.length() > 0;
    }

    public String getHostName(){
        try {
            URL url = new URL(link);
            return url.getHost();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
