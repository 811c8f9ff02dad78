package com.mivolor.mama.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.mivolor.mama.data.DialogObj;
import com.mivolor.mama.kituri.app.data.Entry;
import com.mivolor.mama.kituri.app.widget.SelectionListener;
import com.mivolor.mama.model.common.Intent;
import com.mivolor.mama.widget.dialog.DialogNormal;

/**
 * 确认对话框：显示一段信息和"取消"/"确定"两个按钮（可隐藏取消），内容使用 DialogNormal。
 * 未设置回调的按钮只关闭对话框。
 */
public class MyDialog extends Dialog implements SelectionListener<Entry> {

	public interface OnSureClick {
		void click(Dialog dialog);
	}

	public interface OnCancelClick {
		void click(Dialog dialog);
	}

	private DialogNormal mContent;
	private DialogObj<String> mData;
	private OnSureClick mOnSureClick;
	private OnCancelClick mOnCancelClick;

	public MyDialog(Context context, int theme, String message) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContent = new DialogNormal(context);
		mContent.setSelectionListener(this);
		setContentView(mContent);
		mData = new DialogObj<String>(message, DialogObj.BOTN);
		mContent.populate(mData);
	}

	public void setHideCancel(boolean hideCancel) {
		mData.setBtnType(hideCancel ? DialogObj.RIGTH_ONLY : DialogObj.BOTN);
		mContent.populate(mData);
	}

	public void setOnSureClick(OnSureClick onSureClick) {
		mOnSureClick = onSureClick;
	}

	public void setOnCancelClick(OnCancelClick onCancelClick) {
		mOnCancelClick = onCancelClick;
	}

	@Override
	public void onSelectionChanged(Entry item, boolean selected) {
		// DialogNormal: the right button confirms, the left one cancels.
		if (Intent.ACTION_DIALOG_RIGHT.equals(item.getIntent().getAction())) {
			if (mOnSureClick != null) {
				mOnSureClick.click(this);
			} else {
				cancel();
			}
		} else if (mOnCancelClick != null) {
			mOnCancelClick.click(this);
		} else {
			cancel();
		}
	}
}
