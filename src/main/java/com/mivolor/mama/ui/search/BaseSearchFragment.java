/*
 * Contract through which the search activity pushes tab state into page fragments and finds them
 * again by that state.
 */
package com.mivolor.mama.ui.search;

import com.mivolor.mama.data.SearchNavData;

public interface BaseSearchFragment {
	public void update(SearchNavData data);

	public SearchNavData getNavData();

	public void clear();
}
