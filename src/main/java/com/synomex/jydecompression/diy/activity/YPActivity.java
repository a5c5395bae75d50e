/*
 * Lists media items vertically for multi-selection and passes the chosen ones to NewYsActivity for
 * compression. init sets up the top bar and compress button and attaches the adapter, then starts
 * MediaUtils.loadMedia. MediaLoadCallback switches to the UI thread to fill the adapter and hide
 * the loading indicator. Pressing compress with no selection only shows a toast. The screen
 * finishes when an Acfinish event reaches it on the main thread.
 */
package com.synomex.jydecompression.diy.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.utils.MediaUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.ViewIds;
import com.synomex.jydecompression.diy.adapter.MediaCheckAdapter;
import com.synomex.jydecompression.diy.common.LoadableActivity;
import com.synomex.jydecompression.diy.entity.Acfinish;
import com.synomex.jydecompression.diy.util.PathUtils;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.anko.internals.AnkoInternals;

public final class YPActivity extends LoadableActivity {

    /**
     * Created lazily by _$_findCachedViewById and maps view ids to the views already looked up.
     */
    private HashMap _$_findViewCache;
    /**
     * An empty initial list lets the RecyclerView be bound before loading, and setList swaps in
     * the loaded items.
     */
    private MediaCheckAdapter adapter = new MediaCheckAdapter(new ArrayList<>());

    /**
     * Static bridge that lets the callback's Runnable hide the indicator shown by loadMedia.
     */
    public static final void finishLoading(YPActivity yPActivity) {
        yPActivity.hideLoading();
    }

    /**
     * The indicator shown here is hidden by finishLoading from the callback.
     */
    private final void loadMedia() {
        showLoading("加载中");
        // Returns immediately; the result arrives through MediaLoadCallback, possibly on another
        // thread.
        MediaUtils.loadMedia(this, null, 3, 0, null, new MediaLoadCallback());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ypactivity;
    }

    /**
     * Calls findViewById only on a miss. A stored null is treated as a miss and looked up again.
     */
    public View _$_findCachedViewById(int i2) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i2));
        if (view == null) {
            view = findViewById(i2);
            this._$_findViewCache.put(Integer.valueOf(i2), view);
        }
        return view;
    }

    public final MediaCheckAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Runs on the main thread whenever an Acfinish event is delivered to this subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void acClose(Acfinish acfinish) {
        finish();
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).setTitle("选择音频");
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                YPActivity.this.onBackPressed();
            }
        });
        Button button = ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).addRightTextButton("压缩", R.id.top_bar_right_text);
        button.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Only items checked in the adapter after loading count; before loading the list
                // is empty.
                ArrayList<MediaModel> list = YPActivity.this.getAdapter().getSelectedItems();
                if (list != null && list.size() != 0) {
                    // Selected paths joined with "' '" as separator
                    String s = "";
                    // The first path seeds the string and later ones follow the separator. For
                    // example, /x.mp3, /y.mp3 and /z.mp3 give "/x.mp3' '/y.mp3' '/z.mp3".
                    for (MediaModel model : list) {
                        if (TextUtils.isEmpty(s)) {
                            s = model.getPath();
                            continue;
                        }
                        s = s + "' '" + model.getPath();
                    }
                    // Sends the joined paths, the count of selected items and a save path computed
                    // from the first item's path alone.
                    AnkoInternals.internalStartActivity(YPActivity.this, NewYsActivity.class,
                            new Pair[]{TuplesKt.to("path", s), TuplesKt.to("size", list.size()),
                            TuplesKt.to("savepath", PathUtils.getSavePath(list.get(0).getPath()))});
                    return;
                }
                // Shown when the selection is null or empty, and nothing is started.
                Toast toast = Toast.makeText(YPActivity.this, "请先选择", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
        ((RecyclerView) _$_findCachedViewById(ViewIds.recycler_mine)).setLayoutManager(new LinearLayoutManager(this.activity));
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.recycler_mine);
        recyclerView.setAdapter(this.adapter);
        // The adapter is bound before loading, so the callback's setList reaches the list.
        loadMedia();
        attachContainer((FrameLayout) _$_findCachedViewById(ViewIds.container));
    }

    /**
     * Kotlin Function1 passed to MediaUtils.loadMedia; super(1) records that it takes one
     * argument.
     */
    private final class MediaLoadCallback extends Lambda<Unit> implements Function1<ArrayList<MediaModel>, Unit> {
        MediaLoadCallback() {
            super(1);
        }

        /**
         * Hops to the UI thread before touching the adapter and the indicator. The list is set
         * first and the indicator is hidden second.
         */
        public final void onLoaded(final ArrayList<MediaModel> arrayList) {
            YPActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    YPActivity.this.getAdapter().setList(arrayList);
                    YPActivity.finishLoading(YPActivity.this);
                }
            });
        }

        @Override
        public Unit invoke(ArrayList<MediaModel> arrayList) {
            onLoaded(arrayList);
            return Unit.INSTANCE;
        }
    }
}
