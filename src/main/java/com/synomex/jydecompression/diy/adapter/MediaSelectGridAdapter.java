/*
 * Same binding and selection handling as MediaSelectAdapter, on the same item layout: each
 * MediaModel row gets a Glide thumbnail from its path, its name, duration text and file date, and
 * a check icon whose level 1 or 2 marks it unselected or selected.
 */
package com.synomex.jydecompression.diy.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.doris.media.picker.model.MediaModel;
import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectGridAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();

    public MediaSelectGridAdapter(List<MediaModel> data) {
        super(R.layout.item_new_sp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView iv = helper.getView(R.id.iv);
        Glide.with(getContext()).load(item.getPath()).into(iv);

        ImageView checkView = helper.getView(R.id.iv_item_home_file_check);
        checkView.setVisibility(View.VISIBLE);
        checkView.setImageLevel(selectedItems.contains(item) ? 2 : 1);

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_size, item.getDurationTransform());
        helper.setText(R.id.tv_time, FileUtils.getFileDate(item.getPath()));

        View.OnClickListener click = v -> toggleSelection(checkView, item, v);
        helper.getView(R.id.iv_item_home_file_check).setOnClickListener(click);
    }

    private void toggleSelection(ImageView checkView, MediaModel item, View clickView) {
        int imgLevel = checkView.getDrawable().getLevel();
        // Any level other than 1 becomes 1, so a drawable at an unexpected level is treated as
        // selected and gets deselected.
        int newLevel = imgLevel == 1 ? 2 : 1;
        checkView.setImageLevel(newLevel);

        if (newLevel == 2) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
    }

    /**
     * Returns the live list, so callers see taps without re-reading, and changes they make show on
     * the next bind.
     */
    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }
}
