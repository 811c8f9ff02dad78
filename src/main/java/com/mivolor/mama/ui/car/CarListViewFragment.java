/*
 * Shows a shopping cart as a list and keeps it in step with the server. The arguments must carry a
 * CarListData whose flag picks the cart: 0 is the home cart, 1 adds a tax footer and links to the
 * sea amoy section. Requests go through CarModel, and their responses come back as handler
 * messages 30 to 40. handleMessage rebuilds the adapter or applies a cart operation, and a delayed
 * task then copies the adapter entries into mNavCar for the bottom bar listener. Taps on list
 * items are routed by their intent action into delete, count, select and navigation calls.
 */
package com.mivolor.mama.ui.car;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;

import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.CarEmptyData;
import com.mivolor.mama.data.CarGoodsObj;
import com.mivolor.mama.data.CarListData;
import com.mivolor.mama.data.ComparatorCarGoodsObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.CarModel;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.ui.BaseLoadMoreFragment;
import com.mivolor.mama.ui.HomeActivity;
import com.mivolor.mama.ui.mine.CommonWebActivity;
import com.mivolor.mama.util.CarUtils;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.TrackerUtils;
import com.mivolor.mama.widget.car.ItemCarEmpty;
import com.mivolor.mama.widget.car.ItemCarProduct;
import com.mivolor.mama.widget.car.ItemCarRecommend;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class CarListViewFragment extends BaseLoadMoreFragment<CarModel> implements SelectionListener<Entry>{


    public static final int SCAN_PRODUCT = 124;
    public static final int COMMIT = 123;
    /**
     * Operation codes sent as ACTION_TYPE to CarModel.optCart; handler messages 33 to 38 carry the
     * responses for codes 0 to 5 in that same order.
     */
    public static final String ACTION_CHECK_ALL = "0";
    public static final String ACTION_CHECK_ALL_CANCEL = "1";
    public static final String ACTION_CHECK_SINGLE = "2";
    public static final String ACTION_CHECK_SINGLE_CANCEL = "3";
    public static final String ACTION_UPDATE_PRODUCT_COUNTS = "4";
    public static final String ACTION_PAY_OF_CHECK = "5";
    /**
     * Item status codes compared with CarGoodsObj.getStatus; only LACK and EXCESS are acted on
     * here, and only for selected items.
     */
    public static final String STATUS_PRODUCT_FAILURE = "0";
    public static final String STATUS_PRODUCT_OK = "1";
    public static final String STATUS_PRODUCT_LACK = "2";
    public static final String STATUS_PRODUCT_EXCESS = "3";

    /**
     * Posts the 100 ms delayed bottom bar update from updateAdapter.
     */
    private Handler mHandler = new Handler();

	@Override
    public int getLayoutID() {
        return R.layout.mt_car_fragment;
    }

    @Override
    public void initDataBundle(Bundle arg) {
    }
    
    /**
     * Read from the arguments in initView. Its flag chooses the cart for every request, and it is
     * refilled with the current adapter entries and totals before it is handed to the listeners.
     */
    private CarListData mNavCar;
    
    /**
     * Returns the same object that observableOnSelectProduct refills, so callers see the latest
     * entries and prices.
     */
    public CarListData getNavCar(){
    	return mNavCar;
    }
    
    private ItemCarRecommend mCarRecommend;

    @Override
    public void initView() {
    	super.initView();
    	setAutoLoadMore(false);
    	setDelayedTime(0);
    	// The bundle key must hold a CarListData, because its flag is read right after.
    	mNavCar = (CarListData) getArguments().getSerializable("com.kituri.app.intent.extra.car.tag.nav");
    	mAdapterList.setSelectionListener(CarListViewFragment.this);
    	mCarRecommend = new ItemCarRecommend(getActivity());
    	mCarRecommend.setTrackString("cart_look_shop");
    	mLv.addFooterView(mCarRecommend);
    	// Flag 1 adds the tax footer as INVISIBLE, which keeps its space, until updateAdapter
    	// knows whether the cart is empty.
    	if(mNavCar.getFlag() == 1){
    		tax_info = LayoutInflater.from(getActivity()).inflate(R.layout.mt_car_sea_tax_info, null);
    		tax_info.setVisibility(View.INVISIBLE);
    		mLv.addFooterView(tax_info);
    	}
    	// The first page is asked for with true as the second argument, together with the
    	// recommendation list that message 40 delivers.
    	getJsonModel().getCarList(mNavCar.getFlag(), true, 1, getActivity());
    	getJsonModel().getRecommend(getActivity());
    }

    @Override
    public void onActionBarItem(int itemid) {
    }

    @Override
    public void onClick(View v) {
    }

    public void onFragmentActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRefreeshComplete() {
    }

    @Override
    public void handlerStart() {
    }

    @Override
    public void handlerStop() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // mLv is null until the view is built, so a resume before that sends no request.
        if (mLv != null) {
            getJsonModel().getCarList(mNavCar.getFlag(), true, 1, getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Page 1 also refreshes recommendations; later pages pass false, as load-more requests.
     */
    @Override
    protected void requestList(int pageNo, int pageSize) {
    	if(mNavCar != null) {
    		if (pageNo == 1) {
    			getJsonModel().getCarList(mNavCar.getFlag(), true, pageNo, getActivity());
    			getJsonModel().getRecommend(getActivity());
    		} else {
    			getJsonModel().getCarList(mNavCar.getFlag(), false, pageNo, getActivity());
    		}
    	}
    }

    @Override
    protected CarModel initJsonModel() {
        return new CarModel();
    }

    @Override
    public void onHttpError() {
        super.onHttpError();
        // Both failure paths put the adapter into error mode and hide the tax footer.
        setAdapterOfCarError();
    }
    
    

    @Override
    public void onHttpFailed(int requestid, HttpJsonResponse result) {
        super.onHttpFailed(requestid, result);
        setAdapterOfCarError();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; the mLv check skips the request then.
        if (isVisibleToUser) {
            if (mLv != null) {
                getJsonModel().getCarList(mNavCar.getFlag(), true, 1, getActivity());
            }
        }
    }

    private void updateAdapter(ArrayList<CarGoodsObj> list, JSONObject jsonData) {
        updateAdapter(list, null, jsonData);
    }

    /**
     * @param list
     * @param selectCarGoodsObj 刷新后需要滚动到的商品
     */
    private void updateAdapter(ArrayList<CarGoodsObj> list, CarGoodsObj selectCarGoodsObj, JSONObject jsonData) {
        // Responses that arrive after the fragment is detached are dropped, since getString and
        // the views need an attached fragment.
        if (isAdded()) {
            mAdapterList.clear();
            if (list != null && !list.isEmpty() && list.size() > 0) {
            	// Sorting happens before marking, so index i in the sorted list is the row index
            	// later used for scrolling.
            	Collections.sort(list, new ComparatorCarGoodsObj());
            	for (int i = 0; i < list.size(); i++) {
            		CarGoodsObj curItem = list.get(i);
            		// A selected LACK item gets a count exception flag and a selected EXCESS item
            		// a price change flag. Either one becomes the scroll target, so the last
            		// flagged item wins over any target passed in. Every selected item plays its
            		// animation.
            		if ("1".equals(curItem.getSelected())) {
                        if (STATUS_PRODUCT_LACK.equals(curItem.getStatus())) {
                            curItem.setSelectCountException(true);
                            selectCarGoodsObj = curItem;
                        } else if (STATUS_PRODUCT_EXCESS.equals(curItem.getStatus())) {
                            curItem.setPriceChanged(true);
                            selectCarGoodsObj = curItem;
                        }
                        curItem.setPlayAnim(true);
                    }
            	}
            	mAdapterList.clear();
            	// Only the entry at the returned index gets the failure group title; an index that
            	// matches no position labels nothing.
            	int failureGoodsIndex = CarUtils.getFailureGoodsIndex(list);
            	for (int i = 0; i < list.size(); i++) {
            		CarGoodsObj entry = list.get(i);
            		//设置名称  
            		if(failureGoodsIndex == i){
            			entry.setFailureGroupName(getString(R.string.car_info_failure_of_goods));
            		}
            		entry.setViewName(ItemCarProduct.class.getName());
            		mAdapterList.add(entry);
            	}
            }

            if (selectCarGoodsObj != null) {
                // equals finds the target's row; with no match, no scroll happens.
                for (int i = 0; i < list.size(); i++) {
                    if (selectCarGoodsObj.equals(list.get(i))) {
                        mLv.smoothScrollToPosition(i);
                        break;
                    }
                }
            }
            mAdapterList.notifyDataSetChanged();

            // An empty cart gets a placeholder row and the tax footer set to GONE, which frees its
            // space; a cart with items shows the footer.
            if (CarUtils.isEmptyCar(list)) {
                setAdapterOfCarEmpty();
                //海淘界面如果为空车 隐藏掉关税信息
                if(tax_info!=null){
                    tax_info.setVisibility(View.GONE);
                }
            }else{
                //海淘界面如果不为空车 显示关税信息
                if(tax_info!=null){
                    tax_info.setVisibility(View.VISIBLE);
                }
            }
            
            if(mNavCar != null){
            	// optString gives an empty string when "price" or "disprice" is missing.
            	mNavCar.setAllPrice(jsonData.optString("price"));
            	mNavCar.setDiscount(jsonData.optString("disprice"));
            	
            }
            
            // The 100 ms delay lets the adapter settle first; the isAdded check stops the listener
            // being called after detach.
            mHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(CarListViewFragment.this.isAdded()){
						observableOnSelectProduct();
					}
					
				}
			}, 100);
            
        }
    }

    private void setAdapterOfCarEmpty() {
        CarEmptyData entry = new CarEmptyData();
        entry.setViewName(ItemCarEmpty.class.getName());
        // Index 0 puts the placeholder above any product rows.
        mAdapterList.insert(entry, 0);
    }
    
    private void setAdapterOfCarError() {
        mAdapterList.setErrorMode();
        if(tax_info!=null){
            tax_info.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onSelectionChanged(Entry entry, boolean isSelected) {
    	// Adapter selection callbacks are handled only when MicroEventBusUtil allows events, then
    	// go the same way as bus events.
    	if(MicroEventBusUtil.isCanEvent()){
    		onEventMainThread(entry);
    	}
    }

    public void onEventMainThread(Entry entry) {
        if (entry != null) {
            // Product actions cast the entry to CarGoodsObj, so those actions must come from
            // CarGoodsObj entries.
            String action = entry.getIntent().getAction();
            if (action.equals("com.kituri.app.intent.car.del.product")) {//删除商品
            	delProduct((CarGoodsObj) entry);
            	TrackerUtils.TrackOnClickForGoods(getActivity(), "c_cart_del", ((CarGoodsObj) entry).getSpecialid(), ((CarGoodsObj) entry).getProductid());
            } else if (action.equals("com.kituri.app.intent.goods.detail")){//查看商品详情
            	gotoGoodsDetail((CarGoodsObj)entry);
            } else if (action.equals("com.kituri.app.intent.car.reduce.product")){//减商品数量
            	reduceProduct((CarGoodsObj)entry);
            } else if (action.equals("com.kituri.app.intent.car.add.product")){//增加商品数量
            	addProduct((CarGoodsObj) entry);
            } else if (action.equals("com.kituri.app.intent.car.select.product")){//选择商品
            	selectProduct((CarGoodsObj)entry);
            } else if (action.equals("com.kituri.app.intent.goto.home")){//去逛专场
            	// Flag 0 opens home and flag 1 the sea amoy section; any other flag navigates
            	// nowhere but still records the click.
            	switch(mNavCar.getFlag()){
            	case 0:
            		ProjectApplication.goToHome(getActivity());
            		break;
            	case 1:
            		ProjectApplication.goToSeaAmoy(getActivity());
            		break;
            	}
            	TrackerUtils.TrackOnClick(getActivity(), "cart_to_shop");
            } else if(action.equals("com.kituri.app.intent.web.activity")){
            	CommonWebActivity.newInstance(getActivity(), ((CarGoodsObj)entry).getFmaurl(), null, false);
            } else if(action.equals("com.kituri.app.intent.instant.rebate.promotion")) {
				CarGoodsObj tempCarGoodsObj = (CarGoodsObj) entry;
				// The cart flag is written onto the item as a string before it is passed to the
				// rebate screen.
				tempCarGoodsObj.setFmaTuntype(String.valueOf(mNavCar.getFlag()));
				ProjectApplication.goToInstantRebateActivity(getActivity(), tempCarGoodsObj);
			}
        }
    }
    
    private void delProduct(CarGoodsObj car){
    	getJsonModel().delGoods(mNavCar.getFlag(), car, getActivity());
    }
    
    private void gotoGoodsDetail(CarGoodsObj car){
    	ProjectApplication.goToGoodsDetail(getActivity(), car.getSpecialid(), car.getProductid());
    }
    
    /**
     * A count of 1 or less sends nothing, so this never takes a quantity below 1. Example: "3"
     * sends "2".
     */
    private void reduceProduct(CarGoodsObj car){
    	int count = StrParseUtil.parseInt(car.getCount());
        if (count > 1) {
        	count -= 1;
        	optCart(car, ACTION_UPDATE_PRODUCT_COUNTS, String.valueOf(count));
        }
    }
    
    /**
     * Stock is checked before the purchase limit. Example: count 5 with stock 5 shows the no-store
     * toast; count 3, stock 10, limit 3 shows the limit toast; count 2, stock 10, limit 3 sends
     * "3".
     */
    private void addProduct(CarGoodsObj car){
    	int count = StrParseUtil.parseInt(car.getCount());
        int stockCount = StrParseUtil.parseInt(car.getStockcount());
        int restrictCount = StrParseUtil.parseInt(car.getRestrictcount());
        if (count >= stockCount) {
            showNoStoreMsg();
        } else if (count >= restrictCount) {
            showLimitMsg();
        } else {
        	count += 1;
        	optCart(car, ACTION_UPDATE_PRODUCT_COUNTS, String.valueOf(count));
        }
    }
    
    private void selectProduct(CarGoodsObj car){
    	// A selected item ("1") sends code 3 and any other sends code 2; the count is passed
    	// unchanged.
    	if (car.getSelected().equals("1")) {
            optCart(car, ACTION_CHECK_SINGLE_CANCEL, car.getCount());
        } else {
            optCart(car, ACTION_CHECK_SINGLE, car.getCount());
        }
    }
    
    /**
     * 选择所有商品
     * @param isCheckAllChange
     */
    public void selectProduct(Boolean isCheckAllChange){
    	// true sends code 0 (select all) and false code 1; the response arrives as message 33 or
    	// 34.
    	if (isCheckAllChange) {
            optCart(ACTION_CHECK_ALL);
        } else {
            optCart(ACTION_CHECK_ALL_CANCEL);
        }
    }
    
    public void checkCar(){
    	// Checkout sends code 5, and its response arrives as message 38.
    	optCart(ACTION_PAY_OF_CHECK);
    }

    private void showNoStoreMsg() {
        // Toasts show only while the HomeActivity's current fragment is a CarFragment, so a cart
        // not on screen stays silent.
        if (getActivity() instanceof HomeActivity
                && ((HomeActivity) getActivity()).getCurrentFragment() instanceof CarFragment) {
            showToast(getActivity().getString(R.string.msg_cart_status_no_store));
        }
    }

    private void showLimitMsg() {
        if (getActivity() instanceof HomeActivity
                && ((HomeActivity) getActivity()).getCurrentFragment() instanceof CarFragment) {
            showToast(getActivity().getString(R.string.msg_cart_status_limit));
        }
    }

    private void showErrorMsg(JSONObject jsonObj) {
        if (getActivity() instanceof HomeActivity) {
            showToast(NetUtil.getErrorMsg(jsonObj));
        }
    }
    private OnSelectProductListener mOnSelectProductListener;
    public void setOnSelectProductListener(OnSelectProductListener listener) {
    	mOnSelectProductListener = listener;
    }

    /**
     * @param entry
     * @param ACTION_TYPE 操作类型
     * @param countStr 操作数量
     * @param listener
     * 更新购物车商品
     */
    private void optCart(CarGoodsObj entry, final String ACTION_TYPE,
            final String countStr, OnSelectProductListener listener) {
        // The progress dialog is shown first. The request goes out only when user data exists, and
        // it uses that user's token.
        showDialogProgress();
        if(DataCenter.getUserData(getActivity())!=null){
            String token = DataCenter.getUserData(getActivity()).getToken();
            getJsonModel().optCart(token, entry, ACTION_TYPE, countStr, mNavCar.getFlag(),mAdapterList);
        }
    }

    /**
     * 单个商品操作 operType:2/3/4
     */
    private void optCart(CarGoodsObj entry, final String ACTION_TYPE, final String countStr){
    	optCart(entry, ACTION_TYPE, countStr, null);
    }
    /**
     * 全选 type:0/1 结算 type:5
     */
    private void optCart(final String type){
    	// Whole-cart operations pass a null entry and a null count.
    	optCart(null, type, null);
    }
    private CarGoodsObj.BottomBarChangeListener mOnBottomBarChangeListener;
    public void setOnBottomBarChangeListener(CarGoodsObj.BottomBarChangeListener listener) {
    	mOnBottomBarChangeListener = listener;
    }
    private void observableOnSelectProduct() {
    	// Does nothing until both the listener and mNavCar are set. mNavCar is cleared and
    	// refilled with every adapter entry, including the empty-cart placeholder, so the bottom
    	// bar reflects exactly what is shown.
    	if(mOnBottomBarChangeListener != null && mNavCar != null){
    		mNavCar.clear();
    		for (Entry entry : mAdapterList.getListEntry().getEntries()) {
    			mNavCar.add(entry);
    		}
    		mOnBottomBarChangeListener.onBottomBasrchange(mNavCar);
    	}
    }
    /**
     * Receives the operation code and mNavCar after a successful operation with no flagged item.
     */
    public interface OnSelectProductListener {
        void checkAllChange(String type, CarListData car);
    }
    
    @Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		// 30 refreshes only the flag-0 cart and 31 only other flags, while 32 refreshes any cart.
		// 33 to 38 are operation responses, and 40 fills the recommendation footer.
		switch (message.what) {
		case 30: {
			if(mNavCar.getFlag() == 0){
				updateCarListForMessage(message);
			}
		}
			break;
		case 31: {
			if(mNavCar.getFlag() != 0){
				updateCarListForMessage(message);
			}
		}
			break;
		case 32: {
			updateCarListForMessage(message);
		}
			break;
		case 33:{
			optCartForMessage(message, ACTION_CHECK_ALL);
		}
		break;
		case 34:{
			optCartForMessage(message, ACTION_CHECK_ALL_CANCEL);
		}
		break;
		case 35:{
			optCartForMessage(message, ACTION_CHECK_SINGLE);
		}
		break;
		case 36:{
			optCartForMessage(message, ACTION_CHECK_SINGLE_CANCEL);
		}
		break;
		case 37:{
			optCartForMessage(message, ACTION_UPDATE_PRODUCT_COUNTS);
		}
		break;
		case 38:{
			optCartForMessage(message, ACTION_PAY_OF_CHECK);
		}
		break;
		case 40:{
			mCarRecommend.setScan(((CarModel)getJsonModel()).getRecommendList());
		}
		break;
		default:
			break;
	}

	}

	private void updateCarListForMessage(Message message) {
		// The adapter is cleared and pull-to-refresh is ended before parsing, so a message object
		// that is not an HttpJsonResponse leaves the list empty.
		mAdapterList.clear();
		mRefreshListView.onRefreshComplete();
		if (message.obj != null && message.obj instanceof HttpJsonResponse) {
			JSONObject jsonData = ((HttpJsonResponse) message.obj).getData();
			ArrayList<CarGoodsObj> list = CarUtils.parseCarList(jsonData);
			updateAdapter(list, jsonData);
		}
	}
	
	private void optCartForMessage(Message message, String type){
		if (message.obj != null && message.obj instanceof HttpJsonResponse) {
			JSONObject result = ((HttpJsonResponse) message.obj).getData();
			// A response is handled when its status is ok, and always for checkout (code 5), so a
			// failed checkout still refreshes the list and shows the server's message.
			if (NetUtil.getStatus(result)|| type.equals(ACTION_PAY_OF_CHECK))  {
				try {
					Boolean isCheckAllChange = true;
					CarGoodsObj selectCarGoodsObj = null;
					ArrayList<CarGoodsObj> list = CarUtils.parseCarList(result);
					if (list != null && !list.isEmpty() && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							CarGoodsObj curItem = list.get(i);
							// This uses the same marking as updateAdapter. Any flagged selected
							// item sets isCheckAllChange to false, which keeps the listener from
							// being called.
							if ("1".equals(curItem.getSelected())) {
								if (STATUS_PRODUCT_LACK.equals(curItem
										.getStatus())) {
									curItem.setSelectCountException(true);
									isCheckAllChange = false;
									selectCarGoodsObj = curItem;
								} else if (STATUS_PRODUCT_EXCESS
										.equals(curItem.getStatus())) {
									curItem.setPriceChanged(true);
									isCheckAllChange = false;
									selectCarGoodsObj = curItem;
								}
								curItem.setPlayAnim(true);
							}
						}
						// An empty or unparsable list skips the refresh, the listener and the
						// checkout toast.
						updateAdapter(list, selectCarGoodsObj, result);
						// The listener fires only when the status is ok and no selected item was
						// flagged.
						if (mOnSelectProductListener != null
								&& NetUtil.getStatus(result)
								&& isCheckAllChange) {
							mOnSelectProductListener.checkAllChange(type,
									mNavCar);
						}
						// A failed checkout shows the server's error text as a toast.
						if (!NetUtil.getStatus(result)
								&& type.equals(ACTION_PAY_OF_CHECK)) {
							showToast(NetUtil.getErrorMsg(result));
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * The tax footer exists only for flag 1 and is null otherwise, which is why each use checks it
	 * for null.
	 */
	private View tax_info;
	
}
