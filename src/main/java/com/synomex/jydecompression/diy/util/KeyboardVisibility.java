package com.synomex.jydecompression.diy.util;

import android.graphics.Rect;
import android.view.View;

/**
 * Tells when the soft keyboard comes up or goes down over a view, from the part of the window
 * that stays visible.
 */
public final class KeyboardVisibility {

    public interface Callback {
        void onKeyboardShown(int height);

        void onKeyboardHidden(int height);
    }

    public static void register(View view, Callback callback) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                view.getWindowVisibleDisplayFrame(visible);
                int screen = view.getRootView().getHeight();
                int height = screen - visible.bottom;
                // The keyboard takes more than a quarter of the screen; less is a bar of the system.
                boolean nowShown = height > screen / 4;
                if (nowShown != shown) {
                    shown = nowShown;
                    if (shown) {
                        callback.onKeyboardShown(height);
                    } else {
                        callback.onKeyboardHidden(height);
                    }
                }
            }
        });
    }
}
