/*
 * Shows an order notice dialog that has only a confirm button. Confirming finishes the activity
 * and then, by status, opens the cart (-1), opens goods detail for the given ids (-2), or does
 * nothing more for any other status.
 */
package com.mivolor.mama.util;

import android.app.Activity;
import android.app.Dialog;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.widget.MyDialog;

public class DialogUtil {
    /**
     * Only static methods are offered, so instances are not allowed.
     */
    private DialogUtil() {
    }
    
    /**
     * 显示订单提示dialog，确认后关闭页面并按状态跳转
     * 
     * @param activity 挂载的Activity
     * @param msg 信息
     */
    public static void showOrderChangePriceDialog(final Activity activity, String msg, final int status,
            final String specialid, final String productid) {
        MyDialog dialog = new MyDialog(activity, R.style.MyDialog, msg);
        dialog.setHideCancel(true);
        dialog.setOnSureClick(new MyDialog.OnSureClick() {
            
            @Override
            public void click(Dialog infoDialog) {
                infoDialog.cancel();
                if (activity != null) {
                    // The activity is finished before the next screen starts, but it is still used
                    // as the context for that navigation.
                    activity.finish();
                }
                if (status == -1) {
                    ProjectApplication.goToCar(activity);
                } else if (status == -2) {
                    ProjectApplication.goToGoodsDetail(activity, specialid, productid);
                }
            }
        });
        // A touch outside the dialog does not close it, but the back key does. Closing it that way
        // skips the click handler, so the activity stays open and no navigation happens.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
    }
}
