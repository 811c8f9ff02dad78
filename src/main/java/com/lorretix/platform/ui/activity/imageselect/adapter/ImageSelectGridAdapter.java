/*
 * Backs a four-column image picker grid whose first cell is always a camera button and whose other
 * cells show ImageInfo entries loaded through Universal Image Loader. The caller supplies the list
 * with setDate and receives taps through OnItemClickListener. getView reuses cells through
 * ViewHolder, sizes each one to a square, and resets either the camera state or the image state on
 * every bind, because a recycled cell keeps whatever its previous position set. In multi-select
 * mode a checkbox shows each entry's isSelect flag, and the listener is handed that checkbox so it
 * can redraw it.
 */
package com.lorretix.platform.ui.activity.imageselect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorretix.R;
import com.lorretix.platform.ui.activity.duotu.modle.ImageInfo;
import com.lorretix.platform.util.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class ImageSelectGridAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * After setDate this field holds the caller's list itself, not a copy. Null is allowed and
     * gives a count of zero.
     */
    private ArrayList<ImageInfo> mList = new ArrayList<ImageInfo>();

    private DisplayImageOptions displayImageOptions;

    /**
     * Side length in pixels of every square cell, fixed at construction.
     */
    private int width = 0;

    /**
     * Gap between cells in pixels, the value ScreenUtil.dip2px gives for 2.
     */
    private int mBottom = 0;

    /**
     * When true, non-camera cells show a checkbox drawn from the entry's selection state; when
     * false the checkbox stays invisible.
     */
    public boolean isMore = false;

    public interface OnItemClickListener {
        void OnItemClick(ImageInfo info, int position, ImageView checkBox);

        void OnCheckBoxClick(ImageInfo info, int position, ImageView checkBox);

        void OnCameraClick(int position);
    }

    public OnItemClickListener mListener;

    public ImageSelectGridAdapter(Context context, boolean isMore) {
        this.mContext = context;
        this.isMore = isMore;
        this.mBottom = ScreenUtil.dip2px(context, 2);
        // Splits the screen width into four cells and charges each cell a quarter of the three
        // gaps. For example, a screen width of 1080 and an mBottom of 6 give 1080/4 - 18/4 = 270 -
        // 4 = 266, using integer division.
        this.width = (ScreenUtil.getScreenWidth(context) / 4 - this.mBottom * 3 / 4);
        this.displayImageOptions= new DisplayImageOptions.Builder().
                cacheInMemory(true).
                imageScaleType(ImageScaleType.EXACTLY).
                showStubImage(R.drawable.bg_image).
                build();
    }

    /**
     * Replaces the backing list and redraws. Entry 0 of the list is never drawn as an image,
     * because that cell is the camera.
     */
    public void setDate(ArrayList<ImageInfo> lists) {
        this.mList = lists;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.mList != null ? this.mList.size() : 0;
    }

    public Object getItem(int position) {
        // Returns null past the end of the list, or when there is no list, instead of throwing.
        return (this.mList != null) && (this.mList.size() > position) ? this.mList.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_image_select, null);
            holder.itemView = convertView.findViewById(R.id.image_content);
            holder.imageView = ((ImageView) convertView.findViewById(R.id.image_icon));
            holder.checkBox = ((ImageView) convertView.findViewById(R.id.image_checkbox));
            holder.cameraView = ((ImageButton) convertView.findViewById(R.id.camera));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        setLayoutParams(holder.imageView, position);
        setLayoutParams(holder.cameraView, position);

        final ImageInfo info = (ImageInfo) getItem(position);

        if (position == 0) {
            holder.cameraView.setVisibility(View.VISIBLE);
            // Cancels any load still pending for this recycled ImageView; if it finished later, it
            // would replace the camera drawable. Clearing the click listener stops a tap on the
            // camera cell from reaching the previous entry's handler.
            ImageLoader.getInstance().cancelDisplayTask(holder.imageView);
            holder.imageView.setImageResource(R.drawable.bg_careame);
            holder.imageView.setOnClickListener(null);
            holder.checkBox.setVisibility(View.INVISIBLE);
            holder.cameraView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ImageSelectGridAdapter.this.mListener != null) {
                        ImageSelectGridAdapter.this.mListener.OnCameraClick(position);
                    }
                }
            });
        } else {
            holder.cameraView.setVisibility(View.INVISIBLE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checkbox was made visible just above; single-select mode hides it again.
            if (this.isMore == true) {
                if (info.isSelect()) {
                    holder.checkBox.setImageResource(R.drawable.image_select_box);
                } else {
                    holder.checkBox.setImageResource(R.drawable.image_no_select_box);
                }
            } else {
                holder.checkBox.setVisibility(View.INVISIBLE);
            }
            if (info.getPath() != null) {
                String uri = info.getPath();
                if (uri.startsWith("/")) {
                    uri = "file://" + uri;
                }
                ImageLoader mImageLoader = ImageLoader.getInstance();
                mImageLoader.displayImage(uri, holder.imageView, displayImageOptions);
            }
            final ImageView imageView = holder.checkBox;
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ImageSelectGridAdapter.this.mListener != null) {
                        // An entry with Type 0 also acts as a camera entry, so tapping it raises
                        // OnCameraClick instead of OnItemClick.
                        if (info.Type != 0) {
                            ImageSelectGridAdapter.this.mListener.OnItemClick(info, position, imageView);
                        } else {
                            ImageSelectGridAdapter.this.mListener.OnCameraClick(position);
                        }
                    }
                }
            });
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ImageSelectGridAdapter.this.mListener != null) {
                        ImageSelectGridAdapter.this.mListener.OnCheckBoxClick(info, position, imageView);
                    }
                }
            });

        }

        return convertView;
    }

    /**
     * Casts to RelativeLayout.LayoutParams, so each view passed in must sit directly inside a
     * RelativeLayout.
     */
    private void setLayoutParams(View view, int position) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = this.width;
        layoutParams.height = this.width;
        view.setLayoutParams(layoutParams);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    static class ViewHolder {
        private View itemView;
        private ImageView imageView;
        private ImageView checkBox;
        private ImageButton cameraView;
    }
}
