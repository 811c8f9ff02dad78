package com.lorretix.platform.ui.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * 裁剪页; CropView以本页记录的屏幕宽度居中绘制裁剪框
 */
public class LorretixCropModifyActivity extends Activity {
    /** 屏幕宽度(px), 本页创建时记录 */
    public static int width = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        width = getResources().getDisplayMetrics().widthPixels;
    }
}
