package com.synomex.jydecompression.diy.activity;

import android.widget.FrameLayout;

import com.doris.media.picker.model.MediaModel;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.ViewIds;
import com.synomex.jydecompression.diy.base.BaseActivity;
import com.synomex.jydecompression.diy.entity.FileBean;

/**
 * A viewer for one file from a list: the extra TYPE names the item's class and PATH is the item
 * as JSON. The file's name is the title; show puts the file on screen.
 */
public abstract class ShowFileActivity extends BaseActivity {
    protected String path;

    protected abstract void show(FrameLayout content);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_file;
    }

    @Override
    protected void init() {
        String json = getIntent().getStringExtra("PATH");
        String name;
        if ("MediaModel".equals(getIntent().getStringExtra("TYPE"))) {
            MediaModel model = new Gson().fromJson(json, MediaModel.class);
            path = model.getPath();
            name = model.getName();
        } else {
            FileBean bean = new Gson().fromJson(json, FileBean.class);
            path = bean.getPath();
            name = bean.getName();
        }
        QMUITopBarLayout topBar = findViewById(ViewIds.topBar);
        topBar.setTitle(name);
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackPressed());
        show(findViewById(R.id.layout_content));
    }
}
