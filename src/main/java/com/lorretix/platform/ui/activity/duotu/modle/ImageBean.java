/*
 * Plain holder pairing a decoded Bitmap with its path string.
 */
package com.lorretix.platform.ui.activity.duotu.modle;

import android.graphics.Bitmap;

public class ImageBean {
    public Bitmap bitmap;
    public String path;
}
