/*
 * Lets the user submit real-name identification: a name, an ID card number and, depending on the
 * caller, photos of both sides of the ID card. initView loads any existing data with cmdCheckAuth,
 * and handleMessage routes each reply. Check results fill the fields and images, and a successful
 * submit returns the name and number to the caller. getPic, called with a chosen photo, disables
 * commit and starts an upload with postImg; onPicLoadSuccess enables commit again. The commit
 * button's tag holds that enabled flag.
 */
package com.mivolor.mama.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.data.RealNameIdentifyBean;
import com.mivolor.mama.data.UserObj;
import com.mivolor.mama.inject.InjectData;
import com.mivolor.mama.model.RealNameIdentifyModel;
import com.mivolor.mama.model.common.DataCenter;
import com.mivolor.mama.net.http.HttpJsonResponse;
import com.mivolor.mama.ui.common.BaseUpLoadActivity;
import com.mivolor.mama.util.FileUtil;
import com.mivolor.mama.util.IDCard;
import com.mivolor.mama.util.IntentUtil;

public class RealNameIdentifyActivity extends BaseUpLoadActivity<RealNameIdentifyModel> implements BaseUpLoadActivity.HandlePicListener, View.OnClickListener {

    /**
     * Picture types also index imgUrls: 0 is the front and 1 is the back.
     */
    private static final int PICTURE_TYPE_POSITIVE = 0;// 正面照
    private static final int PICTURE_TYPE_NEGATIVE = 1;// 反面照

    private ImageView positiveIv, negativeIv;
    private TextView tv_commit;
    private EditText nameTv, numTv;
    /**
     * Both are read in initDataBundle, and together they decide whether the photo section is
     * shown.
     */
    @InjectData
    private boolean isShowPic = false;
    @InjectData
    private int from = FROM_MINE;

    public RealNameIdentifyActivity() {
        // Two picture slots, one for each picture type (1 + 1).
        super(PICTURE_TYPE_NEGATIVE + 1);
    }

    /**
     * Values for from; any other value hides the photo section in initView.
     */
    public static final int FROM_ORDER = 254;
    public static final int FROM_MINE = 255;

    @Override
    public int getLayoutID() {
        return R.layout.mt_activity_identify;
    }

    @Override
    public void initDataBundle(Bundle savedInstanceState) {
        Intent it = getIntent();
        isShowPic = it.getBooleanExtra("com.kituri.app.intent.extra.identify.showpic", false);
        from = it.getIntExtra("com.kituri.app.intent.extra.identify.from", FROM_MINE);
    }

    @Override
    public void initView() {
        setTitle(R.string.real_name_identify);
        nameTv = (EditText) findViewById(R.id.et_name);
        numTv = (EditText) findViewById(R.id.et_id);
        positiveIv = (ImageView) findViewById(R.id.mt_ac_real_name_identify_positive);
        positiveIv.setOnClickListener(this);
        negativeIv = (ImageView) findViewById(R.id.mt_ac_real_name_identify_negative);
        negativeIv.setOnClickListener(this);
        tv_commit = (TextView) findViewById(R.id.tv_commit);
        enableCommit(true);
        // Photos always show for FROM_MINE, and for FROM_ORDER only when isShowPic is set; for
        // example, from 254 with isShowPic false hides them.
        showPicsView(FROM_MINE == from || (FROM_ORDER == from && isShowPic));
        getJsonModel().cmdCheckAuth(this);
    }

    @Override
    protected RealNameIdentifyModel initJsonModel() {
        return new RealNameIdentifyModel();
    }

    private void showPicsView(boolean enable) {
        findViewById(R.id.tv_upload_pic_alert).setVisibility(enable ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_upload_pic_remark).setVisibility(enable ? View.VISIBLE : View.GONE);
        findViewById(R.id.v_pics).setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the click listener again and stores the flag as the tag; onClick submits only while the
     * tag is true.
     */
    private void enableCommit(boolean enable) {
        if(tv_commit != null) {
            tv_commit.setOnClickListener(this);
            tv_commit.setTag(enable);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.mt_ac_real_name_identify_positive) {
            showPhotoDialog(PICTURE_TYPE_POSITIVE);
        } else if (id == R.id.mt_ac_real_name_identify_negative) {
            showPhotoDialog(PICTURE_TYPE_NEGATIVE);
        } else if (id == R.id.tv_commit) {
            // Checks run in order (name, ID number, ID validity, then the upload flag), and only
            // the first failure shows a toast. IDCardValidate must return its valid-card message
            // exactly for the number to pass.
            if (TextUtils.isEmpty(nameTv.getText().toString().trim())) {
                showToast(R.string.msg_real_name_required);
            } else if (TextUtils.isEmpty(numTv.getText().toString().trim())) {
                showToast(R.string.msg_id_required);
            } else if (!"身份证有效".equals(IDCard.IDCardValidate(numTv.getText().toString().trim()))) {
                showToast(R.string.msg_wrong_id);
            } else if (tv_commit.getTag() != null && (boolean)tv_commit.getTag()) {
                // Sends the trimmed text plus the URL held for each picture slot.
                getJsonModel().cmdAuth(this, nameTv.getText().toString().trim(), numTv.getText().toString().trim(), getImgUrl(PICTURE_TYPE_POSITIVE),
                        getImgUrl(PICTURE_TYPE_NEGATIVE));
            } else {
                showToast(R.string.msg_pic_upload_required);
            }
        }
    }

    @Override
    public void getPic(String fileName, int pictureType) {
        switch (pictureType) {
            case PICTURE_TYPE_POSITIVE:
                uploadIdPic("imageone");
                break;
            case PICTURE_TYPE_NEGATIVE:
                uploadIdPic("imagetwo");
                break;
        }
    }

    @Override
    protected void onPicLoadSuccess(String url) {
        // Enables commit again and redraws both slots from their local files.
        enableCommit(true);
        showPicFromPath(PICTURE_TYPE_POSITIVE);
        showPicFromPath(PICTURE_TYPE_NEGATIVE);
    }

    private void showPicFromUrl(int pictureType) {
        ImageView curImgView;
        if(pictureType == PICTURE_TYPE_POSITIVE) {
            curImgView = positiveIv;
        } else {
            curImgView = negativeIv;
        }
        if(curImgView == null || curImgView.getVisibility() != View.VISIBLE) {
            return;
        }
        String url = getImgUrl();
        if(TextUtils.isEmpty(url)) {
            curImgView.setBackgroundResource(pictureType == PICTURE_TYPE_POSITIVE?R.drawable.mt_icon_id_face:R.drawable.mt_icon_id_back);
        } else {
            try {
                ImageUtil.displayImage(url, curImgView);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows a slot's local file. It is skipped when the view is hidden or no file path is stored,
     * and display errors are printed and ignored.
     */
    private void showPicFromPath(int pictureType) {
        ImageView curImgView;
        if(pictureType == PICTURE_TYPE_POSITIVE) {
            curImgView = positiveIv;
        } else {
            curImgView = negativeIv;
        }
        if(curImgView == null || curImgView.getVisibility() != View.VISIBLE) {
            return;
        }
        String fileName = getFilePath(pictureType);
        if(TextUtils.isEmpty(fileName)) {
            return;
        }
        try {
            ImageUtil.displayImage(FileUtil.getUriFromFile(fileName), pictureType == PICTURE_TYPE_POSITIVE?positiveIv:negativeIv);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void uploadIdPic(String type) {
        // Without a stored user nothing is uploaded, and the commit flag stays as it was.
        UserObj user = DataCenter.getUserData(this);
        if (user == null) {
            return;
        }
        // Commit stays blocked until onPicLoadSuccess.
        enableCommit(false);
        postImg();
    }

    /**
     * Returns the trimmed name and number to the caller as the "name" and "num" extras with
     * RESULT_OK.
     */
    public void afterAuthSuccess() {
        showToast(R.string.msg_info_submit_success);
        Intent in = new Intent();
        in.putExtra("name", nameTv.getText().toString().trim());
        in.putExtra("num", numTv.getText().toString().trim());
        setResult(RESULT_OK, in);
        IntentUtil.finishActivity(this);
    }

    /**
     * Fills the form from stored auth info, turning null or empty image values into empty strings
     * in imgUrls. On failure, both slots are cleared. Returns early when no user is stored.
     */
    private void afterCheckAuth(HttpJsonResponse response) {
        if (DataCenter.getUserData(this) == null) {
            return;
        }
        if (response.isSucceeed()) {
            RealNameIdentifyBean obj = getJsonModel().getAuthInfo();
            if (obj != null) {
                nameTv.setText(obj.getName());
                numTv.setText(obj.getNum());
                String img1 = obj.getImageone();
                String img2 = obj.getImagetwo();
                if(imgUrls != null) {
                    imgUrls[0] = TextUtils.isEmpty(img1) ? "" : img1;
                    imgUrls[1] = TextUtils.isEmpty(img2) ? "" : img2;
                }
                // Images load only into visible views, which matches the visibility set by
                // showPicsView.
                if (positiveIv.getVisibility() == View.VISIBLE) {
                    ImageUtil.displayImage(img1, positiveIv);
                }
                if(negativeIv.getVisibility() == View.VISIBLE) {
                    ImageUtil.displayImage(img2, negativeIv);
                }
            }
        } else {
            showToast(response.getErrorStr());
            if(imgUrls != null) {
                imgUrls[0] = "";
                imgUrls[1] = "";
            }
        }
    }

    @Override
    protected void onPicDeleted(int pictureType) {

    }

    @Override
    protected void cmdPic(String filePath) {
        // The picked file's upload goes through the model with this activity as the callback.
        getJsonModel().cmdPic(this, filePath);
    }

    /**
     * 处理返回数据，不同的command返回的数据不一样，需要转换成对应的数据对象。
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Every branch reads msg.obj as an HttpJsonResponse.
        HttpJsonResponse response = (HttpJsonResponse) msg.obj;
        switch (msg.what) {
            case 20:
                afterCheckAuth(response);
                break;
            case 21:
                if (response.isSucceeed()) {
                    afterAuthSuccess();
                } else {
                    showToast(response.getErrorStr());
                }
                break;
            case 52:
                afterPicLoaded(response, getJsonModel().getImagUrl());
                break;
        }
    }

    @Override
    public void onHttpFailed(int command, HttpJsonResponse response) {
        super.onHttpFailed(command, response);
        // Failed requests are sent on as a message with their command, so the same handleMessage
        // branches can show the error.
        sendMessage(command, response);
    }

}
