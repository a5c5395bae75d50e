/*
 * Base for adapters with a single selected row, holding its position for subclasses to read in
 * convert.
 */
package com.synomex.jydecompression.diy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class SingleSelectBaseAdapter<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {
    protected int selectedPosition;

    public SingleSelectBaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 获取当前选择的下标
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 设置选择项，并刷新列表项
     */
    public boolean   setSelectedPosition(int selectedPosition) {
        // Reselecting the current position changes nothing and returns false.
        if (this.selectedPosition == selectedPosition) {
            return false;
        }
        // With 5 items, 5 or more is rejected and 4 is accepted.
        if (selectedPosition > getItemCount() - 1) {
            return false;
        }
        int oldPos = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both rows redraw: the old one drops its highlight and the new one gains it.
        notifyItemChanged(oldPos);
        notifyItemChanged(this.selectedPosition);
        return true;
    }
}
