/*
 * Application base that keeps a reference to the home activity and a static stack of class names
 * for non-home activities and fragments as they resume or pause. Activities report through
 * addActivityStatus and fragments through addFragmentStatus; both feed addAliveActionVector, and
 * getAliveAction and getLastActionVector read the top two entries. A static status field holds
 * STATUS_RUNNING or STATUS_HOME, as set by callers.
 */
package com.mivolor.mama;

import android.app.Activity;
import android.app.Application;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.mivolor.mama.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    public static final int STATUS_RUNNING = 1;

    public static final int STATUS_HOME = 2;

    private HomeActivity mLoft;

    private static int mStatus = STATUS_RUNNING;
    //保存所有显示界面的堆栈status

    private static List<String> isAliveActionVector = new ArrayList<String>();

    @Override
    public void onCreate() {
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
    }

    /** 退出商城：关闭主页；code 供结束进程的子类使用 */
    public void exit(int code) {
        // finishActivity ignores null, so exit before setLoft does nothing.
        finishActivity(mLoft);
    }

    public void setLoft(HomeActivity activity) {
        mLoft = activity;
    }

    public HomeActivity getLoft() {
        return mLoft;
    }

    public static int getStatus() {
        return mStatus;
    }

    public static void setStatus(int status) {
        mStatus = status;
    }

    /**
     * HomeActivity never enters the stack; onResume true pushes the name, and false only removes
     * it.
     */
    public static void addActivityStatus(Activity activity, boolean onResume) {
        if (activity != null && !(activity instanceof HomeActivity)) {
            addAliveActionVector(activity.getClass().getName(), onResume, false);

        }
    }

    private static void printList(List<String> aliveActionVector) {
        for (String a : aliveActionVector) {
            Log.e("", a);
        }
    }

    public static void addFragmentStatus(Fragment fragment, boolean resume) {
        if (fragment != null) {
            addAliveActionVector(fragment.getClass().getName(), resume, true);
        }
    }

    /**
     * An activity name first loses any earlier entry and is then appended if it is resuming: [A,
     * B] with A resuming becomes [B, A], and B pausing then leaves [A]. Fragment names are not
     * removed here.
     */
    private static void addAliveActionVector(String actionName, Boolean exist, Boolean fragment) {

        for (int i = 0; i < isAliveActionVector.size(); i++) {
            //遇到相同activity并且不是fragment，代表多次入栈，移除旧的记录
            if (isAliveActionVector.get(i).equals(actionName) && !fragment) {
                isAliveActionVector.remove(i);
            }
        }
        if (exist) {
            isAliveActionVector.add(actionName);
        }

        // Collapses two equal names at the top, so a fragment resumed twice turns [A, F, F] into
        // [A, F]. With an empty list both getters return "", so the size check keeps remove(-1)
        // from running.
        if (getLastActionVector().equals(getAliveAction()) && isAliveActionVector.size() > 0) {
            Log.e("", "出栈：" + isAliveActionVector.get(isAliveActionVector.size() - 1));
            isAliveActionVector.remove(isAliveActionVector.size() - 1);
        }

        if (isAliveActionVector.size() > 0) {
            Log.e("", "入栈：" + isAliveActionVector.get(isAliveActionVector.size() - 1));
            printList(isAliveActionVector);
        }
    }

    public static String getLastActionVector() {
        String lastAction = "";
        if (isAliveActionVector.size() > 1) {
            lastAction = isAliveActionVector.get(isAliveActionVector.size() - 2);
        }
        return lastAction;
    }

    public static String getAliveAction() {
        String aliveAction = "";
        if (isAliveActionVector.size() > 0) {
            aliveAction = isAliveActionVector.get(isAliveActionVector.size() - 1);
        }
        return aliveAction;
    }
}
