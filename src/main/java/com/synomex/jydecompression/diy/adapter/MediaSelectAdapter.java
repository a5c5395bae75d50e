/*
 * Binds MediaModel rows with a Glide thumbnail loaded from the item path, name, duration text and
 * file date, tracking a multi-selection in a list exposed by getSelectedItems. The check icon's
 * level 1 means unselected and 2 selected; each tap flips the level and updates the list to match.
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

public class MediaSelectAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();

    public MediaSelectAdapter(List<MediaModel> data) {
        super(R.layout.item_new_sp, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        ImageView iv = helper.getView(R.id.iv);
        // Glide loads from the path string into the row's image view, replacing any earlier
        // request on the recycled view.
        Glide.with(getContext()).load(item.getPath()).into(iv);

        ImageView checkView = helper.getView(R.id.iv_item_home_file_check);
        checkView.setVisibility(View.VISIBLE);
        // The level comes from the list on every bind, so reused rows do not carry over another
        // item's state.
        checkView.setImageLevel(selectedItems.contains(item) ? 2 : 1);

        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_size, item.getDurationTransform());
        helper.setText(R.id.tv_time, FileUtils.getFileDate(item.getPath()));

        View.OnClickListener click = v -> toggleSelection(checkView, item, v);
        helper.getView(R.id.iv_item_home_file_check).setOnClickListener(click);
    }

    private void toggleSelection(ImageView checkView, MediaModel item, View clickView) {
        int imgLevel = checkView.getDrawable().getLevel();
        int newLevel = imgLevel == 1 ? 2 : 1;
        checkView.setImageLevel(newLevel);

        if (newLevel == 2) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
    }

    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }
}
