/*
 * Shows the scrolling goods-detail panel: one layout is inflated at construction, its child views
 * are kept in fields, and each populate call refills them from a GoodsObj. populate hands the
 * object to setData, which fills the banner, the timer and stock row, name, postage, price
 * (through DetailPriceView), the cross-border shipping and tax rows, the spec row, the selling
 * point, the latest review and the promotion row. Only after that is the object stored in
 * mGoodsObj, which the click, time-callback and resume paths read. Clicks on the spec, promotion
 * and comment views put an action Intent on the stored object and pass it to the selection
 * listener. The host must forward onPause and onResume. onResume restarts the timer and, when the
 * goods show a timer, asks for the current time, whose answer resets the timer in
 * successBackWithJSONObject.
 */
package com.mivolor.mama.widget.goods;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.R;
import com.mivolor.mama.adapter.AdAdapter;
import com.mivolor.mama.data.GoodsObj;
import com.mivolor.mama.data.InfoObj;
import com.mivolor.mama.data.ReputationObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.model.Intent;
import com.mivolor.mama.kituri.app.widget.Populatable;
import com.mivolor.mama.kituri.app.widget.Selectable;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Constants;
import com.mivolor.mama.model.remote.CommonRemoteFunction;
import com.mivolor.mama.ui.custom.DotView;
import com.mivolor.mama.ui.custom.LoopViewPager;
import com.mivolor.mama.ui.custom.TimerView;
import com.mivolor.mama.util.StrParseUtil;
import com.mivolor.mama.util.TimeUtil;
import com.mivolor.mama.util.UIUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商品详情，图片滚动部分的view
 *
 */
public class DetailInfoView extends ScrollView implements Populatable<Entry>,
        Selectable<Entry>, View.OnClickListener, CommonRemoteFunction.CallBackWithJSONObject {

    private LoopViewPager pager;
    private DotView ll_dots;
    private AdAdapter bannerAdapter;

    private TimerView my_timer;

    private View rl_timer;
    private TextView tv_unk;

    private TextView tv_p_name;
    private TextView tv_p_ship_way;
    private TextView tv_p_info;

    private DetailPriceView cv_price;
    private TextView tv_post;
    private TextView tv_tax_info;
    private TextView tv_spec;

    /**
     * The last object given to populate, null until then; onClick, successBackWithJSONObject and
     * the time request in onResume do nothing while it is null.
     */
    private GoodsObj mGoodsObj;

    private ImageView iv_tag_country;

    private LinearLayout ll_tax;
    private LinearLayout ll_ship_way;

    private TextView tv_return;

    private TextView tv_viewpoint;
    private TextView tv_viewpoint_content;
    private View v_viewpoint_line;

    private TextView tv_comment;
    private TextView tv_more_comment;
    private LinearLayout v_comment;
    private TextView tv_comment_title;
    private TextView tv_comment_sub;
    private TextView tv_comment_remark;
    /**
     * Set only through setSelectionListener; while it is null, clicks are ignored.
     */
    private SelectionListener<Entry> mListener;

    private RelativeLayout rl_promotion;
    private TextView tv_promotion_name;

    public DetailInfoView(Context context) {
        this(context, null);
    }

    public DetailInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * In the layout editor nothing is inflated, so every view field stays null and any later
     * method that touches them would throw there.
     */
    private void initView() {
        if (!isInEditMode()) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            setLayoutParams(params);

            View convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.mt_detail_info, null);
            RelativeLayout mt_goods_pager = (RelativeLayout) convertView
                    .findViewById(R.id.mt_goods_pager);
            // Forces the image pager area to a square whose side is Constants.WID; if that were
            // 720, the area would be 720 by 720.
            ViewGroup.LayoutParams lp = mt_goods_pager.getLayoutParams();
            lp.width = Constants.WID;
            lp.height = lp.width;
            mt_goods_pager.setLayoutParams(lp);

            pager = (LoopViewPager) convertView.findViewById(R.id.vp_goods);
            ll_dots = (DotView) convertView.findViewById(R.id.ll_dots);
            bannerAdapter = new AdAdapter(getContext(), pager, ll_dots, null);
            pager.setAdapter(bannerAdapter);

            my_timer = (TimerView) convertView.findViewById(R.id.my_timer);
            rl_timer = convertView.findViewById(R.id.rl_timer);
            tv_unk = (TextView) convertView.findViewById(R.id.tv_unk);

            tv_p_name = (TextView) convertView.findViewById(R.id.tv_p_name);
            tv_p_ship_way = (TextView) convertView
                    .findViewById(R.id.tv_p_ship_way);
            tv_p_info = (TextView) convertView.findViewById(R.id.tv_p_info);

            cv_price = (DetailPriceView) convertView
                    .findViewById(R.id.cv_price);
            tv_post = (TextView) convertView.findViewById(R.id.tv_post);
            tv_tax_info = (TextView) convertView
                    .findViewById(R.id.tv_tax_info);

            tv_spec = (TextView) convertView.findViewById(R.id.tv_spec);

            iv_tag_country = (ImageView) convertView
                    .findViewById(R.id.iv_tag_country);

            ll_tax = (LinearLayout) convertView.findViewById(R.id.ll_tax);
            ll_ship_way = (LinearLayout) convertView
                    .findViewById(R.id.ll_ship_way);

            tv_return = (TextView) convertView.findViewById(R.id.tv_return);
            tv_viewpoint = (TextView) convertView
                    .findViewById(R.id.tv_viewpoint);
            tv_viewpoint_content = (TextView) convertView
                    .findViewById(R.id.tv_viewpoint_content);
            v_viewpoint_line = convertView.findViewById(R.id.v_viewpoint_line);
            v_comment = (LinearLayout) convertView.findViewById(R.id.v_comment);
            tv_comment = (TextView) convertView.findViewById(R.id.tv_comment);

            tv_more_comment = (TextView) convertView.findViewById(R.id.tv_more_comment);
            // This listener is attached once, while the listeners for tv_spec, tv_comment and
            // rl_promotion are set or cleared in setData for each goods object.
            tv_more_comment.setOnClickListener(this);

            tv_comment_title = (TextView) convertView
                    .findViewById(R.id.tv_comment_title);
            tv_comment_sub = (TextView) convertView
                    .findViewById(R.id.tv_comment_sub);
            tv_comment_remark = (TextView) convertView
                    .findViewById(R.id.tv_comment_remark);

            rl_promotion = (RelativeLayout) convertView.findViewById(R.id.rl_promotion);
            tv_promotion_name = (TextView) convertView.findViewById(R.id.tv_promotion_name);
            // A ScrollView takes a single direct child, so the whole inflated layout is added as
            // that one child.
            addView(convertView);
        }
    }

    @Override
    public void successBackWithJSONObject(JSONObject response) {
        // org.json's optString returns an empty string when "data" is missing, so the goods object
        // then gets an empty current time.
        String time = response.optString("data");
        if (mGoodsObj != null) {
            mGoodsObj.setCurrenttime(time);
            // The timer reads its values from the goods object, so the new current time must be
            // set on the object before this call.
            my_timer.setTime(mGoodsObj);
            my_timer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Works only after inflation outside edit mode, because my_timer is assigned only there.
     */
    public void setTimerListener(TimerView.TimerListener l) {
        my_timer.setTimerListener(l);
    }

    @Override
    public void onClick(View view) {
        if (mGoodsObj != null && mListener != null) {
            int id = view.getId();
            if (id == R.id.tv_spec) {
                Intent specIntent = new Intent("com.kituri.app.intent.detail.spec");
                mGoodsObj.setIntent(specIntent);
                mListener.onSelectionChanged(mGoodsObj, true);
            } else if (id == R.id.rl_promotion) {
                Intent promotionIntent = new Intent("com.kituri.app.intent.detail.promotion");
                // A promotion click is dropped when the goods status is "2"; the spec and comment
                // clicks have no such check.
                if(!"2".equals(mGoodsObj.getStatus())) {
                    mGoodsObj.setIntent(promotionIntent);
                    mListener.onSelectionChanged(mGoodsObj, true);
                }
            } else if (id == R.id.tv_more_comment || id == R.id.tv_comment) {
                Intent commentIntent = new Intent("com.kituri.app.intent.detail.comment");
                mGoodsObj.setIntent(commentIntent);
                mListener.onSelectionChanged(mGoodsObj, true);
            }
        }
    }

    /**
     * The host must call this from its own pause so the countdown and the banner stop while
     * hidden.
     */
    public void onPause() {
        pauseTimer();
        if (bannerAdapter != null) {
            bannerAdapter.onPause();
        }
    }

    public void onResume() {
        restartTimer();
        if (bannerAdapter != null) {
            bannerAdapter.onResume();
        }
        // The request is asynchronous; its reply arrives later in successBackWithJSONObject, which
        // resets the timer with the returned time.
        if (mGoodsObj != null && mGoodsObj.isTimeShow()) {
            CommonRemoteFunction.getCurrentTime(getContext(), this);
        }
    }

    @Override
    public void populate(Entry object) {
        if (object != null) {
            // The local variable shadows the field, and the field is assigned only after setData,
            // so callbacks that run during setData still see the previous goods.
            GoodsObj mGoodsObj = (GoodsObj) object;
            setData(mGoodsObj);
            this.mGoodsObj = mGoodsObj;
        }
    }

    private void setData(GoodsObj goodObj) {
        if (goodObj != null) {
            ArrayList<String> urls = goodObj.getImageurl();
            // The adapter gets the new URL list, and notifyDataSetChanged makes the pager rebuild
            // its pages.
            bannerAdapter.setData(urls, false);
            bannerAdapter.notifyDataSetChanged();

            // Stock is checked after trimming: with the timer off and unk " 0 ", the whole row is
            // hidden; with the timer off and unk "12", the row shows, the timer is hidden and
            // tv_unk shows the formatted "12".
            String unk = goodObj.getUnk();
            // 显示规则：时间和库存都不显示时隐藏整栏，否则分别显示
            if (!goodObj.isTimeShow() && (TextUtils.isEmpty(unk) || "0".equals(unk.trim()))) {
                rl_timer.setVisibility(View.GONE);
            } else {
                rl_timer.setVisibility(View.VISIBLE);
                if (goodObj.isTimeShow()) {
                    my_timer.setTime(goodObj);
                    my_timer.setVisibility(View.VISIBLE);
                } else {
                    my_timer.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(unk) && !"0".equals(unk.trim())) {
                    tv_unk.setText(String.format(getResources().getString(R.string.mt_goods_detail_unk),
                            unk));
                    tv_unk.setVisibility(View.VISIBLE);
                } else {
                    tv_unk.setVisibility(View.GONE);
                }
            }

            tv_p_name.setText(goodObj.getName());
            tv_p_info.setText(goodObj.getDetail());
            // Postage text is built from both the postage value and its info text, and the row is
            // always made visible.
            tv_post.setText(StrParseUtil.getGoodsDetailPostage(getContext(),
                    goodObj.getPostage(), goodObj.getPostinfo()));
            tv_post.setVisibility(View.VISIBLE);
            // Price, original price and discount are filled by the child price view from the same
            // object.
            cv_price.populate(goodObj);

            // Only tuntype "1" shows the shipping and tax rows and hides the return note; any
            // other value, null included, takes the else branch.
            if ("1".equals(goodObj.getTuntype())) {
                // 跨境商品
                ll_ship_way.setVisibility(View.VISIBLE);
                ll_tax.setVisibility(View.VISIBLE);
                // A failure while loading the country flag image is only printed, so the shipping
                // and tax text below is still filled.
                try {

                    ImageUtil.displayImage(goodObj.getCountryimagepath(), iv_tag_country);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                tv_p_ship_way.setText(goodObj.getSendtype());
                initTaxRate(goodObj);
                tv_return.setVisibility(View.GONE);
            } else {
                ll_ship_way.setVisibility(View.GONE);
                ll_tax.setVisibility(View.GONE);
                tv_return.setVisibility(View.VISIBLE);
            }

            // When isKaituan is true, the spec row loses its click listener and gets a plain
            // background; otherwise it is clickable and gets the arrow selector.
            if (goodObj.isKaituan()) {
                tv_spec.setOnClickListener(null);
                tv_spec.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.mt_com_white_bg_top_bottom));
                // Padding is set again after the background change because setting a background
                // drawable replaces the view's padding with the drawable's own padding.
                tv_spec.setPadding((int) getResources().getDimension(R.dimen.layout_space_padding), 0, 0, 0);
            } else {
                tv_spec.setOnClickListener(this);
                tv_spec.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.mt_com_white_bg_arrow_top_bottom_selector));
                tv_spec.setPadding((int) getResources().getDimension(R.dimen.layout_space_padding), 0, 0, 0);
            }

            tv_viewpoint.setBackgroundResource(R.drawable.mt_com_white_bg_top_bottom_selector);
            // 设置卖点 start
            String viewpoint = goodObj.getViewpoint();
            // The HTML is reduced to plain text with toString, so markup formatting is dropped. An
            // empty value clears the text and hides the title, the content and the divider line.
            if (!TextUtils.isEmpty(viewpoint)) {
                UIUtils.setText(tv_viewpoint_content, Html.fromHtml(viewpoint)
                        .toString());
                tv_viewpoint_content.setVisibility(View.VISIBLE);
                tv_viewpoint.setVisibility(View.VISIBLE);
                v_viewpoint_line.setVisibility(View.VISIBLE);
            } else {
                tv_viewpoint_content.setText("");
                tv_viewpoint_content.setVisibility(View.GONE);
                tv_viewpoint.setVisibility(View.GONE);
                v_viewpoint_line.setVisibility(View.GONE);
            }
            // end

            ReputationObj reputation = goodObj.getReputation();
            // 设置评论 start
            if (reputation != null && reputation.getInfo() != null) {
                // The comment text becomes clickable only when review info exists, so goods
                // without a review cannot start the comment action.
                tv_comment_title.setText(goodObj.getReputation().getInfo()
                        .getName());
                tv_comment_sub.setText(goodObj.getReputation()
                        .getInfo().getComment());
                tv_comment_remark.setText(getCommentRemark(goodObj));
                v_comment.setVisibility(View.VISIBLE);
                tv_comment.setOnClickListener(this);
            } else {
                v_comment.setVisibility(View.GONE);
                tv_comment.setOnClickListener(null);
            }
            // end

            boolean fmaAction = goodObj.isFmaAction();
            // The promotion row and its click listener appear only when isFmaAction is true.
            if (!fmaAction) {
                rl_promotion.setVisibility(View.GONE);
                rl_promotion.setOnClickListener(null);
            } else {
                rl_promotion.setVisibility(View.VISIBLE);
                rl_promotion.setOnClickListener(this);

                tv_promotion_name.setText(goodObj.getFmaname());
            }
        }
    }

    /**
     * Status "50" shows one fixed string. Otherwise the text is the selected prefix, then the
     * short spec info, then a space, the count label and the count when the count is above zero.
     * Everything after the prefix is colored. For example, a 3-character prefix, spec "Red" and
     * count 0 give a 6-character text whose colored span runs from 3 to 6. With an empty spec and
     * a zero count, the span is empty.
     */
    public void updateSelected(GoodsObj goodObj) {
        if (goodObj != null) {
            if ("50".equals(goodObj.getStatus())) {
                tv_spec.setText(R.string.cap_other_required);
            } else {
                StringBuilder sb = new StringBuilder();
                String selectedSpecInfo = goodObj.getShortSKUSpecInfo();
                int count = goodObj.getSelectedCount();
                String preSelected = getResources().getString(R.string.pre_selected);
                sb.append(preSelected);
                if (!TextUtils.isEmpty(selectedSpecInfo)) {
                    sb.append(selectedSpecInfo);
                }
                if (count > 0) {
                    sb.append(" ");
                    sb.append(getResources().getString(R.string.pre_count));
                    sb.append(count);
                }
                String resultStr = sb.toString();
                SpannableString sp = new SpannableString(
                        resultStr);
                sp.setSpan(new ForegroundColorSpan(getContext()
                                .getResources().getColor(
                                        R.color.mt_front_primary_color)), preSelected.length(),
                        resultStr.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                tv_spec.setText(sp);
            }
        }
    }

    /**
     * A non-empty rate is formatted as a price value and inserted into the tax string; a null or
     * empty rate falls back to the default string, which takes no argument.
     */
    private void initTaxRate(GoodsObj goodObj) {
        if (goodObj != null) {
            String taxRate = goodObj.getTarrifrate();
            if (taxRate != null && !TextUtils.isEmpty(taxRate)) {
                taxRate = StrParseUtil.formatOrderPrice(taxRate);
                tv_tax_info.setText(String.format(getResources().getString(R.string.sea_tax_info), taxRate));
            } else {
                tv_tax_info.setText(String.format(getResources().getString(R.string.sea_tax_info_default)));
            }
        }
    }

    @Override
    public void setSelectable(boolean selectable) {
        // This view has no selection mode. Ignore it.
    }

    @Override
    public void setXSelected(boolean selected) {
        // This view has no selection mode. Ignore it.
    }

    @Override
    public void setSelectionListener(SelectionListener<Entry> listener) {
        // Notified when the spec, promotion or comment views are clicked.
        mListener = listener;

    }

    /**
     * Returns an empty string unless review info exists; otherwise it joins the review time,
     * formatted with the given pattern and unit, with the short spec info, and trims the result so
     * an empty spec leaves no trailing space.
     */
    private String getCommentRemark(GoodsObj goodObj) {
        String remark = "";

        if (goodObj != null && goodObj.getReputation() != null && goodObj.getReputation().getInfo() != null) {
            InfoObj mInfo = goodObj.getReputation().getInfo();

            remark = TimeUtil.getTime(mInfo.getTime(),
                    "yyyy.MM.dd HH:mm:ss", "ms");
            remark += " " + goodObj.getShortSKUSpecInfo();
            remark = remark.trim();
        }
        return remark;
    }

    /**
     * Both helpers call my_timer directly, so they too need the inflated view.
     */
    private void pauseTimer() {
        my_timer.closeTimer();
    }

    private void restartTimer() {
        my_timer.startTimer();
    }
}
