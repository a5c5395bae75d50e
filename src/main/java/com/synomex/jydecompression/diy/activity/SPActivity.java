/*
 * Lets the user pick several media items from a grid and passes them to NewYsActivity for
 * compression. init builds the top bar and binds the adapter to the RecyclerView. It then starts
 * an asynchronous MediaUtils load, and MediaLoadCallback moves the result onto the UI thread,
 * fills the adapter and hides the loading indicator. The compress button reads the adapter's
 * current selection; with nothing selected it only shows a toast. An Acfinish event delivered on
 * the main thread closes the screen.
 */
package com.synomex.jydecompression.diy.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.doris.media.picker.model.MediaModel;
import com.doris.media.picker.utils.MediaUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.synomex.jydecompression.diy.R;
import com.synomex.jydecompression.diy.ViewIds;
import com.synomex.jydecompression.diy.adapter.MediaSelectGridAdapter;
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

public final class SPActivity extends LoadableActivity {

    /**
     * Created lazily by _$_findCachedViewById and maps view ids to the views already looked up.
     */
    private HashMap _$_findViewCache;
    /**
     * Starts with an empty list so the RecyclerView can be bound before any media arrives; setList
     * replaces the contents later.
     */
    private MediaSelectGridAdapter adapter = new MediaSelectGridAdapter(new ArrayList<>());

    /**
     * Static bridge the callback's Runnable uses to hide the indicator that loadMedia showed.
     */
    public static final void finishLoading(SPActivity sPActivity) {
        sPActivity.hideLoading();
    }

    /**
     * The indicator shown here is hidden by finishLoading once the callback has filled the adapter.
     */
    private final void loadMedia() {
        showLoading("加载中");
        // Returns at once, and the list reaches MediaLoadCallback later, possibly off the main
        // thread.
        MediaUtils.loadMedia(this, null, 2, 0, null, new MediaLoadCallback());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spactivity;
    }

    /**
     * Calls findViewById only on a cache miss. A null lookup is stored too, but get then yields
     * null, so it counts as a miss and is looked up again on the next call.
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

    public final MediaSelectGridAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Runs on the main thread whenever an Acfinish event is delivered to this subscriber, and
     * finishes the picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void acClose(Acfinish acfinish) {
        finish();
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).setTitle("选择视频");
        ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                SPActivity.this.onBackPressed();
            }
        });
        Button button = ((QMUITopBarLayout) _$_findCachedViewById(ViewIds.topBar)).addRightTextButton("压缩", R.id.top_bar_right_text);
        button.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The selection lives in the adapter, so it stays empty until loading has filled
                // the list and the user has checked items.
                ArrayList<MediaModel> list = SPActivity.this.getAdapter().getSelectedItems();
                if (list != null && list.size() != 0) {
                    // Selected paths joined with "' '" as separator
                    String s = "";
                    // The first path seeds the string and each later path is appended after the
                    // separator. For example, /a.mp4 and /b.mp4 give "/a.mp4' '/b.mp4".
                    for (MediaModel model : list) {
                        if (TextUtils.isEmpty(s)) {
                            s = model.getPath();
                            continue;
                        }
                        s = s + "' '" + model.getPath();
                    }
                    // Passes the joined paths, the item count (3 for three selected items) and a
                    // save path derived only from the first selected item.
                    AnkoInternals.internalStartActivity(SPActivity.this, NewYsActivity.class,
                            new Pair[]{TuplesKt.to("path", s), TuplesKt.to("size", list.size()),
                            TuplesKt.to("savepath", PathUtils.getSavePath(list.get(0).getPath()))});
                    return;
                }
                // Reached when the selection is null or empty.
                Toast toast = Toast.makeText(SPActivity.this, "请先选择", Toast.LENGTH_SHORT);
                toast.show();
            }
        });
        ((RecyclerView) _$_findCachedViewById(ViewIds.recycler_mine)).setLayoutManager(new GridLayoutManager(this.activity, 1));
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(ViewIds.recycler_mine);
        recyclerView.setAdapter(this.adapter);
        // The adapter is attached before loading starts, so setList in the callback updates a
        // bound RecyclerView.
        loadMedia();
        attachContainer((FrameLayout) _$_findCachedViewById(ViewIds.container));
    }

    /**
     * Kotlin Function1 wrapper handed to MediaUtils.loadMedia; super(1) declares its arity of one
     * argument.
     */
    private final class MediaLoadCallback extends Lambda<Unit> implements Function1<ArrayList<MediaModel>, Unit> {
        MediaLoadCallback() {
            super(1);
        }

        /**
         * Posts to the UI thread because the adapter and the loading indicator are touched here.
         * setList runs before the indicator is hidden, so the list is filled when it disappears.
         */
        public final void onLoaded(final ArrayList<MediaModel> arrayList) {
            SPActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    SPActivity.this.getAdapter().setList(arrayList);
                    SPActivity.finishLoading(SPActivity.this);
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
