/*
 * Wraps one search-filter handler: cmdSearch loads keyword, category id, clear flag and page and
 * commits, and callers read results from the returned handler.
 */
package com.mivolor.mama.model;

import com.mivolor.mama.net.cmd.CmdSearchFilter;
import com.mivolor.mama.net.http.NetHandler;

public class SearchFilterModel extends JsonModel<NetHandler> {

	private CmdSearchFilter search = new CmdSearchFilter();

	public SearchFilterModel() {

		addData(search);
	}

	/**
	 * Arguments pass in the order given; the clear flag travels with the page to the handler.
	 */
	public void cmdSearch(String keyword, String classifyid, boolean clear, int page){
		
		search.cmd(keyword, classifyid, clear, page);
		search.commit(true);
		
	}
	
	public CmdSearchFilter getCmdSearchFilter(){
		return search;
	}
}
