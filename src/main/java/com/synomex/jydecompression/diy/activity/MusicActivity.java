/*
 * Plays the file at the inherited path through one MediaPlayer and adds a centred button that
 * switches between pause and resume. The player is prepared synchronously on the UI thread and is
 * released when the screen is destroyed.
 */
package com.synomex.jydecompression.diy.activity;

import android.media.MediaPlayer;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import java.io.IOException;

/** Plays an audio file; the button pauses and resumes it. */
public final class MusicActivity extends ShowFileActivity {
    private final MediaPlayer player = new MediaPlayer();

    @Override
    protected void show(FrameLayout content) {
        Button button = new Button(this);
        content.addView(button, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        // `prepare` blocks until the file is ready. If it fails, the toast shows and the method
        // returns, leaving a blank button with no click handler.
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (IOException e) {
            Toast.makeText(this, "无法播放该文件", Toast.LENGTH_SHORT).show();
            return;
        }
        player.start();
        button.setText("暂停");
        // The state comes from `isPlaying()`, so when playback ends on its own the next tap starts
        // it again and the label shows "暂停" once more.
        button.setOnClickListener(view -> {
            if (player.isPlaying()) {
                player.pause();
                button.setText("播放");
            } else {
                player.start();
                button.setText("暂停");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Released in every case, including when `prepare` failed, so the native player does not
        // outlive the screen.
        player.release();
        super.onDestroy();
    }
}
