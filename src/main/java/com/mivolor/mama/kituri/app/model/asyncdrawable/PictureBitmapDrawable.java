/*
 * A gray placeholder drawable that points back to the worker loading its image, held weakly so the
 * drawable does not keep that worker alive.
 */
package com.mivolor.mama.kituri.app.model.asyncdrawable;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import java.lang.ref.WeakReference;

public class PictureBitmapDrawable extends ColorDrawable {
    private final WeakReference<IPictureWorker> bitmapDownloaderTaskReference;

    public PictureBitmapDrawable(final IPictureWorker bitmapDownloaderTask) {
        super(Color.GRAY);
        bitmapDownloaderTaskReference =
            new WeakReference<IPictureWorker>(bitmapDownloaderTask);
    }

    public IPictureWorker getBitmapDownloaderTask() {
        // Returns null once the worker has been garbage-collected.
        return bitmapDownloaderTaskReference.get();
    }
}
