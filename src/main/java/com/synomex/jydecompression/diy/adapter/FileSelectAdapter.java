/*
 * Binds FileBean rows with name, size and date, and keeps a multi-selection in a list that
 * getSelectedItems hands out. A check icon shows level 1 for unselected and 2 for selected;
 * tapping it flips the level and adds or removes the item to match.
 */
package com.synomex.jydecompression.diy.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.entity.FileBean;
import com.synomex.jydecompression.diy.util.FileUtils;

import java.util.ArrayList;
import java.util.List;

public class FileSelectAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {
    private final ArrayList<FileBean> selectedItems = new ArrayList<>();

    public FileSelectAdapter(List<FileBean> data) {
        super(R.layout.item_wj, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_size, item.getSize());
        helper.setText(R.id.tv_time, FileUtils.getFileDate(item.getPath()));

        ImageView checkView = helper.getView(R.id.iv_item_home_file_check);
        checkView.setVisibility(View.VISIBLE);
        // The level is rebuilt from the list on each bind, so recycled rows show the right state.
        checkView.setImageLevel(selectedItems.contains(item) ? 2 : 1);

        View.OnClickListener click = v -> toggleSelection(checkView, item, v);
        helper.getView(R.id.iv_item_home_file_check).setOnClickListener(click);
    }

    private void toggleSelection(ImageView checkView, FileBean item, View clickView) {
        // The current state is read from the drawable level, so the list and the level must stay
        // in step.
        int imgLevel = checkView.getDrawable().getLevel();
        int newLevel = imgLevel == 1 ? 2 : 1;
        checkView.setImageLevel(newLevel);

        if (newLevel == 2) {
            selectedItems.add(item);
        } else {
            selectedItems.remove(item);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<FileBean> getSelectedItems() {
        return selectedItems;
    }
}
