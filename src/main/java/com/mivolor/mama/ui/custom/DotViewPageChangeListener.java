/*
 * Declares the three page-change callbacks DotView receives, with ViewPager's listener signatures.
 */
package com.mivolor.mama.ui.custom;

public interface DotViewPageChangeListener {

	public void onPageScrollStateChanged(int state);
	
	
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
	
	public void onPageSelected(int position);
	
}
