/*
 * Converts between strings and numbers for display. The parse methods turn bad input into 0 or
 * false instead of throwing, and the format methods round prices to at most two decimals and
 * discounts to one. The remaining methods build resource strings or styled text for TextViews. The
 * price methods share DecimalFormatPattern and put their output into string resources.
 * setOrderFormatPrice combines parseFloat, parseInt and getPriceStyle to fill a unit-price
 * TextView and a total TextView.
 */
package com.mivolor.mama.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.mivolor.mama.R;

import java.text.DecimalFormat;

/**
 * 转换字符串
 * 
 */
public class StrParseUtil {
    /**
     * Keeps at least one integer digit and up to two decimals and drops trailing zeros: 12.50
     * gives "12.5", 12.00 gives "12" and 0.456 gives "0.46". DecimalFormat uses the default
     * locale's decimal separator and rounds HALF_EVEN by default.
     */
    public final static String DecimalFormatPattern = "#0.##";
    /**
     * The same rule with one decimal: 8.0 gives "8" and 7.5 gives "7.5".
     */
    public final static String DiscountFormatPattern = "#0.#";
    
    /**
     * 设置TextView不同颜色
     * @param con   上下文
     * @param text  TextView
     * @param c1    第一个字符串
     * @param c2    第二个字符串
     * @param dif   不同显示的颜色  ContextCompat.getColor()
     */
    public static void setTextByColor(Context con, TextView text, int c1, String c2, int dif) {
        setTextByColor(con, text, con.getString(c1), c2, dif);
    }
   
    /**
     * 设置TextView不同颜色
     * @param con   上下文
     * @param text  TextView
     * @param c1    第一个字符串
     * @param c2    第二个字符串
     * @param difColor   不同显示的颜色  ContextCompat.getColor()
     */
    public static void setTextByColor(Context con, TextView text, String c1, String c2, int difColor) {
        if (c2 == null) {
            c2 = "";
        }
        SpannableString ss = new SpannableString(c1 + c2);
        ss.setSpan(new ForegroundColorSpan(difColor), c1.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE); // 设置不同字体颜色
        text.setText(ss);
    }
    
    /**
     * 获取商品详情邮费描述
     * @param context
     * @param mFreight        运费（判断当前商品是否免邮）
     * @param mAmoy_freight   邮费说明中的金额
     * @return
     */
    public static String getGoodsDetailPostage(Context context, String mFreight, String mAmoy_freight) {
        if (StrParseUtil.parseFloat(mFreight) > 0) {
            return context.getString(R.string.mt_goods_detail_poatage_3, StrParseUtil.formatOrderPrice(mFreight)) + " "
                    + context.getString(R.string.mt_goods_detail_postinfo, StrParseUtil.formatOrderPrice(mAmoy_freight));
        } else {
            return context.getString(R.string.mt_goods_detail_poatage_4);
        }
        
    }
    
    /**
     * 字符串转换float
     * @param string
     * @return
     */
    public static float parseFloat(String string) {
        float value = 0;
        if (!TextUtils.isEmpty(string)) {
            try {
                value = Float.parseFloat(string);
            } catch (NumberFormatException nfe) {
            }
        }
        return value;
    }
    
    /**
     * 字符串转换int
     * @param string
     * @return
     */
    public static int parseInt(String string) {
        int value = 0;
        if (!TextUtils.isEmpty(string)) {
            try {
                value = Integer.parseInt(string);
            } catch (NumberFormatException nfe) {
            }
        }
        return value;
    }
    
    /**
     * 字符串转换 double
     * @param string
     * @return
     */
    public static double parseDouble(String string) {
        double value = 0;
        if (!TextUtils.isEmpty(string)) {
            try {
                value = Double.parseDouble(string);
            } catch (NumberFormatException nfe) {
            }
        }
        return value;
    }
    
    /**
     * 字符串转换为 long
     * @param string
     * @return
     */
    public static long parseLong(String string){
        long value = 0;
        if (!TextUtils.isEmpty(string)) {
            try{
                value = Long.parseLong(string);
            }catch(NumberFormatException nfe){
            }
        }
        return value;
    }
    
    /**
     * 字符串转换 boolean
     * @param string
     * @return
     */
    public static boolean parseBoolean(String string) {
        boolean value = false;
        if (!TextUtils.isEmpty(string)) {
            try {
                value = Boolean.parseBoolean(string);
            } catch (NumberFormatException nfe) {
            }
        }
        return value;
    }
    
    /**
     * 比较字符串是否相等
     * @param rule
     * @param value
     * @return
     */
    public static boolean equal(String rule, String value) {
        if (TextUtils.isEmpty(rule)) {
            return false;
        }
        return rule.equals(value);
    }
    
    /**
     * 格式化订单价格
     * @param price
     * @return
     */
    public static String formatOrderPrice(String price) {
        DecimalFormat df = new DecimalFormat(StrParseUtil.DecimalFormatPattern);
        try{
            double value = StrParseUtil.parseFloat(price);
            price = df.format(value);
        }catch(Exception ex){}
        
       return price;
    }
    
    /**
     * 格式化订单价格
     * @param price
     * @return
     */
    public static String formatOrderPrice(float price) {
        DecimalFormat df = new DecimalFormat(StrParseUtil.DecimalFormatPattern);
        String num = new String();
        try{
            num = df.format((double)price);
        }catch(Exception ex){
            num = String.valueOf(price);
        }
        return num;
    }
    
    /**
     * 格式化折扣显示
     * @param discount
     * @return
     */
    public static String formatDiscount(Context context, float discount) {
        DecimalFormat df = new DecimalFormat(StrParseUtil.DiscountFormatPattern);
        String num = new String();
        String str = new String();
        try{
            num = df.format((double)discount);
        }catch(Exception ex){
            num = String.valueOf(discount);
        }
        str = String.format(context.getString(R.string.mt_goods_discount), num);
        return str;
    }
    
    /**
     * 格式化品美价格显示
     * @param context
     * @param discount
     * @return
     */
    public static String formatMtPrice(Context context, float discount) {
        DecimalFormat df = new DecimalFormat(StrParseUtil.DecimalFormatPattern);
        String num = new String();
        String str = new String();
        try{
            num = df.format((double)discount);
        }catch(Exception ex){
            num = String.valueOf(discount);
        }
        str = String.format(context.getString(R.string.mt_goods_price), num);
        return str;
    }
    
    /**
     * 格式化品美价格显示
     * @param context
     * @param price
     * @return
     */
    public static String formatMtPrice(Context context, String price) {
        DecimalFormat df = new DecimalFormat(StrParseUtil.DecimalFormatPattern);
        String str = new String();
        try{
            double value = StrParseUtil.parseFloat(price);
            price = df.format(value);
        }catch(Exception ex){
            str = String.valueOf(price); 
        }
        str = String.format(context.getString(R.string.mt_goods_price), price);
        return str;
    }
    
    /**
     * 设置价格显示
     * @param unit_price
     * @param saleQty
     * @param unit_tv
     * @param total_tv
     */
    public static void setOrderFormatPrice(Context context, String unit_price, String saleQty, TextView unit_tv, TextView total_tv) {
        float price = StrParseUtil.parseFloat(unit_price);
        int num = StrParseUtil.parseInt(saleQty);
        DecimalFormat df = new DecimalFormat(StrParseUtil.DecimalFormatPattern);
        unit_price = context.getString(R.string.mt_goods_price, df.format(price)) + "  x"
                + saleQty;
        unit_tv.setText(getPriceStyle(unit_price));
        price = num * price;
        unit_price = context.getString(R.string.mt_goods_price, df.format(price));
        total_tv.setText(getPriceStyle(unit_price));
    }
    
    /**
     * 设置订单商品价格风格.
     * @param order_amount
     * @return
     */
    public static SpannableString getPriceStyle(String order_amount) {
        SpannableString likestr = new SpannableString(order_amount);
        int j = 0;
        j = order_amount.indexOf("\u00a5");
        if (j < 0) {
            j = 0;
        }
        int k = order_amount.indexOf(".");
        if (k >= 0) {
            likestr.setSpan(new RelativeSizeSpan(1.2f), j + 1, k, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            likestr.setSpan(new RelativeSizeSpan(1.0f), j + 1, likestr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return likestr;
    }
    
    /**
     * 秒杀格式化即将抢购时间
     * @param context
     * @param time
     * @return
     */
    public static String formatCutdownTime(Context context, String time) {
        // 即将抢购
        String str = "";
        // An empty or null time returns "" instead of the resource with an empty slot.
        if (!TextUtils.isEmpty(time)) {
            str = String.format(context.getString(R.string.ll_bar_pre_time), time);
        }
        return str;
    }
}
