/*
 * Callback that receives the view on which a double click happened.
 */
package com.mivolor.mama.kituri.app.widget.doubleClick;

import android.view.View;

public interface OnDoubleClickListener {
    public void onDoubleClick(View v);
}
