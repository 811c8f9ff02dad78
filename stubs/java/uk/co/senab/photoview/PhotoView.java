// Stand-in for a customised build of the PhotoView library's PhotoView (the build adds
// setIsLargeImage; no registry serves it): an ImageView whose zoom, pan and taps are handled by the
// served library's PhotoViewAttacher (1.2.3). A large image (taller than the view once fitted to its
// width) opens fitted to the view's width at its top, so the user pans down it; others open whole.
package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private final PhotoViewAttacher mAttacher;
    private boolean mIsLargeImage;
    private boolean mLayoutChanged;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAttacher = new PhotoViewAttacher(this);
        // Runs after the attacher's own listener, which sets the whole image again when the view moves.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mLayoutChanged) {
                    mLayoutChanged = false;
                    fitLargeImage();
                }
            }
        });
    }

    public void setIsLargeImage(boolean isLargeImage) {
        mIsLargeImage = isLargeImage;
        fitLargeImage();
    }

    public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
        mAttacher.setOnViewTapListener(listener);
    }

    public float getScale() {
        return mAttacher.getScale();
    }

    public float getMinimumScale() {
        return mAttacher.getMinimumScale();
    }

    /** setImageBitmap comes here too. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mAttacher.update();
        fitLargeImage();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        mAttacher.update();
        fitLargeImage();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        mLayoutChanged |= changed;
    }

    /** The attacher shows the whole image (scale 1); a large image is zoomed about its top centre until it fills the width. */
    private void fitLargeImage() {
        Drawable d = getDrawable();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (!mIsLargeImage || d == null || width <= 0 || height <= 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float scale = (float) width * d.getIntrinsicHeight() / (d.getIntrinsicWidth() * height);
        if (scale > 1) {
            if (scale > mAttacher.getMaximumScale()) {
                mAttacher.setMaximumScale(scale);
            }
            mAttacher.setScale(scale, width / 2f, 0, false);
        }
    }
}
