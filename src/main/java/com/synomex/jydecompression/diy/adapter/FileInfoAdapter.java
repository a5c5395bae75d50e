/*
 * Binds one row per item of a mixed list, where an item may be a MediaModel, a FileBean or a
 * ChangeModel, filling an icon, a name, a size text and a date text. convert picks a binder by
 * runtime type, then shows the extra layout and its divider only on the row at the inherited
 * selectedPosition, which SingleSelectBaseAdapter's setter changes and refreshes.
 */
package com.synomex.jydecompression.diy.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.doris.media.picker.model.MediaModel;
import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.entity.ChangeModel;
import com.synomex.jydecompression.diy.entity.FileBean;
import com.synomex.jydecompression.diy.util.FileUtils;

import java.io.File;

public final class FileInfoAdapter extends SingleSelectBaseAdapter<Object, BaseViewHolder> {
    public FileInfoAdapter() {
        super(R.layout.item_file_information);
        // -1 matches no layout position, since positions start at 0, so no row starts expanded.
        selectedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        ImageView iv_file_icon = baseViewHolder.getView(R.id.iv_file_icon);
        TextView it_file_name = baseViewHolder.getView(R.id.it_file_name);
        TextView it_file_size = baseViewHolder.getView(R.id.it_file_size);
        TextView it_file_date = baseViewHolder.getView(R.id.it_file_date);


        // Items of any other type skip binding and only get the expand handling below.
        if (o instanceof MediaModel) {
            bindMediaModel((MediaModel)o, iv_file_icon, it_file_name, it_file_size, it_file_date);
        }else if (o instanceof FileBean){
            bindFileBean((FileBean)o, iv_file_icon, it_file_name, it_file_size, it_file_date);
        }else if(o instanceof ChangeModel) {
            bindChangeModel((ChangeModel)o, iv_file_icon, it_file_name, it_file_size, it_file_date);
        }

        LinearLayout layout_more = baseViewHolder.getView(R.id.layout_more);
        View iv_item_parting_line_1 = baseViewHolder.getView(R.id.iv_item_parting_line_1);
        // Hide first and show only for the selected row, because a recycled holder keeps whatever
        // visibility its last row had.
        layout_more.setVisibility(View.GONE);
        iv_item_parting_line_1.setVisibility(View.GONE);
        if (baseViewHolder.getLayoutPosition() == selectedPosition) {
            layout_more.setVisibility(View.VISIBLE);
            iv_item_parting_line_1.setVisibility(View.VISIBLE);
        }
    }

    private void bindMediaModel(MediaModel model, ImageView icon, TextView name, TextView size, TextView time) {
        // Audio gets the fixed music icon instead of a thumbnail loaded from its path.
        if (model.getType() == MediaModel.TYPE_AUDIO) {
            Glide.with(icon.getContext()).load(R.mipmap.icon_music).into(icon);
        } else {
            Glide.with(icon.getContext()).load(Uri.fromFile(new File(model.getPath()))).into(icon);
        }
        name.setText(model.getName());
        String durationTransform = model.getDurationTransform();
        // A non-empty duration text takes the size slot; the size text appears only when the
        // duration text is empty.
        size.setText(durationTransform.length() == 0 ? model.getSizeTransform() : durationTransform);
        time.setText(FileUtils.getFileDate(model.getPath()));
    }

    private void bindFileBean(FileBean bean, ImageView icon, TextView name, TextView size, TextView time) {
        Glide.with(icon.getContext()).load(bean.getIconId()).into(icon);
        // For the unknown-file icon, try loading the file itself, passing the icon to error.
        if (bean.getIconId() == R.mipmap.ic_file_unknown) {
            // This second request into the same ImageView replaces the first, so a file Glide
            // cannot decode still ends up showing the unknown icon.
            Glide.with(icon.getContext()).load(Uri.fromFile(new File(bean.getPath()))).error(bean.getIconId()).into(icon);
        }
        name.setText(bean.getName());
        // The size arrives as ready-made text from the bean, while ChangeModel rows compute it
        // from the path.
        size.setText(bean.getSize());
        time.setText(FileUtils.getFileDate(bean.getPath()));
    }

        private void bindChangeModel(ChangeModel model, ImageView icon, TextView name, TextView size, TextView time) {
        // A getYs() value of 1 selects ic_iswj and any other value selects ic_wjj; ic_file_unknown
        // is shown if that load fails.
        Glide.with(icon.getContext()).load(model.getYs() == 1 ? R.mipmap.ic_iswj : R.mipmap.ic_wjj).error(R.mipmap.ic_file_unknown).into(icon);
        name.setText(model.getName());
        size.setText(FileUtils.getFileSize(model.getPath()));
        time.setText(FileUtils.getFileDate(model.getPath()));
    }
}
