/*
 * Click listener whose onClick returns early when ButtonClickUtil reports a fast double click, and
 * otherwise does nothing.
 */
package com.lorretix.platform.ui.activity.duotu.listener;

import android.view.View;

import com.lorretix.platform.ui.activity.duotu.tools.ButtonClickUtil;

public class LorretixOncliListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (ButtonClickUtil.isFastDoubleClick()) {
            return;
        }
    }
}
