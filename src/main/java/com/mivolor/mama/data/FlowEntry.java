package com.mivolor.mama.data;

import com.mivolor.mama.kituri.app.data.ListEntry;

/**
 * FlowItemView 显示的一组可选项（或组中的一项）：组的子项放在 getEntries() 里。
 * 服务器字段由子类复制到这里通用的 id/title/parentId 上。
 */
public abstract class FlowEntry extends ListEntry {

	private String id;
	private String title;
	/** 所在组的 id */
	private String parentId;
	/** 1 表示来自搜索筛选：组可折叠，各项单独切换 */
	private int from;
	private boolean selected;
	/** 是否最后一组（不画分隔线） */
	private boolean lastItem;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isLastItem() {
		return lastItem;
	}

	public void setLastItem(boolean lastItem) {
		this.lastItem = lastItem;
	}
}
