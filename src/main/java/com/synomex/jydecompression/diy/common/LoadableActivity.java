package com.synomex.jydecompression.diy.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.synomex.jydecompression.diy.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * A screen that loads its list behind the loading indicator. Subclasses receive their @Subscribe
 * events from EventBus while they exist.
 */
public abstract class LoadableActivity extends BaseActivity {
    protected Context context;
    protected Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        activity = this;
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The banner slot at the bottom of a screen. The app carries no ad service, so it stays hidden.
     */
    protected void attachContainer(FrameLayout container) {
        container.setVisibility(View.GONE);
    }

    /**
     * Called once a screen has set up its pages: nothing is loading at this level any more.
     */
    protected void afterInit() {
        hideLoading();
    }
}
