/*
 * Holds one warehouse's shipping group from the cart: its freight, taxes, quoted price, sea
 * channel and cart lines. initArrayListData flattens the lines into a caller's list and stamps the
 * group summary onto them. It uses getTotalPrice to check that goods plus freight plus taxes match
 * the quoted price. The first line carries the channel name, and the last line carries the
 * freight, taxes, price, item count and the tax and customs flags.
 */
package com.mivolor.mama.data;

import com.mivolor.mama.util.StrParseUtil;

import java.io.Serializable;
import java.util.ArrayList;

public class WareHouse implements Serializable
{

    private static final long serialVersionUID = -4134872958372426321L;

    private String            warehouseid;
    private String            warehousename;
    private String            seachannelcode;
    private String            seachannelname;
    private String            freight;
    private String            storagetype;
    private String            price;
    private String            taxes;

    /**
     * May be null; both methods below treat null as having no lines.
     */
    private ArrayList<CarGoodsObj> cartlinelist;

    /**
     * Adds the parsed freight to each line's own total, without taxes; with no lines the result is
     * just the freight.
     */
    private float getTotalPrice()
    {
        float f = StrParseUtil.parseFloat(freight);
        if (cartlinelist != null)
        {
            for (CarGoodsObj good : cartlinelist)
            {
                f += good.getTotalPrice();
            }
        }
        return f;
    }

    /**
     * Appends every line, in order, to cartgoods, and sets sea fields only on the first and last
     * lines; a single-line group gets both. total_taxes is the upper bound the group's taxes may
     * reach and still be shown. Nothing is added when the list is null.
     */
    public void initArrayListData(ArrayList<CarGoodsObj> cartgoods, float total_taxes)
    {
        if (cartlinelist != null)
        {
            // num accumulates the parsed counts so the last line can report the group's item
            // total.
            int num = 0;
            int size = cartlinelist.size();
            for (int i = 0; i < size; i++)
            {
                CarGoodsObj obj = cartlinelist.get(i);
                num += StrParseUtil.parseInt(obj.getCount());
                if (i == 0)
                {
                    obj.setSea_title(seachannelname);
                }
                if (i == (size - 1))
                {
                    // 最后一个商品，判断有沒有跨境清关商品
                    obj.setSea_freight(freight);
                    obj.setSea_taxes(taxes);
                    obj.setSea_total_price(price);
                    obj.setSea_goods_num(num);
                    // The customs and tax-over flags start false here, so each ends true only when
                    // its check below passes.
                    obj.setSeaCustomsOver(false);
                    boolean gt2 = false;
                    // For example, one line with count 2 sets gt2, while one line with count 1
                    // leaves it false.
                    if (size > 1 || (size == 1 && StrParseUtil.parseInt(obj.getCount()) > 1))
                    {
                        // 超过1件商品
                        gt2 = true;
                    }
                    obj.setSeaTaxesOver(false);
                    // HWZY and GNZF groups never show taxes; every other channel starts as shown
                    // and may be turned off below.
                    if (!"HWZY".equals(seachannelcode) && !"GNZF".equals(seachannelcode))
                    {
                        obj.setSeaTaxes(true);
                        float ftaxes = StrParseUtil.parseFloat(taxes);
                        if (gt2 && ftaxes > 50)
                        {
                            // 税费超过50元
                            obj.setSeaTaxesOver(true);
                        }
                        // Taxes show only when above 50, no larger than total_taxes, and when
                        // goods plus freight plus taxes equal the quoted price to the cent.
                        if (ftaxes <= 50 || ftaxes > total_taxes)
                        {
                            // 税费不超过50元或超过总税费，不显示税金
                            obj.setSeaTaxes(false);
                        }
                        else
                        {
                            float total_price = StrParseUtil.parseFloat(price);
                            float tp = getTotalPrice();
                            // Compared in whole cents. For example, freight 10, goods 900 and taxes
                            // 60 must sum to 970.
                            if (Math.round((tp + ftaxes) * 100) != Math.round(total_price * 100))
                            {
                                obj.setSeaTaxes(false);
                            }
                        }
                    }
                    else
                    {
                        obj.setSeaTaxes(false);
                    }

                    // The customs check uses the goods value: price minus freight, and minus taxes
                    // only when they are shown. For price 1100, freight 10 and shown taxes 60, the
                    // value is 1030, so the flag is set; a single item with count 1 never gets it.
                    if (gt2)
                    {
                        float p = StrParseUtil.parseFloat(price) - (obj.hasSeaTaxes() ? StrParseUtil.parseFloat(taxes) : 0)
                                - StrParseUtil.parseFloat(freight);
                        if (p >= 1000)
                        {
                            obj.setSeaCustomsOver(true);
                        }
                    }
                    // Marks the last line when the channel is HWZY.
                    obj.setSeaHWZY("HWZY".equals(seachannelcode));
                }
                cartgoods.add(obj);
            }
        }
    }

    public String getWarehouseid()
    {
        return warehouseid;
    }

    public String getWarehousename()
    {
        return warehousename;
    }

    public String getSeachannelcode()
    {
        return seachannelcode;
    }

    public String getSeachannelname()
    {
        return seachannelname;
    }

    public String getStoragetype()
    {
        return storagetype;
    }

    public String getFreight()
    {
        return freight;
    }

    public String getTaxes()
    {
        return taxes;
    }

    public String getPrice()
    {
        return price;
    }

    public ArrayList<CarGoodsObj> getCartlinelist()
    {
        return cartlinelist;
    }

}
