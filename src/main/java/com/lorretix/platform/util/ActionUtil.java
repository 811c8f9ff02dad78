/*
 * Turns an action string such as ACTION??key=value&&key=value into an Intent and starts it, or
 * sends a web-view refresh broadcast instead. parserActionDo chooses a split mode from the
 * separators present, parseIntentAction separates the action from the extras text, and doAction
 * breaks the extras into key=value pairs and fills an Intent according to which known action
 * matched. An action that matches none of them is replaced by the OTHER action. A toast appears
 * for empty input and when no activity can handle the built intent.
 */
package com.lorretix.platform.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lorretix.platform.constants.LorretixAction;
import com.lorretix.platform.constants.BroadcastKeys;

public class ActionUtil implements LorretixAction {
	private final static String	TAG			= ActionUtil.class.getSimpleName();
	/**
	 * 分割action和参数的符号 ??
	 */
	private final static String REX_ACTION = "\\?\\?";
	/**
	 * 分割参数的符号 &&
	 */
	private final static String REX_PARAMETER = "&&";
	/**
	 * 统一唯一入口
	 * @param mActivity
	 * @param actionString 这个参数通过intent传入的value为  com.lorretix.apps.pregnancy.action.TOPIC，其他参数默认为空
	 */
	public static void dispatchAction(Activity mActivity, String actionString) {
		ActionUtil.parserActionDo(mActivity, actionString);
	}

	/**
	 * 调用前的触定，方便测试参数没问题。方便调试原始参数
	 * @param mActivity
	 * @param actionString
	 */
	public static void parserActionDo(Activity mActivity, String actionString) {
		// Null or empty input is only logged and toasted; nothing is dispatched.
		if (TextUtils.isEmpty(actionString)) {
			LogUtil.d(TAG, "动态参数错误");
			ToastUtil.show(mActivity, "参数错误");
		} else {
			// indexOf(...) > 0 means a separator at position 0 is not counted. Mode 2 applies when
			// && occurs after the first character, and mode 1 when ?? does and && is absent. For
			// example, "A??id=3" selects mode 1 and a bare "A" selects mode 0.
			if (actionString.indexOf(REX_PARAMETER) > 0) {
				ActionUtil.parseIntentAction(mActivity, actionString, 2);
			} else if (actionString.indexOf("??") > 0 && actionString.indexOf(REX_PARAMETER) < 0) {
				ActionUtil.parseIntentAction(mActivity, actionString, 1);
			} else {
				ActionUtil.parseIntentAction(mActivity, actionString, 0);
			}
		}
	}

	/**
	 * 参数切分内部调用
	 * @param mActivity
	 * @param ParameterStr
	 * @param paramsCount
	 */
	private static void parseIntentAction(Activity mActivity, String ParameterStr, int paramsCount) {
		String intentAction = null;
		String intentExtras = null;

		// Mode 0 uses the whole string as the action with no extras. Modes 1 and 2 split on the
		// first ?? into the action and the extras text.
		switch (paramsCount) {
			case 0:
				intentAction = ParameterStr;
				break;
			case 1:
				// split with a negative limit keeps trailing empty strings, so "ACTION??" gives an
				// empty extras string.
				intentAction = ParameterStr.split(REX_ACTION, -1)[0];
				// Mode 1 guarantees a ?? after index 0, so element 1 exists. If ?? appears twice,
				// the extras stop at the second one.
				intentExtras = ParameterStr.split(REX_ACTION, -1)[1];
				break;
			default:
				// Mode 2 can be reached without any ??. For example, "A&&b=1" does not split, so
				// the whole string becomes the action and the extras are null, and the action then
				// matches none of the known actions.
				intentAction = ParameterStr.split(REX_ACTION)[0];
				intentExtras = ParameterStr.split(REX_ACTION).length > 1 ? ParameterStr.split(REX_ACTION)[1] : null;
				break;
		}

		ActionUtil.doAction(mActivity, intentAction, intentExtras);
	}

	/**
	 * Returns an empty array for null or empty text, a single element when && is absent or only at
	 * index 0, and otherwise the pieces between the && separators.
	 */
	private static String[] parseExtras(String intentExtras) {
		String[] datas = new String[] {};
		if (!TextUtils.isEmpty(intentExtras)) {
			if (intentExtras.indexOf(REX_PARAMETER) > 0) {
				datas = intentExtras.split(REX_PARAMETER);
			} else {
				datas = new String[] { intentExtras };
			}
		}
		return datas;
	}

	/**
	 * 执行动作内容
	 * @param mActivity
	 * @param intentAction
	 * @param intentExtras
	 */
	private static void doAction(Activity mActivity, String intentAction, String intentExtras) {
		String[] params = parseExtras(intentExtras);

		Intent intent;
		// Actions are compared without regard to case, but setAction keeps the caller's original
		// casing.
		if ("com.lorretix.apps.pregnancy.action.TOPIC".equalsIgnoreCase(intentAction)) {
			LogUtil.d(TAG, "Action DO 帖子测试");
			intent = new Intent();
			intent.setAction(intentAction);
			for (int i = 0; i < params.length; i++) {
				// TOPIC values are passed to Util.parseInt, so they reach the Intent as parsed
				// integers; pairs without a value, such as "id" or "id=", are skipped.
				String[] pkvs = params[i].split("=");// =号分离key-value
				if (pkvs.length > 1) {
					intent.putExtra(String.valueOf(pkvs[0]), Util.parseInt(pkvs[1]));
				}
			}
		} else if ("com.lorretix.apps.pregnancy.action.WEB".equalsIgnoreCase(intentAction)) {
			LogUtil.d(TAG, "Action DO 网页测试");
			intent = new Intent();
			intent.setAction(intentAction);
			for (int i = 0; i < params.length; i++) {
				// A limit of 2 keeps everything after the first '=', so "q=a=b" stores "a=b";
				// empty values are skipped.
				String[] pkvs = params[i].split("=", 2);// =号分离key-value
				if (pkvs.length > 1 && !TextUtils.isEmpty(pkvs[1])) {
					intent.putExtra(String.valueOf(pkvs[0]), String.valueOf(pkvs[1]));
				}
			}
		} else if ("com.lorretix.apps.pregnancy.action.WIDGET".equalsIgnoreCase(intentAction)) {
			LogUtil.d(TAG, "Action DO Widget测试");
			intent = new Intent();
			intent.setAction(intentAction);
			for (int i = 0; i < params.length; i++) {
				// WIDGET, KNOWLEDGE, RECIPE and MIKAMUISC copy values as strings, and splitting
				// without a limit keeps only the text between the first and second '='.
				String[] pkvs = params[i].split("=");// =号分离key-value
				if (pkvs.length > 1) {
					intent.putExtra(String.valueOf(pkvs[0]), String.valueOf(pkvs[1]));
				}
			}
		} else if ("com.lorretix.apps.pregnancy.action.KNOWLEDGE".equalsIgnoreCase(intentAction)) {
			LogUtil.d(TAG, "Action DO Knowledge测试");
			intent = new Intent();
			intent.setAction(intentAction);
			for (int i = 0; i < params.length; i++) {
				String[] pkvs = params[i].split("=");// =号分离key-value
				if (pkvs.length > 1) {
					intent.putExtra(String.valueOf(pkvs[0]), String.valueOf(pkvs[1]));
				}
			}
		} else if ("com.lorretix.apps.pregnancy.action.RECIPE".equalsIgnoreCase(intentAction)) {
			LogUtil.d(TAG, "Action DO Recipe测试");
			intent = new Intent();
			intent.setAction(intentAction);
			for (int i = 0; i < params.length; i++) {
				String[] pkvs = params[i].split("=");// =号分离key-value
				if (pkvs.length > 1) {
					intent.putExtra(String.valueOf(pkvs[0]), String.valueOf(pkvs[1]));
				}
			}
		} else if ("com.lorretix.apps.pregnancy.action.MIKAMUISC".equalsIgnoreCase(intentAction)) {
			LogUtil.d(TAG, "Action DO ACTION_MIKA_MUISC测试");
			intent = new Intent();
			intent.setAction(intentAction);
			for (int i = 0; i < params.length; i++) {
				String[] pkvs = params[i].split("=");// =号分离key-value
				if (pkvs.length > 1) {
					intent.putExtra(String.valueOf(pkvs[0]), String.valueOf(pkvs[1]));
				}
			}
		} else {
			// Extras are not copied for unrecognized actions.
			intent = new Intent();
			intent.setAction("com.lorretix.apps.pregnancy.action.OTHER");
		}
		// This test uses the raw action string after the Intent has already been built. Because
		// "ask_reload_webview" matches none of the branches above, the OTHER Intent goes unused
		// and a broadcast is sent instead.
		if ("ask_reload_webview".equalsIgnoreCase(intentAction)) {
			LogUtil.d(TAG, "ACTION_WEBVIEW_REFRESH");
			BroadcastKeys.sendBroadcastWebViewRefresh(mActivity);
		} else if (Util.hasIntentActivities(mActivity, intent)) {
			mActivity.startActivity(intent);
		} else {
			ToastUtil.show(mActivity, "该版本没有该功能,请升级到最新版本");
		}
	}

}
