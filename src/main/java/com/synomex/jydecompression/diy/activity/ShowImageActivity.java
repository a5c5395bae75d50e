/*
 * Loads the image at the inherited path with Glide into an ImageView that fills the content area.
 */
package com.synomex.jydecompression.diy.activity;

import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/** Shows an image file. */
public final class ShowImageActivity extends ShowFileActivity {

    @Override
    protected void show(FrameLayout content) {
        ImageView imageView = new ImageView(this);
        content.addView(imageView);
        Glide.with(this).load(Uri.fromFile(new File(path))).into(imageView);
    }
}
