/*
 * A mutable bean for one download: the source URL and save path, a display title and description,
 * and the ad, package, log and tag ids.
 */
package com.meltara.speech.voicereadsdk.bean;

/**
 * What to download and where, with the ad ids the download reports carry.
 */
public class DownloadInfo {
    /**
     * ApkDownloader.download passes this to FileDownloader's create as the download source.
     */
    private String url;
    /**
     * ApkDownloader.download uses this path both as the target file and as the key of its task-id
     * map, so status queries must use the same path.
     */
    private String savePath;
    private String title;
    private String description;
    private String adId;
    private String packageName;
    private String logId;
    private String tagId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
