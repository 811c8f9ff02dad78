/*
 * Lays out one floor's tiles as absolutely placed children. Each tile is an image, a one-line
 * title and, when present, a price plus a struck-through old price. updateView turns each
 * PageItem's fractional width and height into pixels and places the tiles left to right. A tile
 * reaching the right edge ends the line, and the next y is taken from a tile on the line above.
 * The computed x, y, w, h and line are written back into each PageItem before createItemView reads
 * them for margins. Tapping a tile builds a MainTopObj from its item and hands it to
 * ProjectApplication.gotoBannerLink.
 */
package com.mivolor.mama.ui.custom;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorretix.platform.util.ImageUtil;
import com.mivolor.mama.ProjectApplication;
import com.mivolor.mama.R;
import com.mivolor.mama.data.ContentObj;
import com.mivolor.mama.data.MainTopObj;
import com.mivolor.mama.data.PageItem;
import com.mivolor.mama.util.StrParseUtil;

import java.util.ArrayList;

public class MainPageItem extends RelativeLayout {
    public MainPageItem(Context context) {
        this(context, null);
    }

    public MainPageItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainPageItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 更新
     *
     * @param w     要显示的宽度，px
     * @param h     要显示的高度，px
     * @param scale 放大比例
     * @param objs
     */
    public void updateView(int w, int h, float scale, ArrayList<PageItem> objs) {

        LayoutParams lp = new LayoutParams(w, h);
        lp.width = w;
        lp.height = h;

        // Fixes the floor's own size; tiles are then placed inside it by margins.
        this.setLayoutParams(lp);
        final int size = objs.size();
        int x = 0;
        int y = 0;
        int line = 0;// 行数
        for (int i = 0; i < size; i++) {
            PageItem item = objs.get(i);

            // The width and height are fractions of the floor: 0.5 on a 640 px floor gives 320 px.
            int iw = (int) (w * item.getWidth());// 这个是原型中的宽度
            int ih = (int) (h * item.getHeight());// 这个是原型中的高度

            item.setX(x);
            item.setY(y);
            item.setW(iw);
            item.setH(ih);
            item.setLine(line);
            // createItemView reads the values set just above, so those setters must run first.
            createItemView(scale, item);

            x += iw;
            // A tile that reaches or passes the right edge ends the line; the next tile starts at
            // x 0.
            if (x >= w) {
                x = 0;
                line++;
            }

            if (line > 0) {
                // y becomes the bottom of the first tile on the previous line, in list order,
                // whose x is not right of the current tile and whose bottom is above the floor's
                // bottom. Example: four half-size tiles on a 200 px floor make a 2×2 grid with the
                // second row at y 100.
                for (int j = 0; j <= i; j++) {
                    if (objs.get(j).getLine() == line - 1) {
                        if (item.getX() >= objs.get(j).getX()) {
                            int yy = objs.get(j).getY();
                            if (objs.get(j).getH() + yy < h) {
                                y = objs.get(j).getY() + objs.get(j).getH();
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 创建item view
     *
     * @param scale
     * @param item
     */
    private void createItemView(float scale, PageItem item) {
        RelativeLayout viewBase = new RelativeLayout(getContext());
        viewBase.setBackgroundColor(getResources().getColor(R.color.white));
        viewBase.setTag(item);
        // 创建图片
        ImageView img = new ImageView(getContext());
        // Fixed ids 110 to 112 let the RelativeLayout rules below refer to sibling views; they
        // only need to be unique inside each tile.
        img.setId(110);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        // Image size and margins come in template units and are multiplied by the floor's scale.
        LayoutParams iv = new LayoutParams((int) (item.getDefaultImgW() * scale),
                (int) (item.getDefaultImgH() * scale));
        iv.leftMargin = (int) (item.getLeft() * scale);
        iv.topMargin = (int) (item.getTop() * scale);
        iv.rightMargin = (int) (item.getRight() * scale);
        iv.bottomMargin = (int) (item.getBottom() * scale);
        viewBase.addView(img, iv);

        // 创建文字
        TextView txt = new TextView(getContext());
        txt.setId(111);
        txt.setText(item.getTitle());
        txt.setTextColor(getResources().getColor(R.color.mt_front_secondary_color));
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        txt.setSingleLine();
        LayoutParams tv = new LayoutParams(
                android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title sits under the image and lines up with its left edge.
        tv.addRule(RelativeLayout.BELOW, img.getId());
        tv.addRule(RelativeLayout.ALIGN_LEFT, img.getId());
        viewBase.addView(txt, tv);

        // The price row appears only when a price is set, and the old price only inside that case.
        if (!TextUtils.isEmpty(item.getPrice())) {
            TextView txtPrice = new TextView(getContext());
            txtPrice.setId(112);
            txtPrice.setText(StrParseUtil.formatMtPrice(viewBase.getContext(), item.getPrice()));
            txtPrice.setTextColor(getResources().getColor(R.color.mt_price_color));
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            LayoutParams tvPrice = new LayoutParams(
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                    android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            tvPrice.addRule(RelativeLayout.BELOW, txt.getId());
            tvPrice.addRule(RelativeLayout.ALIGN_LEFT, txt.getId());
            viewBase.addView(txtPrice, tvPrice);

            if (!TextUtils.isEmpty(item.getOldPrice())) {
                TextView oldPrice = new TextView(getContext());
                oldPrice.setText(StrParseUtil.formatMtPrice(viewBase.getContext(), item.getOldPrice()));
                oldPrice.setTextColor(getResources().getColor(R.color.ta0a0a0a));
                oldPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                LayoutParams oldPricelp = new LayoutParams(
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                oldPricelp.leftMargin = getResources().getDimensionPixelSize(R.dimen.layout_space_padding_small);
                // The old price sits to the right of the price, with their bottoms aligned.
                oldPricelp.addRule(RelativeLayout.RIGHT_OF, txtPrice.getId());
                oldPricelp.addRule(RelativeLayout.ALIGN_BOTTOM, txtPrice.getId());
                viewBase.addView(oldPrice, oldPricelp);
            }

        }

        final int x = item.getX();
        final int y = item.getY();
        final int w = item.getW();
        final int h = item.getH();

        // Places the tile at its computed x and y through left and top margins within this layout.
        LayoutParams layout = new LayoutParams(w, h);
        layout.leftMargin = x;
        layout.topMargin = y;
        addView(viewBase, layout);
        
        viewBase.setOnClickListener(click);
        
        // Any Throwable from image loading falls back to the placeholder image.
        try {
            ImageUtil.displayImage(item.getImgUrl(), img, R.drawable.mt_default_small_bg);
        } catch (Throwable t) {
            img.setImageResource(R.drawable.mt_default_small_bg);
        }
    }

    private OnClickListener click = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag was set to the tile's PageItem in createItemView.
            PageItem item = (PageItem) v.getTag();
            try {

                MainTopObj bannerItem = new MainTopObj();
                bannerItem.setType(item.getType());
                // A type that does not parse as an integer stays −1 and falls to the default case,
                // so no content is attached.
                int t = -1;
                try {
                    t = Integer.parseInt(item.getType());
                } catch (Exception e) {
                }
                switch (t) {
                    // Type 2 carries both the special id and the product id; types 1 and 12 carry
                    // only the special id.
                    case 2:
                        ContentObj co = new ContentObj();
                        co.setSpecialid(item.getSpecialId());
                        co.setProductid(item.getProductId());
                        bannerItem.setContent(co);
                        break;

                    case 1:
                    case 12:
                        co = new ContentObj();
                        co.setSpecialid(item.getSpecialId());
                        bannerItem.setContent(co);
                        break;

                    default:
                        break;
                }
                // Other types are still passed on, with only the type set; any exception here ends
                // the click silently.
                ProjectApplication.gotoBannerLink(MainPageItem.this.getContext(), bannerItem, false);
            } catch (Exception e) {
            }
        }

        ;
    };
}
