/*
 * Pairs a top-level category request with a child-category request keyed by parent id. The getters
 * return the handlers themselves, so callers read results straight from them.
 */
package com.mivolor.mama.model;

import com.mivolor.mama.net.cmd.CmdChildCategory;
import com.mivolor.mama.net.cmd.CmdFirstCategory;
import com.mivolor.mama.net.http.NetHandler;

public class NavigationModel extends JsonModel<NetHandler> {

	private CmdFirstCategory firstCategory = new CmdFirstCategory();
	
	private CmdChildCategory childCategory = new CmdChildCategory();
	
	public NavigationModel(){
		
		// Registered child first, so lifecycle calls reach the child handler before the
		// first-level one.
		addData(childCategory);
		
		addData(firstCategory);
		
	}
	
	public void cmdFirstCategory(){
		
		firstCategory.commit(true);
		
	}
	
	public void cmdChildCategory(String parentid){
		
		// The parent id is set again before every commit, so each call fetches children of the id
		// just given.
		childCategory.cmd(parentid);
		childCategory.commit(true);
	}
	
	
	public CmdChildCategory getChildCategory(){
		
		return childCategory;
	}
	
	public CmdFirstCategory getFirstCategory(){
		
		return firstCategory;
	}
	
}
