/*
 * Packs the files named in the intent into one archive of the chosen format. `init` reads the
 * extras, shows them, and wires a top-bar button to `compress` and a grid of format choices to the
 * field `format`. `compress` picks a file name that is not yet taken and shows the loading dialog.
 * It then runs `writeArchive` on a new thread and reports back on the UI thread. On success it
 * posts `Acfinish`. This screen also receives that event, because `LoadableActivity` registers it
 * with EventBus, so `acClose` closes it along with the pickers.
 */
package com.synomex.jydecompression.diy.activity;

import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.ViewIds;
import com.synomex.jydecompression.diy.adapter.SelectableTextAdapter;
import com.synomex.jydecompression.diy.common.LoadableActivity;
import com.synomex.jydecompression.diy.entity.Acfinish;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.IOutCreateArchive;
import net.sf.sevenzipjbinding.IOutCreateCallback;
import net.sf.sevenzipjbinding.IOutItemAllFormats;
import net.sf.sevenzipjbinding.ISequentialInStream;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;
import net.sf.sevenzipjbinding.impl.OutItemFactory;
import net.sf.sevenzipjbinding.impl.RandomAccessFileInStream;
import net.sf.sevenzipjbinding.impl.RandomAccessFileOutStream;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Packs the given files into one archive. Extras: "path", one path or several joined with "' '";
 * "size", the count or size text shown to the user; "savepath", the archive's path without its
 * extension. On success Acfinish closes the pickers and this screen.
 */
public final class NewYsActivity extends LoadableActivity {
    /**
     * `EXTENSIONS`, `FORMATS` and the adapter's labels are parallel arrays: one index, the field
     * `format`, selects all three.
     */
    private static final String[] EXTENSIONS = {"zip", "7z", "tar"};
    private static final ArchiveFormat[] FORMATS = {ArchiveFormat.ZIP, ArchiveFormat.SEVEN_ZIP, ArchiveFormat.TAR};
    private final SelectableTextAdapter adapter = new SelectableTextAdapter(Arrays.asList("ZIP", "7Z", "TAR"));
    /**
     * Starts at 0, so ZIP is used until another choice is tapped.
     */
    private int format;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_ys;
    }

    @Override
    protected void init() {
        // A single path with no separator gives a one-element array.
        String[] paths = getIntent().getStringExtra("path").split("' '");
        String savePath = getIntent().getStringExtra("savepath");
        QMUITopBarLayout topBar = findViewById(ViewIds.topBar);
        topBar.setTitle("压缩");
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackPressed());
        Button button = topBar.addRightTextButton("压缩", R.id.top_bar_right_text);
        button.setTextColor(ContextCompat.getColor(context, R.color.white));
        button.setOnClickListener(view -> compress(paths, savePath));
        ((TextView) findViewById(R.id.tv_info)).setText(String.join("\n", paths) + "\n\n大小：" + getIntent().getExtras().get("size")
                + "\n保存到：" + savePath);
        // A tap both records the index used by `compress` and moves the highlight, so the two stay
        // in step.
        adapter.setOnItemClickListener((a, view, position) -> {
            format = position;
            adapter.setSelectedPosition(position);
        });
        RecyclerView recyclerView = findViewById(ViewIds.recycler_mine);
        // As many columns as formats, so all the choices sit on one row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, EXTENSIONS.length));
        recyclerView.setAdapter(adapter);
    }

    /** Writes the archive on a thread of its own; an existing file of that name is kept. */
    private void compress(String[] paths, String savePath) {
        // Example: `savePath` "/d/a" with format 1 gives "/d/a.7z"; if that exists, "/d/a(1).7z"
        // is tried, then "/d/a(2).7z", and so on until a free name is found.
        File target = new File(savePath + "." + EXTENSIONS[format]);
        for (int i = 1; target.exists(); i++) {
            target = new File(savePath + "(" + i + ")." + EXTENSIONS[format]);
        }
        // `target` is reassigned in the loop, so the lambda below needs this effectively final
        // copy.
        File archive = target;
        ArchiveFormat archiveFormat = FORMATS[format];
        showLoading("压缩中");
        // Writing runs off the UI thread; every view and toast call goes back through
        // `runOnUiThread`.
        new Thread(() -> {
            boolean done = writeArchive(paths, archive, archiveFormat);
            runOnUiThread(() -> {
                hideLoading();
                Toast.makeText(this, done ? "压缩成功：" + archive.getPath() : "压缩失败", Toast.LENGTH_SHORT).show();
                if (done) {
                    EventBus.getDefault().post(new Acfinish());
                }
            });
        }).start();
    }

    /** Each file goes in under its own name. A failed archive is deleted. */
    private static boolean writeArchive(String[] paths, File archive, ArchiveFormat format) {
        // Creates the folder the archive goes in, if it is missing.
        archive.getParentFile().mkdirs();
        // 7-Zip may read several files at once: each stays open until the archive is written.
        List<RandomAccessFile> opened = new ArrayList<>();
        // try-with-resources closes the writer and the output file before the finally block closes
        // the inputs.
        try (RandomAccessFile out = new RandomAccessFile(archive, "rw");
             IOutCreateArchive<IOutItemAllFormats> writer = SevenZip.openOutArchive(format)) {
            // 7-Zip calls back once per index from 0 to `paths.length - 1`, for each entry's
            // details and for its data.
            writer.createArchive(new RandomAccessFileOutStream(out), paths.length, new IOutCreateCallback<IOutItemAllFormats>() {
                @Override
                public IOutItemAllFormats getItemInformation(int index, OutItemFactory<IOutItemAllFormats> factory) {
                    File file = new File(paths[index]);
                    IOutItemAllFormats item = factory.createOutItem();
                    // Only the base name is stored, so no folder part of the source path goes into
                    // the archive.
                    item.setPropertyPath(file.getName());
                    item.setDataSize(file.length());
                    item.setPropertyLastModificationTime(new Date(file.lastModified()));
                    return item;
                }

                @Override
                public ISequentialInStream getStream(int index) throws SevenZipException {
                    try {
                        opened.add(new RandomAccessFile(paths[index], "r"));
                    } catch (IOException e) {
                        throw new SevenZipException(e);
                    }
                    // The stream wraps the file just added at the end of the list.
                    return new RandomAccessFileInStream(opened.get(opened.size() - 1));
                }

                @Override
                public void setOperationResult(boolean ok) {
                }

                @Override
                public void setTotal(long total) {
                }

                @Override
                public void setCompleted(long complete) {
                }
            });
            return true;
        } catch (IOException e) {
            archive.delete();
            return false;
        } finally {
            // Runs after the archive is closed, whether writing worked or failed.
            for (RandomAccessFile file : opened) {
                try {
                    file.close();
                } catch (IOException e) {
                    // only read from
                }
            }
        }
    }

    /** The archive is written: this screen closes with the pickers. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void acClose(Acfinish acfinish) {
        finish();
    }
}
