/*
 * Runs the app's bottom tab bar: five TextViews switch one container between the main,
 * seckill/category, sea-amoy, cart and mine fragments. Start-up reads extras in initDataBundle,
 * then initView wires the tabs, clears fragments restored into the container, shows the main tab
 * and optionally jumps to a requested tab through gotoPage. Tab clicks and gotoPage both go
 * through onClick into changeTabHost, which creates each fragment once, adds it, and shows it
 * through showFragment, which hides every other tab fragment held in the fields. currentFragment
 * is the shared record of the visible tab and is used for skipping repeat switches and for
 * back-key handling. onNewIntent reuses gotoPage with click tracking suppressed, and a pending
 * banner object is opened on the next onResume.
 */
package com.mivolor.mama.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import com.lorretix.platform.util.StatisticsUtil;
import com.igexin.sdk.PushManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.inject.InjectData;
import com.mivolor.mama.model.JsonModel;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.net.http.NetHandler;
import com.mivolor.mama.ui.car.CarFragment;
import com.mivolor.mama.ui.main.MainFragment;
import com.mivolor.mama.ui.mine.MineFragment;
import com.mivolor.mama.ui.navigation.NavigationFragment;
import com.mivolor.mama.ui.seaamoy.SeaAmoyFragment;
import com.mivolor.mama.ui.seckill.SeckillFragment;
import com.mivolor.mama.util.QuitOperateUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.util.Utils;

/**
 * App主页底部tab：
 * 首页、秒杀/分类、海淘、购物车、我的
 * 
 */
public class HomeActivity extends BaseFragmentActivity<JsonModel<NetHandler>> implements View.OnClickListener {
    /**
     * Page codes read from the "extra_type" bundle or intent extra; changeTabHost handles 0, 1, 2,
     * 4 and 5, gotoPage also maps 3 to the mine tab and 6 to main plus a login check, and 7 is
     * handled only in onNewIntent.
     */
    public final static int GO_MAIN_TYPE = 0;
    public final static int GO_CAR_TYPE = 1;
    public final static int GO_SEC_KILL = 2;
    public final static int GO_PERSON_TYPE = 3;
    public final static int GO_SEA_AMOY_TYPE = 4;
    public final static int GO_MINE_TYPE = 5;
    public final static int GO_MAIN_LOGOUT_TYPE = 6;
    public final static int GO_MAIN_KAITUAN = 7;  //开团

    private TextView mainTv, storeTv, carTv, mineTv;
    public TextView seckillTv;
    @InjectData
    private int type = -1;
    @InjectData
    private int lastSelectType = -1;

    /**
     * Constant false, so changeTabHost keeps fragments alive and reuses them; when true, every
     * switch would remove the tab's fragment and add a fresh one.
     */
    public final Boolean SAVE_MEMORY_MODE = false; //节约内存模式

    private MainFragment mainFragment;
    private BaseFragment<?> seckillFragment;//bMtMiaoShaSwitch为真时是NavigationFragment，否则是SeckillFragment
    private CarFragment carFragment;
    private MineFragment mineFragment;
    /**
     * Compared by identity in changeTabHost to ignore a click on the tab already shown; null until
     * the first switch.
     */
    private Fragment currentFragment;
    private SeaAmoyFragment seaAmoyFragment;

    /**
     * Static, so its value is shared by all instances; set from DataCenter in initView and decides
     * whether the second tab builds a NavigationFragment or a SeckillFragment and whether it gets
     * the category icon and text.
     */
    public static Boolean bMtMiaoShaSwitch = true;
    private MainTopObj adObj;
    
    
    /**
     * Set by onNewIntent just before gotoPage so the simulated click is not tracked; onClick
     * resets it after every click, so it covers one click only.
     */
    private Boolean bNotTrackFlag = false;
    @Override
    public int getLayoutID() {
        return R.layout.mt_activity_home;
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        if (bundle != null) {
            // Kept until onResume, where handlePushAction opens it once.
            adObj = (MainTopObj) bundle.getSerializable("ad");
            type = bundle.getInt("extra_type", -1);
            lastSelectType = bundle.getInt("extra_goods_type", -1);
        }
    }

    @Override
    public void initView() {
        StatisticsUtil.updateConfigParams(HomeActivity.this);
        // Must be read before any second-tab switch, because changeTabHost picks the fragment
        // class from it when creating that fragment.
        bMtMiaoShaSwitch = DataCenter.isFrontCategory(this);
        mainTv = (TextView) findViewById(R.id.mt_ac_home_main);
        seckillTv = (TextView) findViewById(R.id.mt_ac_home_seckill);
        storeTv = (TextView) findViewById(R.id.mt_ac_home_store);
        carTv = (TextView) findViewById(R.id.mt_ac_home_car);
        mineTv = (TextView) findViewById(R.id.mt_ac_home_mine);

        mainTv.setText(getString(R.string.cap_home_main_app));
        mineTv.setText(getString(R.string.cap_home_mine_app));

        mainTv.setOnClickListener(this);
        seckillTv.setOnClickListener(this);
        storeTv.setOnClickListener(this);
        carTv.setOnClickListener(this);
        mineTv.setOnClickListener(this);

        // Tab fragments restored from saved state are not referenced by the fields, so they are
        // removed before the tabs are built again.
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            for (Fragment f : restored) {
                // Only fragments in the tab container are removed; otherwise the fresh fragments
                // added below would sit beside restored copies that showFragment never hides.
                if (f != null && f.getId() == R.id.mt_activity_home_container) {
                    ft.remove(f);
                }
            }
            ft.commitAllowingStateLoss();
        }

        // The main tab is always shown first, so a requested tab is switched to from main.
        initFragment();

        // Example: type -1 with lastSelectType 3 still calls gotoPage, but -1 matches no case
        // there, so nothing changes.
        if (type >= 0 || lastSelectType >= 0) {
            gotoPage(type, lastSelectType);
        }
        // Cleared so the same request is not replayed if initView runs again.
        type = -1;
        lastSelectType = -1;
        // Only relabels the second tab when the category switch is on; otherwise the layout's own
        // icon and text stay.
        changeSecFragment();
        PushManager.getInstance().initialize(this);
        Utils.updateMessageStatus(this);
    }
   
    @SuppressWarnings("deprecation")
    private void changeSecFragment() {
        if (bMtMiaoShaSwitch) {

            try {
                Drawable dwbCategory = this.getResources().getDrawable(R.drawable.mt_ac_home_category_selector);
                // setCompoundDrawables draws nothing without bounds, so the intrinsic size is set
                // first.
                dwbCategory.setBounds(0, 0, dwbCategory.getIntrinsicWidth(), dwbCategory.getIntrinsicHeight());
                seckillTv.setCompoundDrawables(null, dwbCategory, null, null);
            } catch (Exception exception) {

            }
            seckillTv.setText(getString(R.string.cap_home_cg));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handlePushAction();
    }

    /**
     * One-shot: adObj is cleared after use so later resumes do not reopen the same banner; because
     * Android calls onNewIntent before onResume, a banner delivered in a new intent is opened
     * here.
     */
    private void handlePushAction() {
        if (adObj != null) {
            ProjectApplication.gotoBannerLink(this, adObj,false);
        }
        adObj = null;
    }

    public void initFragment() {
        changeTabHost(GO_MAIN_TYPE);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back on the main tab quits through QuitOperateUtil; on any other tab it returns to main
        // and records "c_back". Returning true consumes the key in both cases.
        boolean bFlag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment instanceof MainFragment) {
                QuitOperateUtil.quitProgram(this);
            } else {
                goMainFragment();
                TrackerUtils.TrackOnClick(this, "c_back");
            }

            bFlag = true;
        } else {
            bFlag = super.onKeyUp(keyCode, event);
        }

        return bFlag;
    }

    @Override
    public void onClick(View v) {
        // Each tab id maps to one page code; the tracking event is skipped when the click came
        // from onNewIntent.
        final int nId = v.getId();
        if (nId == R.id.mt_ac_home_main) {
            changeTabHost(GO_MAIN_TYPE);
            if (!bNotTrackFlag) {
                TrackerUtils.TrackOnClick(this, "c_foot_home");
            }

        } else if (nId == R.id.mt_ac_home_seckill) {
            changeTabHost(GO_SEC_KILL);
            if (!bNotTrackFlag) {
                TrackerUtils.TrackOnClick(this, "c_foot_miaosha");
            }

        } else if (nId == R.id.mt_ac_home_store) {
            changeTabHost(GO_SEA_AMOY_TYPE);
            if (!bNotTrackFlag) {
                TrackerUtils.TrackOnClick(this, "c_foot_haitao");
            }

        } else if (nId == R.id.mt_ac_home_car) {
            changeTabHost(GO_CAR_TYPE);
            if (!bNotTrackFlag) {
                TrackerUtils.TrackOnClick(this, "c_foot_cart");
            }

        } else if (nId == R.id.mt_ac_home_mine) {
            changeTabHost(GO_MINE_TYPE);
            if (!bNotTrackFlag) {
                TrackerUtils.TrackOnClick(this, "c_foot_my");
            }

        }
        // Reset after every click, tracked or not, so only the one click following onNewIntent
        // goes untracked.
        bNotTrackFlag = false;
    }

    public void goMainFragment() {
        changeTabHost(GO_MAIN_TYPE);
    }

    /**
     * 页面切换
     *@param type
     */
    private void changeTabHost(int type) {
        // Each case returns early when its fragment is already current, so no re-show, status
        // record or tracking happens. The cart and mine cases need a logged-in user; without one
        // they hand off to ProjectApplication and return before the tab selection changes. The
        // default case leaves currentFragment as it was and still records it below.
        switch (type) {

            case GO_MAIN_TYPE:
                if (currentFragment != null && currentFragment == mainFragment) {
                    return;
                }
                changeState(mainTv);
                if (SAVE_MEMORY_MODE) {
                    if (mainFragment != null) {
                        removeFragment(mainFragment);
                        mainFragment = null;
                    }
                    mainFragment = new MainFragment();
                    addFragment(mainFragment);
                    showFragment(mainFragment);
                } else {
                    // Created and added once; after that, switching back only shows it again when
                    // it is hidden.
                    if (mainFragment == null) {
                        mainFragment = new MainFragment();
                        addFragment(mainFragment);
                        showFragment(mainFragment);
                    } else if (mainFragment.isHidden()) {
                        showFragment(mainFragment);
                    }
                }

                currentFragment = mainFragment;

                break;
            case GO_CAR_TYPE:
                // No user data means not logged in; goToCar takes over and the cart tab is not
                // selected.
                if (DataCenter.getUserData(HomeActivity.this) == null) {
                    ProjectApplication.goToCar(this);
                    return;
                } else {
                    if (currentFragment != null && currentFragment == carFragment) {
                        return;
                    }
                    changeState(carTv);
                    if (SAVE_MEMORY_MODE) {
                        if (carFragment != null) {
                            removeFragment(carFragment);
                            carFragment = null;
                        }
                        carFragment = new CarFragment();
                        addFragment(carFragment);
                        showFragment(carFragment);
                    } else {
                        if (carFragment == null) {
                            carFragment = new CarFragment();
                            // A newly constructed fragment reports isHidden false, so this branch
                            // always adds and shows it; later visits take the isHidden branch.
                            if (!carFragment.isHidden()) {
                                addFragment(carFragment);
                                showFragment(carFragment);
                            }
                        } else if (carFragment.isHidden()) {
                            showFragment(carFragment);
                        }
                    }
                    currentFragment = carFragment;
                }
                break;

            case GO_SEC_KILL:
                if (currentFragment != null && currentFragment == seckillFragment) {
                    return;
                }
                changeState(seckillTv);
                if (SAVE_MEMORY_MODE) {
                    if (seckillFragment != null) {
                        removeFragment(seckillFragment);
                        seckillFragment = null;
                    }
                    if (!bMtMiaoShaSwitch) {
                        seckillFragment = new SeckillFragment();
                    } else {
                        // With the switch on, the second tab holds a NavigationFragment; the field
                        // is typed BaseFragment so it can hold either class.
                        seckillFragment = new NavigationFragment();
                    }
                    addFragment(seckillFragment);
                    showFragment(seckillFragment);
                } else {
                    if (seckillFragment == null) {
                        if (!bMtMiaoShaSwitch) {
                            seckillFragment = new SeckillFragment();
                        } else {
                            seckillFragment = new NavigationFragment();
                        }
                        if (!seckillFragment.isHidden()) {
                            addFragment(seckillFragment);
                            showFragment(seckillFragment);
                        }
                    } else if (seckillFragment.isHidden()) {
                        showFragment(seckillFragment);
                    }
                }

                currentFragment = seckillFragment;
                // setData(true) runs on every real switch to this tab, but not when the early
                // return above skips a repeat click.
                if (seckillFragment instanceof NavigationFragment) {
                    ((NavigationFragment) seckillFragment).setData(true);
                }
                break;
            case GO_SEA_AMOY_TYPE:
                if (currentFragment != null && currentFragment == seaAmoyFragment) {
                    return;
                }
                changeState(storeTv);

                if (SAVE_MEMORY_MODE) {
                    if (seaAmoyFragment != null) {
                        removeFragment(seaAmoyFragment);
                        seaAmoyFragment = null;
                    }
                    seaAmoyFragment = new SeaAmoyFragment();
                    addFragment(seaAmoyFragment);
                    showFragment(seaAmoyFragment);
                } else {
                    if (seaAmoyFragment == null) {
                        seaAmoyFragment = new SeaAmoyFragment();
                        if (!seaAmoyFragment.isHidden()) {
                            addFragment(seaAmoyFragment);
                            showFragment(seaAmoyFragment);
                        }
                    } else if (seaAmoyFragment.isHidden()) {
                        showFragment(seaAmoyFragment);
                    }
                }

                currentFragment = seaAmoyFragment;

                break;
            case GO_MINE_TYPE:
                // Same login gate as the cart tab, handing off to goToMine.
                if (DataCenter.getUserData(HomeActivity.this) == null) {
                    ProjectApplication.goToMine(this);
                    return;
                } else {
                    if (currentFragment != null && currentFragment == mineFragment) {
                        return;
                    }
                    changeState(mineTv);

                    if (SAVE_MEMORY_MODE) {
                        if (mineFragment != null) {
                            removeFragment(mineFragment);
                            mineFragment = null;
                        }
                        mineFragment = new MineFragment();
                        addFragment(mineFragment);
                        showFragment(mineFragment);
                    } else {
                        if (mineFragment == null) {
                            mineFragment = new MineFragment();
                            if (!mineFragment.isHidden()) {
                                addFragment(mineFragment);
                                showFragment(mineFragment);
                            }
                        } else if (mineFragment.isHidden()) {
                            showFragment(mineFragment);
                            // Refreshed only when an existing hidden fragment is shown again; a
                            // newly created one is not refreshed here.
                            mineFragment.refresh();
                            mineFragment.refreshUI();
                        }
                    }
                    currentFragment = mineFragment;
                }
                break;
            default:
                break;
        }
        // Records the now-visible fragment with ProjectApplication and tracks its class name as
        // the started page.
        addFragmentStatus(currentFragment);
        TrackerUtils.TrackOnStart(this, currentFragment.getClass().getName());
    }

    /**
     * 按钮状态变化
     *@param textView
     */
    private void changeState(TextView textView) {
        // Clears all five tabs before selecting one, so exactly one tab shows as selected.
        mainTv.setSelected(false);
        seckillTv.setSelected(false);
        storeTv.setSelected(false);
        carTv.setSelected(false);
        mineTv.setSelected(false);
        textView.setSelected(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Uses performClick so the same onClick path runs, with its login checks and tracking, as for
     * a real tap. Unknown codes, including -1, do nothing.
     */
    private void gotoPage(int type, int lastSelectType) {
        switch (type) {
            case GO_MAIN_TYPE: {
                mainTv.performClick();
                break;
            }
            case GO_CAR_TYPE: {
                carTv.performClick();
                // carFragment is still null when the login check redirected away and the cart was
                // never opened, so the goods type is only passed to an existing fragment.
                if (carFragment != null)
                    carFragment.setLastSelectType(lastSelectType);
                
                break;
            }
            case GO_SEC_KILL: {
                seckillTv.performClick();
                break;
            }
            case GO_MINE_TYPE: {
                mineTv.performClick();
                break;
            }
            case GO_PERSON_TYPE: {
                mineTv.performClick();
                break;
            }
            case GO_SEA_AMOY_TYPE: {
                storeTv.performClick();
                break;
            }
            case GO_MAIN_LOGOUT_TYPE:
                // Shows main first, then sends to login when no user data is stored.
                mainTv.performClick();
                if (DataCenter.getUserData(this) == null) {
                    ProjectApplication.goToLogin(this);
                }
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Defaults to the main tab, unlike initDataBundle which defaults to -1, so a new intent
        // without a type always goes to main.
        int type = intent.getIntExtra("extra_type", GO_MAIN_TYPE);
        int lastSelectType = intent.getIntExtra("extra_goods_type", -1);
        String specialId = intent.getStringExtra("extra_content");
        if (GO_MAIN_KAITUAN == type){
            // The group-buy alert needs a non-empty id and an existing main fragment; this path
            // does not switch tabs.
            if (!TextUtils.isEmpty(specialId) && null != mainFragment){
                mainFragment.kaiTuanAlert(specialId);
            }
        } else {
            bNotTrackFlag = true;
            gotoPage(type, lastSelectType);
        }
        // Replaced on every new intent, even with null, and opened by handlePushAction in the
        // following onResume.
        adObj = (MainTopObj) intent.getSerializableExtra("ad");

    }
    
    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    
    /**
     * Each call is its own transaction; commits are queued, so an add followed by showFragment
     * runs in that order. Allowing state loss lets this run after state saving, at the cost of
     * losing the change if the activity is restored.
     */
    public void addFragment(Fragment fragment) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.mt_activity_home_container, fragment);

        ft.commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Fade in and out for both normal and pop transitions.
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);

        // Every non-null tab fragment is hidden, the target included; the later show in the same
        // transaction leaves only the target visible.
        if (mainFragment != null) {
            ft.hide(mainFragment);
        }
        if (seckillFragment != null) {
            ft.hide(seckillFragment);

        }
        if (seaAmoyFragment != null) {
            ft.hide(seaAmoyFragment);
        }

        if (carFragment != null) {
            ft.hide(carFragment);
        }
        if (mineFragment != null) {
            ft.hide(mineFragment);
        }
        ft.show(fragment);
        ft.commitAllowingStateLoss();
    }
    
    private void addFragmentStatus(Fragment fragment){
        // Logged at error level with a fixed tag so each tab switch shows in the log.
        Log.e("home加入的", fragment.getClass().getName());
        ProjectApplication.addFragmentStatus(fragment,true);
    }

    @Override
    protected JsonModel<NetHandler> initJsonModel() {
        return null;
    }

    @Override
    public void onRefreeshComplete() {
        
    }

  
}
