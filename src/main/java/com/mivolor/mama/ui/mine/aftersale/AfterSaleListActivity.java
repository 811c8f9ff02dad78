/*
 * Lists the user's after-sale requests through BaseLoadMoreActivity, with AfterSaleListModel
 * issuing the requests. The first page is requested again every time the screen resumes. The list
 * is read in handleMessage under message 14, which shows an empty view when there are no items and
 * no more pages, then hands the list on with AfterSaleListItemView as the item view. Tapping an
 * entry opens AfterSaleDetailActivity with that request. The empty view's shopping link returns
 * home and finishes this screen.
 */
package com.mivolor.mama.ui.mine.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.AfterSalesObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.AfterSaleListModel;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.ui.BaseLoadMoreActivity;
import com.mivolor.mama.util.IntentUtil;
import com.mivolor.mama.widget.aftersale.AfterSaleListItemView;

import java.util.ArrayList;

public class AfterSaleListActivity extends BaseLoadMoreActivity<AfterSaleListModel> implements SelectionListener<Entry>, View.OnClickListener {
    private View vEmpty;

    @Override
    public int getLayoutID() {
        return R.layout.mt_act_list_a_s;
    }

    @Override
    public void onActionBarItem(int itemid) {
        super.onActionBarItem(itemid);
        if(R.drawable.mt_shopmy_list6 == itemid)
            ProjectApplication.gotoCustomerService(this);
    }

    @Override
    public void initDataBundle(Bundle bundle) {

    }

    @Override
    protected AfterSaleListModel initJsonModel() {
        return new AfterSaleListModel();
    }

    @Override
    public void initView() {
        super.initView(false);
        setHomeAction(false);

        setTitle(R.string.cap_after_market);
        addAction(R.drawable.mt_shopmy_list6, R.drawable.mt_server);

        vEmpty = findViewById(R.id.rl_empty);
        TextView tvMsg = (TextView) vEmpty.findViewById(R.id.tv_tips);
        tvMsg.setText(R.string.cap_no_as_order);
        vEmpty.findViewById(R.id.tv_shopping).setOnClickListener(this);
        vEmpty.setVisibility(View.GONE);

        // Item taps come back through onSelectionChanged.
        mAdapterList.setSelectionListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading page 1 with size 20 on every resume refreshes the list after returning from
        // the detail screen.
        requestList(1, 20);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        // The empty view replaces the list only when the list is null or empty and hasMore is
        // false; zero items with a further page still pending keeps the list visible.
        if(14 == msg.what) {
            ArrayList<AfterSalesObj> list = getJsonModel().getASList();
            if((list == null || list.size() <= 0) && !getJsonModel().hasMore()) {
                vEmpty.setVisibility(View.VISIBLE);
                findViewById(R.id.lv).setVisibility(View.GONE);
            }

            super.onResponse(list, AfterSaleListItemView.class.getName(), getJsonModel().hasMore());
        }
    }

    @Override
    public void onHttpFailed(int cmd, HttpJsonResponse response) {
        super.onHttpFailed(cmd, response);
        // The failure is also re-sent as a message under the same command id.
        sendMessage(cmd, response);
    }

    @Override
    public void onSelectionChanged(Entry item, boolean selected) {

        if (null != item) {

            // Entries are told apart by the action of their intent. The list-item action opens the
            // detail screen only for an AfterSalesObj, and the home action goes home and finishes
            // this screen.
            if ("com.kituri.app.intent.action.aftersale.list.item".equals(item.getIntent().getAction())) {
                if (item instanceof AfterSalesObj) {
                    Intent intent = new Intent(this, AfterSaleDetailActivity.class);
                    intent.putExtra("data", (AfterSalesObj) item);

                    startActivity(intent);
                }
            } else if ("com.kituri.app.intent.goto.home".equals(item.getIntent().getAction())) {

                ProjectApplication.goToHome(this);
                IntentUtil.finishActivity(this);
            }
        }
    }

    @Override
    protected void requestList(int pageIndex, int pageSize) {
        // pageSize is not used. The boolean is true only for page 1.
        getJsonModel().cmdASList(this, pageIndex == 1, pageIndex);
    }

    @Override
    public void onClick(View v) {
        if(R.id.tv_shopping == v.getId()) {
            ProjectApplication.goToHome(this);
            IntentUtil.finishActivity(this);
        }
    }
}
