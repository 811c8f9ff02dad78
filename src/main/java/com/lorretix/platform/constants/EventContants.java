/*
 * Holds a flat catalogue of string constants for event tracking: ASCII event ids, most ending in
 * "_v2", each usually followed by the Chinese label strings grouped under it, plus string keys,
 * digit-string type codes and remote-config switch names with their "on" values. Values containing
 * %s are patterns that only become a finished id or label after String.format fills the slot. The
 * only behaviour is in the three status methods near the end. They read the pregnancy state
 * through ProfileUtil.getPregnancyState and map 0, 1 and 2 either to an ASCII status word or to a
 * Chinese status label. The class keeps no state, so no call order is required.
 */
package com.lorretix.platform.constants;

import android.content.Context;

import com.lorretix.platform.util.ProfileUtil;

/**
 * 事件和页面名称
 * 
 */
public class EventContants {

    /**
     * 启动
     */
    public static final String EVENT_LAUNCH = "launch_%s_v2";

    /**
     * EVENT_LAUNCH above is a pattern, not a finished id: String.format(EVENT_LAUNCH, "baby")
     * gives "launch_baby_v2", while using it unformatted keeps the literal %s in the id. The two
     * labels below separate starts by a logged-in user from starts by a logged-out user.
     */
    public static final String LABEL_START_WITH_LOGIN = "用户已登录";
    public static final String LABEL_START_WITH_NOLOGIN = "用户未登录";

    /**
     * 启动页广告点击量
     */
    public static final String EVENT_LAUNCH_AD_V2 = "launch_Ad_v2";
    /**
     * Labels listed under EVENT_LAUNCH_AD_V2: the first is for skipping the launch ad, the second
     * for going through to its promotion page.
     */
    public static final String LABEL_AD_SKIP = "跳过";
    public static final String LABEL_AD_REDIRECT = "进入宣传页";

    /**
     * 启动页-准爸爸
     */
    public static final String EVENT_LAUNCH_HUSBAND = "launch_husband_v2";

    /**
     * 注册登录
     */
    public static final String EVENT_SIGN_IN_UP = "sign_in_up_v2";

    /**
     * 注册页面
     */
    public static final String LABEL_SIGN_IN_NEW_ACCOUNT_CLICK = "新账号注册点击";
    public static final String LABEL_SIGN_IN_WECHAT_CLICK = "微信登录点击";
    public static final String LABEL_SIGN_IN_WECHAT_SUCCESS = "微信成功注册数量（不记入当天登录）";
    public static final String LABEL_SIGN_IN_SINA_CLICK = "新浪微博登录点击";
    public static final String LABEL_SIGN_IN_SINA_SUCCESS = "新浪微博成功注册数量（不计为当天登录）";
    public static final String LABEL_SIGN_IN_QQ_CLICK = "QQ登录点击";
    public static final String LABEL_SIGN_IN_QQ_SUCCESS = "QQ成功注册数量（不计为当天登录）";
    public static final String LABEL_SIGN_IN_PHONE_SUCCESS = "手机成功注册数量";
    public static final String LABEL_SIGN_IN_EMAIL_SUCCESS = "邮箱成功注册数量";
    public static final String LABEL_SIGN_IN_FAIL_TOTAL = "注册失败数";
    public static final String LABEL_SIGN_IN_TOTAL = "成功注册总次数";
    public static final String LABEL_SIGN_IN_PHONE_SKIP_NICK = "手机注册填写昵称-跳过";
    /**
     * Total successful logins. The channel labels that follow (WeChat, Sina Weibo, QQ, phone,
     * email) split that total, and the third-party ones note in their text that registrations are
     * excluded.
     */
    public static final String LABEL_SIGN_UP_TOTAL = "成功登录总次数";
    public static final String LABEL_SIGN_UP_TIME_CLICK = "时光自动登陆点击";
    public static final String LABEL_SIGN_UP_WECHAT_SUCCESS = "微信第三方成功登录数量（不含注册）";
    public static final String LABEL_SIGN_UP_SINA_SUCCESS = "新浪微博第三方成功登录数量（不含注册）";
    public static final String LABEL_SIGN_UP_QQ_SUCCESS = "QQ第三方成功登录数量（不含注册）";
    public static final String LABEL_SIGN_UP_PHONE_SUCCESS = "手机成功登录数量";
    public static final String LABEL_SIGN_UP_EMAIL_SUCCESS = "邮箱成功登录数量";

    /**
     * 首页
     */
    public static final String EVENT_HOME_BABY = "home_baby_v2";
    /**
     * The baby, pregnant and prepare suffixes of these home and recommend ids match three of the
     * words getEventStatus returns, but nothing in this class links the two.
     */
    public static final String EVENT_HOME_PREGNANT = "home_pregnant_v2";
    public static final String EVENT_HOME_PREPARE = "home_prepare_v2";
    /**
     * Holds "sign_in_up_v2", the same value as EVENT_SIGN_IN_UP, so anything recorded under either
     * constant carries one identical event id.
     */
    public static final String EVENT_HOME_REG_GIFT = "sign_in_up_v2";
    public static final String EVENT_RECOMMEND_BABY = "recommend_baby_v2";
    public static final String EVENT_RECOMMEND_PREGNANT = "recommend_pregnant_v2";
    public static final String EVENT_RECOMMEND_PREPARE = "recommend_prepare_v2";

    /**
     * Bottom tab labels share the "底部tab-" prefix: home, circles, discover and me.
     * LABEL_MIVOLOR_MAMA_INTO near the end uses the same prefix for a fifth tab.
     */
    public static final String LABEL_HOME_TAB_HOME = "底部tab-首页";
    public static final String LABEL_HOME_TAB_DISCUZ = "底部tab-圈子";
    public static final String LABEL_HOME_TAB_DISCOVER = "底部tab-发现";
    public static final String LABEL_HOME_TAB_MY = "底部tab-我";
    public static final String LABEL_HOME_MESSAGE = "首页-消息中心";
    public static final String LABEL_HOME_SEARCH = "首页-搜索";
    public static final String LABEL_HOME_CHECKIN = "首页-签到";
    public static final String LABEL_HOME_BABY_BRON = "宝宝出生了";
    public static final String LABEL_HOME_PREGNANT = "我怀孕了";
    public static final String LABEL_HOME_PREGNANT_CANCEL = "切换到孕期-取消按钮";
    public static final String LABEL_HOME_PREGNANT_OK = "切换到孕期-确定按钮";
    public static final String LABEL_HOME_CAN_EAT = "能不能吃";
    public static final String LABEL_HOME_TRUE_OR_FALSE = "是真是假";
    public static final String LABEL_HOME_GO_QUESTION = "孕育问答-提问";

    /**
     * Several home labels repeat text found in other groups. "咨询专家" also appears as
     * LABEL_BREAST_SPECIALIST_ADVICE, and "建议反馈" also appears as LABEL_SETTING_FEEDBACK, so the
     * text alone cannot tell these constants apart.
     */
    public static final String LABEL_HOME_EXPERT_ADVICE = "咨询专家";
    public static final String LABEL_HOME_LORRETIX_TIME = "宝宝树时光";
    public static final String LABEL_HOME_SERIAL_COMIC = "漫画连载";
    public static final String LABEL_HOME_FEEDBACK = "建议反馈";
    /**
     * The "版块-" labels name home page modules. Ten of them match EVENT_KNOWLEDGE_* ids by constant
     * name: DAILY, EDUCATION, ANTENATAL_TRAINING, TIMES, REMIND, SPECIALIST, NUTRITION,
     * FEED_GUIDE, GROWN and REQUIRED_READ.
     */
    public static final String LABEL_HOME_KNOWLEDGE_DAILY = "版块-每日知识";
    public static final String LABEL_HOME_KNOWLEDGE_EDUCATION = "版块-每日早教";
    public static final String LABEL_HOME_KNOWLEDGE_ANTENATAL_TRAINING = "版块-每日胎教";
    public static final String LABEL_HOME_KNOWLEDGE_TIMES = "版块-亲子时光";
    public static final String LABEL_HOME_KNOWLEDGE_REMIND = "版块-关爱提醒";
    public static final String LABEL_HOME_KNOWLEDGE_SPECIALIST = "版块-本周专家";
    public static final String LABEL_HOME_KNOWLEDGE_NUTRITION = "版块-营养课堂";
    public static final String LABEL_HOME_KNOWLEDGE_FEED_GUIDE = "版块-喂养指南";
    public static final String LABEL_HOME_KNOWLEDGE_GROWN = "版块-宝宝发育";
    public static final String LABEL_HOME_KNOWLEDGE_REQUIRED_READ = "版块-妈妈每日必读";
    public static final String LABEL_HOME_PREGNANT_GOODS = "版块-热销商品";
    public static final String LABEL_HOME_QUESTION_DETAIL = "孕育问答";
    /**
     * The first label is for clicking a recommended tag inside the knowledge-library module, the
     * second for the module as a whole.
     */
    public static final String LABEL_HOME_KNOWLEDGELIB_CLICK = "版块-知识库推荐标签";
    public static final String LABEL_HOME_KNOWLEDGELIB_MORE = "版块-知识库";
    public static final String LABEL_HOME_RECOMMEND_MORE = "宝宝树推荐-更多";
    public static final String LABEL_HOME_BABY_MEDIA = "宝宝看";
    /**
     * The back-to-today click and the count of date switches form a pair for the home page date
     * control.
     */
    public static final String LABEL_HOME_BACK_TODAY_CLICK = "回今天";
    public static final String LABEL_HOME_CHANGE_DATE = "切换日期的次数";
    public static final String LABEL_HOME_BABY_GROWN = "发育图片点击";
    public static final String LABEL_HOME_BREAST_FEED = "母乳喂养";
    /**
     * The avatar click label counts taps. The label after it counts only avatar uploads that
     * succeeded, so the second can never exceed the first for the same users.
     */
    public static final String LABEL_HOME_BABYICON_ONCLICK = "头像点击";
    public static final String LABEL_HOME_BABYICON_SUCCESS = "成功传头像的次数";
    public static final String LABEL_HOME_REMIND_ITEM = "今日提醒-勾选框点击";
    public static final String LABEL_HOME_REMIND_EXAMINA = "今日提醒-产检点击";
    public static final String LABEL_HOME_MUSIC_PLAY_CLICK = "首页音乐播放点击";
    public static final String LABEL_HOME_MUSIC_PAUSE_CLICK = "首页音乐暂停点击";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS = "添加自定义模块按钮点击";
    /**
     * These two welcome-gift labels (register, registration finished) pair with
     * EVENT_HOME_REG_GIFT. LABEL_HOME_REG_GIFT_CLICK, declared near the end, belongs to the same
     * welcome-gift group.
     */
    public static final String LABEL_HOME_REG_GIFT_TO_REG = "迎新礼包-注册";
    public static final String LABEL_HOME_REG_GIFT_TO_REG_CALLBACK = "迎新礼包-完成注册";

    /**
     * Eight custom-tool click labels, keyed by the abbreviations BBFSDQ, BBWYJL, CJSJB, KDBCD,
     * YMSJB, YYSG, YZC and ZJZX. They use "自定义工具-" plus a hyphen before the tool name.
     */
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_BBFSDQ = "自定义工具-宝宝辅食大全";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_BBWYJL = "自定义工具-宝宝喂养记录";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_CJSJB = "自定义工具-产检时间表";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_KDBCD = "自定义工具-看懂B超单";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_YMSJB = "自定义工具-疫苗时间表";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_YYSG = "自定义工具-孕育时光";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_YZC = "自定义工具-月子餐热线";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_ZJZX = "自定义工具-专家在线";
    /**
     * The total-click label and the toggle labels below use an underscore where the click labels
     * above use a hyphen. The same eight abbreviations each get an _OFF label ("关闭成功", closed
     * successfully) followed by an _ON label ("添加成功", added successfully).
     */
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_ALL_CLICK = "工具_总点击量";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_BBFSDQ_OFF = "宝宝辅食大全_关闭成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_BBFSDQ_ON = "宝宝辅食大全_添加成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_BBWYJL_OFF = "宝宝喂养记录_关闭成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_BBWYJL_ON = "宝宝喂养记录_添加成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_CJSJB_OFF = "产检时间表_关闭成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_CJSJB_ON = "产检时间表_添加成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_KDBCD_OFF = "看懂B超单_关闭成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_KDBCD_ON = "看懂B超单_添加成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_YMSJB_OFF = "疫苗时间表_关闭成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_YMSJB_ON = "疫苗时间表_添加成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_YYSG_OFF = "孕育时光_关闭成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_YYSG_ON = "孕育时光_添加成功";
    /**
     * The YZC toggles say "月子餐" while the YZC click label says "月子餐热线", so the tool's name differs
     * between its click and toggle labels.
     */
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_YZC_OFF = "月子餐_关闭成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_YZC_ON = "月子餐_添加成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_ZJZX_OFF = "专家在线_关闭成功";
    public static final String LABEL_HOME_ADD_CUSTOM_TOOLS_ZJZX_ON = "专家在线_添加成功";

    /**
     * topbanner点击量
     */
    public static final String EVENT_HOME_BANNER = "topBannerClick_v2";
    /**
     * middleBanner点击量
     */
    public static final String EVENT_HOME_MID_BANNER = "midBannerClick_v2";

    /**
     * 知识
     */
    public static final String EVENT_KNOWLEDGE_ANTENATAL_TRAINING = "antenatal_training_v2";
    /**
     * Not every knowledge id starts with "knowledge_": "education_v2", "feed_guide_v2",
     * "required_read_v2" and "antenatal_training_v2" do not, so matching on that prefix misses
     * four of the eleven.
     */
    public static final String EVENT_KNOWLEDGE_DAILY = "knowledge_daily_v2";
    public static final String EVENT_KNOWLEDGE_EDUCATION = "education_v2";
    public static final String EVENT_KNOWLEDGE_FEED_GUIDE = "feed_guide_v2";
    public static final String EVENT_KNOWLEDGE_GROWN = "knowledge_grown_v2";
    public static final String EVENT_KNOWLEDGE_LIB = "knowledge_lib_v2";
    public static final String EVENT_KNOWLEDGE_NUTRITION = "knowledge_nutrition_v2";
    public static final String EVENT_KNOWLEDGE_REMIND = "knowledge_remind_v2";
    public static final String EVENT_KNOWLEDGE_REQUIRED_READ = "required_read_v2";
    public static final String EVENT_KNOWLEDGE_SPECIALIST = "knowledge_specialist_v2";
    public static final String EVENT_KNOWLEDGE_TIMES = "knowledge_times_v2";
    /**
     * These two are plain key strings, not event ids, and carry no version suffix.
     */
    public static final String EXTRA_KNOWLEDGE_CLICK_EVENT = "KnowledgePushEvent";
    public static final String EXTRA_KNOWLEDGE_CLICK_LABEL = "KnowledgePushLabel";

    /**
     * The LIB_ and plain knowledge labels only partly overlap. DETAIL and FAVORITE hold identical
     * texts in both forms, while UNFAVORITE ("取消收藏" vs "取消收藏知识") and SHARE ("分享" vs "分享知识")
     * differ.
     */
    public static final String LABEL_KNOWLEDGE_LIB_DETAIL = "知识详情页pv";
    public static final String LABEL_KNOWLEDGE_LIB_FAVORITE = "收藏知识";
    public static final String LABEL_KNOWLEDGE_LIB_UNFAVORITE = "取消收藏";
    public static final String LABEL_KNOWLEDGE_LIB_SHARE = "分享";
    public static final String LABEL_KNOWLEDGE_IMAGE = "图片点击";
    public static final String LABEL_KNOWLEDGE_SHARE = "分享知识";
    public static final String LABEL_KNOWLEDGE_DETAIL = "知识详情页pv";
    public static final String LABEL_KNOWLEDGE_FAVORITE = "收藏知识";
    public static final String LABEL_KNOWLEDGE_UNFAVORITE = "取消收藏知识";
    public static final String LABEL_KNOWLEDGE_DETAILS_VIDEO_CLICK = "详情页视频播放点击";
    public static final String LABEL_KNOWLEDGE_LIB_CATEGORY_LIST = "知识分类列表pv";
    public static final String LABEL_KNOWLEDGE_LIB_TITLE_LIST = "知识标题列表pv";
    /**
     * Clicks on first-level and second-level category tags in the knowledge library.
     */
    public static final String LABEL_KNOWLEDGE_LIB_1_LEVEL = "一级分类标签的点击量";
    public static final String LABEL_KNOWLEDGE_LIB_2_LEVEL = "二级分类标签的点击量";
    public static final String LABEL_KNOWLEDGE_VISIT = "访问用户数";
    /**
     * Play and pause on detail pages. The home page has its own pair at
     * LABEL_HOME_MUSIC_PLAY_CLICK and LABEL_HOME_MUSIC_PAUSE_CLICK, which say 首页 where these say
     * 详情页.
     */
    public static final String LABEL_WEB_MUSIC_PALY_CLICK = "详情页音乐播放点击";
    public static final String LABEL_WEB_MUSIC_PAUSE_CLICK = "详情页音乐暂停点击";
    public static final String LABEL_WEBVIEW_DISCUZ = "帖子点击";

    /**
     * 发现
     */
    public static final String EVENT_DISCOVER = "discover_v2";
    /**
     * Discover ids come in one general form and three status-specific forms, with the same baby,
     * pregnancy and prepare split as the home ids but spelled "pregnancy" rather than "pregnant".
     */
    public static final String EVENT_DISCOVER_USER_BABY = "discover_baby_v2";
    public static final String EVENT_DISCOVER_USER_PREGNANCY = "discover_pregnancy_v2";
    public static final String EVENT_DISCOVER_USER_PREPARE = "discover_prepare_v2";
    /**
     * The six position labels below are also gathered in LABEL_DISCOVER_TOUCHS, in order from
     * first to sixth.
     */
    public static final String LABEL_DISCOVER_TOOL_ONE = "孕育工具-第一个位置";
    public static final String LABEL_DISCOVER_TOOL_TWO = "孕育工具-第二个位置";
    public static final String LABEL_DISCOVER_TOOL_THREE = "孕育工具-第三个位置";
    public static final String LABEL_DISCOVER_TOOL_FOUR = "孕育工具-第四个位置";
    public static final String LABEL_DISCOVER_TOOL_FIVE = "孕育工具-第五个位置";
    public static final String LABEL_DISCOVER_TOOL_SIX = "孕育工具-第六个位置";
    /**
     * The hot-activity and free-trial blocks each have a "more" label and a front-image label.
     */
    public static final String LABEL_DISCOVER_HOT_MORE = "热门活动更多";
    public static final String LABEL_DISCOVER_HOT_IMAGE = "热门活动首页图片";
    public static final String LABEL_DISCOVER_FREE_MORE = "免费试用更多";
    public static final String LABEL_DISCOVER_FREE_IMAGE = "免费试用首页图片";
    

    /**
     * Index i holds the label for position i + 1, so index 2 gives "孕育工具-第三个位置". Any index outside
     * 0 to 5 throws ArrayIndexOutOfBoundsException. Unlike the String fields, this array is not a
     * compile-time constant: the string literals are inlined into calling classes at compile time,
     * so changing one of them needs the callers recompiled, while the array is read at run time.
     */
    public static final String[] LABEL_DISCOVER_TOUCHS = new String[] {
    	LABEL_DISCOVER_TOOL_ONE,
    	LABEL_DISCOVER_TOOL_TWO,
    	LABEL_DISCOVER_TOOL_THREE,
    	LABEL_DISCOVER_TOOL_FOUR,
    	LABEL_DISCOVER_TOOL_FIVE,
    	LABEL_DISCOVER_TOOL_SIX,
    };

    /**
     * 圈子
     */
    public static final String EVENT_DISCUZ = "discuz_v2";

    /**
     * 圈子消息
     */
    public static final String LABEL_DISCUZ_TITLE_MESSAGE = "圈子消息";
    /**
     * Holds the same text as LABEL_DISCUZ_TITLE_MESSAGE above.
     */
    public static final String LABEL_DISCUZ_MESSAGE = "圈子消息";
    /**
     * Holds the same text as LABEL_DISCUZ_MYGROUP_TIEM_CLICK below, "我的圈页pv".
     */
    public static final String LABEL_DISCUZ_MY_SHOW = "我的圈页pv";
    /**
     * A collapse/expand pair for the list of circles the user has joined: the first label
     * collapses it, LABEl_DISCUZ_MYGROUP_MORE expands it.
     */
    public static final String LABEL_DISCUZ_MYGROUP_PICKPU = "收起更多我加入的圈子";
    public static final String LABEl_DISCUZ_MYGROUP_MORE = "更多我加入的圈子";
    /**
     * The add icon and the bottom add button on the my-circles page have separate labels.
     */
    public static final String LABEL_DISCUZ_ADD = "我的圈-添加图标点击";
    public static final String LABEL_DISCUZ_BOTTOM_ADD = "我的圈-添加按钮点击";
    public static final String LABEL_DISCUZ_ITEM_CLICK = "我的圈-圈子点击";
    public static final String LABEL_DISCUZ_MYGROUP_TIEM_CLICK = "我的圈页pv";
    public static final String LABEL_DISCUZ_RECOMMEND_ITEM = "我的圈推荐圈子点击";
    public static final String LABEL_DISCUZ_USER = "用户头像昵称";
    /**
     * The exit and pin labels contain a space after the hyphen ("我的圈- "), and that space is part
     * of the value.
     */
    public static final String LABEL_MY_GROUP_EXIT_BUTTON_CLICK = "我的圈- 退出点击";
    public static final String LABEL_MY_GROUP_TOP_BUTTON_CLICK = "我的圈- 置顶点击";
    /**
     * 跳页
     */
    public static final String LABEL_DISCUZ_JUMP = "跳页点击";
    public static final String LABEL_DISCUZ_HOSPITALL_ELITE = "医院圈-圈子精选";
    public static final String LABEL_DISCUZ_MORE_ITEM_CLICK = "更多圈-圈子点击";
    /**
     * The bracketed note "（分多个标签）" is part of the label text itself, not a separate field.
     */
    public static final String LABEL_DISCUZ_MORE_LABEL_CLICK = "更多圈-二级标签点击（分多个标签）";
    public static final String LABEL_DISCUZ_SEARCH_GROUP = "圈子内帖子搜索";
    public static final String LABEL_DISCUZ_SEARCH_ALL = "圈子全部帖子搜索";
    /**
     * Holds the same text as LABEL_DISCUZ_RECOMMEND_JOIN near the end of the class.
     */
    public static final String LABEL_DISCUZ_MYGROUP_RECOMMEND = "我的圈推荐圈子加入";
    public static final String LABEL_DISCUZ_ALLGROUP_CLICK = "全部圈子";
    /**
     * The click label and the success label form a pair. The _STATUS variant adds a slot:
     * String.format(LABEL_DISCUZ_POST_SUCCESS_STATUS, getLabelStatus(2)) gives "成功发帖数量-孕期".
     */
    public static final String LABEL_DISCUZ_POST = "发帖点击";
    public static final String LABEL_DISCUZ_POST_SUCCESS = "成功发帖数量";
    public static final String LABEL_DISCUZ_POST_SUCCESS_STATUS = "成功发帖数量-%s";
    /**
     * The reply icon on a floor, the reply success count, and its %s variant, which is filled the
     * same way as the post success pattern.
     */
    public static final String LABEL_DISCUZ_REPLY = "楼层-回复图标";
    public static final String LABEL_DISCUZ_REPLY_SUCCESS = "成功回复数量";
    public static final String LABEL_DISCUZ_REPLY_SUCCESS_STATUS = "成功回复数量-%s";
    public static final String LABEL_DISCUZ_BOTTOM_REPLY = "底部回复框";
    public static final String LABEL_DISCUZ_HEADER_EXPAND = "圈子头部";
    public static final String LABEL_DISCUZ_HEADER_EXPAND_QUIT = "圈子退出";
    public static final String LABEL_DISCUZ_JOIN = "加入圈子";
    public static final String LABEL_DISCUZ_OUT = "取消加入";
    /**
     * Clicks on hot posts in the feed versus page views of those posts.
     */
    public static final String LABEL_DISCUZ_HOTTOPIC_CLICK = "热帖信息流点击量";
    public static final String LABEL_DISCUZ_HOTTOPIC_ITEM_CLICK = "热帖pv";
    /**
     * Starting a vote versus vote posts published successfully. Votes cast on a vote post are
     * counted separately by LABEL_DISCUZ_DETAILS_VOTE_SUCCESS.
     */
    public static final String LABEL_DISCUZ_ADD_VOTE = "发起投票";
    public static final String LABEL_DISCUZ_VOTE_SEND_SUCCESS = "投票贴发布成功数";
    public static final String LABEL_DISCUZ_TIME_DIALOG_SHOW = "导流时光弹出页次数";
    public static final String LABEL_DISCUZ_TIME_DOWNLOAD = "导流时光弹出页下载";
    public static final String LABEL_DISCUZ_TIME_ICON_CLICK = "时光icon点击数";
    public static final String LABEL_TIME_LOGO_CLICK = "时光导流icon";

    /**
     * 帖子详情页icon
     */
    public static final String LABEL_DISCUZ_SHARE = "分享图标点击";
    /**
     * Delete and report labels are split by target: a reply (回帖) or the main post (主帖).
     */
    public static final String LABEL_DISCUZ_DELETE_REPLY = "删除回帖";
    public static final String LABEL_DISCUZ_DELETE_OWNER = "删除主帖";
    public static final String LABEL_DISCUZ_REPORT_REPLY = "举报回帖";
    public static final String LABEL_DISCUZ_REPORT_OWNER = "举报主帖";
    public static final String LABEL_DISCUZ_VIEW_OWNER = "只看楼主";
    public static final String LABEL_DISCUZ_DETAILS_COLLECT = "主楼收藏";
    public static final String LABEL_DISCUZ_DETAILS_GDT = "GDT广告点击次数";
    public static final String LABEL_DISCUZ_DETAILS_VOTE_SUCCESS = "投票帖投票成功数";
    public static final String LABEL_FAVORITE_DISCUZ_LIST = "收藏的帖子列表pv";

    /**
     * 点赞
     */
    public static final String LABEL_DISCUZ_DETAILS_PRAISE = "赞";
    /**
     * The praise pair (like, cancel like) for the detail page, followed by the main-floor reply
     * label.
     */
    public static final String LABEL_DISCUZ_DETATLS_PRAISE_CANCEL = "取消赞";
    public static final String LABEL_DISCUZ_DETAILS_REPLY = "主楼回复";
    /**
     * 详情页pv
     */
    public static final String LABEL_DISCUZ_DETAIL = "帖子详情页pv";
    /**
     * A pattern version of LABEL_DISCUZ_DETAIL: formatting it with "育儿" gives "帖子详情页pv-育儿".
     * Formatting it with no argument throws MissingFormatArgumentException.
     */
    public static final String LABEL_DISCUZ_DETAIL_STATUS = "帖子详情页pv-%s";
    public static final String LABEL_DISCUZ_LIST = "帖子列表页pv";
    /**
     * Despite the EVENT in its name, this is a label, a page-view count for the activity list.
     */
    public static final String LABEL_EVENT_LIST = "动态列表页pv";
    
    /**
     * scheme启动
     */
    public static final String EVENT_DISCUZ_SCHEME_LUANCH = "scheme启动";
    /**
     * EVENT_DISCUZ_SCHEME_LUANCH above is the only event id whose value is Chinese text rather
     * than an ASCII word. The two labels below split its starts into post and Q&A.
     */
    public static final String LABEL_DISCUZ_TOPIC_SCHEME_LUANCH = "scheme帖子启动";
    public static final String LABEL_DISCUZ_ASK_SCHEME_LUANCH = "scheme问答启动";

    /**
     * Main-floor uncollect and post favorite, followed by the filter triangle and its four
     * options: latest, same city only, elite only, and last reply.
     */
    public static final String LABEL_DISCUZ_DETATLS_COLLECT_CANCEL = "主楼取消收藏";
    public static final String LABEL_DISCUZ_FAVORITE = "收藏帖子";
    public static final String LABEL_DISCUZ_FILTER = "圈子顶部三角";
    public static final String LABEL_DISCUZ_FILTER_LATEST = "最新发布点击";
    public static final String LABEL_DISCUZ_FILTER_LOCALCITY = "只看同城点击";
    public static final String LABEL_DISCUZ_FILTER_ELITE = "只看精华点击";
    public static final String LABEL_DISCUZ_FILTER_LAST_REPLY = "最后回复点击";
    /**
     * 医院圈
     */
    public static final String LABEL_DOCTOR_DISCUSS = "关于医院-医生讨论pv";
    /**
     * 关于医院
     */
    public static final String LABEL_HOSPITAL_ABOUT = "关于医院-医院介绍pv";

    /**
     * 圈子成员及管理
     */
    public static final String LABEL_GROUP_ADMIN_ENTRANCE_CLICK = "管理员";
    /**
     * Circle member and admin labels. The four "圈成员-" page-view labels cover the same-birthday,
     * nearby, same-pregnancy-age and ranking tabs.
     */
    public static final String LABEL_GROUP_ADMIN_MESSAGE_CLICK = "管理员-私信点击";
    public static final String LABEL_GROUP_AGE_COUNT = "圈成员-同生日pv";
    public static final String LABEL_GROUP_BUSINESS_ABOUT_CLICK = "商家圈-圈详情";
    public static final String LABEL_GROUP_HOSPITAL_ABOUT_ENTRANCE_CLICK = "关于医院";
    public static final String LABEL_GROUP_NEARBY_COUNT = "圈成员-距离近pv";
    public static final String LABEL_GROUP_PREGNANT_COUNT = "圈成员-同孕龄pv";
    public static final String LABEL_GROUP_RANK_COUNT = "圈成员-圈排行pv";
    public static final String LABEL_GROUP_USER_ENTRANCE_CLICK = "圈成员";

    /**
     * 管理员操作
     */
    public static final String EVENT_ADMIN = "admin_v3";
    /**
     * EVENT_ADMIN above ends in "_v3" rather than "_v2". These four labels count only admin
     * operations that succeeded: delete a reply, delete a post, mute a user, and move a post.
     */
    public static final String LABEL_DELETE_REPLY_TOPIC = "管理员删除回帖操作成功次数";
    public static final String LABEL_DELETE_TOPIC = "管理员删除帖子操作成功次数";
    public static final String LABEL_FORBID_USER = "管理员禁言用户操作成功次数";
    public static final String LABEL_FORWORD_TOPIC = "管理员转贴操作成功次数";

    /**
     * 编辑
     */
    public static final String EVENT_EDIT = "edit_v2";
    /**
     * Edit labels for profile fields. The last two count successful saves of the due date and the
     * birthday, as opposed to opening those fields.
     */
    public static final String LABEL_EDIT_BIRTHDAY = "宝宝生日";
    public static final String LABEL_EDIT_GENDER = "性别";
    public static final String LABEL_EDIT_EXPECTED_DATE = "预产期";
    public static final String LABEL_EDIT_BABY_GENDER = "宝宝性别";
    /**
     * Three ways into the due date: calculate it, enter it, or read how it is calculated.
     */
    public static final String LABEL_EDIT_EXPECTED_DATE_CALCULATE = "计算预产期";
    public static final String LABEL_EDIT_EXPECTED_DATE_ENTER = "输入预产期";
    public static final String LABEL_EDIT_EXPECTED_DATE_HOWTO = "如何计算预产期";
    public static final String LABEL_EDIT_NICKNAME = "昵称";
    public static final String LABEL_EDIT_PORTRAIT = "修改头像";
    public static final String LABEL_EDIT_HOSPITAL = "医院";
    public static final String LABEL_EDIT_DISTRICT = "地区";
    public static final String LABEL_EDIT_EXPECTED_DATE_SAVE = "成功保存预产期";
    public static final String LABEL_EDIT_BIRTHDAY_SAVE = "成功保存宝宝生日";
    /**
     * 心情
     */
    public static final String EVENT_MOOD = "mood_v2";
    /**
     * Mood page views (square, mine, detail) and the two ways to start writing a mood: the
     * top-right plus button or the input box.
     */
    public static final String LABEL_MOOD_SQUARE = "心情广场列表页";
    public static final String LABEL_MOOD_MY = "我的心情页面";
    public static final String LABEL_MOOD_DETAIL = "心情详情页";
    public static final String LABEL_MOOD_POST_CLICK = "右上角+写心情点击";
    public static final String LABEL_MOOD_POST_EDITOR = "输入框写心情点击";
    public static final String LABEL_MOOD_POST_DATE = "新建记录日期修改";
    public static final String LABEL_MOOD_IMAGE = "从手机相册里选择";
    public static final String LABEL_MOOD_PHOTO = "拍照";
    /**
     * Watermark on or off, and private or public. Each choice has its own label rather than one
     * label with a value.
     */
    public static final String LABEL_MOOD_HAS_MARK = "选择加水印";
    public static final String LABEL_MOOD_NO_MARK = "选择不加水印";
    public static final String LABEL_MOOD_PRIVATE = "设置为私密";
    public static final String LABEL_MOOD_PUBLIC = "设置为公开";
    public static final String LABEL_MOOD_VIEW_IMAGE = "点击查看大图";
    public static final String LABEL_MOOD_TIME_DOWNLOAD = "底部新增导流时光banner点击数";
    /**
     * 心情成功量
     */
    public static final String LABEL_MOOD_POST_SUCCESS = "全部成功写心情";
    /**
     * The all-moods success label is the total. The text-only and with-image labels below split it
     * by content.
     */
    public static final String LABEL_MOOD_POST_SUCCESS_TEXT = "成功写心情-纯文字";
    public static final String LABEL_MOOD_POST_SUCCESS_IMAGE = "成功写心情-含图片";
    
    public static final String LABEL_MOOD_VOICE = "语音点击";
    /**
     * 感动页
     */
    public static final String EVENT_FEELING = "feeling_v2";
    /**
     * Actions on the feeling page: back to home, save to album, share, and its page view.
     */
    public static final String LABEL_FEELING_GO_HOME = "返回首页";
    public static final String LABEL_FEELING_SAVE = "保存到相册";
    public static final String LABEL_FEELING_SHARE = "晒一下";
    public static final String LABEL_FEELING_SHOW = "感动页pv";
    /**
     * 音乐
     */
    public static final String EVENT_MUSIC = "music_v2";
    /**
     * Separate ids for music in general and for the baby song detail flow.
     */
    public static final String EVENT_MUSIC_BABY_DETAILS = "music_baby_v2";
    /**
     * 音乐悬浮图标
     */
    public static final String LABEL_MUSIC_SUSPEND_BTN = "音乐悬浮图标";
    /**
     * 胎教音乐播放量
     */
    public static final String LABEL_MUSIC_4_5 = "胎教音乐（孕4-5月）";
    /**
     * Together with LABEL_MUSIC_4_5 above, six labels cover pregnancy months 4–5 through 9–10 in
     * consecutive ranges that share their end months. LABEL_MUSIC_OTHER is the seventh label, for
     * anything outside them. The brackets in these texts are full-width characters.
     */
    public static final String LABEL_MUSIC_5_6 = "胎教音乐（孕5-6月）";
    public static final String LABEL_MUSIC_6_7 = "胎教音乐（孕6-7月）";
    public static final String LABEL_MUSIC_7_8 = "胎教音乐（孕7-8月）";
    public static final String LABEL_MUSIC_8_9 = "胎教音乐（孕8-9月）";
    public static final String LABEL_MUSIC_9_10 = "胎教音乐（孕9-10月）";
    public static final String LABEL_MUSIC_OTHER = "胎教音乐（其他）";
    /**
     * 胎教音乐激活数量
     */
    public static final String LABEL_MUSIC_ACTIVATE = "激活数量-%s";
    /**
     * 胎教音乐下载
     */
    public static final String LABEL_MUSIC_DOWNLOAD = "下载点击-%s";
    /**
     * Like the activation and download-click labels above, this is a %s pattern:
     * String.format(LABEL_MUSIC_DOWNLOAD_SUCCESS, "A") gives "下载成功数量-A".
     */
    public static final String LABEL_MUSIC_DOWNLOAD_SUCCESS = "下载成功数量-%s";
    /**
     * Baby-listen labels: play, total songs played, category, download, song play, and entering
     * the player page.
     */
    public static final String LABEL_MUSIC_BABY_PLAY = "宝宝听播放";
    public static final String LABEL_MUSIC_BABY_PLAY_COUNT = "播放的歌曲总数量";
    public static final String LABEL_MUSIC_BABY_CHANNEL = "歌曲分类";
    public static final String LABEL_MUSIC_BABY_DOWNLOAD = "歌曲下载";
    public static final String LABEL_MUSIC_BABY_DETATLS_PLAY = "歌曲播放";
    public static final String LABEL_MUSIC_BABY_INFO_DETAILS = "宝宝听进入播放页";
    /**
     * 宝宝看
     */
    public static final String EVENT_BABY_MEDIA = "baby_media_v2";
    /**
     * Baby-watch labels for the category entry and for the detail page's more-videos and
     * more-recommendations sections.
     */
    public static final String LABEL_BABY_MEDIA_CLASSIFY = "分类";
    public static final String LABEL_BABY_MEDIA_MORE = "详情页更多视频";
    public static final String LABEL_BABY_MEDIA_RECOMMEND = "详情页更多推荐";
    /**
     * 桌面插件
     */
    public static final String EVENT_WIDGET = "widget_v2";
    /**
     * Widget install, removal and how-to labels. The skin pattern has a space before %s:
     * String.format(LABEL_SETTING_WIDGET_SKIN, 2) gives "widget选择皮肤 2".
     */
    public static final String LABEL_SETTING_WIDGET_SHOW = "widget安装量";
    public static final String LABEL_SETTING_WIDGET_REMOVE = "widget移除量";
    public static final String LABEL_SETTING_WIDGET_SETTING = "widget设置方法";
    public static final String LABEL_SETTING_WIDGET_SKIN = "widget选择皮肤 %s";
    /**
     * Five widget entry points: the countdown into knowledge, the message icon, the reminder text,
     * the talk-to-baby entry, and the pregnancy age into the same-age circle.
     */
    public static final String LABEL_WIDGET_KNOWLEDGE = "从widget点击倒计时进入知识";
    public static final String LABEL_WIDGET_MESSAGE = "从widget点击消息icon";
    public static final String LABEL_WIDGET_REMIND = "从widget点击提醒内容";
    public static final String LABEL_WIDGET_MOOD = "从widget点击对宝宝说";
    public static final String LABEL_WIDGET_DISCUZ = "从widget点击孕龄进入同龄圈";
    /**
     * 母乳喂养
     */
    public static final String EVENT_BREAST_FEED = "breast_feed";
    public static final String LABEL_BREAST_SPECIALIST_ADVICE = "咨询专家";
    public static final String LABEL_BREAST_SPECIALIST_BTN_CLICK = "专家介绍";
    public static final String LABEL_BREAST_SPECIALIST_FEED_BTN_CLICK = "喂养课程";
    public static final String LABEL_BREAST_SPECIALIST_I_WANT = "我要咨询";
    public static final String LABEL_BREAST_SPECIALIST_LOGO_CLICK = "专家头像";
    public static final String LABEL_BREAST_SPECIALIST_POST_SUCCESS = "咨询成功数";
    /**
     * These three are the only values getLabelStatus returns. LABEL_STATUS_PREPARE doubles as its
     * fallback for any state other than 0, 1 or 2.
     */
    public static final String LABEL_STATUS_PREPARE = "备孕";
    public static final String LABEL_STATUS_PREGNANT = "孕期";
    public static final String LABEL_STATUS_BABY = "育儿";
    /**
     * 专家在线
     */
    public static final String EVENT_EXPERT_ONLINE = "expert_online_v2";
    /**
     * Expert-online labels: successful replies and viewed posts.
     */
    public static final String LABEL_EXPERT_ONLINE_REPLY_SUCCESS = "成功回帖子数量";
    public static final String LABEL_EXPERT_ONLINE_VIEW = "查看帖子";
    /**
     * 母乳喂养话题
     */
    public static final String EVENT_BREAST_FEED_TOPIC = "breast_feed_topic";
    /**
     * 我的状态
     */
    public static final String EVENT_MY_STATUS = "my_status_v2";
    /**
     * Status labels for the my-status page. Their wording differs from LABEL_SETTING_MY_STATUS_*
     * in the settings group, so the two sets are not interchangeable.
     */
    public static final String LABEL_MY_STATUS_PREPARE = "我在备孕中";
    public static final String LABEL_MY_STATUS_PREGNANT = "我在怀孕中";
    public static final String LABEL_MY_STATUS_BABY = "宝宝已出生";
    /**
     * 事件的状态
     */
    public static final String EVENT_STATUS_BABY = "baby";
    /**
     * With EVENT_STATUS_BABY above, these hold the same four words getEventStatus returns. That
     * method uses its own literals, so editing these constants alone leaves its output unchanged.
     */
    public static final String EVENT_STATUS_OTHER = "other";
    public static final String EVENT_STATUS_PREGNANT = "pregnant";
    public static final String EVENT_STATUS_PREPARE = "prepare";
    /**
     * 我的
     */
    public static final String EVENT_MY_CENTER = "my_center_v2";
    /**
     * My-center labels. LABEL_MY_CENTER_APP is a pattern: String.format(LABEL_MY_CENTER_APP, "X")
     * gives "应用点击-X".
     */
    public static final String LABEL_MY_CENTER_ADD_FOLLOW_SUCCESS = "成功关注数";
    public static final String LABEL_MY_CENTER_APP = "应用点击-%s";
    public static final String LABEL_MY_CENTER_CANCEL_FOLLOW_SUCCESS = "成功取消关注数";
    public static final String LABEL_MY_CENTER_EDIT = "编辑";
    public static final String LABEL_MY_CENTER_FAVORITE = "我的收藏";
    public static final String LABEL_MY_CENTER_FOLLOWS = "关注点击";
    public static final String LABEL_MY_CENTER_FUNS = "粉丝点击";
    /**
     * Holds the same text as LABEL_KNOWLEDGE_UNFAVORITE, "取消收藏知识".
     */
    public static final String LABEL_MY_CENTER_KNOWLEDGE_UNFAVORITE = "取消收藏知识";
    public static final String LABEL_MY_CENTER_POST = "发表的帖子";
    public static final String LABEL_MY_CENTER_RECENTLY_SCAN = "最近浏览记录";
    public static final String LABEL_MY_CENTER_REPLY = "回复的帖子";
    public static final String LABEL_MY_CENTER_SETTING = "设置";
    public static final String LABEL_MY_CENTER_TOPIC_UNFAVORITE = "取消收藏帖子";
    /**
     * 他人主页
     */
    public static final String EVENT_OTHER_CENTER = "other_center_v2";
    /**
     * On another user's page: messages actually sent, and the mood record entry.
     */
    public static final String LABEL_OTHER_CENTER_MESSAGE_SEND = "实际发消息数量";
    public static final String LABEL_OTHER_CENTER_MOOD = "心情记录";
    /**
     * 收藏
     */
    public static final String EVENT_FAVORITE = "favorite_v2";
    /**
     * Favorite-list labels. The two UNFAVORITE labels count successful removals of posts and of
     * knowledge items.
     */
    public static final String LABEL_FAVORITE_KNOWLEDGE_LIST = "收藏的知识列表pv";
    public static final String LABEL_FAVORITE_KNOWLEDGE_SHARE = "收藏的知识分享";
    public static final String LABEL_FAVORITE_KNOWLEDGE_SHOW = "收藏的知识展示次数";
    public static final String LABEL_FAVORITE_UNFAVORITE_DISCUZ = "成功删帖数量";
    public static final String LABEL_FAVORITE_UNFAVORITE_KNOWLEDGE = "成功删除知识数量";
    /**
     * 设置
     */
    public static final String EVENT_SETTING = "setting_v2";
    public static final String LABEL_SETTING_RULE = "宝宝树版规";
    public static final String LABEL_SETTING_SPEC = "活动说明";
    /**
     * Holds the same text as LABEL_EDIT_BABY_GENDER. The next label counts only successful gender
     * changes.
     */
    public static final String LABEL_SETTING_BABY_GENDER = "宝宝性别";
    public static final String LABEL_SETTING_BABY_GENDER_SUCCESS = "成功修改性别";
    public static final String LABEL_SETTING_CLEAR_IMAGE_CACHE = "清除图片缓存";
    public static final String LABEL_SETTING_WIDGET = "桌面插件";
    public static final String LABEL_SETTING_MESSAGE = "新消息通知";
    /**
     * The three do-not-disturb choices: off, night, and all day. The night label uses a full-width
     * colon and tilde, so an ASCII-typed "22:00~8:00" is a different string.
     */
    public static final String LABEL_SETTING_MESSAGE_NO_DISTURB_CLOSE = "消息免打扰-关闭";
    public static final String LABEL_SETTING_MESSAGE_NO_DISTURB_NIGHT = "消息免打扰-22：00～8：00";
    public static final String LABEL_SETTING_MESSAGE_NO_DISTURB_ALLDAY = "消息免打扰-全天";
    public static final String LABEL_SETTING_GRADE = "给我评分";
    public static final String LABEL_SETTING_THIRD_ACCOUNT = "第三方账号管理";
    public static final String LABEL_SETTING_SHARE = "分享给好友";
    public static final String LABEL_SETTING_ABOUT = "关于我们";
    public static final String LABEL_SETTING_FEEDBACK = "建议反馈";
    public static final String LABEL_SETTING_INVITE_HUSBAND = "邀请准爸爸";
    public static final String LABEL_SETTING_LORRETIX = "访问宝宝树网站";
    public static final String LABEL_SETTING_LOGOUT = "退出登录";
    public static final String LABEL_SETTING_UPDATE = "版本更新";
    public static final String LABEL_SETTING_MY_STATUS = "我的状态";
    /**
     * Three status choices in settings, each paired with a confirm label (_OK) for the dialog that
     * enters that mode.
     */
    public static final String LABEL_SETTING_MY_STATUS_PREPARE = "状态-准备怀孕";
    public static final String LABEL_SETTING_MY_STATUS_PREGNANT = "状态-怀孕中";
    public static final String LABEL_SETTING_MY_STATUS_BABY = "状态-宝宝已出生";
    public static final String LABEL_SETTING_MY_STATUS_PREPARE_OK = "进入备孕版弹层-确认";
    public static final String LABEL_SETTING_MY_STATUS_PREGNANT_OK = "进入孕期版弹层-确认";
    public static final String LABEL_SETTING_MY_STATUS_BABY_OK = "进入育儿版弹层-确认";
    /**
     * These hold the same texts as LABEL_EDIT_BIRTHDAY and LABEL_EDIT_EXPECTED_DATE.
     */
    public static final String LABEL_SETTING_BIRTHDAY = "宝宝生日";
    public static final String LABEL_SETTING_EXPECTED_DATE = "预产期";
    public static final String LABEL_SETTING_SIGN_IN_UP = "注册登录";
    /**
     * 邀请准爸爸
     */
    public static final String EVENT_INVITE_HUSBAND = "invite_husband_v2";
    public static final String LABEL_INVITE_HUSBAND_INVITE = "绑定信息-我是准妈妈";
    public static final String LABEL_INVITE_HUSBAND_I_AM = "绑定信息-我是准爸爸";
    public static final String LABEL_INVITE_HUSBAND_SUBMIT = "我是准爸爸-提交";
    public static final String LABEL_INVITE_HUSBAND_SUCCESS = "准爸爸绑定成功数";
    public static final String LABEL_INVITE_HUSBAND_UNBIND = "准爸爸成功解除绑定数";
    /**
     * The invitation can be sent by WeChat or by SMS, each with its own label.
     */
    public static final String LABEL_INVITE_HUSBAND_SHARE_WEIXIN = "邀请准爸爸-发送邀请-微信";
    public static final String LABEL_INVITE_HUSBAND_SHARE_MSG = "邀请准爸爸-发送邀请-短信";
    /**
     * 搜索
     */
    public static final String EVENT_SEARCH = "search_v2";
    /**
     * Search totals split by result type (post, Q&A, knowledge, user), with matching click labels
     * below.
     */
    public static final String LABEL_SEARCH_SUCCESS_TOTAL = "搜索成功总次数";
    public static final String LABEL_SEARCH_DISCUZ_TOTAL = "搜索-帖子总次数";
    public static final String LABEL_SEARCH_ANSWER_TOTAL = "搜索-问答总次数";
    public static final String LABEL_SEARCH_KNOWLEDGE_TOTAL = "搜索-知识总次数";
    public static final String LABEL_SEARCH_USER_TOTAL = "搜索-用户总次数";
    public static final String LABEL_SEARCH_DISCUZ_CLICK = "搜索帖子点击量";
    public static final String LABEL_SEARCH_ANSWER_CLICK = "搜索问答点击量";
    public static final String LABEL_SEARCH_KNOWLEDGE_CLICK = "搜索知识点击量";
    public static final String LABEL_SEARCH_KNOWLEDGE_SHOW = "搜索-知识展示次数";
    public static final String LABEL_SEARCH_KNOWLEDGE_SHARE = "搜索-知识分享";
    public static final String LABEL_SEARCH_USER_CLICK = "搜索用户点击量";
    /**
     * Deleting one history entry versus clearing all search history.
     */
    public static final String LABEL_SEARCH_DELETE_HISTORY = "单个删除历史";
    public static final String LABEL_SEARCH_CLEAR_ALL_HISTORY = "全部清除搜索历史";
    /**
     * 消息中心
     */
    public static final String EVENT_MESSAGE = "message_v2";
    /**
     * Message-center labels: private-message list, chat, notification list, and successful sends.
     * The two 38-week labels count link clicks in reminder messages.
     */
    public static final String LABEL_MESSAGET_LIST = "私信列表页pv";
    public static final String LABEL_MESSAGE_CHAT = "私信详情页";
    public static final String LABEL_MESSAGE_SYSTEM = "通知列表页";
    public static final String LABEL_MESSAGE_COUNT = "消息中心-成功发送私信数量";
    public static final String LABEL_MESSAGET_38_WEEKS_1 = "38周私信提醒-链接点击";
    public static final String LABEL_MESSAGET_38_WEEKS_2 = "私信提醒报喜-链接点击";
    /**
     * 推送
     */
    public static final String EVENT_PUSH = "push_v2";
    public static final String EVENT_PUSH_TOPIC = "push_topic_v2";
    public static final String EVENT_PUSH_WEB = "push_web_v2";
    /**
     * Push labels mostly come in _CLICK/_SHOW pairs, where SHOW texts read 到达量 and CLICK texts
     * read 点击. LABEL_PUSH_EXAMINA_SHOW reads 达到量, and LABEL_PUSH_REMIND_NOTIFICATION_SHOW carries
     * a hyphen, so a text search for the usual pattern misses both.
     */
    public static final String LABEL_PUSH_3_DAY = "3天召回";
    public static final String LABEL_PUSH_3_DAY_NOTIFICATION_SHOW = "3天召回-到达量";
    public static final String LABEL_PUSH_BIND_HUSBAND = "绑定准爸爸";
    public static final String LABEL_PUSH_BREAST_NOTIFICATION_CLICK = "母乳喂养点击";
    public static final String LABEL_PUSH_BREAST_NOTIFICATION_SHOW = "母乳喂养到达量";
    public static final String LABEL_PUSH_DAILY_BABY_NOTIFICATION_CLICK = "孕育百科（育儿）点击";
    public static final String LABEL_PUSH_DAILY_BABY_NOTIFICATION_SHOW = "孕育百科（育儿）到达量";
    public static final String LABEL_PUSH_DAILY_NOTIFICATION_CLICK = "孕育百科（孕期）点击";
    public static final String LABEL_PUSH_DAILY_NOTIFICATION_SHOW = "孕育百科（孕期）到达量";
    public static final String LABEL_PUSH_EDUCATION_BABY_NOTIFICATION_CLICK = "每日早教点击";
    public static final String LABEL_PUSH_EDUCATION_BABY_NOTIFICATION_SHOW = "每日早教到达量";
    public static final String LABEL_PUSH_EDUCATION_NOTIFICATION_CLICK = "每日胎教点击";
    public static final String LABEL_PUSH_EDUCATION_NOTIFICATION_SHOW = "每日胎教到达量";
    public static final String LABEL_PUSH_EXAMINA_CLICK = "产检时间表点击";
    public static final String LABEL_PUSH_EXAMINA_SHOW = "产检时间表达到量";
    public static final String LABEL_PUSH_FEED_GUIDE_NOTIFICATION_CLICK = "喂养指南点击";
    public static final String LABEL_PUSH_FEED_GUIDE_NOTIFICATION_SHOW = "喂养指南到达量";
    public static final String LABEL_PUSH_GOOD_NEWS = "报喜提醒";
    public static final String LABEL_PUSH_LOCAL_PUSH = "打开本地通知";
    public static final String LABEL_PUSH_MESSAGE = "推送打开获取个人短消息";
    public static final String LABEL_PUSH_NUTRITION_NOTIFICATION_CLICK = "营养课堂点击";
    public static final String LABEL_PUSH_NUTRITION_NOTIFICATION_SHOW = "营养课堂到达量";
    public static final String LABEL_PUSH_PREGNANT_38_WEEKS = "38周提醒-确定点击";
    public static final String LABEL_PUSH_REMIND_BABY_NOTIFICATION_CLICK = "关爱提醒（育儿）点击";
    public static final String LABEL_PUSH_REMIND_BABY_NOTIFICATION_SHOW = "关爱提醒（育儿）到达量";
    public static final String LABEL_PUSH_REMIND_NOTIFICATION_CLICK = "关爱提醒点击";
    public static final String LABEL_PUSH_REMIND_NOTIFICATION_SHOW = "关爱提醒-到达量";
    public static final String LABEL_PUSH_REPLY_TOPIC = "回帖推送的点击次数";
    /**
     * These two texts contain a space after "活动", and that space is part of the value.
     */
    public static final String LABEL_PUSH_TOPIC = "活动 打开帖子";
    public static final String LABEL_PUSH_TOPIC_REPLY = "推送打开获取个人回帖消息";
    public static final String LABEL_PUSH_TRUE_FALSE_BABY_NOTIFICATION_CLICK = "真相揭秘点击";
    public static final String LABEL_PUSH_TRUE_FALSE_BABY_NOTIFICATION_SHOW = "真相揭秘到达量";
    public static final String LABEL_PUSH_TRUE_FALSE_NOTIFICATION_CLICK = "是真是假点击";
    public static final String LABEL_PUSH_TRUE_FALSE_NOTIFICATION_SHOW = "是真是假到达量";
    public static final String LABEL_PUSH_WEBVIEW = "活动 打开一个url页面";
    public static final String LABEL_PUSH_YUNYING = "运营push到达量";
    /**
     * 今日首次启动
     */
    public static final String EVENT_TODAY_START_APP = "first_today_start_app_v2";
    /**
     * 今日访问商城
     */
    public static final String EVENT_TODAY_START_MALL = "first_today_start_mall_v2";
    /**
     * 工具事件
     */
    public static final String EVENT_TOOL = "tool_v2";
    /**
     * 疫苗时间表
     */
    public static final String EVENT_TOOL_VACCINE = "tool_vaccine_v2";
    /**
     * Vaccine-schedule labels: reminder clicks, checkbox clicks and term-explanation clicks.
     */
    public static final String LABEL_VACCINE_ALARM_CLICK = "提醒点击次数";
    public static final String LABEL_VACCINE_CHECKBOX = "checkbox点击次数";
    public static final String LABEL_VACCINE_DETAILS = "名词解释点击次数";
    /**
     * 喂养记录
     */
    public static final String EVENT_FEED = "feed_v2";
    /**
     * The ASCII ids differ from the constant names: EVENT_FEED_BIANBIAN holds "stool_v2" and
     * EVENT_FEED_WEINAI holds "nurse_v2".
     */
    public static final String EVENT_FEED_BIANBIAN = "stool_v2";
    public static final String EVENT_FEED_SLEEP = "sleep_v2";
    public static final String EVENT_FEED_WEINAI = "nurse_v2";
    /**
     * For each of the three record types there are labels for delete click, successful edit,
     * successful new record and record click. The "最近一条记录" labels cover the latest-entry views.
     * Statistics, chart, chart-by-count, chart-by-ML and the dial form the rest.
     */
    public static final String LABEL_FEED_BIANBIAN_DELETE = "删除便便记录点击次数";
    public static final String LABEL_FEED_BIANBIAN_MODIFY_SUCCESS = "臭臭修改成功数";
    public static final String LABEL_FEED_BIANBIAN_NEW_SUCCESS = "臭臭记录成功数";
    public static final String LABEL_FEED_BIANBIAN_RECORD = "臭臭记录点击次数";
    public static final String LABEL_FEED_DATE = "日期的点击次数";
    public static final String LABEL_FEED_NEAR_BIANBIAN = "臭臭最近一条记录";
    public static final String LABEL_FEED_NEAR_SLEEP = "睡着了最近一条记录";
    public static final String LABEL_FEED_NEAR_WAKE = "醒来最近一条记录";
    public static final String LABEL_FEED_NEAR_WEINAI = "喂奶最近一条记录";
    public static final String LABEL_FEED_SLEEP_DELETE = "删除睡眠记录点击次数";
    public static final String LABEL_FEED_SLEEP_MODIFY_SUCCESS = "睡眠修改成功数";
    public static final String LABEL_FEED_SLEEP_NEW_SUCCESS = "睡眠记录成功数";
    public static final String LABEL_FEED_SLEEP_RECORD = "睡眠记录点击次数";
    public static final String LABEL_FEED_TONGJI = "统计";
    public static final String LABEL_FEED_TUBIAO = "图表";
    public static final String LABEL_FEED_TUBIAO_CI = "喂奶图表次点击次数";
    public static final String LABEL_FEED_TUBIAO_ML = "喂奶图表ML点击次数";
    public static final String LABEL_FEED_WATCH = "表盘点击次数";
    public static final String LABEL_FEED_WEINAI_DELETE = "删除喂奶记录点击次数";
    public static final String LABEL_FEED_WEINAI_MODIFY_SUCCESS = "喂奶修改成功数";
    public static final String LABEL_FEED_WEINAI_NEW_SUCCESS = "喂奶记录成功数";
    public static final String LABEL_FEED_WEINAI_RECORD = "喂奶记录点击次数";
    /**
     * 报喜
     */
    public static final String EVENT_GOOD_NEWS = "good_news_v2";
    /**
     * Good-news labels: the post and skip choices of the baby-born dialog, invitation prompts,
     * successful posts, and the posting page view.
     */
    public static final String LABEL_GOOD_NEWS_CLICK_POST = "宝宝出生弹层-发报喜帖";
    public static final String LABEL_GOOD_NEWS_CLICK_SKIP = "宝宝出生弹层-跳过";
    public static final String LABEL_GOOD_NEWS_INVITE = "邀请报喜弹层次数";
    public static final String LABEL_GOOD_NEWS_POST_SUCCESS = "成功发送报喜帖数量";
    public static final String LABEL_GOOD_NEWS_SHOW = "发报喜帖页面pv";
    /**
     * 兴趣
     */
    public static final String EVENT_INTEREST = "interesting_v2";
    /**
     * The value starts with a space, " 点击跳过数", which is part of the string.
     */
    public static final String LABEL_INTEREST_GANG_SKIP = " 点击跳过数";
    /**
     * 送孕期
     */
    public static final String EVENT_PREVALUE = "preValue_v2";
    /**
     * Counts how many times the send-pregnancy-value dialog is shown.
     */
    public static final String LABEL_PREVALUE_COUNT = "送孕期弹框次数";
    /**
     * 推荐帖子
     */
    public static final String LABEL_RECOMMEND_TOPIC = "宝宝树推荐-帖子%s";
    /**
     * 精彩活动
     */
    public static final String LABEL_CHECKIN_JCHD = "精彩活动";
    /**
     * 签到
     */
    public static final String EVENT_CHECKIN_BABY = "checkin_baby_v2";
    /**
     * Check-in ids are split three ways by status. LABEL_CHECKIN_INVITE_HUSBAND holds the same
     * text as LABEL_SETTING_INVITE_HUSBAND.
     */
    public static final String EVENT_CHECKIN_PREGNANT = "checkin_pregnant_v2";
    public static final String EVENT_CHECKIN_PREPARE = "checkin_prepare_v2";
    public static final String LABEL_CHECKIN_CHECKIN = "签到领孕气";
    public static final String LABEL_CHECKIN_INVITE_HUSBAND = "邀请准爸爸";
    public static final String LABEL_INVITE_HUSBAND_CHECKIN = "给准妈妈加孕气";
    /**
     * 签到活动点击次数
     */
    public static final String LABEL_CHECKIN_GUIDE_POPUPWINDOW_REDIRECT = "活动弹层跳转按钮点击次数";
    /**
     * The entry label for the tree-money store. CONFIG_TREE_MONEY_STORE_STATUS further down shares
     * its name but is not tied to it in this class.
     */
    public static final String LABEL_CHECKIN_TREE_MONEY = "树币商城入口";

    /**
     * 宝宝树统计内容及类型
     */
    public static final String LORRETIX_EXTRA_CONTENT = "StatisticsLorretixContent";
    /**
     * Two key strings, followed by type codes stored as digit strings, so they must be compared
     * with equals rather than as numbers.
     */
    public static final String LORRETIX_EXTRA_CONTENT_TYPE = "StatisticsLorretixContentType";
    public static final String LORRETIX_TYPE_KNOWLEDGE = "1";
    public static final String LORRETIX_TYPE_APP_START = "6001";
    public static final String LORRETIX_TYPE_FEED_RECODE = "7001";
    /**
     * This constant's prefix differs from the rest, so a search for LORRETIX_TYPE_ misses code
     * "7002".
     */
    public static final String BABTREEE_TYPE_BABY_SONG = "7002";
    /**
     * The local-push codes run from 5101 to 5128 in fourteen pairs: each plain code is odd and its
     * _CLICK partner is the next even number, e.g. REMIND "5101" and REMIND_CLICK "5102".
     */
    public static final String LORRETIX_TYPE_LOCAL_PUSH_REMIND = "5101";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_REMIND_CLICK = "5102";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_3_DAY = "5103";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_3_DAY_CLICK = "5104";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_GOOD_NEWS = "5105";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_GOOD_NEWS_CLICK = "5106";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_38_WEEKS = "5107";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_38_WEEKS_CLICK = "5108";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_BIND_HUSBAND = "5109";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_BIND_HUSBAND_CLICK = "5110";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_EDUCATION = "5111";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_EDUCATION_CLICK = "5112";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_EDUCATION_BABY = "5113";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_EDUCATION_BABY_CLICK = "5114";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_NUTRITION = "5115";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_NUTRITION_CLICK = "5116";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_BREAST = "5117";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_BREAST_CLICK = "5118";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_DAILY = "5119";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_DAILY_CLICK = "5120";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_TRUEFALSE = "5121";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_TRUEFALSE_CLICK = "5122";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_TRUEFALSE_BABY = "5123";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_TRUEFALSE_BABY_CLICK = "5124";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_EXAMINA = "5125";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_EXAMINA_CLICK = "5126";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_FEEDGUIDE = "5127";
    public static final String LORRETIX_TYPE_LOCAL_PUSH_FEEDGUIDE_CLICK = "5128";
    /**
     * The same odd/even rule holds for the four remote-push pairs, from "5001"/"5002" to
     * "5007"/"5008".
     */
    public static final String LORRETIX_TYPE_PUSH_DEFAULT = "5001";
    public static final String LORRETIX_TYPE_PUSH_DEFAULT_CLICK = "5002";
    public static final String LORRETIX_TYPE_PUSH_TOPIC = "5003";
    public static final String LORRETIX_TYPE_PUSH_TOPIC_CLICK = "5004";
    public static final String LORRETIX_TYPE_PUSH_WEBVIEW = "5005";
    public static final String LORRETIX_TYPE_PUSH_WEBVIEW_CLICK = "5006";
    public static final String LORRETIX_TYPE_PUSH_APP_START = "5007";
    public static final String LORRETIX_TYPE_PUSH_APP_START_CLICK = "5008";
    /**
     * Topic-source codes use the 20xx range. Every type code in this block is distinct, so each
     * value maps back to exactly one constant.
     */
    public static final String LORRETIX_TYPE_TOPIC_HOME_RECOMMEND = "2001";
    public static final String LORRETIX_TYPE_TOPIC_RECOMMEND_MORE = "2002";
    public static final String LORRETIX_TYPE_TOPIC_GROUP = "2003";
    public static final String LORRETIX_TYPE_TOPIC_REPLY = "2004";
    public static final String LORRETIX_TYPE_TOPIC_KNOWLEDGE = "2005";
    public static final String LORRETIX_TYPE_TOPIC_EXPERT = "2006";
    public static final String LORRETIX_TYPE_TOPIC_MESSAGE = "2007";
    public static final String LORRETIX_TYPE_TOPIC_CHAT = "2008";
    public static final String LORRETIX_TYPE_TOPIC_HOME_AD = "2009";
    public static final String LORRETIX_TYPE_TOPIC_SCHEME = "2010";
    public static final String LORRETIX_TYPE_TOPIC_LOCAL_PUSH = "2011";
    public static final String LORRETIX_TYPE_TOPIC_IN_TOPIC = "2012";
    public static final String LORRETIX_TYPE_TOPIC_SCAN = "2013";
    public static final String LORRETIX_TYPE_TOPIC_SEARCH = "2014";
    public static final String LORRETIX_TYPE_TOPIC_RECOMMEND_IN_TOPIC = "2015";
    public static final String LORRETIX_TYPE_TOPIC_USER_EVENT = "2016";
    public static final String LORRETIX_TYPE_TOPIC_DOCTOR = "2017";
    public static final String LORRETIX_TYPE_TOPIC_HOSPITAL_BOOKBUILDING = "2018";
    public static final String LORRETIX_TYPE_TOPIC_FAVIRATE = "2019";
    public static final String LORRETIX_TYPE_TOPIC_RECENTLY = "2020";
    public static final String LORRETIX_TYPE_TOPIC_SIGNIN = "2021";
    public static final String LORRETIX_TYPE_TOPIC_HOME_MID_AD = "2023";
    public static final String LORRETIX_TYPE_TOPIC_DISCOVER_AD = "2024";
    
    /**
     * An ASCII id in the event style, "userdefined_v2", declared apart from any label group.
     */
    public static final String USER_DEFINED_V2 = "userdefined_v2";

    /**
     * 事件的状态，孕育状态：0 育儿，1 备孕，2 孕期
     * @param context
     * @return
     */
    public static String getEventStatus(Context context) {
        // The context is only handed to ProfileUtil.getPregnancyState, and the returned int drives
        // the switch.
        int state = ProfileUtil.getPregnancyState(context);
        // This is the fallback. The switch has no default branch, so any other state, e.g. -1 or
        // 3, leaves "other" in place.
        String status = "other";
        // Each case ends in break; without the break after case 1, state 1 would fall into case 2
        // and return "pregnant". For state 2 the result is "pregnant", which formats EVENT_LAUNCH
        // into "launch_pregnant_v2".
        switch (state) {
        case 1:
            status = "prepare";
            break;
        case 2:
            status = "pregnant";
            break;
        case 0:
            status = "baby";
            break;
            
        }
        return status;
    }
    
    /**
     * 事件的状态的label，孕育状态：0 育儿，1 备孕，2 孕期
     * @param state
     * @return
     */
    public static String getLabelStatus(int state) {
        // Starting from LABEL_STATUS_PREPARE means any state outside 0 to 2, e.g. 3, returns "备孕",
        // the same as state 1. This differs from getEventStatus, which returns "other" in that
        // case.
        String status = EventContants.LABEL_STATUS_PREPARE;
        // Each case ends in break, so only the matching assignment runs. State 0 gives "育儿" and
        // state 2 gives "孕期".
        switch (state) {
        case 1:
            status = EventContants.LABEL_STATUS_PREPARE;
            break;
        case 2:
            status = EventContants.LABEL_STATUS_PREGNANT;
            break;
        case 0:
            status = EventContants.LABEL_STATUS_BABY;
            break;
            
        }
        return status;
    }
    /**
     * Reads the stored state once and delegates to the int overload, so both overloads apply the
     * same mapping and the same fallback.
     */
    public static String getLabelStatus(Context context) {
        int state = ProfileUtil.getPregnancyState(context);
        return getLabelStatus(state);
    }
    
    /** 是真是假 */
    public static final String LABEL_TRUE_OR_FALSE = "true_or_false_v2";
    /**
     * LABEL_TRUE_OR_FALSE above holds the ASCII id "true_or_false_v2" despite its LABEL_ prefix.
     * The three labels below cover the list page view, the detail page view and sharing.
     */
    public static final String LABEL_TRUE_OR_FALSE_LIST = "列表页PV";
    public static final String LABEL_TRUE_OR_FALSE_DETAIL = "详情页PV";
    public static final String LABEL_TRUE_OR_FALSE_SHARE = "分享";
    
    /** 手表 */
    public static final String EVENT_WATCH = "watch_v2";
    /**
     * Watch labels: pairing, manual sync, four record types with their detail and expert-advice
     * views, the monthly line chart, binding, and the order and purchase flow.
     */
    public static final String LABEL_WATCH_PAIR_SUCCESS = "配对成功";
    public static final String LABEL_WATCH_MANUAL_SYN = "手动同步";
    public static final String LABEL_WATCH_FETAL_MOVE = "胎动计数";
    public static final String LABEL_WATCH_CONTRACTION = "宫缩计数";
    public static final String LABEL_WATCH_WALK = "散步记录";
    public static final String LABEL_WATCH_WEIGHT = "体重记录";
    public static final String LABEL_WATCH_FETAL_MOVE_DETAIL = "记录详细-胎动";
    public static final String LABEL_WATCH_CONTRACTION_DETAIL= "详细-宫缩";
    public static final String LABEL_WATCH_WALK_EXPERT = "专家建议-散步记录";
    public static final String LABEL_WATCH_WEIGHT_EXPERT = "专家建议-体重记录";
    public static final String LABEL_WATCH_FETAL_MOVE_EXPERT = "专家建议-胎动计数";
    public static final String LABEL_WATCH_FETAL_MOVE_MONTH = "月线图-胎动";
    public static final String LABEL_WATCH_CONTRACTION_EXPERT = "专家建议-宫缩";
    public static final String LABEL_WATCH_BIND = "绑定手表";
    public static final String LABEL_WATCH_ORDER = "我的订单";
    public static final String LABEL_WATCH_BUY = "立即抢购";
	public static final String LABEL_WATCH_SUBMIT = "提交订单";
	public static final String LABEL_WATCH_ABOUT = "关于手表";
	
    /**
     * The value is camelCase with no version suffix. The label after it uses the bottom-tab prefix
     * shared with LABEL_HOME_TAB_*.
     */
    public static final String EVENT_MIVOLOR_MAMA = "toMivoLorMama";
    public static final String LABEL_MIVOLOR_MAMA_INTO = "底部tab-特卖";
	
	/**
	 * 迎新礼包
	 */
	public static final String LABEL_HOME_REG_GIFT_CLICK = "活动运营黄条";

    /**
     * 错误上报
     */
    public static final String EVENT_API_ERROR = "api_error";
    /**
     * Two error event ids. ERROR_UPLOAD holds "on", the value paired by name with the config key
     * CONFIG_PARAM_ERROR_UPLOAD.
     */
    public static final String EVENT_RSA_ERROR = "rsa_error";
    public static final String ERROR_UPLOAD = "on";
    public static final String CONFIG_PARAM_ERROR_UPLOAD = "uploadAPIErrorLog";
    
    /**
     * Holds the same text as LABEL_DISCUZ_MYGROUP_RECOMMEND.
     */
    public static final String LABEL_DISCUZ_RECOMMEND_JOIN = "我的圈推荐圈子加入";
    
    /**
     * 配置参数
     */
    public static final String CONFIG_PARAM_CHECK_SALES_URL = "salesUrlSwitch";
    /**
     * Each config key below is followed by an "on" value paired with it by name. Six such pairs
     * exist here, counting the error-upload pair above.
     */
    public static final String SALES_URL_SWITCH = "on";
    
    public static final String CONFIG_PARAM_MT_STAT = "mtclickUploadSwitch";
    public static final String MT_STAT_UPLOAD = "on";
    
    public static final String CONFIG_PARAM_IS_OPENMAIL_GUID = "isOpenMailGuid";
    public static final String SHOW_OPEN_MAIL_GUID = "on";
    
    public static final String CONFIG_TREE_MONEY_STORE_STATUS = "treeMoneySwitch";
    public static final String TREE_MONEY_STORE = "on";
    /**
     * MAIN_PAGE_TIME_SWITCH is the key in this pair even though it lacks the CONFIG_ prefix, and
     * MAIN_PAGE_TIME_ON is its "on" value.
     */
    public static final String MAIN_PAGE_TIME_SWITCH = "mainPageTimeSwitch";
    public static final String MAIN_PAGE_TIME_ON = "on";
    
    /**
     * 分享
     */
    public static final String EVENT_SHARE = "share_v2";
    /**
     * A general share-click label plus one icon label per channel: WeChat, WeChat Moments, Sina
     * Weibo, QQ friends and QQ Zone.
     */
    public static final String LABEL_SHARE_CLICK = "分享点击";
    public static final String LABEL_SHARE_WEIXIN = "微信图标点击";
    public static final String LABEL_SHARE_WEIXIN_CIRCLE = "朋友圈图标点击";
    public static final String LABEL_SHARE_SINA_WEIBO = "新浪微博图标点击";
    public static final String LABEL_SHARE_QQ = "QQ好友图标点击";
    public static final String LABEL_SHARE_QQ_ZONE = "QQ空间图标点击";
}
