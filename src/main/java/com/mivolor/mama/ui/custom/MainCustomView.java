/*
 * Stacks page floors vertically. updateView appends one MainPageItem per PageFloor, sized to the
 * width in Constants.WID and scaled from a template 320 units wide.
 */
package com.mivolor.mama.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.mivolor.mama.data.PageFloor;
import com.mivolor.mama.model.common.Constants;

import java.util.ArrayList;

public class MainCustomView extends LinearLayout {

    public MainCustomView(Context context) {
        this(context, null);
    }

    public MainCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
    }

    public void updateView(ArrayList<PageFloor> objs) {
        // A null list adds nothing. Existing children are kept, so each call appends more floors.
        if (objs != null) {
            for (PageFloor j : objs) {
                addView(createFloorView(j));
            }
        }
    }

    private View createFloorView(PageFloor item) {
        final int w = Constants.WID;
        // Example: WID 640 gives scale 2, so a template height of 150 becomes h = 300 px.
        final float scale = (float) w / 320f;
        final int h = (int) (item.getTemplateH() * scale);

        MainPageItem mpi = new MainPageItem(getContext());
        mpi.updateView(w, h, scale, item.getItems());

        return mpi;
    }
}
