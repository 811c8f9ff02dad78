/*
 * Runs a product search from a SearchNavData snapshot: it sets paging, then adds keyword, sort,
 * brand, spec, stock and category parameters before one commit. Results are read from the returned
 * handler.
 */
package com.mivolor.mama.model;

import com.mivolor.mama.data.SearchNavData;
import com.mivolor.mama.net.cmd.CmdSearchList;
import com.mivolor.mama.net.http.NetHandler;

public class SearchResultModel extends JsonModel<NetHandler> {

	private CmdSearchList list = new CmdSearchList();

	public SearchResultModel(){
		
		addData(list);		
	}

		public void getSeaList(boolean refresh, int page,SearchNavData mNavData){

			// A null SearchNavData sends nothing, so the held results stay from the previous
			// search.
			if(mNavData!=null){
				list.cmd(refresh,page);

		     list.addStringParameter("keywords", mNavData.getKeyWord());
				// Index 1 forces sales sorting whatever getSortField holds; any other index sends
				// the nav data's own sort field.
				switch (mNavData.getIndex()) {
				case 1:
					list.addStringParameter("sortfield", "SALES_COUNT_DESC");// 销量降序
					break;
				default:
					list.addStringParameter("sortfield",mNavData.getSortField());
					break;
				}				
				list.addStringParameter("brandid", mNavData.getBrandid());
				list.addStringParameter("specificationid", mNavData.getSpecificationid());
				list.addStringParameter("hasinventoryonly",mNavData.getHasinventoryonly());
				list.addStringParameter("fcategoryid", mNavData.getFcategoryid());
				list.commit(true);
			}
			
		}
	
	public CmdSearchList getCmdSearchList(){
		return list;
	}
}
