/*
 * A cancellable loading dialog whose frame animation starts as soon as it is built, with message
 * and background that can be changed afterwards.
 */
package com.mivolor.mama.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivolor.mama.R;

public class LoadingDialog extends Dialog {

    private ImageView progress;
    private RelativeLayout rootView;
    private TextView mTextTv;

    public LoadingDialog(Context context) {
        super(context, R.style.Theme_Dialog);
        setContentView(R.layout.mt_common_dialog_loading);
        // The back key cancels it, but touches outside do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        rootView = (RelativeLayout) findViewById(R.id.root);
        mTextTv = (TextView) findViewById(R.id.text);
        
        progress = (ImageView) findViewById(R.id.progress);
        // The progress image's drawable must be an AnimationDrawable or this cast throws; the
        // animation runs from construction on, whether or not the dialog is shown.
        AnimationDrawable animation = (AnimationDrawable) progress.getDrawable(); 
        animation.start();
    }
    

       public void setFullScreen (boolean full) {
           // True gives a plain white background, false the mt_loading_bg drawable.
           if (full) {
               rootView.setBackgroundColor(Color.WHITE);
           } else {
               rootView.setBackgroundResource(R.drawable.mt_loading_bg);
           }
           }
    
    /**
     * set the loading message, just like "正在加载中...", etc.
     */
    public void setText(String text) {
        mTextTv.setText(text);
    }
    
    public void setText(int resid) {
        mTextTv.setText(resid);
    }
    
    public String getText() {
        return mTextTv.getText().toString();
    }
}
