/*
 * Shows a list of drawable resource ids, one image per row, each id set directly on the row's
 * image view, with no click or selection handling.
 */
package com.synomex.jydecompression.diy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synomex.jydecompression.diy.R;

import java.util.List;

public class MineIconAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public MineIconAdapter(List<Integer> images) {
        super(R.layout.item_mine, images);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer item) {
        holder.setImageResource(R.id.iv_item, item);
    }
}
