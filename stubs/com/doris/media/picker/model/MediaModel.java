package com.doris.media.picker.model;

/**
 * Stand-in for the media picker library's item (not served by the registries): one media file
 * found by MediaUtils.
 */
public class MediaModel {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_AUDIO = 3;

    private String path;
    private String name;
    private int type;
    /** The size as text, such as "1.5 MB". */
    private String sizeTransform;
    /** The play time as text, such as "03:25"; "" for images. */
    private String durationTransform;

    public MediaModel(String path, String name, int type, String sizeTransform, String durationTransform) {
        this.path = path;
        this.name = name;
        this.type = type;
        this.sizeTransform = sizeTransform;
        this.durationTransform = durationTransform;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getSizeTransform() {
        return sizeTransform;
    }

    public String getDurationTransform() {
        return durationTransform;
    }
}
