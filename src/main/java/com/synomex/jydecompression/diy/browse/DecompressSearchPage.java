/*
 * Lists the files under `PathUtils.DECOMPRESS_DIR` that pass this page's `mode` filter, newest
 * first, as `ChangeModel` rows. The list reloads in full when the view is built, when the page
 * becomes current, and whenever a `FragmentMessageEvent` arrives. `search` can also narrow the
 * rows to names containing a key.
 */
package com.synomex.jydecompression.diy.browse;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.ViewIds;
import com.synomex.jydecompression.diy.adapter.FileInfoAdapter;
import com.synomex.jydecompression.diy.base.BaseFragment;
import com.synomex.jydecompression.diy.entity.ChangeModel;
import com.synomex.jydecompression.diy.entity.FileBean;
import com.synomex.jydecompression.diy.entity.FragmentMessageEvent;
import com.synomex.jydecompression.diy.util.FileUtils;
import com.synomex.jydecompression.diy.util.MediaTypeUtils;
import com.synomex.jydecompression.diy.util.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * A tab of the extracted-files list: what extraction wrote, newest first. mode 0 shows every file,
 * 1 audio, 2 video, 3 images, 4 documents.
 */
public final class DecompressSearchPage extends BaseFragment {
    private final int mode;
    private final FileInfoAdapter adapter = new FileInfoAdapter();

    public DecompressSearchPage(int mode) {
        this.mode = mode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_child_file;
    }

    @Override
    protected void initViews() {
        RecyclerView recyclerView = rootView.findViewById(ViewIds.recycler_mine);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // Shown in place of the rows whenever the list is empty.
        adapter.setEmptyView(R.layout.enptyview);
        search("");
    }

    /** Reloads each time this page becomes the current one. */
    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // `setMenuVisibility` can arrive before the view exists; `initViews` does the first load
        // then instead.
        if (menuVisible && getView() != null) {
            search("");
        }
    }

    @Override
    public void sendMessageFragment(FragmentMessageEvent message) {
        search("");
    }

    /** Lists the files of this page's kind whose names contain key. */
    public void search(String key) {
        ArrayList<FileBean> files = new ArrayList<>();
        FileUtils.listFiles(files, new File(PathUtils.DECOMPRESS_DIR), this::isOfMode);
        // Sorted by `modifyTime`, largest (newest) first.
        files.sort(Comparator.comparingLong(FileBean::getModifyTime).reversed());
        ArrayList<Object> rows = new ArrayList<>();
        for (FileBean file : files) {
            // Case-sensitive match; the empty key used by every caller here keeps every file.
            if (file.getName().contains(key)) {
                // The 1 marks each row as a file, never a folder.
                rows.add(new ChangeModel(1, file.getName(), file.getPath()));
            }
        }
        adapter.setList(rows);
    }

    /**
     * Decides per path whether a file belongs on this page. `mode` 0, or any value other than 1 to
     * 4, accepts every file.
     */
    private boolean isOfMode(String path) {
        switch (mode) {
            case 1:
                return MediaTypeUtils.isAudio(path);
            case 2:
                return MediaTypeUtils.isVideo(path);
            case 3:
                return MediaTypeUtils.isImage(path);
            case 4:
                // Documents are the files `FileUtils.getFileCategory` puts in category 0.
                return FileUtils.getFileCategory(path) == 0;
            default:
                return true;
        }
    }
}
