package com.mivolor.mama.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mivolor.mama.data.OrderObj;
import com.mivolor.mama.data.PayWayLineObj;
import com.mivolor.mama.ui.goods.PayResultActivity;
import com.mivolor.mama.ui.mine.OrderDetailActivity;
import com.mivolor.mama.ui.mine.OrderListActivity;

import java.util.ArrayList;

/**
 * 界面跳转
 */
public class IntentUtil {

	public static void finishActivity(Activity activity) {
		activity.finish();
	}

	public static void startIntent(Context context, Class<?> cls) {
		startIntent(context, new Intent(context, cls));
	}

	/**
	 * 不是从 Activity 启动时需要新任务栈
	 */
	public static void startIntent(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * context 须为 Activity，结果回到它的 onActivityResult
	 */
	public static void startIntentForResult(Context context, Class<?> cls, int requestCode) {
		startIntentForResult(context, new Intent(context, cls), requestCode);
	}

	public static void startIntentForResult(Context context, Intent intent, int requestCode) {
		((Activity) context).startActivityForResult(intent, requestCode);
	}

	/**
	 * 打开订单详情；from 为来源（2、4、6 等，决定详情页返回时去哪里）
	 */
	public static void gotoOrderDetail(Context context, String orderNum, int from) {
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("extra_id", orderNum);
		intent.putExtra("extra_type", from);
		startIntent(context, intent);
	}

	/**
	 * 打开全部订单列表并关闭当前界面
	 */
	public static void toOrderList(Activity activity) {
		Intent intent = new Intent(activity, OrderListActivity.class);
		intent.putExtra("extra_type", OrderListActivity.ALL_TYPE);
		startIntent(activity, intent);
		finishActivity(activity);
	}

	/**
	 * 打开支付结果页
	 * @param type 结果类型（购物车/订单/海淘订单的成功或失败）
	 * @param tuntype 美盟或海盟
	 * @param payWays 可选的支付方式，为 null 时结果页用默认列表
	 * @param action 支付后的后续动作
	 */
	public static void toPayActivity(Context context, OrderObj order, int type, String tuntype,
			ArrayList<PayWayLineObj> payWays, boolean action) {
		Intent intent = new Intent(context, PayResultActivity.class);
		intent.putExtra("extra_type", type);
		intent.putExtra("extra_content", order);
		intent.putExtra("extra_id", tuntype);
		intent.putExtra("extra_content_two", payWays);
		intent.putExtra("action", action);
		startIntent(context, intent);
	}
}
