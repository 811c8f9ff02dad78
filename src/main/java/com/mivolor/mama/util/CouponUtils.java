/*
 * Turns a coupon's comma-separated platform codes into a list of platform names joined by "、".
 * Code "0" stands for all platforms and ends the loop at once, and unrecognised codes are skipped.
 */
package com.mivolor.mama.util;

import android.content.Context;
import android.text.TextUtils;

import com.mivolor.mama.R;
import com.mivolor.mama.data.RedPacketObj;

public class CouponUtils {
	public static String transformerUseplantform(Context context, RedPacketObj obj){
		if(!TextUtils.isEmpty(obj.getUseplantform())){
			StringBuffer sb = new StringBuffer();
			String[] useplants = obj.getUseplantform().split(",");
			for(String str : useplants){
				// The return ignores names already collected, so "1,0" yields the all-platforms
				// text.
				if(str.equals("0")){
					return context.getString(R.string.platform_all);
				}else if(str.equals("1")){
					sb.append(context.getString(R.string.platform_pc));
					sb.append("、");
				}else if(str.equals("2")){
					sb.append(context.getString(R.string.platform_app));
					sb.append("、");
				}else if(str.equals("3")){
					sb.append(context.getString(R.string.platform_wap));
					sb.append("、");
				}else if(str.equals("6")){
					sb.append(context.getString(R.string.platform_android));
					sb.append("、");
				}else if(str.equals("4")){
					sb.append(context.getString(R.string.platform_happy));
					sb.append("、");
				}else if(str.equals("5")){
					sb.append(context.getString(R.string.platform_ios));
					sb.append("、");
				}else if(str.equals("8")){
					sb.append(context.getString(R.string.platform_other));
					sb.append("、");
				}else if(str.equals("7")){
					sb.append(context.getString(R.string.platform_wx));
					sb.append("、");
				}
			}
			// Each name is followed by "、", so the last character is cut off. For "1,2" the result
			// is the PC name, "、", and the app name. If no code matched, the result is an empty
			// string.
			return sb.toString().length() == 0 ? "" : sb.toString().length() == 1 ? sb.toString() : sb.toString().substring(0, sb.toString().length() - 1);
		}
		return "";
	}
}
