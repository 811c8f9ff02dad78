/*
 * Shows a paged list of comments for one product whose id arrives as the bundle string "data". The
 * base class calls requestList for each page, the model fetches that page, and message 11 passes
 * the comments, with the model's has-more flag, to onResponse for display.
 */
package com.mivolor.mama.ui.goods;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.mivolor.mama.R;
import com.mivolor.mama.data.InfoObj;
import com.mivolor.mama.model.UserCommentsModel;
import com.mivolor.mama.ui.BaseLoadMoreActivity;
import com.mivolor.mama.widget.goods.UserCommentItemView;

import java.util.ArrayList;

/**
 * 用户评论
 */

public class UserCommentsActivity extends BaseLoadMoreActivity<UserCommentsModel> {

	private String productId;

	@Override
	public int getLayoutID() {
		return R.layout.mt_act_mother_comment;
	}

	@Override
	public void initDataBundle(Bundle bundle) {
		productId = bundle.getString("data");
	}

	@Override
	public void initView() {
		super.initView();

		setTitle(R.string.cap_user_comment);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (11 == msg.what) {
			ArrayList<InfoObj> list = getJsonModel().getComments();
			super.onResponse(list, UserCommentItemView.class.getName(), getJsonModel().hasMore(), null);
		}
	}

	@Override
	protected UserCommentsModel initJsonModel() {
		return new UserCommentsModel();
	}

	/**
	 * 请求商品评论列表
	 * 
	 * @param pageIndex
	 * @param pageSize
	 */
	protected void requestList(int pageIndex, int pageSize) {
		// With no product id no request is sent, so the list stays empty.
		if (!TextUtils.isEmpty(productId)) {
			getJsonModel().cmdComments(this, (pageIndex == 1), pageIndex, productId);
		}
	}
}
