package com.mivolor.mama.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.mivolor.mama.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayWayObjTest {

    @Test
    public void payWayTitlesAndIconsComeFromResources() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("微信支付", PayWayObj.getTitleById(ctx, "1"));
        assertEquals(ctx.getString(R.string.mt_act_pay_int_alipay), PayWayObj.getTitleById(ctx, "5"));
        assertEquals(Integer.valueOf(R.drawable.mt_uion), PayWayObj.getDrawableIdById("2"));
        // there is no pay way "3": no title, no icon
        assertEquals("", PayWayObj.getTitleById(ctx, "3"));
        assertNull(PayWayObj.getDrawableIdById("3"));
    }
}
