/*
 * Base RecyclerView adapter that keeps a selected position. Subclasses build the views and
 * holders, and every holder reports its clicks back to this adapter, which records the position,
 * forwards it to an outside listener and redraws.
 */
package com.lorretix.platform.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lorretix.platform.ui.widget.HorizontalRecyclerView;

public abstract class BaseRecyclerAdapter<VH extends HorizontalRecyclerView.Holder> extends RecyclerView.Adapter<VH>
		implements HorizontalRecyclerView.OnItemClickListener {
	protected int mSelectedPosition;
	protected HorizontalRecyclerView.OnItemClickListener mListener;

	public abstract View getView(ViewGroup parent, int viewType);

	public abstract VH getHolder(View view);

	@Override
	public VH onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View view = getView(viewGroup, viewType);
		// Makes the adapter the holder's click listener; the cast to VH relies on
		// setOnItemClickListener returning the holder itself.
		return (VH) this.getHolder(view).setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(View view, int position) {
		this.mSelectedPosition = position;

		if (mListener != null) {
			mListener.onItemClick(view, position);
		}
		// A full redraw lets subclasses repaint both the old and the new selected rows from
		// mSelectedPosition.
		notifyDataSetChanged();
	}

	/**
	 * Unlike a click, this does not trigger a redraw.
	 */
	public void setSelection(int selection) {
		this.mSelectedPosition = selection;
	}

	public void setOnItemClickListener(HorizontalRecyclerView.OnItemClickListener onItemClickListener) {
		this.mListener = onItemClickListener;
	}

	public Object getItem(int position) {
		return null;
	}
}
