package com.synomex.jydecompression.diy.entity;

/**
 * A row of the extracted-files list. ys is 1 for a file, 0 for a folder.
 */
public class ChangeModel {
    private int ys;
    private String name;
    private String path;

    public ChangeModel(int ys, String name, String path) {
        this.ys = ys;
        this.name = name;
        this.path = path;
    }

    public int getYs() {
        return ys;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
