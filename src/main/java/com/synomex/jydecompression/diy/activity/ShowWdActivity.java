/*
 * Reads a ".txt" file whole as UTF-8 into a scrolling TextView. Any other extension goes to an
 * `ACTION_VIEW` chooser that is granted read access to the file's URI, and this screen finishes.
 */
package com.synomex.jydecompression.diy.activity;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synomex.jydecompression.diy.util.FileUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Shows a text document's text. Any other document goes to the system's viewers, and this screen
 * closes.
 */
public final class ShowWdActivity extends ShowFileActivity {

    @Override
    protected void show(FrameLayout content) {
        if (!"txt".equals(FileUtils.getExtension(path))) {
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(FileUtils.getUri(this, path), FileUtils.getMimeType(path))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The screen finishes right after the chooser starts, so returning from the chosen
            // viewer does not land on an empty screen.
            startActivity(Intent.createChooser(intent, "打开方式"));
            finish();
            return;
        }
        TextView textView = new TextView(this);
        try {
            // The whole file is read into memory and decoded as UTF-8. A read failure shows a
            // message instead of the text.
            textView.setText(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            textView.setText("无法读取该文件");
        }
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        content.addView(scrollView);
    }
}
