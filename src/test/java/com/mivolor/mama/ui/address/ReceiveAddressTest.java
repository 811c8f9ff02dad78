package com.mivolor.mama.ui.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivolor.mama.MivolorManager;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.ReceiveAddressObj;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.ui.mine.ChooseAreaActivity;
import com.mivolor.mama.ui.mine.ReceiveAddressActivity;
import com.mivolor.mama.ui.mine.ReceiveAddressDetailActivity;
import com.mivolor.mama.util.MicroEventBusUtil;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/** Receive addresses from the Mine tab: add with the area picker, edit, set default, delete, pick one for an order. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveAddressTest {

    static final long W = 20000;
    static final String OK = "{\"rescode\":{\"code\":0,\"info\":\"\"}";
    static final String SHOP = "m.shop.example/mobile";
    static final String AREA = "m.shophost.example/mobile/home/";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    StandInServer server;
    Path data;
    Application app;

    @Before
    public void setUp() throws Exception {
        data = tmp.newFolder("data").toPath();
        server = StandInServer.start(data);
        app = RuntimeEnvironment.getApplication();
        MivolorManager.init(app, null);
        DataCenter.setUserData(app, NetUtil.getRootData("{\"token\":\"tk-1\",\"name\":\"小米\"}", UserObj.class));
        Field last = MicroEventBusUtil.class.getDeclaredField("lastEventTime");
        last.setAccessible(true);
        last.setLong(null, -500);
    }

    @Test
    public void newAddressWithAreaFromTheDataIsSentAndListed() throws Exception {
        answer(SHOP + "/user/receipt/lists.htm", OK + ",\"addresslist\":[]}");
        Activity home = mineTab();
        click(home.findViewById(R.id.mt_fr_mine_receive_address));
        ActivityController<? extends Activity> listC = next(home);
        Activity list = listC.get();
        assertTrue(Host.idleUntil(() -> list.findViewById(R.id.mt_no_data_ly).getVisibility() == View.VISIBLE, W));

        click(list.findViewById(R.id.mt_common_no_data_btn));
        ActivityController<? extends Activity> detailC = next(list);
        Activity detail = detailC.get();
        assertEquals(ReceiveAddressDetailActivity.class, detail.getClass());
        text(detail, R.id.mt_ac_receive_address_detail_name, "张三");
        text(detail, R.id.mt_ac_receive_address_detail_phone, "1381234567");
        text(detail, R.id.mt_ac_receive_address_detail_address, "中关村大街1号");
        // 手机号不合规、没选地区：都不提交
        click(detail.findViewById(R.id.mt_ac_receive_address_detail_btn));
        assertEquals(app.getString(R.string.err_phone_rule), ShadowToast.getTextOfLatestToast());
        text(detail, R.id.mt_ac_receive_address_detail_phone, "13812345678");
        click(detail.findViewById(R.id.mt_ac_receive_address_detail_btn));
        assertEquals(app.getString(R.string.msg_correct_address_for_add), ShadowToast.getTextOfLatestToast());

        // 省（按大区分组）→ 市 → 区 → 街道，每一级都来自服务器
        answer(AREA + "getprovlist.htm", OK + ",\"provincelist\":[{\"regcode\":\"N\",\"region\":\"华北\",\"info\":["
                + "{\"provcode\":\"110000\",\"province\":\"北京市\"},{\"provcode\":\"120000\",\"province\":\"天津市\"}]}]}");
        answer(AREA + "getarealist.htm@id=110000", areas("110100", "北京市"));
        answer(AREA + "getarealist.htm@id=110100", areas("110108", "海淀区"));
        answer(AREA + "getarealist.htm@id=110108", areas("110108001", "中关村街道"));
        click(detail.findViewById(R.id.mt_ac_receive_address_detail_area));
        Activity area = next(detail).get();
        assertTrue(area instanceof ChooseAreaActivity);
        assertTrue(shows(area, "华北"));
        area = pick(area, "北京市");
        area = pick(area, "北京市");
        assertEquals("110000", server.requests("/home/getarealist.htm").get(0).param("id"));
        area = pick(area, "海淀区");
        pickRow(area, "中关村街道");
        Intent back = shadowOf(area).getNextStartedActivity();
        assertEquals(ReceiveAddressDetailActivity.class.getName(), back.getComponent().getClassName());
        detailC.newIntent(back);
        assertEquals("北京市 北京市 海淀区 中关村街道", ((TextView) detail.findViewById(R.id.mt_ac_receive_address_detail_area)).getText().toString());

        assertTrue(Host.idleUntilNetworkQuiet(10000));
        assertTrue(server.requests("/user/receipt/new.htm").isEmpty());

        click(detail.findViewById(R.id.mt_ac_receive_address_detail_default));
        answer(SHOP + "/user/receipt/new.htm", "{\"rescode\":{\"code\":0,\"info\":\"添加成功\"}}");
        click(detail.findViewById(R.id.mt_ac_receive_address_detail_btn));
        assertTrue(Host.idleUntil(detail::isFinishing, W));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        JSONObject sent = lastBody("/user/receipt/new.htm");
        assertEquals("tk-1", sent.getString("token"));
        assertEquals("张三", sent.getString("name"));
        assertEquals("13812345678", sent.getString("telephone"));
        assertEquals("中关村大街1号", sent.getString("addressinfo"));
        assertEquals("1", sent.getString("isdefault"));
        JSONObject code = sent.getJSONObject("addresscode");
        assertEquals("110000", code.getString("provinceid"));
        assertEquals("110100", code.getString("cityid"));
        assertEquals("海淀区", code.getString("district"));
        assertEquals("110108001", code.getString("streetid"));

        // 回到列表：重新拉取并显示新地址
        // 没有街道一级的地区：缺的一级不显示
        answer(SHOP + "/user/receipt/lists.htm", OK + ",\"addresslist\":[" + address("A1", "张三", "1") + ",{\"num\":\"A2\","
                + "\"name\":\"李四\",\"addressinfo\":\"人民路5号\",\"addresscode\":{\"province\":\"江苏省\",\"city\":\"南京市\",\"district\":\"玄武区\"}}]}");
        listC.pause().resume();
        assertTrue(shows(list, "北京市北京市海淀区中关村街道中关村大街1号"));
        assertTrue(shows(list, "江苏省南京市玄武区人民路5号"));
        assertTrue(Host.texts(list.getWindow().getDecorView()).contains("13812345678"));
        assertEquals(View.GONE, list.findViewById(R.id.mt_no_data_ly).getVisibility());
        assertEquals(2, server.requests("/user/receipt/lists.htm").size());
    }

    @Test
    public void editSetDefaultAndDeleteFromTheList() throws Exception {
        answer(SHOP + "/user/receipt/lists.htm", OK + ",\"addresslist\":[" + address("A1", "张三", "1") + ","
                + address("A2", "李四", "0") + "]}");
        Activity home = mineTab();
        click(home.findViewById(R.id.mt_fr_mine_receive_address));
        Activity list = next(home).get();
        assertTrue(shows(list, "李四"));

        // 设为默认：先确认，再以 isdefault=1 修改这一条，别的行不再默认
        answer("m.shopmall.example/mobile/user/receipt/edit.htm", OK + "}");
        click(inRow(list, "李四", R.id.tv_set_default));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(ask.getWindow().getDecorView()).contains(app.getString(R.string.msg_confirm_default_receive_person)));
        click(ask.findViewById(R.id.btn_2));
        JSONObject sent = lastBody("/user/receipt/edit.htm");
        assertEquals("A2", sent.getString("num"));
        assertEquals("1", sent.getString("isdefault"));
        assertTrue(Host.idleUntil(() -> inRow(list, "李四", R.id.mt_ac_receive_item_is_default).isSelected(), W));
        assertFalse(inRow(list, "张三", R.id.mt_ac_receive_item_is_default).isSelected());

        // 修改：表单带出原值，改名后提交到 edit.htm
        click(inRow(list, "张三", R.id.mt_ac_receive_item_edit));
        Activity detail = next(list).get();
        EditText name = detail.findViewById(R.id.mt_ac_receive_address_detail_name);
        assertEquals("张三", name.getText().toString());
        assertEquals("北京市 北京市 海淀区 中关村街道", ((TextView) detail.findViewById(R.id.mt_ac_receive_address_detail_area)).getText().toString());
        // 详细地址不到 5 个字：提示字数要求，不提交
        text(detail, R.id.mt_ac_receive_address_detail_address, "1号");
        click(detail.findViewById(R.id.mt_ac_receive_address_detail_btn));
        assertEquals("详细地址需为5-60个字", ShadowToast.getTextOfLatestToast());
        text(detail, R.id.mt_ac_receive_address_detail_address, "中关村大街1号");
        // 名字去掉表情后为空：不提交
        name.setText("\uD83D\uDE00");
        click(detail.findViewById(R.id.mt_ac_receive_address_detail_btn));
        assertEquals(app.getString(R.string.consignee_name_required), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.requests("/user/receipt/edit.htm").size());
        name.setText("张小三");
        click(detail.findViewById(R.id.mt_ac_receive_address_detail_btn));
        assertTrue(Host.idleUntil(detail::isFinishing, W));
        sent = lastBody("/user/receipt/edit.htm");
        assertEquals("A1", sent.getString("num"));
        assertEquals("张小三", sent.getString("name"));
        assertEquals("110108001", sent.getJSONObject("addresscode").getString("streetid"));

        // 删除：确认后发出编号，行去掉；删完显示空页
        answer(SHOP + "/user/receipt/del.htm", OK + "}");
        click(inRow(list, "李四", R.id.mt_ac_receive_item_delete));
        assertTrue(server.requests("/user/receipt/del.htm").isEmpty());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_2));
        assertEquals("A2", lastBody("/user/receipt/del.htm").getString("num"));
        assertTrue(Host.idleUntil(() -> !Host.texts(list.getWindow().getDecorView()).contains("李四"), W));
        click(inRow(list, "张三", R.id.mt_ac_receive_item_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_2));
        assertTrue(Host.idleUntil(() -> list.findViewById(R.id.mt_no_data_ly).getVisibility() == View.VISIBLE, W));
        assertEquals("A1", lastBody("/user/receipt/del.htm").getString("num"));
    }

    @Test
    public void atMostFiveAddressesAndDeletingFreesASlot() throws Exception {
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            rows.append(i > 1 ? "," : "").append(address("A" + i, "收货人" + i, "0"));
        }
        answer(SHOP + "/user/receipt/lists.htm", OK + ",\"addresslist\":[" + rows + "]}");
        Activity home = mineTab();
        click(home.findViewById(R.id.mt_fr_mine_receive_address));
        Activity list = next(home).get();
        ListView lv = list.findViewById(R.id.mt_ac_receive_address_lv);
        assertTrue(Host.idleUntil(() -> lv.getAdapter().getCount() == 5, W));
        click(addButton(list));
        assertEquals(app.getString(R.string.cap_receive_address_limit), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        answer(SHOP + "/user/receipt/del.htm", OK + "}");
        click(inRow(list, "收货人1", R.id.mt_ac_receive_item_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_2));
        assertTrue(Host.idleUntil(() -> lv.getAdapter().getCount() == 4, W));
        click(addButton(list));
        Activity detail = next(list).get();
        assertEquals(ReceiveAddressDetailActivity.class, detail.getClass());
        assertEquals(app.getString(R.string.addition), ((TextView) detail.findViewById(R.id.mt_ac_receive_address_detail_btn)).getText().toString());
    }

    @Test
    public void orderPicksAnAddressFromTheList() throws Exception {
        answer(SHOP + "/user/receipt/lists.htm", OK + ",\"addresslist\":[" + address("A1", "张三", "1") + ","
                + address("A2", "李四", "0") + "]}");
        answer("m.shopmall.example/mobile/user/receipt/edit.htm", OK + "}");
        // 下单页打开的列表（不带类型）：点一行即设为默认并作为结果返回
        Activity list = Host.start(new Intent(app, ReceiveAddressActivity.class));
        assertTrue(shows(list, "李四"));
        ListView lv = list.findViewById(R.id.mt_ac_receive_address_lv);
        shadowOf(lv).performItemClick(1);
        // 请求途中回收垃圾：调用方给的回调不能丢
        System.gc();
        assertTrue(Host.idleUntil(list::isFinishing, W));
        JSONObject sent = lastBody("/user/receipt/edit.htm");
        assertEquals("A2", sent.getString("num"));
        assertEquals("1", sent.getString("isdefault"));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        ReceiveAddressObj picked = (ReceiveAddressObj) shadowOf(list).getResultIntent().getSerializableExtra("data");
        assertEquals("A2", picked.getNum());

        // 返回键：带回当前默认地址；没有默认时为空
        Activity again = Host.start(new Intent(app, ReceiveAddressActivity.class));
        assertTrue(shows(again, "李四"));
        again.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
        assertEquals("A1", ((ReceiveAddressObj) shadowOf(again).getResultIntent().getSerializableExtra("data")).getNum());
        answer(SHOP + "/user/receipt/lists.htm", OK + ",\"addresslist\":[" + address("A2", "李四", "0") + "]}");
        Activity none = Host.start(new Intent(app, ReceiveAddressActivity.class));
        assertTrue(shows(none, "李四"));
        none.onKeyUp(android.view.KeyEvent.KEYCODE_BACK, null);
        assertNull(shadowOf(none).getResultIntent().getSerializableExtra("data"));
    }

    // ---- helpers ----

    Activity mineTab() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProjectApplication.goToMine(from);
        Activity home = Host.follow(from, W);
        assertNotNull(home);
        return home;
    }

    /** Builds the next Activity the given one started, keeping its controller. */
    @SuppressWarnings("unchecked")
    static ActivityController<? extends Activity> next(Activity from) throws Exception {
        Intent[] i = new Intent[1];
        assertTrue(Host.idleUntil(() -> (i[0] = shadowOf(from).getNextStartedActivity()) != null, W));
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i[0].getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, i[0]).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /** Taps the area row with the text and opens the next level. */
    Activity pick(Activity area, String name) throws Exception {
        pickRow(area, name);
        Activity nextArea = next(area).get();
        assertTrue(nextArea instanceof ChooseAreaActivity);
        return nextArea;
    }

    static void pickRow(Activity area, String name) {
        assertTrue(shows(area, name));
        View v = Host.withText(area.getWindow().getDecorView(), name);
        while (!(v.getParent() instanceof ListView)) {
            v = (View) v.getParent();
        }
        click(v);
    }

    static View addButton(Activity a) {
        for (View v : a.getWindow().getDecorView().findViewById(R.id.action_bar).getTouchables()) {
            if (v.getId() == R.id.actionbar_item && Integer.valueOf(R.drawable.mt_ac_receive_address_title_right).equals(v.getTag())) {
                return v;
            }
        }
        return null;
    }

    static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(View v) {
        assertNotNull(v);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean shows(Activity a, String text) {
        return Host.idleUntil(() -> Host.texts(a.getWindow().getDecorView()).contains(text), W);
    }

    static View inRow(Activity a, String text, int id) {
        View v = Host.withText(a.getWindow().getDecorView(), text);
        while (v != null && v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        return v == null ? null : v.findViewById(id);
    }

    void answer(String hostAndPath, String body) throws Exception {
        Host.answer(data, hostAndPath + ".json", body);
    }

    JSONObject lastBody(String path) throws Exception {
        assertTrue(Host.idleUntil(() -> !server.requests(path).isEmpty(), W));
        List<StandInServer.Recorded> r = server.requests(path);
        return new JSONObject(r.get(r.size() - 1).body());
    }

    static String areas(String code, String name) {
        return OK + ",\"arealist\":[{\"code\":\"" + code + "\",\"name\":\"" + name + "\"}]}";
    }

    static String address(String num, String name, String isDefault) {
        return "{\"num\":\"" + num + "\",\"name\":\"" + name + "\",\"telephone\":\"13812345678\",\"addressinfo\":\"中关村大街1号\","
                + "\"isdefault\":\"" + isDefault + "\",\"addresscode\":{\"province\":\"北京市\",\"provinceid\":\"110000\",\"city\":\"北京市\","
                + "\"cityid\":\"110100\",\"district\":\"海淀区\",\"districtid\":\"110108\",\"street\":\"中关村街道\",\"streetid\":\"110108001\"}}";
    }
}
