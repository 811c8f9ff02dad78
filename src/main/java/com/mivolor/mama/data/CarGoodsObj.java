/*
 * Holds one cart line item: product identity, price, count, status, selection state and the
 * estimated overseas freight and tax figures shown with it. Most members are plain accessors, but
 * a few carry rules. getSelected and setSelected default and guard the selection flag.
 * getTotalPrice derives a line total from the count and price strings. entryCompare turns the
 * status string into the number that ComparatorCarGoodsObj sorts on. Only the fields marked
 * @Expose are written by a Gson instance configured to require that annotation.
 */
package com.mivolor.mama.data;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.mivolor.mama.util.StrParseUtil;

import java.util.ArrayList;

/**
 * 购物车列表的实体类
 */
public class CarGoodsObj extends InstantRebateData {

    /**
     * Generated Id
     */
    private static final long serialVersionUID = -3321747203652155656L;

    /**
     * 囤类型
     */
    private String tunType;

    /**
     * 商品状态，见STATUS_PRODUCT_*
     */
    private String status = "0";

    /**
     * 是否选中,1被选中、0未选中.
     */
    private String selected;

    private String isopen; // 1 未开启 0 已开启

    /**
     * 专题id
     */
    @Expose
    private String specialid;

    /**
     * 商品id
     */
    @Expose
    private String productid;

    /**
     * 品牌
     */
    @Expose
    private String brandid;

    /**
     * 一级/二级/三级分类
     */
    @Expose
    private ClassifyObj classifyid;

    /**
     * 商品图片
     */
    private String imageurl;

    /**
     * 商品单价
     */
    @Expose
    private String price;

    /**
     * 商品原始单价
     */
    private String oldprice;

    /**
     * 商品名称
     */
    private String name;

    /**
     * 规格列表
     */
    private ArrayList<String> specs;

    /**
     * 商品数量
     */
    @Expose
    private String count;

    /**
     * 供应商id
     */
    private String supplier;

    /**
     * 库存量
     */
    private String stockcount;

    /**
     * 商品海外购/自贸区？ 1:海外购，2:国内
     */
    @Expose
    private String saletype;

    /**
     * 税率
     */
    private String tarriftate;

    /**
     * 限购数量
     */
    private String restrictcount;

    /**
     * These status codes must stay numeric strings, since entryCompare parses status with
     * Integer.parseInt and the cart comparator puts higher numbers first: 3, then 2, 1 and 0.
     */
    public static final String STATUS_PRODUCT_FAILURE = "0";
    public static final String STATUS_PRODUCT_OK = "1";
    public static final String STATUS_PRODUCT_LACK = "2";
    public static final String STATUS_PRODUCT_EXCESS = "3";
    /**
     * 选择数量是否异常
     */
    private boolean selectCountException;

    /**
     * 是否调价
     */
    private boolean priceChanged;

    /**
     * 失效商品的分组thead标题
     */
    private String failureGroupName;

    /**
     * 预计运费
     */
    private String sea_freight;

    /**
     * 预计税费
     */
    private String sea_taxes;

    /**
     * 预计总价(运费+税费)
     */
    private String sea_total_price;

    /**
     * 预计运费栏位的说明
     */
    private String sea_title;

    /**
     * 海外直邮商品的数量
     */
    private int sea_goods_num;

    /**
     * 预计是否收取税费
     */
    private boolean hasSeaTaxes = false;

    /**
     * 是否是海外直邮
     */
    private boolean isSeaHWZY;

    /**
     * 海外直邮 海关是否审核成功
     */
    private boolean isSeaCustomsOver;

    /**
     * 海外直邮 税费模块
     */
    private boolean isSeaTaxesOver;

    public boolean isPlayAnim() {
        return playAnim;
    }

    public void setPlayAnim(boolean playAnim) {
        this.playAnim = playAnim;
    }

    /**
     * 海外直邮 播放动画
     */
    private boolean playAnim = false;

    public String getSea_title() {
        return sea_title;
    }

    public void setSea_title(String sea_title) {
        this.sea_title = sea_title;
    }

    public String getSea_freight() {
        return sea_freight;
    }

    public void setSea_freight(String sea_freight) {
        this.sea_freight = sea_freight;
    }

    public String getSea_taxes() {
        return sea_taxes;
    }

    public void setSea_taxes(String sea_taxes) {
        this.sea_taxes = sea_taxes;
    }

    /**
     * The total is stored as received; nothing here recomputes it from sea_freight and sea_taxes,
     * so the three can disagree if set separately.
     */
    public String getSea_total_price() {
        return sea_total_price;
    }

    public void setSea_total_price(String sea_total_price) {
        this.sea_total_price = sea_total_price;
    }

    public boolean hasSeaTaxes() {
        return hasSeaTaxes;
    }

    public void setSeaTaxes(boolean hasSeaTaxes) {
        this.hasSeaTaxes = hasSeaTaxes;
    }

    public boolean isSeaCustomsOver() {
        return isSeaCustomsOver;
    }

    public void setSeaCustomsOver(boolean isSeaCustomsOver) {
        this.isSeaCustomsOver = isSeaCustomsOver;
    }

    /**
     * This class never sets the flag itself by comparing count with stockcount or restrictcount;
     * callers must set it.
     */
    public boolean isSelectCountException() {
        return selectCountException;
    }

    public void setSelectCountException(boolean isCountException) {
        this.selectCountException = isCountException;
    }

    /**
     * Likewise never derived here from price versus oldprice; it holds whatever the caller last
     * set.
     */
    public boolean isPriceChanged() {
        return priceChanged;
    }

    public void setPriceChanged(boolean isPriceException) {
        this.priceChanged = isPriceException;
    }

    /**
     * Kept as a string; nothing in this class parses or enforces the limit.
     */
    public String getRestrictcount() {
        return restrictcount;
    }

    public void setRestrictcount(String restrictcount) {
        this.restrictcount = restrictcount;
    }

    /**
     * @return brandid
     */
    public String getBrandid() {
        return brandid;
    }

    /**
     * @param brandid 要设置的 brandid
     */
    public void setBrandid(String brandid) {
        this.brandid = brandid;
    }

    /**
     * @return classifyid
     */
    public ClassifyObj getClassifyid() {
        return classifyid;
    }

    /**
     * @param classifyid 要设置的 classifyid
     */
    public void setClassifyid(ClassifyObj classifyid) {
        this.classifyid = classifyid;
    }

    /**
     * @return status
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status 要设置的 status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return selected
     */
    public String getSelected() {
        // Null and empty both read as "0", so an item never given a selection reports unselected
        // rather than null.
        return TextUtils.isEmpty(selected) ? "0" : selected;
    }

    /**
     * @param selected 要设置的 selected
     */
    public void setSelected(String selected) {
        // Null or empty input is ignored and the previous value kept, so this setter cannot clear
        // a selection back to unset.
        if (!TextUtils.isEmpty(selected)) {
            this.selected = selected;
        }
    }

    /**
     * @return specialid
     */
    public String getSpecialid() {
        return specialid;
    }

    /**
     * @param specialid 要设置的 specialid
     */
    public void setSpecialid(String specialid) {
        this.specialid = specialid;
    }

    /**
     * @return productid
     */
    public String getProductid() {
        return productid;
    }

    /**
     * @param productid 要设置的 productid
     */
    public void setProductid(String productid) {
        this.productid = productid;
    }

    /**
     * @return imageurl
     */
    public String getImageurl() {
        return imageurl;
    }

    /**
     * @param imageurl 要设置的 imageurl
     */
    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    /**
     * @return price
     */
    public String getPrice() {
        // Stored as a string; getTotalPrice parses it on each call.
        return price;
    }

    /**
     * @param price 要设置的 price
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * @return oldprice
     */
    public String getOldprice() {
        return oldprice;
    }

    /**
     * @param oldprice 要设置的 oldprice
     */
    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }

    /**
     * @return name
     */
    @Override
    public String getName() {
        // Overrides the inherited accessor to read this class's own name field.
        return name;
    }

    /**
     * @param name 要设置的 name
     */
    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return specs
     */
    public ArrayList<String> getSpecs() {
        return specs;
    }

    /**
     * @param specs 要设置的 specs
     */
    public void setSpecs(ArrayList<String> specs) {
        this.specs = specs;
    }

    /**
     * 根据单价和数量，求总价格
     * 
     * @return
     */
    public float getTotalPrice() {
        // Parses count as an int and price as a float on every call; for example, if count parses
        // to 3 and price to 9.9, the result is about 29.7, subject to float rounding.
        return StrParseUtil.parseInt(count) * StrParseUtil.parseFloat(price);
    }

    /**
     * @return count
     */
    public String getCount() {
        return count;
    }

    /**
     * @param count 要设置的 count
     */
    public void setCount(String count) {
        // Changing the count changes getTotalPrice at once, since the total is not cached.
        this.count = count;
    }

    /**
     * @return supplier
     */
    public String getSupplier() {
        return supplier;
    }

    /**
     * @param supplier 要设置的 supplier
     */
    public void setSupplier(String supplier) {
        this.supplier = supplier;
    }

    /**
     * @return stockcount
     */
    public String getStockcount() {
        return stockcount;
    }

    /**
     * @param stockcount 要设置的 stockcount
     */
    public void setStockcount(String stockcount) {
        this.stockcount = stockcount;
    }

    /**
     * @return saletype
     */
    public String getSaletype() {
        return saletype;
    }

    /**
     * @param saletype 要设置的 saletype
     */
    public void setSaletype(String saletype) {
        this.saletype = saletype;
    }

    /**
     * @return tarriftate
     */
    public String getTarriftate() {
        return tarriftate;
    }

    /**
     * @param tarriftate 要设置的 tarriftate
     */
    public void setTarriftate(String tarriftate) {
        this.tarriftate = tarriftate;
    }

    /**
     * 按商品id比较
     * 
     * @param obj
     * @return
     */
    public Boolean equals(CarGoodsObj obj) {
        // This is an overload, not an override of Object.equals, so HashMap, List.contains and
        // similar calls do not use it. It matches on productid only; a null productid on this
        // object gives false, while a null argument or a null productid on it throws.
        return obj.getProductid().equals(this.productid) ? true : false;
    }

    /**
     * 购物车比较方法：以商品状态作为比较值
     */
    @Override
    public long entryCompare() {
        // Throws NumberFormatException if status is null or not an int, so every item must hold a
        // numeric status before the list is sorted.
        int nStatus = Integer.parseInt(status);
        // The int widens to long for the Entry contract; the comparator narrows it back to int.
        return nStatus;
    };

    public boolean isSeaHWZY() {
        return isSeaHWZY;
    }

    public void setSeaHWZY(boolean isSeaHWZY) {
        this.isSeaHWZY = isSeaHWZY;
    }

    public boolean isSeaTaxesOver() {
        return isSeaTaxesOver;
    }

    public void setSeaTaxesOver(boolean isSeaTaxesOver) {
        this.isSeaTaxesOver = isSeaTaxesOver;
    }

    public String getFailureGroupName() {
        return failureGroupName;
    }

    public void setFailureGroupName(String failureGroupName) {
        this.failureGroupName = failureGroupName;
    }

    /**
     * Unlike the other counts, this one is an int and not a string.
     */
    public int getSea_goods_num() {
        return sea_goods_num;
    }

    public void setSea_goods_num(int sea_goods_num) {
        this.sea_goods_num = sea_goods_num;
    }

    @Override
    public String getFmaTuntype() {
        // The inherited tun-type accessors are backed by this class's tunType field.
        return tunType;
    }

    @Override
    public void setFmaTuntype(String tunType) {
        this.tunType = tunType;
    }

    /**
     * 不同的子cell通知父类重新布局
     *
     */
    public interface BottomBarChangeListener {
        /**
         * Called with the cart list data so a parent can relayout its bottom bar.
         */
        public void onBottomBasrchange(CarListData data);
    }

    public String getIsopen() {
        return isopen;
    }

    public void setIsopen(String isopen) {
        this.isopen = isopen;
    }

    /**
     * Objects created through this constructor, including by Gson, run the field initializers, so
     * status starts as "0", the failure code.
     */
    public CarGoodsObj() {
    }

    /**
     * Fills only the four exposed identity and quantity fields; status stays "0" and selected
     * stays null, so getSelected returns "0".
     */
    public CarGoodsObj(String specialid, String productid, String price, String count) {
        this.specialid = specialid;
        this.productid = productid;
        this.price = price;
        this.count = count;
    }

}
