/*
 * Shows either the user agreement or the after-sales agreement, chosen by the "extra_type" int
 * extra that newInstance puts on the intent. getData reads the extra into type, and initView picks
 * the title and body text from it, so getData has to run first.
 */
package com.mivolor.mama.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.mivolor.mama.R;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.util.IntentUtil;

// 用户协议与售后协议页面
public class UserDealActivity extends BaseActivity {

    public static final int DEAL_USER = 0;
    public static final int DEAL_SHOUHOU = 1;

    private TextView deal_title;
    private TextView deal;

    private int type;

    public UserDealActivity() {
        super(R.layout.mt_ac_user_deal);
    }

    @Override
    protected void getData() {
        // A missing extra falls back to DEAL_USER.
        type = getIntent().getIntExtra("extra_type", DEAL_USER);
    }

    @Override
    protected void initView() {
        deal_title = (TextView) findViewById(R.id.deal_title);
        deal = (TextView) findViewById(R.id.deal);
        // Only DEAL_USER picks the user agreement; DEAL_SHOUHOU or any other value shows the
        // after-sales text.
        if (type == DEAL_USER) {
            setTitle(R.string.user_deal);
            deal_title.setText(R.string.deal_title);
            deal.setText(R.string.deal);
        } else {
            setTitle(R.string.shouhou_deal);
            deal_title.setText(R.string.shouhou_title);
            deal.setText(R.string.shouhou);
        }
    }

    /**
     * The type is passed under the same "extra_type" key that getData reads.
     */
    public static void newInstance(Activity context, int type) {
        Intent intent = new Intent(context, UserDealActivity.class);
        intent.putExtra("extra_type", type);
        IntentUtil.startIntent(context, intent);
    }

}
