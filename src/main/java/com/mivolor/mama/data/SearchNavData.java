/*
 * Extends the search state with a navigation tab: a type from the NAV_TAG constants, a display
 * name, and a list of icons with an index into it that starts at 0.
 */
package com.mivolor.mama.data;

import java.util.List;

public class SearchNavData extends SearchData {

	private static final long serialVersionUID = -2886784861235015906L;

	public static final int NAV_TAG_DEFAULT = 0;
	public static final int NAV_TAG_SALES_COUNT = 1;
	public static final int NAV_TAG_PRICE = 2;
	public static final int NAV_TAG_FILTER = 3;

	private int navType;
	private String navName;
	private int iconsIndex = 0;
	private List<Integer> icons;

	

	public int getIconsIndex() {
		return iconsIndex;
	}

	public void setIconsIndex(int iconsIndex) {
		this.iconsIndex = iconsIndex;
	}

	public List<Integer> getIcons() {
		return icons;
	}

	public void setIcons(List<Integer> icons) {
		this.icons = icons;
	}

	public int getNavType() {
		return navType;
	}

	public void setNavType(int navType) {
		this.navType = navType;
	}

	public String getNavName() {
		return navName;
	}

	public void setNavName(String navName) {
		this.navName = navName;
	}
	
	
	/**
	 * Equality rests on navName alone, so two tabs with the same name are equal whatever else
	 * differs. The other object's navName must not be null, because equals is called on it.
	 */
	@Override
	public boolean equals(Object o) {
		if(o instanceof SearchNavData){
			SearchNavData other = (SearchNavData)o;
			if(other.getNavName().equals(this.getNavName())){
				return true;
			}
		}
		return false;
	}
}
