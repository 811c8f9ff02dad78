package com.mivolor.mama.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

/** The checks the forms rest on (phone, password, ID card) and the time texts the lists and timers show. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InputRulesTest {

    @Test
    public void idCardIsCheckedAsTheIdentifyFormExpects() {
        // 实名认证页只认 "身份证有效"
        assertEquals("身份证有效", IDCard.IDCardValidate("11010519491231002X"));
        assertEquals("身份证有效", IDCard.IDCardValidate("440304199001011233"));
        assertEquals("身份证校验码错误", IDCard.IDCardValidate("110105194912310021"));
        assertNotEquals(IDCard.VALID, IDCard.IDCardValidate("11010519491231002"));
        assertNotEquals(IDCard.VALID, IDCard.IDCardValidate("11010519490230002X"));
        assertNotEquals(IDCard.VALID, IDCard.IDCardValidate("00010519491231002X"));
        assertNotEquals(IDCard.VALID, IDCard.IDCardValidate("1101051949123100AX"));
    }

    @Test
    public void phoneAndPasswordRules() {
        assertTrue(RegularExpressionUtil.isCellphone("13812345678"));
        assertTrue(RegularExpressionUtil.isCellphone("19912345678"));
        assertFalse(RegularExpressionUtil.isCellphone("12812345678"));
        assertFalse(RegularExpressionUtil.isCellphone("1381234567"));
        assertFalse(RegularExpressionUtil.isCellphone("138123456789"));
        assertFalse(RegularExpressionUtil.isCellphone(null));
        // 售后联系电话也可以是固话
        assertTrue(RegularExpressionUtil.isLocalPhone("010-12345678"));
        assertFalse(RegularExpressionUtil.isLocalPhone("13812345678"));

        assertTrue(RegularExpressionUtil.isPassword("abc123"));
        assertTrue(RegularExpressionUtil.isPassword("abcdefgh12345678"));
        assertFalse(RegularExpressionUtil.isPassword("abc12"));
        assertFalse(RegularExpressionUtil.isPassword("abcdefgh123456789"));

        // 评论里的用户名：手机号隐去中间四位，其它名字原样
        assertEquals("138****5678", RegularExpressionUtil.hideTelnum("13812345678"));
        assertEquals("小米妈妈", RegularExpressionUtil.hideTelnum("小米妈妈"));
    }

    @Test
    public void timeTexts() {
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2023-11-15 06:13:20", TimeUtil.getTime("1700000000000", null, "ms"));
            assertEquals("2023-11-15 06:13:20", TimeUtil.getTime("1700000000000", "", "ms"));
            assertEquals("2023-11-15 06:13:20", TimeUtil.getTime("1700000000", null, ""));
            assertEquals("2023.11.15 06:13:20", TimeUtil.getTime("1700000000000", "yyyy.MM.dd HH:mm:ss", "ms"));
            assertEquals("2023.11.15", TimeUtil.getTime("1700000000000", 1));
            assertEquals("", TimeUtil.getTime("", null, "ms"));
        } finally {
            TimeZone.setDefault(zone);
        }
        // 倒计时：一天以内显示 时:分:秒
        assertEquals("01:01:01", TimeUtil.getCutDownComplex(3661));
        assertEquals("00:00:59", TimeUtil.getCutDownComplex(59));
        assertEquals("24:00:00", TimeUtil.getCutDownComplex(86400));
    }
}
