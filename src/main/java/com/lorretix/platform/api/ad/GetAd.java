/*
 * Requests ads for one zone and parses the reply into banners, a list of tip ads, or a single ad.
 * The constructor builds the request parameters from the user's profile and remembers the zone.
 * parse later uses that same zone to decide how to read "data", so the zone given at construction
 * decides which result field gets filled.
 */
package com.lorretix.platform.api.ad;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.ad.model.Ad;
import com.lorretix.platform.api.ad.model.Banner;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.util.ProfileUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAd extends ApiBase {

	public ArrayList<Banner> bannerList = new ArrayList<Banner>();
	public ArrayList<Ad> adList = new ArrayList<Ad>();
	public Ad ad = new Ad();
	/**
	 * Set by the constructor and read by parse; the no-argument constructor leaves it empty, which
	 * sends parse to the single-ad branch.
	 */
	private String zone_type = "";
	public GetAd() {
		
	}
	
	/**
	 * zone_type must not be null, as equalsIgnoreCase is called on it. app_type_id follows the
	 * profile: identity type 1 gives "3". Otherwise pregnancy state 1 gives "4" and sets
	 * is_prepare to "1", state 0 gives "2", and any other value gives "1".
	 */
	public GetAd(String login_string, String zone_type,String latitude,String longitude) {
		String app_type_id = null;
		int identityType = ProfileUtil.getIdentityType(BaseApplication.getContext());
		String is_prepare ="0";
		if (identityType == 1) {
			app_type_id = "3";
			
		} else {
			int pregnancy = ProfileUtil.getPregnancyState(BaseApplication.getContext());
			if (pregnancy == 1) {
				app_type_id = "4";
				is_prepare ="1";
			} else if(pregnancy==0){
				app_type_id = "2";
			}else{
			app_type_id = "1";
			}
		}
		

		addParam("login_string", login_string);
		addParam("zone_type", zone_type);
		addParam("is_prepare", is_prepare);
		addParam("lat", latitude);
		addParam("lon", longitude);
		addParam("app_type_id",  app_type_id+"");
		this.zone_type = zone_type;
		// Only the index banner zone also sends the stored birthday divided by 1000 and the "head"
		// banner position.
		if(zone_type.equalsIgnoreCase(Ad.ZONE_TYPE_INDEX_BANNER)){
			
			addParam("birthday_ts", ProfileUtil.getBirthday(BaseApplication.getContext())/1000 + "");
			addParam("banner_pos", "head");
		}
	}
	
	public GetAd(String login_string, String zone_type, String tip_ids,String latitude,String longitude) {
		this(login_string,  zone_type,latitude,longitude);
		addParam("tip_ids", tip_ids);
	}

	@Override
	protected String getUrl() {
		return Url.HOST_URL + "/api/ad/show";
	}

	@Override
	protected void parse(JSONObject jsonObject) throws Exception {
		if(zone_type.equalsIgnoreCase(Ad.ZONE_TYPE_INDEX_BANNER)
				||zone_type.equalsIgnoreCase(Ad.ZONE_TYPE_MID_BANNER)){
			
			JSONArray jsonData = jsonObject.optJSONArray("data");
			if (jsonData != null) {
				for (int index = 0; index < jsonData.length(); index++) {
					JSONObject jsonBanner = jsonData.optJSONObject(index);
					if (jsonBanner != null) {
						Banner banner = Banner.parse(jsonBanner);
						bannerList.add(banner);
					}
				}
			}
			
		}else if(zone_type.equalsIgnoreCase(Ad.ZONE_TYPE_KNOWLEAGE_TIP)){
			
			JSONArray jsonData = jsonObject.optJSONArray("data");
			if (jsonData != null) {
				for (int index = 0; index < jsonData.length(); index++) {
					JSONObject jsonItem = jsonData.optJSONObject(index);
					if (jsonItem != null) {
						// Each tip item holds its ad under "ad" and its tip id beside it; the id
						// is copied onto the parsed ad.
						JSONObject jsonAd = jsonItem.optJSONObject("ad");
						Ad ad = Ad.parse(jsonAd);
						ad.tip_id = jsonItem.optString("tip_id");
						adList.add(ad);
					}
				}
			}
			
		} else if (zone_type.equalsIgnoreCase(Ad.ZONE_TYPE_HOT_ACTIVE)||  zone_type.equalsIgnoreCase(Ad.ZONE_TYPE_FREE_TRY)) {
			JSONArray jsonData = jsonObject.optJSONArray("data");
			if (jsonData != null) {
				for (int index = 0; index < jsonData.length(); index++) {
					JSONObject jsonItem = jsonData.optJSONObject(index);
					if (jsonItem != null) {
						Banner banner=Banner.parse(jsonItem);
						bannerList.add(banner);
					}
				}
			}
		}else{
			
			// Here the reply must hold a "data" object with an "ad" object inside, and the parsed
			// ad replaces the default empty one.
			JSONObject json_data = jsonObject.optJSONObject("data");
			JSONObject jsonAd = json_data.optJSONObject("ad");
			ad = Ad.parse(jsonAd);
		}	
	}

}
