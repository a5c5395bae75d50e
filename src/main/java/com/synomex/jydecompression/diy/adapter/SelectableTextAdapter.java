/*
 * Shows a list of strings with exactly one highlighted row, which gets the selected background and
 * white text, while the others get the unselected background and color25 text.
 */
package com.synomex.jydecompression.diy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synomex.jydecompression.diy.R;

import java.util.List;

public class SelectableTextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any call to the setter.
     */
    private int selectedPosition = 0;

    public SelectableTextAdapter(List<String> data) {
        super(R.layout.item_ysgs, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.setImageResource(R.id.iv_bg, R.mipmap.select_s);
            helper.setTextColorRes(R.id.tv_name, R.color.white);
        } else {
            helper.setImageResource(R.id.iv_bg, R.mipmap.select_u);
            helper.setTextColorRes(R.id.tv_name, R.color.color25);
        }
    }

    /**
     * Moves the highlight to the given row.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh redraws every row, clearing the old highlight.
        notifyDataSetChanged();
    }
}
