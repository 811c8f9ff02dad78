package com.mivolor.mama.ui.aftersale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivolor.mama.R;
import com.mivolor.mama.data.AfterSalesObj;
import com.mivolor.mama.data.PostCompanyObj;
import com.mivolor.mama.ui.goods.ReasonActivity;
import com.mivolor.mama.ui.mine.OrderDetailActivity;
import com.mivolor.mama.ui.mine.UserDealActivity;
import com.mivolor.mama.ui.mine.aftersale.AfterSaleDetailActivity;
import com.mivolor.mama.ui.mine.aftersale.AfterSaleListActivity;
import com.mivolor.mama.ui.mine.aftersale.AfterSaleReturnHistoryActivity;
import com.mivolor.mama.ui.mine.aftersale.AfterSalesCommitActivity;
import com.mivolor.mama.ui.mine.aftersale.PostCompanyActivity;
import com.mivolor.mama.ui.order.MallScreens;
import com.mivolor.mama.widget.aftersale.AfterSaleItemView;
import com.mivolor.testing.Host;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/** After-sale: the return request from an order's goods (reason, text, photo), policy, history, list, detail and waybill. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AfterSaleJobsTest extends MallScreens {

    @Test
    public void requestWithReasonTextAndPhotoUploadsItAndSubmitsTheReturnedId() throws Exception {
        Activity commit = request();
        click(commit.findViewById(R.id.rl_return_reason));
        Activity reason = Host.follow(commit, W);
        assertTrue(reason instanceof ReasonActivity);
        tapItem((ListView) reason.findViewById(R.id.lv_reason), 1);
        assertTrue(reason.isFinishing());
        back(commit, reason);
        assertEquals("商品与描述不符", text(commit, R.id.tv_reason_select));
        fill(commit, "张三", "13812345678", "罐子压坏了");

        // 照片：选图框 → 图库 → 裁剪 → 上传
        GridView grid = (GridView) commit.findViewById(R.id.gv_pic);
        tapItem(grid, 0);
        Dialog source = ShadowDialog.getLatestDialog();
        click(source.findViewById(R.id.tv_local_pic));
        Intent gallery = lastForResult(commit);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File photo = photo();
        shadowOf(commit).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = lastForResult(commit);
        assertEquals(Uri.fromFile(photo), crop.getData());
        // 裁剪程序把结果写到它要的地方
        Files.copy(photo.toPath(), Paths.get(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        answer("/system/uploadimage.htm", OK + ",\"data\":{\"imagestr\":\"up/77.jpg\"}}");
        shadowOf(commit).receiveResult(crop, Activity.RESULT_OK, new Intent());
        JSONObject up = lastBody("/system/uploadimage.htm");
        assertEquals("tk-1", up.getString("token"));
        byte[] jpeg = Base64.decode(up.getString("image"), Base64.DEFAULT);
        Bitmap sent = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(6, sent.getWidth());
        assertEquals(4, sent.getHeight());
        assertTrue(Host.idleUntil(() -> grid.getAdapter().getCount() == 2, W));

        answer("/user/customer/apply.htm", OK + "}");
        click(commit.findViewById(R.id.tv_commit));
        assertTrue(Host.idleUntil(commit::isFinishing, W));
        assertEquals(Activity.RESULT_OK, shadowOf(commit).getResultCode());
        JSONObject apply = lastBody("/user/customer/apply.htm");
        assertEquals("up/77.jpg", apply.getString("imageone"));
        assertFalse(apply.has("imagetwo"));
        assertEquals("1", apply.getString("reason"));
        assertEquals("罐子压坏了", apply.getString("info"));
        assertEquals("张三", apply.getString("linkname"));
        assertEquals("13812345678", apply.getString("linktelephone"));
        assertEquals("R1", apply.getString("ordernum"));
        assertEquals("S1", apply.getString("ordersubid"));
        assertEquals("1", apply.getString("returncount"));
        assertEquals("59.0", apply.getString("price"));
        assertEquals("tk-1", apply.getString("token"));
    }

    @Test
    public void requestWithoutReasonIsRefused() throws Exception {
        Activity commit = request();
        fill(commit, "张三", "13812345678", "罐子压坏了");
        click(commit.findViewById(R.id.tv_commit));
        assertEquals("请选择退货原因", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.idleUntilNetworkQuiet(10000));
        assertTrue(server.requests("/user/customer/apply.htm").isEmpty());
        assertFalse(commit.isFinishing());
    }

    @Test
    public void policyPageShowsTheAfterSaleAgreement() throws Exception {
        Activity deal = open(request(), R.id.tv_contract);
        assertTrue(deal instanceof UserDealActivity);
        assertTrue(Host.texts(root(deal)).contains("退换货说明"));
        assertTrue(Host.texts(deal.findViewById(R.id.action_bar)).contains("售后政策"));
    }

    @Test
    public void returnHistoryListsTheRecordsOfThisProduct() throws Exception {
        Activity commit = request();
        answer("/user/customer/history.htm", OK + ",\"historylist\":[" + record("AS7", "3", null) + "]}");
        Activity history = open(commit, R.id.tv_history);
        assertTrue(history instanceof AfterSaleReturnHistoryActivity);
        assertTrue(shows(history, "售后单号：AS7"));
        JSONObject sent = lastBody("/user/customer/history.htm");
        assertEquals("R1", sent.getString("ordernum"));
        assertEquals("S1", sent.getString("ordersubid"));

        // a recycled row that shows a record without pictures drops the last record's pictures
        AfterSaleItemView row = new AfterSaleItemView(history);
        row.populate(new Gson().fromJson(record("AS7", "3", null).replace("\"count\"", "\"images\":[\"http://img.shop.example/a.jpg\"],\"count\""), AfterSalesObj.class));
        assertEquals(1, ((ViewGroup) row.findViewById(R.id.ll_img)).getChildCount());
        row.populate(new Gson().fromJson(record("AS8", "3", null), AfterSalesObj.class));
        assertEquals(0, ((ViewGroup) row.findViewById(R.id.ll_img)).getChildCount());
    }

    @Test
    public void listFromTheMineTabOpensARecord() throws Exception {
        answer("/user/customer/details.htm", OK + ",\"detailslist\":[" + record("AS1", "4", null) + "," + record("AS2", "3", "YT9") + "]}");
        Activity list = open(mineTab(), R.id.mt_fr_mine_order_after_rl);
        assertTrue(list instanceof AfterSaleListActivity);
        assertTrue(shows(list, "售后单号：AS2"));
        assertTrue(Host.texts(root(list)).contains("售后单号：AS1"));
        // 状态照详情页的说法：4 审核未通过（可重新提交），3 退款完成
        assertTrue(Host.texts(root(list)).contains("处理状态：审核未通过"));
        assertTrue(Host.texts(root(list)).contains("处理状态：退款完成"));
        JSONObject sent = lastBody("/user/customer/details.htm");
        assertEquals("1", sent.getString("curpage"));
        assertEquals("tk-1", sent.getString("token"));
        tap(list, "售后单号：AS2");
        Activity detail = Host.follow(list, W);
        assertTrue(detail instanceof AfterSaleDetailActivity);
        assertTrue(shows(detail, "售后单号：AS2"));
    }

    @Test
    public void detailTakesTheWaybillWithItsCompany() throws Exception {
        answer("/user/customer/getlogcompany.htm", OK + ",\"companylist\":[{\"company\":\"顺丰\",\"code\":\"SF\"},{\"company\":\"圆通\",\"code\":\"YT\"}]}");
        Activity detail = Host.start(new Intent(app, AfterSaleDetailActivity.class)
                .putExtra("data", new com.google.gson.Gson().fromJson(record("AS1", "1", null), com.mivolor.mama.data.AfterSalesObj.class)));
        assertTrue(shows(detail, "退货地址：上海市浦东新区"));
        assertTrue(Host.texts(root(detail)).contains("收件人：李四"));
        click(detail.findViewById(R.id.tv_commit));
        assertEquals("请选择物流公司", ShadowToast.getTextOfLatestToast());

        Activity companies = open(detail, R.id.tv_select);
        assertTrue(companies instanceof PostCompanyActivity);
        assertTrue(shows(companies, "圆通"));
        tapItem((ListView) companies.findViewById(R.id.lv_reason), 0);
        back(detail, companies);
        assertEquals("顺丰", text(detail, R.id.tv_select_title));
        // 换一家：原先那家不再标为选中
        companies = open(detail, R.id.tv_select);
        assertEquals("SF", companies.getIntent().getStringExtra("extra_id"));
        ListView lv = (ListView) companies.findViewById(R.id.lv_reason);
        assertTrue(shows(companies, "圆通"));
        assertTrue(((PostCompanyObj) lv.getItemAtPosition(0)).isSelected());
        tapItem(lv, 1);
        assertFalse(((PostCompanyObj) lv.getItemAtPosition(0)).isSelected());
        assertTrue(((PostCompanyObj) lv.getItemAtPosition(1)).isSelected());
        back(detail, companies);
        assertEquals("圆通", text(detail, R.id.tv_select_title));

        answer("/user/customer/postnum.htm", OK + "}");
        ((EditText) detail.findViewById(R.id.et_express)).setText("YT12345678");
        click(detail.findViewById(R.id.tv_commit));
        JSONObject sent = lastBody("/user/customer/postnum.htm");
        assertEquals("YT12345678", sent.getString("waybillnum"));
        assertEquals("AS1-id", sent.getString("customerid"));
        assertEquals("YT", sent.getString("companycode"));
        assertEquals("圆通", sent.getString("company"));
        assertTrue(Host.idleUntil(() -> "物流信息提交成功".equals(ShadowToast.getTextOfLatestToast()), W));
    }

    /** The request screen for an order's product, opened from the order detail as the app does. */
    private Activity request() throws Exception {
        answer("/user/orderinfo.htm", detail("R1", "5"));
        answer("/user/itemReview.htm", OK + ",\"pid\":[]}");
        Activity order = Host.start(new Intent(app, OrderDetailActivity.class).putExtra("extra_id", "R1"));
        assertTrue(shows(order, "婴儿奶粉"));
        Activity commit = open(order, R.id.mt_ac_order_detail_goods_item_after_business);
        assertTrue(commit instanceof AfterSalesCommitActivity);
        return commit;
    }

    private static void fill(Activity commit, String name, String phone, String info) {
        ((EditText) commit.findViewById(R.id.tv_receiver)).setText(name);
        ((EditText) commit.findViewById(R.id.tv_phone)).setText(phone);
        ((EditText) commit.findViewById(R.id.et_info)).setText(info);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A small photo of the test's own (6 x 4 pixels). */
    private File photo() throws Exception {
        File f = tmp.newFile("photo.png");
        Bitmap b = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private static String record(String num, String status, String waybill) {
        return "{\"id\":\"" + num + "-id\",\"num\":\"" + num + "\",\"status\":\"" + status + "\",\"type\":\"退货\",\"price\":\"59.00\","
                + "\"count\":\"1\",\"info\":\"罐子压坏了\",\"name\":\"张三\",\"telephone\":\"13812345678\",\"applyTime\":\"1714521600000\","
                + "\"order\":{\"ordernum\":\"R1\",\"ordersubid\":\"S1\",\"productid\":\"G1\",\"productname\":\"婴儿奶粉\",\"imageurl\":\"\","
                + "\"time\":\"1714521600000\"},\"returnname\":\"李四\",\"returnmobile\":\"13900001111\",\"returnaddress\":\"上海市浦东新区\""
                + (waybill == null ? "" : ",\"waybillcompany\":\"圆通\",\"waybillnum\":\"" + waybill + "\"") + "}";
    }
}
