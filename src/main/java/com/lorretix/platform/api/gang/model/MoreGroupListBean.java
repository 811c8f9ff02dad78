/*
 * Holds one page of the group listing: group beans, page count and current page as strings, two
 * string lists and a recommendation. Every field starts non-null, so readers need no null checks
 * unless a field is reassigned.
 */
package com.lorretix.platform.api.gang.model;

import com.lorretix.platform.model.ObjectParcelable;

import java.util.ArrayList;
import java.util.List;

public class MoreGroupListBean extends ObjectParcelable {

    public List<MoreGroupBean> bean = new ArrayList<MoreGroupBean>();

    public String page_count = "";//总页数
    public String current = "";//当前页码

    public List<String> beanName = new ArrayList<String>();
    public List<String> beanId = new ArrayList<String>();
    public MoreRecommendBean recommend = new MoreRecommendBean();

    public MoreGroupListBean() {
    }
}
