/*
 * Inflates `getLayoutId()` into `rootView`, runs `initViews`, and only then registers with
 * EventBus. While its view exists, every posted `FragmentMessageEvent` reaches
 * `sendMessageFragment` on the main thread. Registration follows the view's lifetime: it starts in
 * `onViewCreated` and ends in `onDestroyView`, so a page whose view is recreated registers again.
 */
package com.synomex.jydecompression.diy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synomex.jydecompression.diy.entity.FragmentMessageEvent;
import com.synomex.jydecompression.diy.page.Page;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Inflates getLayoutId into rootView and calls initViews. While its view exists it is handed every
 * posted FragmentMessageEvent through sendMessageFragment.
 */
public abstract class BaseFragment extends Page {
    protected Context mContext;
    protected Activity mActivity;
    protected View rootView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The context that hosts a fragment is its activity, so this cast holds once attached;
        // both fields stay null before `onAttach`.
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Registered after `initViews`, so an event can never reach `sendMessageFragment` before
        // the views it updates exist.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onMessageEvent(FragmentMessageEvent message) {
        // Receives every `FragmentMessageEvent`, whatever its type, and forwards it to the
        // override.
        sendMessageFragment(message);
    }

    /**
     * Called for each posted FragmentMessageEvent; pages that show files reload here.
     */
    public void sendMessageFragment(FragmentMessageEvent message) {
    }

    /**
     * The host must be a `BaseActivity`; any other host fails this cast. The dialog belongs to the
     * activity, so every page of a screen shares it.
     */
    public void showLoading(String msg) {
        ((BaseActivity) mActivity).showLoading(msg);
    }

    public void hideLoading() {
        ((BaseActivity) mActivity).hideLoading();
    }
}
