/*
 * Watches every global layout pass of a root view and compares the root's full height with the
 * window's visible frame; a gap above 200 pixels counts as the keyboard being open. The opened
 * flag keeps listeners from hearing the same state twice, so they get one opened call per opening
 * and one closed call per closing.
 */
package com.quadevan.scaishop.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/** Tells listeners when the soft keyboard opens or closes, judged by the root view's visible height. */
public class SoftKeyboardStateHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyboardStateListener {
        void onSoftKeyboardOpened(int keyboardHeightInPx);

        void onSoftKeyboardClosed();
    }

    private final View rootView;
    private final List<SoftKeyboardStateListener> listeners = new ArrayList<>();
    private boolean opened;

    public SoftKeyboardStateHelper(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addSoftKeyboardStateListener(SoftKeyboardStateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // A gap of exactly 200 matches neither branch, so the state stays as it was.
        int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        if (!opened && heightDiff > 200) {
            opened = true;
            for (SoftKeyboardStateListener l : listeners) {
                l.onSoftKeyboardOpened(heightDiff);
            }
        } else if (opened && heightDiff < 200) {
            opened = false;
            for (SoftKeyboardStateListener l : listeners) {
                l.onSoftKeyboardClosed();
            }
        }
    }
}
