/*
 * Click listener base that drops a click coming within 800 ms of the previous one and passes other
 * clicks to onSingleClick; the static timestamp means all instances share one window.
 */
package com.ui.view;

import android.view.View;

public abstract class OnClickListenerWrapper implements View.OnClickListener{
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        if (!isFastDuplicateClick()) {
            onSingleClick(v);
        }
    }

    protected abstract void onSingleClick(View v);

    protected boolean isFastDuplicateClick() {
        long time = System.currentTimeMillis();
        boolean isDuplicate  = false;
        long timeD = time - lastClickTime;
        // A gap of zero or less counts as a new click. Example: clicks at 1000 and 1500 ms give
        // 500, so the second is dropped; the time still updates, so rapid bursts stay blocked.
        if (0 < timeD && timeD < 800) {
            isDuplicate = true;
        }
        lastClickTime = time;
        return isDuplicate;
    }
}
