/*
 * Inflates layouts and shows one reusable full-width popup at an absolute offset inside a parent
 * view. The popup is built on the first showMenuPopupWindow call and kept in a field, so later
 * calls show that same window again. Dismissing it also dismisses the companion window passed in.
 */
package com.mivolor.mama.kituri.app.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

public class CustomPopWindow {

    private PopupWindow mMenuPopupWindow;

    public View initView(Context context,int resourceid) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(resourceid, null);

        return view;
    }

    public PopupWindow showMenuPopupWindow(View itemsOnClick ,final PopupWindow myWindow , View ParentView , final int style, int viewHeight) {
        // Only the first call's content view is used; later calls keep that popup and ignore
        // itemsOnClick.
        if (mMenuPopupWindow == null) {
            mMenuPopupWindow = new PopupWindow(itemsOnClick,
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }

        mMenuPopupWindow.setFocusable(false);
        mMenuPopupWindow.setOutsideTouchable(false);
        mMenuPopupWindow.setAnimationStyle(style);

        // getHeight reports the height given at construction, WRAP_CONTENT (-2), so a viewHeight
        // of 800 yields a y of 802.
        final int MyYPos = viewHeight - mMenuPopupWindow.getHeight();
        mMenuPopupWindow.showAtLocation(ParentView, Gravity.NO_GRAVITY, 0,
                MyYPos);
        mMenuPopupWindow.update();

        // Set on every call, replacing the previous listener, so only the most recently passed
        // myWindow is dismissed.
        mMenuPopupWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                if (myWindow != null) {
                    myWindow.dismiss();
                }
            }
        });

        return mMenuPopupWindow;
    }
}
