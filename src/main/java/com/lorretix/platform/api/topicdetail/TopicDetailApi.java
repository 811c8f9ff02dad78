/*
 * Requests one page of a community topic and turns the JSON reply into one flat, ordered list of
 * display nodes held in a TopicNewBean. The constructor queues the query parameters, getUrl names
 * the endpoint, and parse passes the response's data object to getTopicDetailParse, which stores
 * its result in the bean field that getBean returns. On page one the list opens with the topic's
 * header, body nodes, an optional vote node and a footer. Each reply with content then adds a
 * header, its body nodes and an optional quote node, and every reply adds a footer. Both content
 * parsers merge consecutive text, link text and emoji or face icons into one text node, and flush
 * that node whenever an image arrives and again at the end.
 */
package com.lorretix.platform.api.topicdetail;

import android.content.Context;
import android.text.TextUtils;

import com.lorretix.platform.api.ApiBase;
import com.lorretix.platform.api.topicdetail.model.ANode;
import com.lorretix.platform.api.topicdetail.model.Discussion;
import com.lorretix.platform.api.topicdetail.model.DiscussionContentNew;
import com.lorretix.platform.api.topicdetail.model.EmojiNode;
import com.lorretix.platform.api.topicdetail.model.FaceNode;
import com.lorretix.platform.api.topicdetail.model.GroupData;
import com.lorretix.platform.api.topicdetail.model.ImgNode;
import com.lorretix.platform.api.topicdetail.model.Node;
import com.lorretix.platform.api.topicdetail.model.PositionUser;
import com.lorretix.platform.api.topicdetail.model.ReplyContent;
import com.lorretix.platform.api.topicdetail.model.ReplyContentNew;
import com.lorretix.platform.api.topicdetail.model.SeePhotoBean;
import com.lorretix.platform.api.topicdetail.model.TextNode;
import com.lorretix.platform.api.topicdetail.model.UserInfo;
import com.lorretix.platform.api.topicdetail.model.VoteNode;
import com.lorretix.platform.api.topicdetail.model.YinYongNode;
import com.lorretix.platform.api.topicdetail.model.n.ReplayFooterNode;
import com.lorretix.platform.api.topicdetail.model.n.ReplayHeaderNode;
import com.lorretix.platform.api.topicdetail.model.n.TopicFooterNode;
import com.lorretix.platform.api.topicdetail.model.n.TopicHeaderNode;
import com.lorretix.platform.api.topicdetail.model.n.TopicNewBean;
import com.lorretix.platform.api.topicdetail.tool.TopicTextString;
import com.lorretix.platform.constants.FaceContants;
import com.lorretix.platform.constants.Url;
import com.lorretix.platform.sys.BaseApplication;
import com.lorretix.platform.util.HttpErrorUtil;
import com.lorretix.platform.util.LogUtil;
import com.lorretix.platform.util.ProfileUtil;
import com.lorretix.platform.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class TopicDetailApi extends ApiBase {

	/**
	 * Returns null until a response carrying a data object has been parsed.
	 */
	public TopicNewBean getBean() {
		return bean;
	}

	/**
	 * getTopicDetailParse replaces this with a new instance on every call, so a caller still
	 * holding an earlier bean keeps the earlier page.
	 */
	private TopicNewBean bean;

	/**
	 * Each argument becomes a query parameter. pg is sent as its decimal string and onlyAnthor as
	 * b=1 or b=0.
	 */
	public TopicDetailApi(String login_string, String topicId, int pg, boolean onlyAnthor, String mainName, String replyId,
			String fromSchema, String schemaKey, boolean isFormSchema) {
		// login_string is sent only when it is non-empty, so a request without a login omits it.
		if (!TextUtils.isEmpty(login_string)) {
			addParam("login_string", login_string);
		}
		// The topic id is kept because VoteNode.parse needs it when the page-one vote is parsed.
		mTopicId = topicId;
		addParam("topic_id", topicId);
		// mainName is kept so the parser can mark the header as the host's through
		// TopicHeaderNode.isHost.
		this.mainName = mainName;
		addParam("pg", String.valueOf(pg));
		addParam("b", String.valueOf(onlyAnthor ? 1 : 0));
		addParam("data_types", "is_joined");
		addParam("emoji", "1");
		// is_prepare is "1" only when the stored pregnancy state equals 1; any other state sends
		// "0".
		String isPrepare = ProfileUtil.getPregnancyState(BaseApplication.getContext()) == 1 ? "1" : "0";
		addParam("is_prepare", isPrepare);
		// reply_id is sent only when it is given.
		if (!TextUtils.isEmpty(replyId)) {
			addParam("reply_id", replyId);
		}
		// 放在最后
		if (isFormSchema) {
			// When both values are set, the caller's own key carries fromSchema; for example,
			// schemaKey "src" with fromSchema "push" sends src=push. If either value is empty, the
			// generic fsrc=schema is sent instead. Nothing is added when isFormSchema is false.
			if (!TextUtils.isEmpty(fromSchema) && !TextUtils.isEmpty(schemaKey)) {
				addParam(schemaKey, fromSchema);
			} else {
				addParam("fsrc", "schema");
			}
		}
	}

	/**
	 * The topic id for this request, passed to VoteNode.parse.
	 */
	private String mTopicId;

	/**
	 * The name compared by TopicHeaderNode.isHost. getTopicDetailParse turns an empty value into
	 * "" before using it.
	 */
	private String mainName;

	@Override
	protected String getUrl() {
		// The endpoint has no parameters in the path; all parameters travel through addParam.
		return Url.HOST_URL + "/api/mobile_community/get_topic_data";
	}

	@Override
	protected void parse(JSONObject jsobj) throws Exception {
		// A response without a data object leaves bean unchanged, which is null if nothing has
		// been parsed before.
		if (jsobj.has("data")) {
			getTopicDetailParse(jsobj.optJSONObject("data"));
		}
	}

	@Override
	protected void onSuccessErrorLog(Context context, int gid, String url, Header[] headers, String responseString) {
		// The error log is keyed by the hash of the bare endpoint URL, so every failure of this
		// API shares one id whatever its parameters.
		HttpErrorUtil.getInstance(context).insertErrorLog(getUrl().hashCode(), gid, url, headers, responseString);
	}

	/**
	 * 帖子内容解析
	 */

	public TopicNewBean getTopicDetailParse(JSONObject jsobj) {
		// A null mainName becomes "" so that isHost always gets a string. The discussion object
		// must be present: discObj is read without a null check.
		if (TextUtils.isEmpty(mainName)) {
			mainName = "";
		}
		String louzhu_node_content = "";
		VoteNode voteNode = null;
		// Only the discussion object is required; reply_list and ad are optional.
		JSONObject discObj = jsobj.optJSONObject("discussion");
		// The ad object is read only while building the page-one footer.
		JSONObject adObj = jsobj.optJSONObject("ad");
		// A new bean is stored in the field here, so the field points at this result even while
		// parsing is still under way.
		bean = new TopicNewBean();
		bean.is_reply_exist = jsobj.optString("is_reply_exist");
		// roll_reply_id stays null, not "", when the key is absent.
		bean.roll_reply_id = jsobj.optString("roll_reply_id", null);
		bean.discussion = new Discussion();
		// current_page defaults to "1", so a response without it is treated as page one and builds
		// the topic part.
		bean.discussion.is_fav = discObj.optString("is_fav", "0");
		bean.discussion.current_page = discObj.optString("current_page", "1");
		bean.discussion.page_count = discObj.optString("page_count");
		bean.discussion.discussion_title = discObj.optString("discussion_title");
		bean.discussion.view_count = discObj.optString("view_count");
		bean.discussion.reply_count = discObj.optString("reply_count");
		bean.discussion.city_name = discObj.optString("city_name");
		bean.discussion.create_ts = discObj.optString("create_ts");
		bean.discussion.praise_count = discObj.optString("praise_count");
		// Several JSON keys differ from the field names: had_praised, is_question and
		// visitor_is_group_admin fill had_praise, is_help and isAdmin.
		bean.discussion.had_praise = discObj.optString("had_praised");
		bean.discussion.is_top = discObj.optString("is_top");
		bean.discussion.is_new = discObj.optString("is_new");
		bean.discussion.is_elite = discObj.optString("is_elite");
		bean.discussion.is_hot = discObj.optString("is_hot");
		bean.discussion.is_help = discObj.optString("is_question");
		bean.discussion.isAdmin = discObj.optString("visitor_is_group_admin");
		bean.discussion.weburl = discObj.optString("weburl");
		bean.discussion.share_url = discObj.optString("share_url");
		// getUserInfo and getGroupData always return an object, so later reads such as
		// group_data.title and user_info.author_name need no null check.
		bean.discussion.user_info = getUserInfo(discObj, "user_info");
		bean.discussion.group_data = getGroupData(discObj, "group_data");
		String time_download_url = null;
		String time_icon_url = null;
		// is_time becomes "1" only when lama_app gives both a download URL and an icon URL. For
		// example, an icon with an empty download URL leaves "0" while the URL fields are still
		// set.
		String is_time = "0";
		if (discObj.has("light_app")) {
			JSONObject light_app = discObj.optJSONObject("light_app");
			JSONObject lama_app = light_app.optJSONObject("lama_app");
			if (lama_app != null) {
				time_download_url = lama_app.optString("wap_download_url");
				time_icon_url = lama_app.optString("app_icon");
				is_time = !TextUtils.isEmpty(time_download_url) && !TextUtils.isEmpty(time_icon_url) ? "1" : "0";
			}
		}
		// Every node on the page, topic and reply alike, is stamped with the topic's weburl.
		String node_url = bean.discussion.weburl;
		// 第一页为帖子（包含投票部分）
		if (bean.discussion.current_page.equalsIgnoreCase("1")) {
			// topicContext is null when discussion_content is not an array.
			DiscussionContentNew topicContext = getDiscussionContentNew(discObj, "discussion_content",
					bean.discussion.discussion_title);
			// 添加（投票部分）
			if (discObj.has("vote")) {
				// The vote is parsed with this request's topic id, and its user_id is then set to
				// the topic author's encoded id.
				voteNode = VoteNode.parse(discObj.optJSONObject("vote"), mTopicId);
			}
			if (voteNode != null) {
				voteNode.user_id = bean.discussion.user_info.author_enc_user_id;
				bean.discussion.is_vote = voteNode.isVote();
			}
			if (topicContext != null) {
				if (topicContext.louzhu_content != null) {
					// Removes every literal "null" substring, which appears when the accumulated
					// text started out as a null string before concatenation.
					louzhu_node_content = topicContext.louzhu_content.replace("null", "");
				}
				// imgurl is the small URL of the topic's first plain image. photoBeanList starts
				// with the topic's photos, and reply photos are appended to it further down.
				bean.imgurl = topicContext.imgurl;
				bean.photoBeanList = topicContext.seePhotolist;
				// 获取帖子的主题内容
				bean.discussion.discussion_content = topicContext.content;
			}
			// 帖子头部分
			TopicHeaderNode headerNode = new TopicHeaderNode();
			// The header's floor is left empty here; the stamping loop below sets the Node floor
			// to "0".
			headerNode.tag = "topic_header_tag";
			headerNode.floor = "";
			headerNode.is_time = is_time;
			headerNode.time_download_url = time_download_url;
			headerNode.time_icon_url = time_icon_url;
			headerNode.user_info = bean.discussion.user_info;
			headerNode.create_ts = bean.discussion.create_ts;
			headerNode.city_name = bean.discussion.city_name;
			headerNode.zan_count = bean.discussion.praise_count;
			headerNode.had_up = bean.discussion.had_praise;
			headerNode.group_name = bean.discussion.group_data.title;
			headerNode.view_count = bean.discussion.view_count;
			headerNode.discussion_title = bean.discussion.discussion_title;
			headerNode.is_top = bean.discussion.is_top;
			headerNode.is_elite = bean.discussion.is_elite;
			headerNode.is_vote = bean.discussion.is_vote;
			// The topic header always counts as written by the author. The footer copies the same
			// isMain value.
			headerNode.is_author = true;
			headerNode.isMain = headerNode.isHost(mainName);
			bean.nodeList.add(headerNode);
			// 帖子主体部分
			Iterator<Node> it = bean.discussion.discussion_content.list.iterator();
			// Body nodes are flagged as topic body before they are added. They are the same
			// objects held in discussion_content.list, so the flag shows through both lists.
			while (it.hasNext()) {
				Node node = it.next();
				node.isTopicBody = true;
			}
			// Body nodes go in directly after the header, keeping the order in which they were
			// parsed.
			bean.nodeList.addAll(bean.discussion.discussion_content.list);
			// 帖子尾部第一种样式 分享等
			TopicFooterNode footerNode = new TopicFooterNode();
			// The footer shows the same praise state as the header and also carries the favourite
			// and reply counts.
			footerNode.tag = "topic_footer_tag";
			footerNode.floor = "楼主";
			footerNode.zan_count = headerNode.zan_count;
			footerNode.had_up = headerNode.had_up;
			footerNode.user_info = bean.discussion.user_info;
			footerNode.create_ts = bean.discussion.create_ts;
			footerNode.city_name = bean.discussion.city_name;
			footerNode.create_ts = bean.discussion.create_ts;
			footerNode.city_name = bean.discussion.city_name;
			footerNode.is_fav = bean.discussion.is_fav;
			footerNode.reply_count = bean.discussion.reply_count;
			footerNode.had_praise = bean.discussion.had_praise;
			footerNode.praise_count = bean.discussion.praise_count;
			footerNode.isMain = headerNode.isMain;
			footerNode.is_author = true;

			// Ad fields are filled only when an ad object exists. Without one, ad_type below
			// copies the footer's default ad_status.
			if (adObj != null) {
				footerNode.ad_img = adObj.optString("ad_img");
				footerNode.ad_url = adObj.optString("ad_url");
				footerNode.ad_monitor = adObj.optString("ad_monitor");
				footerNode.ad_bannerid = adObj.optString("ad_bannerid");
				footerNode.ad_zoneid = adObj.optString("ad_zoneid");
				footerNode.ad_server = adObj.optString("ad_server");
				footerNode.ad_title = adObj.optString("ad_title");
				footerNode.ad_status = adObj.optString("ad_status");
				footerNode.ad_union = adObj.optString("ad_union");
				footerNode.ad_discount = adObj.optString("ad_discount");
				footerNode.ad_origin_price = adObj.optString("ad_origin_price");
				footerNode.ad_price = adObj.optString("ad_price");
				footerNode.ad_name = adObj.optString("ad_name");
				footerNode.ad_topic_id = adObj.optString("topic_id");
			}
			bean.ad_type = footerNode.ad_status;
			// 向list 中添加 vote 和footer
			if (voteNode != null) {
				bean.nodeList.add(voteNode);
			}
			bean.nodeList.add(footerNode);
			// Runs before any reply is appended, so it stamps only the topic nodes added so far.
			// For example, a header, three body nodes, a vote and a footer give six nodes, all
			// with floor "0", reply_id "0" and reply_who 1.
			for (int i = 0; i < bean.nodeList.size(); i++) {
				bean.nodeList.get(i).node_url = node_url;
				bean.nodeList.get(i).node_content = louzhu_node_content;
				// The floor and reply_id writes go through a cast to Node. Field access is
				// resolved by static type, so a subclass field of the same name would keep its own
				// value, such as the footer's "楼主".
				bean.nodeList.get(i).isLouZhu = "true";
				((Node) bean.nodeList.get(i)).floor = "0";
				bean.nodeList.get(i).group_id = bean.discussion.group_data.id;
				bean.nodeList.get(i).pagecount = bean.discussion.page_count;
				bean.nodeList.get(i).join_status = bean.discussion.group_data.is_joined;
				bean.nodeList.get(i).reply_who = 1;
				((Node) bean.nodeList.get(i)).reply_id = "0";
				bean.nodeList.get(i).author_name = bean.discussion.user_info.author_name;
				bean.nodeList.get(i).author_id = bean.discussion.user_info.author_enc_user_id;
			}
		}
		// 回复列表
		JSONArray replayArray = jsobj.optJSONArray("reply_list");
		// Replies are handled on every page and always come after the topic part in nodeList.
		if (replayArray != null) {
			for (int i = 0; i < replayArray.length(); i++) {
				JSONObject replyObj = replayArray.optJSONObject(i);
				// 回复头部
				ReplayHeaderNode replyHeader = new ReplayHeaderNode();
				// Each reply's header, body, quote and footer nodes all share this reply_id and
				// floor, which ties them to one reply.
				replyHeader.reply_id = replyObj.optString("reply_id");
				replyHeader.floor = replyObj.optString("floor");
				replyHeader.position = replyObj.optString("position");
				JSONObject posUserObj = replyObj.optJSONObject("position_user");
				// position_user is always created, so the quote check further down can read
				// nickname safely. Its fields and position are copied only when the quoted-post
				// object exists.
				replyHeader.position_user = new PositionUser();
				if (posUserObj != null) {
					replyHeader.position_user.nickname = posUserObj.optString("nickname");
					replyHeader.position_user.withimg = posUserObj.optString("withimg");
					replyHeader.position_user.content = posUserObj.optString("content");
					replyHeader.position_user.position = replyHeader.position;
				}
				replyHeader.create_ts = replyObj.optString("create_ts");
				replyHeader.city_name = replyObj.optString("city_name");
				replyHeader.user_info = getUserInfo(replyObj, "user_info");
				replyHeader.tag = "reply_header";
				// Marks replies whose encoded user id matches the topic author's from this same
				// response, so it works on any page.
				replyHeader.is_author = replyHeader.user_info.author_enc_user_id
						.equals(bean.discussion.user_info.author_enc_user_id);
				if (replyObj.has("light_app")) {
					JSONObject light_app = replyObj.optJSONObject("light_app");
					JSONObject lama_app = light_app.optJSONObject("lama_app");
					if (lama_app != null) {
						replyHeader.time_download_url = lama_app.optString("wap_download_url");
						replyHeader.time_icon_url = lama_app.optString("app_icon");
						// Same rule as for the topic: is_time is "1" only when both the download
						// URL and the icon URL are present.
						replyHeader.is_time = !TextUtils.isEmpty(replyHeader.time_download_url)
								&& !TextUtils.isEmpty(replyHeader.time_icon_url) ? "1" : "0";
					}
				}
				String content = null;
				// 获取回复内容
				ReplyContentNew replyContent = getReplyContent(replyObj, "reply_content");
				// replyContent is null when reply_content is not an array. The reply then gets no
				// header, body or quote node but still gets a footer, whose node_content is null.
				if (replyContent != null) {
					content = replyContent.reply_content;
					// Reply photos are appended to the bean's list in reply order, after the
					// topic's photos on page one.
					if (replyContent.photoBeanList != null && replyContent.photoBeanList.size() >= 1) {
						for (int l = 0; l < replyContent.photoBeanList.size(); l++) {
							bean.photoBeanList.add(replyContent.photoBeanList.get(l));
						}
					}
					// Each appended node is stamped through the last index of the list. reply_who
					// 2 and the reply's floor and id mark the node as reply content, in contrast
					// to the topic's 1, "0" and "0".
					bean.nodeList.add(replyHeader);
					bean.nodeList.get(bean.nodeList.size() - 1).node_url = node_url;
					bean.nodeList.get(bean.nodeList.size() - 1).node_content = content;
					bean.nodeList.get(bean.nodeList.size() - 1).isLouZhu = "false";
					((Node) bean.nodeList.get(bean.nodeList.size() - 1)).floor = replyHeader.floor;
					bean.nodeList.get(bean.nodeList.size() - 1).group_id = bean.discussion.group_data.id;
					bean.nodeList.get(bean.nodeList.size() - 1).pagecount = bean.discussion.page_count;
					bean.nodeList.get(bean.nodeList.size() - 1).join_status = bean.discussion.group_data.is_joined;
					bean.nodeList.get(bean.nodeList.size() - 1).reply_who = 2;
					((Node) bean.nodeList.get(bean.nodeList.size() - 1)).reply_id = replyHeader.reply_id;
					bean.nodeList.get(bean.nodeList.size() - 1).author_name = replyHeader.user_info.author_name;
					bean.nodeList.get(bean.nodeList.size() - 1).author_id = replyHeader.user_info.author_enc_user_id;

					// Only the first body node of each reply is flagged, which marks where the
					// reply's content begins.
					if (replyContent.discussion_content.list != null && replyContent.discussion_content.list.size() > 0) {
						Node tempNode = replyContent.discussion_content.list.get(0);
						tempNode.isFirstReply = true;
					}

					// Body nodes are appended in parsed order and stamped exactly like the reply
					// header.
					for (int l = 0; l < replyContent.discussion_content.list.size(); l++) {
						bean.nodeList.add(replyContent.discussion_content.list.get(l));
						bean.nodeList.get(bean.nodeList.size() - 1).node_url = node_url;
						bean.nodeList.get(bean.nodeList.size() - 1).node_content = content;
						bean.nodeList.get(bean.nodeList.size() - 1).isLouZhu = "false";
						((Node) bean.nodeList.get(bean.nodeList.size() - 1)).floor = replyHeader.floor;
						bean.nodeList.get(bean.nodeList.size() - 1).group_id = bean.discussion.group_data.id;
						bean.nodeList.get(bean.nodeList.size() - 1).pagecount = bean.discussion.page_count;
						bean.nodeList.get(bean.nodeList.size() - 1).join_status = bean.discussion.group_data.is_joined;
						bean.nodeList.get(bean.nodeList.size() - 1).reply_who = 2;
						((Node) bean.nodeList.get(bean.nodeList.size() - 1)).reply_id = replyHeader.reply_id;
						bean.nodeList.get(bean.nodeList.size() - 1).author_name = replyHeader.user_info.author_name;
						bean.nodeList.get(bean.nodeList.size() - 1).author_id = replyHeader.user_info.author_enc_user_id;
					}

					// A quote node is added only when the quoted nickname is non-empty. It comes
					// after the reply body and before the footer, and its floor comes from the
					// reply's position field.
					String yinyongName = replyHeader.position_user.nickname;
					String yinyongContent = replyHeader.position_user.content;
					if (!TextUtils.isEmpty(yinyongName)) {
						YinYongNode yy_node = new YinYongNode();
						yy_node.yinyong_username = yinyongName;
						yy_node.yinyong_content = yinyongContent;
						yy_node.yinyong_floor = replyHeader.position_user.position;
						yy_node.tag = "yinyong";
						bean.nodeList.add(yy_node);
						bean.nodeList.get(bean.nodeList.size() - 1).node_url = node_url;
						bean.nodeList.get(bean.nodeList.size() - 1).node_content = content;
						bean.nodeList.get(bean.nodeList.size() - 1).isLouZhu = "false";
						((Node) bean.nodeList.get(bean.nodeList.size() - 1)).floor = replyHeader.floor;
						bean.nodeList.get(bean.nodeList.size() - 1).group_id = bean.discussion.group_data.id;
						bean.nodeList.get(bean.nodeList.size() - 1).pagecount = bean.discussion.page_count;
						bean.nodeList.get(bean.nodeList.size() - 1).join_status = bean.discussion.group_data.is_joined;
						bean.nodeList.get(bean.nodeList.size() - 1).reply_who = 2;
						((Node) bean.nodeList.get(bean.nodeList.size() - 1)).reply_id = replyHeader.reply_id;
						bean.nodeList.get(bean.nodeList.size() - 1).author_name = replyHeader.user_info.author_name;
						bean.nodeList.get(bean.nodeList.size() - 1).author_id = replyHeader.user_info.author_enc_user_id;
					}
				}
				// 添加最后回复底部
				ReplayFooterNode replayFooterNode = new ReplayFooterNode();
				// The footer is added for every reply, including one without content. It repeats
				// the header's id, floor, position, time, city and user.
				replayFooterNode.reply_id = replyHeader.reply_id;
				replayFooterNode.floor = replyHeader.floor;
				replayFooterNode.position = replyHeader.position;
				replayFooterNode.create_ts = replyHeader.create_ts;
				replayFooterNode.city_name = replyHeader.city_name;
				replayFooterNode.user_info = replyHeader.user_info;
				replayFooterNode.tag = "reply_footer";
				bean.nodeList.add(replayFooterNode);
				bean.nodeList.get(bean.nodeList.size() - 1).node_url = node_url;
				bean.nodeList.get(bean.nodeList.size() - 1).node_content = content;
				bean.nodeList.get(bean.nodeList.size() - 1).isLouZhu = "false";
				((Node) bean.nodeList.get(bean.nodeList.size() - 1)).floor = replyHeader.floor;
				bean.nodeList.get(bean.nodeList.size() - 1).group_id = bean.discussion.group_data.id;
				bean.nodeList.get(bean.nodeList.size() - 1).pagecount = bean.discussion.page_count;
				bean.nodeList.get(bean.nodeList.size() - 1).join_status = bean.discussion.group_data.is_joined;
				bean.nodeList.get(bean.nodeList.size() - 1).reply_who = 2;
				((Node) bean.nodeList.get(bean.nodeList.size() - 1)).reply_id = replyHeader.reply_id;
				bean.nodeList.get(bean.nodeList.size() - 1).author_name = replyHeader.user_info.author_name;
				bean.nodeList.get(bean.nodeList.size() - 1).author_id = replyHeader.user_info.author_enc_user_id;
			}
		}
		// The same object is also held in the bean field.
		return bean;
	}

	/**
	 * 获取用户信息
	 * 
	 * @param discussion_json
	 * @return 用户信息
	 */
	private static UserInfo getUserInfo(JSONObject discussion_json, String key) {
		// A missing key object gives a UserInfo whose fields keep their defaults. When the object
		// is present, each missing key becomes "". baby_age is read from babyage and is_admin from
		// is_group_admin.
		JSONObject user_info_json = discussion_json.optJSONObject(key);
		UserInfo user_info = new UserInfo();
		if (user_info_json != null) {
			try {
				user_info.author_enc_user_id = user_info_json.optString("author_enc_user_id", "");
				user_info.author_name = user_info_json.optString("author_name", "");
				user_info.author_avatar = user_info_json.optString("author_avatar", "");
				user_info.level_num = user_info_json.optString("level_num", "");
				user_info.baby_age = user_info_json.optString("babyage", "");
				user_info.is_admin = user_info_json.optString("is_group_admin", "");
				user_info.active_user_avater = user_info_json.optString("active_user_avater", "");
				user_info.active_user_title = user_info_json.optString("active_user_title", "");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return user_info;
	}

	/**
	 * 获取小组信息
	 * 
	 * @param discussion_json
	 * @return 小组信息
	 */
	private static GroupData getGroupData(JSONObject discussion_json, String key) {
		// A missing object leaves every field at its default. When the object is present, id,
		// topic_count and user_count default to 0, and title, img_src and is_joined come back as
		// "" when absent.
		JSONObject group_data_json = discussion_json.optJSONObject(key);
		GroupData group_data = new GroupData();
		if (group_data_json != null) {
			group_data.id = group_data_json.optInt("id", 0);
			group_data.title = group_data_json.optString("title");
			group_data.img_src = group_data_json.optString("img_src");
			group_data.topic_count = group_data_json.optInt("topic_count", 0);
			group_data.user_count = group_data_json.optInt("user_count", 0);
			group_data.is_joined = group_data_json.optString("is_joined");
		}
		return group_data;
	}

	/**
	 * 获取发帖内容 模式1 中获取帖子内容
	 * 
	 * @param discussion_json
	 * @return 发帖内容
	 */
	private static DiscussionContentNew getDiscussionContentNew(JSONObject discussion_json, String key, String title) {
		// Returns null when the key is not an array. Otherwise content holds the merged nodes,
		// seePhotolist the plain images and louzhu_content the plain text of text and link
		// elements. Emoji and face icons do not add to louzhu_content.
		DiscussionContentNew bean = new DiscussionContentNew();
		JSONArray discArray = discussion_json.optJSONArray(key);
		if (discArray != null) {
			// The face table maps an image file key to a drawable id. It is used by the face
			// branch below.
			FaceContants faceContants = FaceContants.creat();
			HashMap<String, Integer> faceHash = faceContants.getHash();
			ReplyContent discussion_content = new ReplyContent();
			discussion_content.list = new ArrayList<Node>();
			// This is the pending text block. For example, [text, face, img, text] gives
			// [TextNode(text+face), ImgNode, TextNode(text)].
			TextNode tmpNode = null;
			// 帖子中的图片列表
			ArrayList<SeePhotoBean> listphoto = new ArrayList<SeePhotoBean>();
			// The value -2 means element 0 can never count as following a link, because 0 - 1 is
			// -1.
			int lastLinkIndex = -2;
			for (int i = 0; i < discArray.length(); i++) {
				Node node = null;
				SeePhotoBean seeBean = new SeePhotoBean();
				JSONObject json = discArray.optJSONObject(i);
				String tag = json.optString("tag");

				// Elements with an empty tag are skipped without updating lastLinkIndex, so they
				// break link adjacency.
				if (tag == null || tag.equalsIgnoreCase("")) {
					continue;
				}

				if (tag.equalsIgnoreCase("text")) {
					TextNode node_test = new TextNode();
					node_test.tag = "text";
					node_test.text = json.optString("text");
					if (tmpNode == null) {
						tmpNode = new TextNode();
						tmpNode.tag = "text";
					}
					// Text joins the pending block through TopicTextString.addString and is also
					// appended, unformatted, to louzhu_content.
					tmpNode.text = TopicTextString.addString(tmpNode.text, node_test.text);

					bean.louzhu_content = bean.louzhu_content + node_test.text;
				}
				// 帖子图片
				else if (tag.equalsIgnoreCase("img")) {
					// An image flushes the pending text first, so text before and after it lands
					// in separate nodes on either side of the image.
					if (tmpNode != null) {
						discussion_content.list.add(tmpNode);
						tmpNode = null;
					}
					ImgNode node_img = new ImgNode();
					node_img.tag = "img";
					node_img.b_src = json.optString("b_src");
					node_img.big_src = json.optString("big_src");
					node_img.small_src = json.optString("small_src");

					// When b_src or big_src is empty, it falls back to small_src, so the viewer
					// always gets some URL.
					if (TextUtils.isEmpty(node_img.b_src)) {
						node_img.b_src = node_img.small_src;
					}
					if (TextUtils.isEmpty(node_img.big_src)) {
						node_img.big_src = node_img.small_src;
					}

					// 记录图片地址，供看图使用
					seeBean.big_url = node_img.big_src;
					// Only plain images enter the photo list; images wrapped in links do not.
					seeBean.small_url = node_img.small_src;
					seeBean.b_src = node_img.b_src;
					listphoto.add(seeBean);
					node = node_img;
					discussion_content.list.add(node);
				}
				// 处理链接
				else if (tag.equalsIgnoreCase("a")) {
					ANode node_a = new ANode();
					node_a.tag = "a";
					node_a.type = json.optString("type");
					node_a.href = json.optString("href");
					node_a.topic_id = json.optString("topic_id");
					JSONObject jsonObjNode = json.optJSONObject("content");
					// A link without a content object is dropped entirely and leaves lastLinkIndex
					// unchanged.
					if (jsonObjNode == null) {
						continue;
					}
					String node_a_tag = jsonObjNode.optString("tag");

					if (node_a_tag.equalsIgnoreCase("text")) {
						if (tmpNode == null) {
							tmpNode = new TextNode();
							tmpNode.tag = "text";
						}
						TextNode node_a_text = new TextNode();
						node_a_text.tag = "text";
						node_a_text.text = jsonObjNode.optString("text");
						node_a.node = node_a_text;
						// 连续两个连接分行显示
						if (lastLinkIndex == i - 1) {
							// A newline is added only when the previous element was also a text
							// link. For example, links at positions 3 and 4 get a newline, while
							// links at 3 and 5 with text at 4 do not.
							tmpNode.text = tmpNode.text + "\n";
							bean.louzhu_content = bean.louzhu_content + "\n";
						}
						// A "url" link points at its href. Any other type points at a topic page
						// built from topic_id.
						if ("url".equalsIgnoreCase(node_a.type)) {
							tmpNode.text = TopicTextString.addStringHref(tmpNode.text, node_a.href, node_a_text.text);
						} else {
							tmpNode.text = TopicTextString
									.addStringHref(tmpNode.text,
											"http://www.community.example/community/topic_mobile.php?id=" + node_a.topic_id,
											node_a_text.text);
						}
						bean.louzhu_content = bean.louzhu_content + node_a_text.text;
						// Records this position so that a text link at the next position gets its
						// newline.
						lastLinkIndex = i;
						node = null;
					} else if (node_a_tag.equalsIgnoreCase("img")) {
						// A linked image flushes the pending text, just as a plain image does.
						if (tmpNode != null) {
							discussion_content.list.add(tmpNode);
							tmpNode = null;
						}
						ImgNode node_a_img = new ImgNode();
						node_a_img.tag = "img";
						try {
							// The URLs come from the outer link element. small_src is then
							// replaced by the content object's small_src, which is "" when that
							// key is absent.
							node_a_img.b_src = json.optString("b_src", "");
							node_a_img.big_src = json.optString("big_src", "");
							node_a_img.small_src = json.optString("small_src", "");
						} catch (Exception e) {
							e.printStackTrace();
						}
						node_a.node = node_a_img;
						try {
							// This content object was already checked as non-null above.
							JSONObject j = json.optJSONObject("content");
							node_a_img.small_src = j.optString("small_src");
						} catch (Exception e) {
						}
						node = node_a;
						// 如果是图片则保存
						if (node_a.node != null) {
							discussion_content.list.add(node);
						}
					}
				}
				// 处理 ios 表情
				else if (tag.equalsIgnoreCase("emoji")) {

					// resID stays 0 when the lookup fails or throws; only a non-zero id is
					// appended.
					int resID = 0;

					EmojiNode emoji = new EmojiNode();
					emoji.tag = "emoji";
					try {

						emoji.key = json.optString("key");
						emoji.url = json.optString("url");

						// The drawable name is "emoji_" followed by the unpadded hex of each byte
						// of the key. The bytes come from the platform default charset, so the key
						// "A" becomes emoji_41, and a byte 0x05 adds "5", not "05".
						StringBuffer emojiCode = new StringBuffer();
						emojiCode.append("emoji_");

						byte[] keyBytes = emoji.key.getBytes();
						for (byte temp : keyBytes) {
							emojiCode.append(Integer.toHexString(temp & 0xFF));
						}
						resID = Util.getDrawbleResource(BaseApplication.getContext(), emojiCode.toString());

						LogUtil.d("emojiCode.toString()=" + emojiCode.toString());
					} catch (Exception e) {
						e.printStackTrace();
						emoji.id = 0;
						emoji.key = "";
						LogUtil.e("BanytreeTag", emoji.url + " 没有找到对应数据");
					}

					// The pending block is started even when no drawable was found, so an
					// unmatched emoji still splits text from a following image at this point.
					if (tmpNode == null) {
						tmpNode = new TextNode();
						tmpNode.tag = "text";
					}
					if (resID != 0) {
						tmpNode.text = TopicTextString.addStringId(tmpNode.text, resID);
					}

				}
				// 处理安卓表情
				else if (tag.equalsIgnoreCase("face")) {
					// The face key is the part of the URL after the first "com/". faceHash.get
					// returns null for an unknown key, and unboxing that null into id throws,
					// which sends control to the fallback.
					FaceNode faceNode = new FaceNode();
					faceNode.tag = "face";
					try {
						faceNode.url = json.optString("url");
						String faceKey = faceNode.url;
						// If "com/" is absent, indexOf gives -1 and the key starts at index 3 of
						// the URL.
						int num = faceKey.indexOf("com/");
						faceKey = faceKey.substring(num + 4, faceKey.length());
						faceNode.id = faceHash.get(faceKey);
					} catch (Exception e) {
						// The fallback cuts the key at the first "?" or, failing that, at the
						// first "&". For example, a URL ending com/abc.gif?x=1 first misses on
						// abc.gif?x=1 and then looks up abc.gif.
						e.printStackTrace();
						faceNode.id = 0;
						String faceKey = faceNode.url;
						try {
							if (faceKey.contains("?")) {
								int endnum = faceKey.indexOf("?");
								int num = faceKey.indexOf("com/");
								faceKey = faceKey.substring(num + 4, endnum);
								faceNode.id = faceHash.get(faceKey);
							} else if (faceKey.contains("&")) {
								int endnum = faceKey.indexOf("&");
								int num = faceKey.indexOf("com/");
								faceKey = faceKey.substring(num + 4, endnum);
								faceNode.id = faceHash.get(faceKey);
							}
						} catch (Exception ee) {
							ee.printStackTrace();
							LogUtil.e("BanytreeTag", faceNode.url + " 没有找到对应数据");
						}
					}

					// Unlike an emoji, an unmatched face starts no text block.
					if (faceNode.id != 0) {
						if (tmpNode == null) {
							tmpNode = new TextNode();
							tmpNode.tag = "text";
						}
						tmpNode.text = TopicTextString.addStringId(tmpNode.text, faceNode.id);
					}
				} else {
					node = new Node();
					node.tag = "error";
				}
			}
			// Flushes any trailing text so the final block is not lost.
			if (tmpNode != null) {
				discussion_content.list.add(tmpNode);
			}

			bean.content = discussion_content;
			bean.seePhotolist = listphoto;
			// imgurl stays at its default when the content has no plain image.
			if (bean.seePhotolist.size() > 0) {
				bean.imgurl = bean.seePhotolist.get(0).small_url;
			}
		} else {
			// A missing array makes the caller skip the topic's text, photos and body fields.
			bean = null;
		}
		return bean;
	}

	/**
	 * 获取回复的内容 模式3 中获取回复内容
	 * 
	 * @param ReplyContent_json
	 * @return 帖子内容
	 */
	private static ReplyContentNew getReplyContent(JSONObject ReplyContent_json, String key) {
		// Uses the same merging rules as getDiscussionContentNew. The plain text goes to
		// reply_content and the images to photoBeanList, and null is returned when the key is not
		// an array.
		ReplyContentNew getReplyContent = new ReplyContentNew();
		String reply_content = "";
		JSONArray discussion_jsonArray = ReplyContent_json.optJSONArray(key);

		FaceContants faceContants = FaceContants.creat();
		ArrayList<SeePhotoBean> photoBeanList = new ArrayList<SeePhotoBean>();
		HashMap<String, Integer> faceHash = faceContants.getHash();
		if (discussion_jsonArray != null) {
			ReplyContent discussion_content = new ReplyContent();
			discussion_content.list = new ArrayList<Node>();
			TextNode tmpNode = null;
			// The value -2 keeps element 0 from counting as following a link.
			int lastLinkIndex = -2;
			for (int i = 0; i < discussion_jsonArray.length(); i++) {
				SeePhotoBean seePhotoBean = new SeePhotoBean();
				Node node = null;
				JSONObject json = discussion_jsonArray.optJSONObject(i);
				String tag = json.optString("tag");
				// An empty tag skips the element without touching the pending block or
				// lastLinkIndex.
				if (tag == null || tag.equalsIgnoreCase("")) {
					continue;
				}

				// 普通的文本
				if (tag.equalsIgnoreCase("text")) {
					TextNode node_test = new TextNode();
					node_test.tag = "text";
					node_test.text = json.optString("text");
					if (tmpNode == null) {
						tmpNode = new TextNode();
						tmpNode.tag = "text";
					}
					tmpNode.text = TopicTextString.addString(tmpNode.text, node_test.text);

					// Only text and link text add to the plain reply_content. Icons and images do
					// not.
					reply_content = reply_content + node_test.text;
				}
				// 处理图片
				else if (tag.equalsIgnoreCase("img")) {
					// An image flushes the pending text so the node order follows the element
					// order.
					if (tmpNode != null) {
						discussion_content.list.add(tmpNode);
						tmpNode = null;
					}
					ImgNode node_img = new ImgNode();
					node_img.tag = "img";
					node_img.b_src = json.optString("b_src");
					node_img.big_src = json.optString("big_src");
					node_img.small_src = json.optString("small_src");
					if (TextUtils.isEmpty(node_img.b_src)) {
						node_img.b_src = node_img.small_src;
					}
					if (TextUtils.isEmpty(node_img.big_src)) {
						node_img.big_src = node_img.small_src;
					}
					// Each plain image is recorded for the viewer, with its b_src and big_src
					// already falling back to small_src.
					seePhotoBean.b_src = node_img.b_src;
					seePhotoBean.big_url = node_img.big_src;
					seePhotoBean.small_url = node_img.small_src;
					photoBeanList.add(seePhotoBean);
					node = node_img;
					discussion_content.list.add(node);
				}
				// 处理链接
				else if (tag.equalsIgnoreCase("a")) {
					ANode node_a = new ANode();
					node_a.tag = "a";
					node_a.type = json.optString("type");
					node_a.href = json.optString("href");
					node_a.topic_id = json.optString("topic_id");
					JSONObject jsonObjNode = json.optJSONObject("content");
					if (jsonObjNode == null) {
						continue;
					}
					String node_a_tag = jsonObjNode.optString("tag");
					if (node_a_tag.equalsIgnoreCase("text")) {
						if (tmpNode == null) {
							tmpNode = new TextNode();
							tmpNode.tag = "text";
						}
						TextNode node_a_text = new TextNode();
						node_a_text.tag = "text";
						node_a_text.text = jsonObjNode.optString("text");
						node_a.node = node_a_text;
						// 连续两个连接分行显示
						if (lastLinkIndex == i - 1) {
							tmpNode.text = tmpNode.text + "\n";
							reply_content = reply_content + "\n";
						}
						if ("url".equalsIgnoreCase(node_a.type)) {
							tmpNode.text = TopicTextString.addStringHref(tmpNode.text, node_a.href, node_a_text.text);
						} else {
							tmpNode.text = TopicTextString
									.addStringHref(tmpNode.text,
											"http://www.community.example/community/topic_mobile.php?id=" + node_a.topic_id,
											node_a_text.text);
						}
						reply_content = reply_content + node_a_text.text;
						lastLinkIndex = i;
						node = null;
					} else if (node_a_tag.equalsIgnoreCase("img")) {
						if (tmpNode != null) {
							discussion_content.list.add(tmpNode);
							tmpNode = null;
						}
						ImgNode node_a_img = new ImgNode();
						node_a_img.tag = "img";
						// Outer-element URLs come first, then the content object's small_src
						// replaces small_src.
						node_a_img.b_src = json.optString("b_src");
						node_a_img.big_src = json.optString("big_src");
						node_a_img.small_src = json.optString("small_src");
						try {
							JSONObject j = json.optJSONObject("content");
							node_a_img.small_src = j.optString("small_src");
						} catch (Exception e) {
						}
						node_a.node = node_a_img;
						node = node_a;
						if (node_a.node != null) {
							discussion_content.list.add(node);
						}
					}
				}
				// 处理ios 表情 类型emoji
				else if (tag.equalsIgnoreCase("emoji")) {
					// resID 0 means nothing is appended, though the pending block is still created
					// below.
					int resID = 0;

					EmojiNode emoji = new EmojiNode();
					emoji.tag = "emoji";

					try {
						emoji.key = json.optString("key");
						emoji.url = json.optString("url");

						// The name is "emoji_" plus the unpadded hex of each default-charset byte
						// of the key, as in the topic parser.
						StringBuffer emojiCode = new StringBuffer();
						emojiCode.append("emoji_");

						byte[] KeyBytes = emoji.key.getBytes();
						for (byte anUnicode2 : KeyBytes) {
							emojiCode.append(Integer.toHexString(anUnicode2 & 0xFF));
						}

						resID = Util.getDrawbleResource(BaseApplication.getContext(), emojiCode.toString());
						LogUtil.d("emojiCode.toString()=" + emojiCode.toString());

					} catch (Exception e) {
						e.printStackTrace();
						emoji.id = 0;
						emoji.key = "";
						LogUtil.e("BanytreeTag", emoji.url + " 没有找到对应数据");
					}

					// An unmatched emoji still opens a text block, which a following image will
					// flush.
					if (tmpNode == null) {
						tmpNode = new TextNode();
						tmpNode.tag = "text";
					}
					if (resID != 0) {
						tmpNode.text = TopicTextString.addStringId(tmpNode.text, resID);
					}

				}
				// 处理安卓表情
				else if (tag.equalsIgnoreCase("face")) {
					FaceNode faceNode = new FaceNode();
					faceNode.tag = "face";
					try {

						// The key is the URL after the first "com/". An unknown key unboxes null
						// and throws into the fallback.
						faceNode.url = json.optString("url");
						String faceKey = faceNode.url;
						int num = faceKey.indexOf("com/");
						faceKey = faceKey.substring(num + 4, faceKey.length());
						faceNode.id = faceHash.get(faceKey);
					} catch (Exception e) {
						// The retry cuts the key at the first "?" or "&" and looks it up again.
						e.printStackTrace();
						try {
							String faceKey = faceNode.url;
							if (faceKey.contains("?")) {
								int endnum = faceKey.indexOf("?");
								int num = faceKey.indexOf("com/");
								faceKey = faceKey.substring(num + 4, endnum);
								faceNode.id = faceHash.get(faceKey);
							} else if (faceKey.contains("&")) {
								int endnum = faceKey.indexOf("&");
								int num = faceKey.indexOf("com/");
								faceKey = faceKey.substring(num + 4, endnum);
								faceNode.id = faceHash.get(faceKey);
							}
						} catch (Exception ee) {
							ee.printStackTrace();
							LogUtil.e("BanytreeTag", faceNode.url + " 没有找到对应数据");
						}
					}

					// A face is appended only when a non-zero id was found.
					if (faceNode.id != 0) {
						if (tmpNode == null) {
							tmpNode = new TextNode();
							tmpNode.tag = "text";
						}
						tmpNode.text = TopicTextString.addStringId(tmpNode.text, faceNode.id);
					}
				} else {
					node = new Node();
					node.tag = "error";
				}
			}
			// Flushes the trailing text block.
			if (tmpNode != null) {
				discussion_content.list.add(tmpNode);
			}
			// The photo list is set only when the array exists; the caller checks both null and
			// size before copying it.
			getReplyContent.photoBeanList = photoBeanList;
			getReplyContent.discussion_content = discussion_content;
			getReplyContent.reply_content = reply_content;
		} else {
			// A null result makes the caller add only the footer for this reply.
			getReplyContent = null;
		}
		return getReplyContent;
	}
}
