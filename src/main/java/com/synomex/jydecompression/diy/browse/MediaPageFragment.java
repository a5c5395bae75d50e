/*
 * Shows the files of one `FileManager` type in a checkable list and starts compression of the
 * checked ones. The list is built empty, then filled from a background thread. `startCompress` is
 * called from outside this fragment; it turns the selection into the extras that `NewYsActivity`
 * reads.
 */
package com.synomex.jydecompression.diy.browse;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.ViewIds;
import com.synomex.jydecompression.diy.activity.NewYsActivity;
import com.synomex.jydecompression.diy.adapter.FileSelectAdapter;
import com.synomex.jydecompression.diy.entity.FileBean;
import com.synomex.jydecompression.diy.util.FileManager;
import com.synomex.jydecompression.diy.util.PathUtils;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.TuplesKt;

import org.jetbrains.anko.internals.AnkoInternals;

/**
 * A tab of the document picker: the documents of one FileManager type, each with a check.
 */
public final class MediaPageFragment extends QMUIFragment {
    private final int type;
    private final FileSelectAdapter adapter = new FileSelectAdapter(new ArrayList<>());

    public MediaPageFragment(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_child_file, container, false);
        RecyclerView recyclerView = view.findViewById(ViewIds.recycler_mine);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.enptyview);
        // The file scan runs off the UI thread; the result goes back to the UI thread before it
        // touches the adapter.
        new Thread(() -> {
            ArrayList<FileBean> files = FileManager.getInstance().getFilesByType(type);
            // `getActivity()` is null if the fragment was detached while scanning, and the result
            // is then dropped.
            Activity activity = getActivity();
            if (activity != null) {
                activity.runOnUiThread(() -> adapter.setList(files));
            }
        }).start();
        return view;
    }

    /**
     * Opens NewYsActivity with the files checked on this page, as the media pickers do; with none
     * checked, asks to pick first.
     */
    public void startCompress() {
        // An empty selection stops here, so the `list.get(0)` below always has an element.
        ArrayList<FileBean> list = adapter.getSelectedItems();
        if (list.isEmpty()) {
            Toast.makeText(requireContext(), "请先选择", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (FileBean bean : list) {
            paths.add(bean.getPath());
        }
        // The paths are joined with "' '", the separator `NewYsActivity` splits on. For example,
        // "/a/x.doc" and "/b/y.doc" become "/a/x.doc' '/b/y.doc". "size" is the checked count, and
        // the save path comes from the first checked file.
        AnkoInternals.internalStartActivity(requireActivity(), NewYsActivity.class,
                new Pair[]{TuplesKt.to("path", TextUtils.join("' '", paths)), TuplesKt.to("size", list.size()),
                TuplesKt.to("savepath", PathUtils.getSavePath(list.get(0).getPath()))});
    }
}
