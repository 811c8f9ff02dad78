/*
 * Shows an editable preview of a share before posting it, started through launch with a platform
 * type and a ShareContent. onCreate reads the extras in initData, which fills in default titles
 * and seeds the editor with the text from ShareUtil.initWeiboContent. It also loads the image
 * preview asynchronously through downLoadBit. A TextWatcher keeps the remaining-length counter
 * current, using the same width rule as getEditCount. The OK button posts the edited text through
 * ShareUtil.directShare only when type is 1, and this activity receives the result as the
 * ShareListener.
 */
package com.lorretix.platform.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorretix.R;
import com.lorretix.platform.model.ShareContent;
import com.lorretix.platform.model.SharePlatform;
import com.lorretix.platform.util.ShareUtil;
import com.lorretix.platform.util.Util;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.UnsupportedEncodingException;

public class PostShareActivity extends BaseActivity implements View.OnClickListener, ShareUtil.ShareListener {

    private EditText mEditContent;
    private Button mBtnCancel;
    private Button mBtnOk;
    private ShareContent mShareContent;
    /**
     * 1是新浪
     */
    private int type = 0;
    private TextView mTvCount;
    private TextView mTvTitle;
    private ImageView mIvDel;
    private ImageView mIvPic;

    /**
     * Puts the two extras that initData reads back under the keys "type" and "share_content".
     */
    public static void launch(Context mContext, int type, ShareContent mShareContent) {
        Intent intent = new Intent(mContext, PostShareActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("share_content", mShareContent);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        // Registered after initData, so setting the initial text does not go through this watcher;
        // initData sets that first count itself.
        mEditContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = mEditContent.getText().toString();
                String content_new;
                try {
                    // Encoding to GB2312 and decoding as ISO-8859-1 gives one char per byte, so
                    // the length is the byte count: ASCII counts 1 and each Chinese char counts 2.
                    content_new = new String(content.getBytes("gb2312"), "iso-8859-1");
                    // Halving the byte count treats two ASCII chars as one unit, with integer
                    // division. For example, "ab中" is 4 bytes, 4/2 = 2 and 140 - 2 = 138; "a" is 1
                    // byte and 1/2 = 0, so the counter shows 140. A negative result means the text
                    // is over the limit.
                    int lenght = (int) ((140 - (content_new.length()) / 2));
                    mTvCount.setText(lenght + "");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_post_share_title);
        mEditContent = (EditText) findViewById(R.id.edt_post_share_content);
        mTvCount = (TextView) findViewById(R.id.tv_post_share_count);
        mBtnCancel = (Button) findViewById(R.id.btn_post_share_cancel);
        mBtnCancel.setOnClickListener(this);
        mBtnOk = (Button) findViewById(R.id.btn_post_share_ok);
        mBtnOk.setOnClickListener(this);
        mIvPic = (ImageView) findViewById(R.id.iv_post_share_pic);
        mIvDel = (ImageView) findViewById(R.id.iv_post_share_del_pic);
        mIvDel.setOnClickListener(this);
    }

    private void initData() {
        // A missing type extra gives -1, which matches no branch, so the title keeps its layout
        // text and OK posts nothing.
        type = getIntent().getIntExtra("type", -1);
        mShareContent = getIntent().getParcelableExtra("share_content");
        // Missing titles are replaced with the app name before initWeiboContent builds the editor
        // text from this content.
        if (TextUtils.isEmpty(mShareContent.getTitle())) {
            mShareContent.setTitle(getString(R.string.app_name));
        }
        if (TextUtils.isEmpty(mShareContent.getWeiboTitle())) {
            mShareContent.setWeiboTitle(getString(R.string.app_name));
        }
        String initWeiboContent = ShareUtil.initWeiboContent(mShareContent, true);
        mEditContent.setText(initWeiboContent);
        mTvCount.setText(getEditCount(initWeiboContent) + "");
        if (type == 1) {
            mTvTitle.setText("分享到新浪微博");
        }
        if (!TextUtils.isEmpty(mShareContent.getImageUrl())) {
            if (!Util.startsWithIgnoreCase(mShareContent.getImageUrl(), "http://")
                    && !Util.startsWithIgnoreCase(mShareContent.getImageUrl(), "https://")) {
                mShareContent.setImageUrl("file://" + mShareContent.getImageUrl());
            }
            downLoadBit(new LoadBitCallBack() {
                @Override
                public void loadBitCallBack(Bitmap bit) {
                    mIvPic.setImageBitmap(bit);
                }
            });
        }
    }

    /**
     * Returns the same remaining count as the watcher: 140 minus half the GB2312 byte length. If
     * the encoding is unsupported it returns 0, which still passes the negative check in onClick.
     */
    private int getEditCount(String initWeiboContent) {
        String content_send_new;
        int eCount = 0;
        try {
            content_send_new = new String(initWeiboContent.getBytes("gb2312"), "iso-8859-1");
            int countContent_send = content_send_new.length() / 2;
            eCount = (int) ((140 - countContent_send));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return eCount;
    }

    @Override
    public int getContentView() {
        return R.layout.post_share_activity;
    }

    @Override
    public Object getTitleString() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_post_share_cancel) {
            finish();
        } else if (id == R.id.btn_post_share_ok) {
            // The text is trimmed before the empty check, so input made only of whitespace counts
            // as empty.
            String content = mEditContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(mContext, "无内容发送", Toast.LENGTH_SHORT).show();
            } else {
                mShareContent.setContent(content);
                // Only a negative remaining count blocks the send, so text of exactly 140 units is
                // accepted.
                if (content.trim().length() < 0 || getEditCount(content) < 0) {
                    Toast.makeText(mContext, "请重新输入少于140个字的内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (type == 1) {
                    // The activity finishes right after starting the share. The result toasts then
                    // come through onSuccess, onCancel or onFail on this instance.
                    ShareUtil.directShare(mContext, SharePlatform.SINA_WEIBO, mShareContent, this);
                    finish();
                }
            }
        } else if (id == R.id.iv_post_share_del_pic) {
            mIvPic.setVisibility(View.GONE);
            mIvDel.setVisibility(View.GONE);
            // Clearing the URL on the shared content means the share goes out without the image,
            // not just without the preview.
            mShareContent.setImageUrl("");
        }
    }

    /**
     * 异步下载图片
     */
    private void downLoadBit(final LoadBitCallBack loadBitCallBack) {
        ImageLoader.getInstance().loadImage(mShareContent.getImageUrl(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // On failure the preview stays empty because the callback is never called. The
                // share's image URL is swapped for a fixed remote address instead.
                mShareContent.setImageUrl("http://firicon.fir.im/fa5c028d42bf861d80b661a0a5715ab5a178059a");
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The bitmap is delivered only on successful completion, and only to a non-null
                // callback.
                if (loadBitCallBack != null) {
                    loadBitCallBack.loadBitCallBack(bitmap);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
                // A cancelled load is handled the same way as a failed one.
                mShareContent.setImageUrl("http://firicon.fir.im/fa5c028d42bf861d80b661a0a5715ab5a178059a");
            }
        });
    }

    /**
     * 回调
     *
     */
    interface LoadBitCallBack {
        /**
         * 回调函数
         *
         */
        public void loadBitCallBack(Bitmap bit);
    }

    @Override
    public void onSuccess() {
        // The result toasts use this activity as context.
        Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFail() {
        Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();
    }
}
