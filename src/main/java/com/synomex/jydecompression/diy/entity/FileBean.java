/*
 * Holds one file's name, path, display size text, modification time in milliseconds, and icon id.
 * Only the name and path can change after construction.
 */
package com.synomex.jydecompression.diy.entity;

/**
 * A file found on storage. size is a text such as "1.5 MB"; modifyTime is in milliseconds.
 */
public class FileBean {
    private String name;
    private String path;
    private String size;
    private long modifyTime;
    private int iconId;

    public FileBean(String name, String path, String size, long modifyTime, int iconId) {
        this.name = name;
        this.path = path;
        this.size = size;
        this.modifyTime = modifyTime;
        this.iconId = iconId;
    }

    public String getName() {
        return name;
    }

    /**
     * Name and path have setters, so they can change after construction; size, time and icon id
     * are fixed once built.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getSize() {
        return size;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getIconId() {
        return iconId;
    }
}
