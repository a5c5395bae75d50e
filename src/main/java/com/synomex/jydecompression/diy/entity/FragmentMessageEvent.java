package com.synomex.jydecompression.diy.entity;

/**
 * Posted when files changed on disk. type is the kind of file that changed (1 audio, 2 video,
 * 3 image, 4 document), 0 when any kind may have.
 */
public class FragmentMessageEvent {
    private final int type;

    public FragmentMessageEvent() {
        this(0);
    }

    public FragmentMessageEvent(int type) {
        this.type = type;
    }
}
