/*
 * Writes an after-sale status into a TextView as colored text. The status string is parsed to an
 * int, and codes 0 to 5 each pick their own label string and color. By default a fixed prefix
 * string comes first and keeps the view's normal color.
 */
package com.mivolor.mama.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.mivolor.mama.R;

public class AfterSaleUtil {

	public static void generateState(Context context, TextView tv, String status) {
		// Same as the four-argument form with the prefix included.
		generateState(context, tv, status, true);
	}

	public static void generateState(Context context, TextView tv, String status, boolean withPre) {
		// A null or empty status leaves the TextView exactly as it was.
		if (!TextUtils.isEmpty(status)) {
			
			SpannableStringBuilder sp = new SpannableStringBuilder();
			String pre = context.getString(R.string.mt_cap_aftersale_status_pre);
			// from marks where the colored span starts, so only the status label is colored. With
			// a 5-character prefix and a 3-character label, the span covers 5 to 8.
			int from = 0;
			if (withPre) {
				sp.append(pre);
				from = pre.length();
			}
			String text = null;
			// A code outside 0 to 5 falls to default and adds nothing. The view then shows only
			// the prefix, or empty text when withPre is false.
			switch (StrParseUtil.parseInt(status)) {
			case 0:
				text = context.getString(R.string.mt_after_sale_status_0);
				sp.append(text);
				sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ted5565)), from, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			case 1:
				text = context.getString(R.string.mt_after_sale_status_1);
				sp.append(text);
				sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mt_as_returning_color)), from, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			case 2:
				text = context.getString(R.string.mt_after_sale_status_2);
				sp.append(text);
				sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.mt_as_refunding_color)), from, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			case 3:
				text = context.getString(R.string.mt_after_sale_status_3);
				sp.append(text);
				sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.t333333)), from, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			case 4:
				text = context.getString(R.string.mt_after_sale_status_4);
				sp.append(text);
				sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.tff941f)), from, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			case 5:
				text = context.getString(R.string.mt_after_sale_status_5);
				sp.append(text);
				sp.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.t333333)), from, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				break;
			default:
				break;
			}

			tv.setText(sp);
		}
	}
}
