/*
 * Helpers for the shopping cart. They check whether a cart list counts as empty and find the first
 * item whose status is "0". They also flatten a JSON cart into goods items that each carry their
 * group's fields. Finally they build the instant-rebate title text and style price strings with an
 * enlarged integer part and the price color.
 */
package com.mivolor.mama.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.R;
import com.mivolor.mama.data.CarFmainfoData;
import com.mivolor.mama.data.CarGoodsObj;
import com.mivolor.mama.data.InstantRebateData;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.data.ListEntry;

import java.util.ArrayList;

import org.json.JSONObject;

public class CarUtils {
    
    /**
     * Only the goods entries count (the empty-cart placeholder is skipped); a null list counts as
     * an empty cart.
     */
    public static Boolean isEmptyCar(ListEntry entries) {
        if (entries == null)
            return true;
        ArrayList<CarGoodsObj> temp = new ArrayList<CarGoodsObj>();
        for (Entry entry : entries.getEntries()) {
            if (entry instanceof CarGoodsObj)
                temp.add((CarGoodsObj) entry);
        }
        // Entries that are not CarGoodsObj are dropped before the list check.
        return isEmptyCar(temp);
    }
    
    /**
     * Returns true for a null list, an empty list, or a list whose first item has status "0".
     * setGroupNameIndex can only equal 0 at i = 0, so a status "0" item further down does not
     * count. For example, statuses ["1","0"] give false and ["0","1"] give true.
     */
    public static Boolean isEmptyCar(ArrayList<CarGoodsObj> temp) {
        if (temp == null)
            return true;
        if (!temp.isEmpty()) {
            int setGroupNameIndex = -1;
            for (int i = 0; i < temp.size(); i++) {
                CarGoodsObj entry = temp.get(i);
                if (entry.getStatus().equals("0"))
                    setGroupNameIndex = i;
                if (setGroupNameIndex == 0)
                    return true;
            }
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * Returns the index of the first item with status "0", or -1 when there is none. The list must
     * not be null.
     */
    public static int getFailureGoodsIndex(ArrayList<CarGoodsObj> temp) {
        if (!temp.isEmpty()) {
            for (int i = 0; i < temp.size(); i++) {
                CarGoodsObj entry = temp.get(i);
                if (entry.getStatus().equals("0"))
                    return i;
            }
            return -1;
        }
        return -1;
    }
    
    /**
     * The "fmainfo" field is read as a string and parsed by Gson as an array of groups. When Gson
     * yields no list, the result is null rather than an empty list, so callers must handle both.
     */
    public static ArrayList<CarGoodsObj> parseCarList(JSONObject json) {
        Gson g = new Gson();
        ArrayList<CarFmainfoData> fmainfo = g.fromJson(json.optString("fmainfo"), new TypeToken<ArrayList<CarFmainfoData>>(){}.getType());
        ArrayList<CarGoodsObj> temp;
        if (fmainfo == null) {
            temp = null;
        } else {
            temp = new ArrayList<CarGoodsObj>();
            for (CarFmainfoData data : fmainfo) {
                // A group without product info adds no items.
                if (data.getProductinfo() != null) {
                    for (CarGoodsObj good : data.getProductinfo()) {
                        // Each item is given its group's fields so it can be shown without a
                        // lookup back to the group. The group's status is stored as groupstatus
                        // and is kept apart from the item's own status.
                        good.setFmaid(data.getFmaid());
                        good.setIsfmaurl(data.getIsfmaurl());
                        good.setFmaurl(data.getFmaurl());
                        good.setNeedcount(data.getNeedcount());
                        good.setGroupstatus(data.getStatus());
                        good.setGroupname(data.getGroupname());
                        good.setBasecount(data.getBasecount());
                        good.setGroupdescription(data.getGroupdescription());
                        good.setDiscountcount(data.getDiscountcount());
                        good.setIsfma(data.getIsfma());
                        temp.add(good);
                    }
                }
                
            }
        }
        return temp;
    }
    
    public static String getTitleInstantRebatePrice(Context context, InstantRebateData obj) {
        // When groupstatus is "1", the "enough" template is filled with basecount and
        // discountcount. Otherwise the "no enough" template is filled with needcount and
        // groupname.
        return obj.getGroupstatus().equals("1")
                ? String.format(context.getString(R.string.title_instant_rebate_price_enough), obj.getBasecount(),
                        obj.getDiscountcount())
                : String.format(context.getString(R.string.title_instant_rebate_price_no_enough), obj.getNeedcount(),
                        obj.getGroupname());
    }
    
    /**
     * The price must be the final text of the formatted template, because every span is measured
     * back from the end of the string.
     */
    public static void formatPrice(TextView tv_total, String price) {
        if (!TextUtils.isEmpty(price) && tv_total != null) {
            SpannableString allPrice = new SpannableString(
                    String.format(tv_total.getContext().getString(R.string.mt_goods_price), price));
            // With a dot past position 0, only the digits and the dot are enlarged. For a
            // formatted "¥12.50", price "12.50" starts at 1 and has its dot at 2, so 1 to 4 covers
            // "12." and leaves "50" at normal size.
            if (price.indexOf(".") > 0) {
                allPrice.setSpan(new RelativeSizeSpan(1.3f), allPrice.length() - price.length(), allPrice.length() - price.length() + price.indexOf(".") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                allPrice.setSpan(new RelativeSizeSpan(1.3f), allPrice.length() - price.length(), allPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The color span starts one character before the price, so a single-character sign
            // ahead of it is colored too.
            allPrice.setSpan(new ForegroundColorSpan(
                    tv_total.getContext().getResources().getColor(R.color.mt_item_price)),
                    allPrice.length() - String.format(price).length() - 1, allPrice.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_total.setText(allPrice);
        }
    }
    
    /**
     * Works like formatPrice but with the cart-total template. The color span is measured from
     * price.length() directly.
     */
    public static void formatCarPrice(TextView tv_total, String price) {
        if (!TextUtils.isEmpty(price) && tv_total != null) {
            SpannableString allPrice = new SpannableString(
                    String.format(tv_total.getContext().getString(R.string.car_all_price), price));
            if (price.indexOf(".") > 0) {
                allPrice.setSpan(new RelativeSizeSpan(1.3f), allPrice.length() - price.length(), allPrice.length() - price.length() + price.indexOf(".") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                allPrice.setSpan(new RelativeSizeSpan(1.3f), allPrice.length() - price.length(), allPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            allPrice.setSpan(new ForegroundColorSpan(
                    tv_total.getContext().getResources().getColor(R.color.mt_item_price)),
                    allPrice.length() - price.length() - 1, allPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv_total.setText(allPrice);
        }
    }
}
