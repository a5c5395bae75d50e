/*
 * Plays the video at the inherited path in a VideoView with a MediaController; playback starts as
 * soon as the view is added.
 */
package com.synomex.jydecompression.diy.activity;

import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/** Plays a video file, with the system's play controls. */
public final class ShowVideoActivity extends ShowFileActivity {

    @Override
    protected void show(FrameLayout content) {
        VideoView videoView = new VideoView(this);
        content.addView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(path);
        videoView.start();
    }
}
