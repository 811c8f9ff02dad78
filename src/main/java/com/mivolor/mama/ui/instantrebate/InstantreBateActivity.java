/*
 * Shows a paged list of products for the rebate group passed in the launching bundle, with a
 * title-bar control that changes the price sort order. The current sort code is kept as the tag of
 * tv_price_sort. Each tap on the control cycles that code and triggers onRefresh, and requestList
 * reads the tag when it builds the request to FmaProductListModel. The product list response comes
 * back through handleMessage and is handed to the base class together with the hasMore flag.
 * Tapping a goods-detail entry opens the goods detail screen.
 */
package com.mivolor.mama.ui.instantrebate;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.InstantRebateData;
import com.mivolor.mama.data.ScanObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.FmaProductListModel;
import com.mivolor.mama.ui.BaseLoadMoreActivity;
import com.mivolor.mama.widget.instantrebate.ItemInstantrebate;

import java.util.ArrayList;

public class InstantreBateActivity extends BaseLoadMoreActivity<FmaProductListModel> implements SelectionListener<Entry>, View.OnClickListener {

    /**
     * These codes are passed to cmdFma unchanged, and the cycling in initRightView depends on them
     * being the consecutive values 0, 1 and 2.
     */
    static final int SORT_NO = 0;			//无排序
    static final int SORT_ASCENDING = 1;	//升序
    static final int SORT_DESCENDING = 2;	//降序

    private TextView tv_info_instant_rebate;
    private TextView tv_price_sort;
    private ImageView iv_price_sort;

    /**
     * Set in initDataBundle, then read by initView for the group name and by requestList for the
     * fma id and type.
     */
    private InstantRebateData mData;

    @Override
    public int getLayoutID() {
        return R.layout.mt_activity_instantrebate;
    }

    @Override
    protected FmaProductListModel initJsonModel() {
        return new FmaProductListModel();
    }

    @Override
    public void initDataBundle(Bundle bundle) {
        // If the extra is missing, mData is null and initView closes the activity.
        mData = (InstantRebateData) bundle.getSerializable("com.kituri.app.intent.extra.instant.rebate");
    }

    @Override
    public void initView() {
        super.initView();

        // Stops here so that getGroupname, and later requestList, never run without data.
        if(mData==null){
            finish();
            return;
        }
        setTitle(R.string.title_instant_rebate);
        initRightView();
        tv_info_instant_rebate = (TextView)findViewById(R.id.tv_info_instant_rebate);
        tv_info_instant_rebate.setText(mData.getGroupname());
        findViewById(R.id.btn_return_top).setOnClickListener(this);
        mAdapterList.setSelectionListener(this);
    }

    private void initRightView(){
        View view= LayoutInflater.from(this).inflate(R.layout.mt_instantrebate_price_sort,null);
        view.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
        tv_price_sort = (TextView)view.findViewById(R.id.tv_price_sort);
        iv_price_sort = (ImageView)view.findViewById(R.id.iv_price_sort);
        // Starting at SORT_NO means the first tap selects ascending.
        tv_price_sort.setTag(SORT_NO);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tv_price_sort.getTag()!=null){
                    int sort = (Integer) tv_price_sort.getTag();
                    // Wraps around the three codes, for example 2 becomes 3 and is then reset to
                    // 0.
                    sort++;
                    if(sort>2){
                        sort = 0;
                    }
                    tv_price_sort.setTag(sort);
                    // The new tag is stored before the refresh, so requestList already sends the
                    // new sort code.
                    onRefresh(null);
                    switch(sort){
                        case SORT_NO:
                            iv_price_sort.setImageResource(R.drawable.mt_icon_instantrebate_no_sort);
                            break;
                        case SORT_ASCENDING:
                            iv_price_sort.setImageResource(R.drawable.mt_icon_instantrebate_ascending_sort);
                            break;
                        case SORT_DESCENDING:
                            iv_price_sort.setImageResource(R.drawable.mt_icon_instantrebate_descending_sort);
                            break;
                    }
                }
            }
        });
        addAction(1, view);
    }

    @Override
    public void onSelectionChanged(Entry item, boolean isSelected) {
        if(item!=null){
            // Only entries whose intent action is goods detail open a screen; other entries are
            // ignored, and these entries are cast to ScanObj.
            if ((item.getIntent().getAction()).equals("com.kituri.app.intent.goods.detail")){
                String specialId = ((ScanObj)item).getSpecialid();
                String productId = ((ScanObj)item).getProductid();
                ProjectApplication.goToGoodsDetail(this,specialId,productId);
            }
        }
    }

    @Override
    protected void requestList(int pageIndex, int pageSize) {
        int sort = SORT_NO;
        // Falls back to no sort if a request is made before initRightView has created the sort
        // view.
        if(tv_price_sort!=null&&tv_price_sort.getTag()!=null){
            sort = (Integer) tv_price_sort.getTag();
        }
        // The first argument is true only for page 1, for example page 1 gives true and page 2
        // gives false.
        getJsonModel().cmdFma(pageIndex==1,pageIndex,mData.getFmaid(),sort,mData.getFmaTuntype());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            // product list response
            case 27:{
                ArrayList<ScanObj> lst = getJsonModel().getCmdFmaProductList().getList();
                // The hasMore flag from the response tells the base class whether more pages can
                // be loaded.
                super.onResponse(lst,ItemInstantrebate.class.getName(),getJsonModel().getCmdFmaProductList().hasMore());
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the return-top button is registered with this listener, in initView.
        if (v.getId() == R.id.btn_return_top) {
            returnTop();
        }
    }
}
