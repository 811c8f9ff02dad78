/*
 * Builds the settings screen: a push on/off toggle saved through DataCenter, links to feedback and
 * about pages, a logout confirmation, and an image-cache clearer. The cache size is measured once
 * in initView from the image loader's disk cache folder and kept in size. The cache row and its
 * label read that field, and only the clear callback resets it. A version check runs when the
 * screen opens; if it reports a newer version, a notice is shown and the version row's click
 * listener is replaced with one that starts the update.
 */
package com.mivolor.mama.ui.mine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorretix.platform.util.GetFileSizeUtil;
import com.lorretix.platform.util.ImageUtil;
import com.igexin.sdk.PushManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.VersionObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.util.FileUtil;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.util.Utils;
import com.mivolor.mama.widget.MyDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView pushIv;
    private TextView userCallbackTv;
    private TextView aboutUsTv;
    private TextView cacheTv;
    private TextView exitTv;
    private TextView mt_ac_setting_cache_size;
    private TextView versionTv;

    private LinearLayout versionLy;

    /**
     * Cached byte count of the image disk cache; 0 means "nothing to clear", which decides the
     * cache row's behaviour.
     */
    private long size = 0;

    public SettingActivity() {
        super(R.layout.mt_ac_setting);
    }

    @Override
    protected void getData() {
    }

    @Override
    protected void initView() {
        setHomeAction(false);
        setTitle(R.string.setting);

        pushIv = (ImageView) findViewById(R.id.mt_ac_setting_push);
        pushIv.setOnClickListener(this);

        userCallbackTv = (TextView) findViewById(R.id.mt_ac_setting_user_callback);
        userCallbackTv.setOnClickListener(this);

        aboutUsTv = (TextView) findViewById(R.id.mt_ac_setting_about_us);
        aboutUsTv.setOnClickListener(this);

        versionTv = (TextView) findViewById(R.id.mt_ac_setting_version_tv);

        cacheTv = (TextView) findViewById(R.id.mt_ac_setting_cache);

        mt_ac_setting_cache_size = (TextView) findViewById(R.id.mt_ac_setting_cache_size);

        exitTv = (TextView) findViewById(R.id.mt_ac_setting_user_exit);
        // The exit row and the two views around it are made visible unconditionally here.
        exitTv.setVisibility(View.VISIBLE);
        findViewById(R.id.mt_ac_setting_user_exit_0).setVisibility(
                View.VISIBLE);
        findViewById(R.id.mt_ac_setting_user_exit_1).setVisibility(
                View.VISIBLE);

        versionLy = (LinearLayout) findViewById(R.id.mt_ac_setting_version_ly);

        // This activity's onClick has no branch for the version row, so tapping it does nothing
        // until the version callback replaces this listener.
        versionLy.setOnClickListener(this);
        cacheTv.setOnClickListener(this);
        exitTv.setOnClickListener(this);

        // Measured only once per initView; a size of 0 (including a failed measurement) leaves the
        // label empty.
        size = getFileCacheSize();
        if (size > 0) {
            mt_ac_setting_cache_size.setText(FileUtil.formatFileSize(size));
        } else {
            mt_ac_setting_cache_size.setText("");
        }

        CommonRemoteFunction
                .checkVersion(
                        this,
                        new CommonRemoteFunction.CallBaceWithObject<VersionObj>() {

                            @Override
                            public void successBackWithObject(
                                    final VersionObj obj) {
                                // The label update and listener swap happen inside try, so an
                                // exception there leaves the row as it was.
                                try {
                                    versionTv
                                            .setText(getResources()
                                                    .getString(
                                                            R.string.has_new_version));
                                    versionTv.setVisibility(View.VISIBLE);
                                    versionLy
                                            .setOnClickListener(new View.OnClickListener() {

                                                @Override
                                                public void onClick(View v) {
                                                    // Captures obj from this callback, so the update
                                                    // uses the version object from the check that ran
                                                    // when the screen opened.
                                                    CommonRemoteFunction
                                                            .updateToNewVersion(
                                                                    SettingActivity.this,
                                                                    obj);
                                                }
                                            });

                                } catch (Exception e) {

                                }

                            }
                        });

        // Shows the saved push preference on the toggle before the push service is initialised.
        pushIv.setSelected(DataCenter.getPushType(this));
        PushManager.getInstance().initialize(this);
    }

    // 获得计算的缓存大小
    private long getFileCacheSize() {
        long size = 0;
        // Measures the directory of the image loader's disk cache, so only image files count
        // toward the size.
        File pFile = ImageLoader.getInstance().getDiskCache().getDirectory();
        try {
            // Any failure while summing is printed and returns 0, which the screen treats as an
            // empty cache.
            size = GetFileSizeUtil.getInstance().getFolderSize(pFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mt_ac_setting_push) {

            // The icon's new selected state is the value saved, so the stored preference always
            // follows the toggle; updateMessageStatus then acts on it.
            pushIv.setSelected(!pushIv.isSelected());
            DataCenter.setPushType(this, pushIv.isSelected());
            Utils.updateMessageStatus(this);
        } else if (id == R.id.mt_ac_setting_about_us) {
            IntentUtil.startIntent(this, AboutUsActivity.class);
        } else if (id == R.id.mt_ac_setting_user_callback) {
            IntentUtil.startIntent(this, CallbackActivity.class);
        } else if (id == R.id.mt_ac_setting_user_exit) {
            MyDialog dialog = new MyDialog(this, R.style.MyDialog,
                    getString(R.string.msg_dialog_exit));
            dialog.setOnSureClick(new MyDialog.OnSureClick() {

                @Override
                public void click(Dialog dialog1) {
                    // Clears the stored user before returning to the main screen and finishing
                    // this one.
                    DataCenter.setUserData(SettingActivity.this, null);
                    ProjectApplication.gotoMain(SettingActivity.this);
                    IntentUtil.finishActivity(SettingActivity.this);
                    dialog1.cancel();
                }
            });
            dialog.setOnCancelClick(new MyDialog.OnCancelClick() {

                @Override
                public void click(Dialog dialog1) {
                    dialog1.cancel();
                }
            });
            // The dialog can be dismissed with Back but not by touching outside it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(true);
            dialog.show();

        } else if (id == R.id.mt_ac_setting_cache) {
            // Uses the size from initView, not a fresh measurement; after a clear sets it to 0, a
            // second tap shows the "no cache" toast.
            if (size != 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("当前有缓存文件"
                        + FileUtil.formatFileSize(size) + "，是否清理");
                builder.setNegativeButton("否",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();

                            }
                        });
                builder.setPositiveButton("是",
                        new android.content.DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                    int which) {

                                // The memory cache is cleared at once. The disk clear calls
                                // over() when it has finished, and size and the label reset only
                                // there.
                                ImageUtil.clearMemoryCache();

                                ImageUtil.clearDiscCache(new ImageUtil.ClearListener() {

                                    @Override
                                    public void over() {
                                        // The toast and reset are wrapped so an exception from
                                        // them does not escape the listener.
                                        try {
                                            showToast("成功清理缓存");
                                            size = 0;
                                            mt_ac_setting_cache_size
                                                    .setText("");
                                        } catch (Exception e) {

                                        }
                                    }
                                });

                                // The dialog closes right after the disk clear is requested,
                                // without waiting for over().
                                dialog.dismiss();

                            }
                        });
                builder.show();

            } else {
                showToast("当前没有可清理的缓存");
            }
        }
    }

}
