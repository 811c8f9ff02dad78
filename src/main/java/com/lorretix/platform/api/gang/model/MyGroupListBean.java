/*
 * Holds the user's joined groups and recommended groups as two MoreGroupBean lists. Its counting
 * methods treat a null list as empty.
 */
package com.lorretix.platform.api.gang.model;

import com.lorretix.platform.model.ObjectParcelable;

import java.util.ArrayList;
import java.util.List;

public class MyGroupListBean extends ObjectParcelable {

    public List<MoreGroupBean> MyGroupBean = new ArrayList<MoreGroupBean>();
    public List<MoreGroupBean> RecommmendBean = new ArrayList<MoreGroupBean>();
    
    public MyGroupListBean() {
    }

    /**
     * Looks only at the first joined group. It is true when that group is flagged as the user's
     * hospital yet has id "0", which is the placeholder that MoreGroupBean.isMyHospital rejects.
     */
    public boolean hasHosptial() {
        if (MyGroupBean == null || MyGroupBean.size() <= 0) {
            return false;
        }
        MoreGroupBean bean = MyGroupBean.get(0);
        if ("1".equals(bean.is_myhospital) && "0".equals(bean.id)) {
            return true;
        }
        return false;
    }

    /**
     * For example, 3 joined and 2 recommended give 5. A null list counts as 0.
     */
    public int getSum() {
        int temp1 = 0;
        int temp2 = 0;
        if (null != this.MyGroupBean) {
            temp1 = this.MyGroupBean.size();
        }
        if (null != this.RecommmendBean) {
            temp2 = this.RecommmendBean.size();
        }

        return temp1 + temp2;
    }

    public int getMyGroupNum() {
        if (null != this.MyGroupBean) {
            return this.MyGroupBean.size();
        }

        return 0;
    }

    public int getRecommendNum() {
        if (null != this.RecommmendBean) {
            return this.RecommmendBean.size();
        }

        return 0;
    }
}
