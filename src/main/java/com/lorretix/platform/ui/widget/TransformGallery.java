/*
 * A Gallery that shrinks each child by its horizontal distance from the middle of the padded
 * client area, using static child transformations switched on in the constructor. Each time the
 * framework asks for a child's transformation, the computed scale is also handed to an optional
 * Transformer. The same Transformer receives item selections through a listener installed in the
 * constructor. The nested ChildTextView and ChildView call invalidate after every horizontal
 * offset on API 16 and above.
 */
package com.lorretix.platform.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 *
 * Gallery with transforms
 *
 */
public class TransformGallery extends Gallery {
    /**
     * Optional hook, null by default, assigned directly or through setTransformer; while it is
     * null only the built-in scaling is applied.
     */
    public Transformer mTransformer;
    public interface Transformer {
        /**
         * Despite its name, position receives the scale factor computed in
         * getChildStaticTransformation, ranging from 1 for a centered child down to 0.25 at full
         * distance.
         */
        public void transformPage(View view, float position);
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id);
    }
    public TransformGallery(Context context) {
        this(context, null);
    }
    public TransformGallery(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    public TransformGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor preview the constructor stops here, so neither the transformations
        // nor the selection listener are installed.
        if (isInEditMode()) {
            return;
        }
        // enable static transformation to allow child views to be transformed
        setStaticTransformationsEnabled(true);
        // Only selections are forwarded and onNothingSelected does nothing; calling
        // setOnItemSelectedListener again would replace this listener and stop the forwarding.
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mTransformer != null) {
                    mTransformer.onItemSelected(parent, view, position, id);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        // Worked case: client width 400 and child width 100 give a divisor of (int) 250 = 250, so
        // a child centered at x 325 is 125 px off center, giving 125 / 250 = 0.5, clamped to the
        // range -1..1.
        int coverFlowWidth = getClientWidth();
        int coverFlowCenter = coverFlowWidth / 2;
        int childWidth = child.getWidth();
        int childHeight = child.getHeight();
        int childCenter = child.getLeft() + childWidth / 2;
        // amount of zoom effect depends on how far the child is from the center
        float effectsAmount = Math.min(1f, Math.max(-1f, 1f / (int) ((coverFlowWidth + childWidth) / 2f)
                * (childCenter - coverFlowCenter)));
        // The Transformation object is cleared before each use so an earlier matrix does not pile
        // onto this one; TYPE_BOTH tells the framework to apply both alpha and matrix.
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);
        // set transforms
        Matrix imageMatrix = t.getMatrix();
        // Scale falls linearly from 1 at the center to 0.25 at full distance; the 0.5 case above
        // gives 1 - 0.375 = 0.625.
        float scaleAmt = 1 + (-.75f * Math.abs(effectsAmount));
        float xc = childWidth / 2.0f;
        float yc = childHeight * .75f;
        // Moving the pivot point to the origin, scaling, and moving it back keeps the point at
        // mid-width and three quarters of the height fixed while the child shrinks.
        imageMatrix.preTranslate(-xc, -yc);
        imageMatrix.postScale(scaleAmt, scaleAmt);
        imageMatrix.postTranslate(xc, yc);
        if (mTransformer != null) {
            mTransformer.transformPage(child, scaleAmt);
        }
        // Returning true makes the framework apply t to this child.
        return true;
    }
    private int getClientWidth() {
        return getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
    }
    public void setTransformer(Transformer transformer) {
        mTransformer = transformer;
    }
    public static class ChildTextView extends TextView {
        public ChildTextView(Context context) {
            super(context);
        }
        public ChildTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        public ChildTextView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }
        @Override
        public void offsetLeftAndRight(int offset) {
            super.offsetLeftAndRight(offset);
            // On API 16 and above each horizontal shift also invalidates the child so it is drawn
            // again at its new offset; below that, only the superclass call runs.
            if (Build.VERSION.SDK_INT >= 16) {
                invalidate();
            }
        }
    }
    public static class ChildView extends RelativeLayout {
        public ChildView(Context context) {
            super(context);
        }
        public ChildView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
        public ChildView(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
        }
        @Override
        public void offsetLeftAndRight(int offset) {
            super.offsetLeftAndRight(offset);
            // Same handling as ChildTextView, for children that are RelativeLayouts.
            if (Build.VERSION.SDK_INT >= 16) {
                invalidate();
            }
        }
    }
}
