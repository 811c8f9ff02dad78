/*
 * Shows the shipping companies loaded from the server and returns the one the user taps. The
 * caller passes its current company code as "extra_id", and matching entries are marked selected
 * once the list arrives. A tap marks entries with the tapped code, sends that company back under
 * "data" with RESULT_OK and closes the screen.
 */
package com.mivolor.mama.ui.mine.aftersale;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mivolor.mama.R;
import com.mivolor.mama.adapter.PostComapnyAdapter;
import com.mivolor.mama.data.PostCompanyObj;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.model.net.FinalHttpFactory;
import com.mivolor.mama.model.net.NetUtil;
import com.mivolor.mama.model.net.ProjectAjaxCallBack;
import com.mivolor.mama.ui.common.BaseActivity;
import com.mivolor.mama.util.IntentUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class PostCompanyActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView lv_company;
    private PostComapnyAdapter adapter;
    private String selectedCode;

    public PostCompanyActivity(){
        super(R.layout.mt_act_reason);
    }

    @Override
    protected void getData() {
        selectedCode = getIntent().getStringExtra("extra_id");
        // A missing extra becomes an empty string.
        selectedCode = selectedCode == null ? "" : selectedCode;
    }

    @Override
    protected void initView() {
        setHomeAction(false);
        setTitle(R.string.cap_shipping_company);
        // Reuses the reason screen's layout and its list id.
        lv_company = (ListView) findViewById(R.id.lv_reason);
        adapter = new PostComapnyAdapter(new ArrayList<PostCompanyObj>() , this);
        lv_company.setAdapter(adapter);
        lv_company.setOnItemClickListener(this);
        getCompany();
    }



    public void getCompany(){
        UserObj userObj = DataCenter.getUserData(this);
        // Without stored user data no request is sent and the list stays empty.
        if(userObj != null){
            HashMap<String , String> params = new HashMap<String, String>();
            // The user's token is the only request parameter.
            params.put("token", userObj.getToken());
            FinalHttpFactory.postJson(this, "https://m.shop.example/mobile/user/customer/getlogcompany.htm", params, new ProjectAjaxCallBack("",this,false) {

                @Override
                public void onSuccess(Object o) {
                    super.onSuccess(o);
                    JSONObject jsonObject = NetUtil.getJsonObject(o.toString());
                    if (adapter != null) {
                        try {
                            if(NetUtil.getStatus(jsonObject)){
                                Gson g = new Gson();
                                ArrayList<PostCompanyObj> temp = g.fromJson(jsonObject.optString("companylist"),new TypeToken<ArrayList<PostCompanyObj>>(){
                                }.getType());
                                // A null or empty company list leaves the current items; otherwise
                                // the adapter's own list is replaced in place.
                                if (temp != null && !temp.isEmpty()) {
                                    adapter.getData().clear();
                                    adapter.getData().addAll(temp);

                                    // The flags are set on the same objects now held by the
                                    // adapter, so the refresh below shows them.
                                    for (PostCompanyObj company : temp) {
                                        company.setSelected(company.getCode().equals(selectedCode));
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                }
            }, NetUtil.getCurrentNetType(this));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = adapter.getItem(position);
        if (item != null && item instanceof PostCompanyObj) {
            PostCompanyObj obj = ((PostCompanyObj) item);
            if (obj != null) {
                // Every entry whose code equals the tapped one is marked and all others are
                // cleared before the result is returned.
                for (int i = 0; i < adapter.getCount(); i++) {
                    ((PostCompanyObj) adapter.getItem(i)).setSelected(((PostCompanyObj) adapter.getItem(i)).getCode().equals(obj.getCode()));
                }
            }
            adapter.notifyDataSetChanged();
            Intent data = new Intent();
            // The caller reads the chosen company from the "data" extra.
            data.putExtra("data", obj);
            setResult(RESULT_OK, data);
            IntentUtil.finishActivity(this);
        }
    }
}
