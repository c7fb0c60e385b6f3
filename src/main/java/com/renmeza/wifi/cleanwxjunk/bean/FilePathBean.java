package com.renmeza.wifi.cleanwxjunk.bean;

/**
 * One WeChat file found by the scan; selected marks it for the clean. It starts selected, so a
 * category whose list was never opened is cleaned whole.
 */
public class FilePathBean {
    public String fileName;
    public String filePath;
    public long fileSize;
    public long lastModified;
    public int type;
    public boolean selected = true;

    public FilePathBean(String fileName, String filePath, long fileSize, long lastModified, int type) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileSize = fileSize;
        this.lastModified = lastModified;
        this.type = type;
    }
}
