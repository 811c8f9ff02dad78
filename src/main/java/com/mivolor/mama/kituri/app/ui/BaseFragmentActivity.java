package com.mivolor.mama.kituri.app.ui;

import android.support.v4.app.FragmentActivity;

/**
 * 界面基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity {
}
