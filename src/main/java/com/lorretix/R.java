package com.lorretix;

public final class R {
	
    public static final class style {

        public static final int scrshot_dlg_style=0x7f060000;
        public static final int lan_DialogWindowAnim=0x7f060001;
        public static final int snapshotDialogWindowAnim=0x7f060002;
        public static final int notitleDialog=0x7f060003;
        public static final int Dialog_Fullscreen=0x7f060004;
        public static final int Notitle_Fullscreen=0x7f060005;
        public static final int NPWidget=0x7f060013;
        public static final int NPWidget_NumberPicker=0x7f060014;
        public static final int NPWidget_Holo_NumberPicker=0x7f060015;
        public static final int NPWidget_Holo_Light_NumberPicker=0x7f060016;
        public static final int com_sina_weibo_sdk_loginview_default_style=0x7f060017;
        public static final int com_sina_weibo_sdk_loginview_silver_style=0x7f060018;
        public static final int AppBaseTheme=0x7f060019;

        /**
         * Application theme.
         */
        public static final int AppTheme=0x7f06001a;
        public static final int AppThemeNoTranslucent=0x7f06001b;
        public static final int SwipeBackLayout = 0x7f06001c;

        public static final int HorizScrollViewItem=0x7f06001d;
        public static final int HorizontalGrayLine=0x7f06001e;
        public static final int PostLabel = 0x7f06001f;
        public static final int KnowledgePregnancyDayLayout=0x7f060020;
        public static final int KnowledgePregnancyDayText = 0x7f060021;
        public static final int KnowledgeDateText=0x7f060022;
        public static final int KnowledgeText=0x7f060023;

        public static final int time_label=0x7f060024;
        public static final int ampm_label=0x7f060025;
        public static final int day_of_week_label_condensed=0x7f060026;
        public static final int umeng_fb_speech_dialog_style=0x7f060027;
        public static final int umeng_fb_image_dialog_anim=0x7f060028;
        public static final int Theme_PageIndicatorDefaults=0x7f060029;
        public static final int Widget=0x7f06002a;
        public static final int Widget_TabPageIndicator=0x7f06002b;
        public static final int TextAppearance_TabPageIndicator=0x7f06002c;
        public static final int Widget_IconPageIndicator=0x7f06002d;

    }

        public static final class styleable {
        // MT Library
        public static final int[] mt_CirclePageIndicator = { android.R.attr.orientation, android.R.attr.background, 2130772059, 2130772061, 2130772063,
                    2130772064, 2130772065, 2130772066, 2130772067 };

        public static final int mt_CirclePageIndicator_android_orientation = 0;

        public static final int mt_CirclePageIndicator_android_background = 1;

        public static final int mt_CirclePageIndicator_mt_centered = 2;

        public static final int mt_CirclePageIndicator_mt_strokeWidth = 3;

        public static final int mt_CirclePageIndicator_mt_fillColor = 4;

        public static final int mt_CirclePageIndicator_mt_pageColor = 5;

        public static final int mt_CirclePageIndicator_mt_radius = 6;

        public static final int mt_CirclePageIndicator_mt_snap = 7;

        public static final int mt_CirclePageIndicator_mt_strokeColor = 8;

        public static final int[] mt_LinePageIndicator = { android.R.attr.background, 2130772059, 2130772060, 2130772061,
                    2130772062, 2130772068, 2130772069, };

        public static final int mt_LinePageIndicator_android_background = 0;

        public static final int mt_LinePageIndicator_mt_centered = 1;

        public static final int mt_LinePageIndicator_mt_selectedColor = 2;

        public static final int mt_LinePageIndicator_mt_strokeWidth = 3;

        public static final int mt_LinePageIndicator_mt_unselectedColor = 4;

        public static final int mt_LinePageIndicator_mt_lineWidth = 5;

        public static final int mt_LinePageIndicator_mt_gapWidth = 6;

        public static final int[] mt_TitlePageIndicator = { android.R.attr.textSize, // 0
                    android.R.attr.textColor, // 1
                    android.R.attr.background, // 2
                    2130772060, // 3
                    2130772070, // 4
                    2130772071, // 5
                    2130772072, // 6
                    2130772073, // 7
                    2130772074, // 8
                    2130772075, // 9
                    2130772076, // 10
                    2130772077, // 11
                    2130772078, // 12
                    2130772079, // 13
                    2130772080, // 14
        };

        public static final int mt_TitlePageIndicator_android_textSize = 0;

        public static final int mt_TitlePageIndicator_android_textColor = 1;

        public static final int mt_TitlePageIndicator_android_background = 2;

        public static final int mt_TitlePageIndicator_mt_selectedColor = 3;

        public static final int mt_TitlePageIndicator_mt_clipPadding = 4;

        public static final int mt_TitlePageIndicator_mt_footerColor = 5;

        public static final int mt_TitlePageIndicator_mt_footerLineHeight = 6;

        public static final int mt_TitlePageIndicator_mt_footerIndicatorStyle = 7;

        public static final int mt_TitlePageIndicator_mt_footerIndicatorHeight = 8;

        public static final int mt_TitlePageIndicator_mt_footerIndicatorUnderlinePadding = 9;

        public static final int mt_TitlePageIndicator_mt_footerPadding = 10;

        public static final int mt_TitlePageIndicator_mt_linePosition = 11;

        public static final int mt_TitlePageIndicator_mt_selectedBold = 12;

        public static final int mt_TitlePageIndicator_mt_titlePadding = 13;

        public static final int mt_TitlePageIndicator_mt_topPadding = 14;

        public static final int[] mt_UnderlinePageIndicator = { android.R.attr.background, 2130772060, 2130772081, 2130772082, 2130772083 };

        public static final int mt_UnderlinePageIndicator_android_background = 0;

        public static final int mt_UnderlinePageIndicator_mt_selectedColor = 1;

        public static final int mt_UnderlinePageIndicator_mt_fades = 2;

        public static final int mt_UnderlinePageIndicator_mt_fadeDelay = 3;

        public static final int mt_UnderlinePageIndicator_mt_fadeLength = 4;

        public static final int[] mt_ViewPagerIndicator = {
                    2130772052,//0
                    2130772053,//1
                    2130772054,//2
                    2130772055,//3
                    2130772056,//4
                    2130772057,//5
                    2130772058,//6
        };

        public static final int mt_ViewPagerIndicator_mt_test = 0;

        public static final int mt_ViewPagerIndicator_mt_vpiCirclePageIndicatorStyle = 1;

        public static final int mt_ViewPagerIndicator_mt_vpiIconPageIndicatorStyle = 2;

        public static final int mt_ViewPagerIndicator_mt_vpiLinePageIndicatorStyle = 3;

        public static final int mt_ViewPagerIndicator_mt_vpiTitlePageIndicatorStyle = 4;

        public static final int mt_ViewPagerIndicator_mt_vpiTabPageIndicatorStyle = 5;

        public static final int mt_ViewPagerIndicator_mt_vpiUnderlinePageIndicatorStyle = 6;

        public static final int[] ViewPagerIndicator = {
                2130771968,//0
                2130771969,//1
                2130771970,//2
                2130771971,//3
                2130771972,//4
                2130771973,//5
                2130771974,//6
                2130771975,//7
        };

        public static final int ViewPagerIndicator_wallTabPageIndicatorStyle = 0;

        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 1;

        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 2;

        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 3;

        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 4;

        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 5;

        public static final int ViewPagerIndicator_vpiTabPageCurrentIndicatorStyle = 6;

        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 7;

        public static final int[] CircleProgressBar={
            2130771982,//0
                2130771983,//1
                2130771984,//2
                2130771985,//3
                2130771986,//4
                2130771987,//5
                2130771988,//6
                2130771989,//7
                2130771990,//8
                2130771991,//9
                2130771992,//10
                2130771993,//11
                2130771994//12
        };
        public static final int CircleProgressBar_mlpb_inner_radius = 0;
        public static final int CircleProgressBar_mlpb_background_color=1;
        public static final int CircleProgressBar_mlpb_progress_color=2;
        public static final int CircleProgressBar_mlpb_progress_stoke_width=3;
        public static final int CircleProgressBar_mlpb_show_arrow=4;
        public static final int CircleProgressBar_mlpb_enable_circle_background=5;
        public static final int CircleProgressBar_mlpb_arrow_width=6;
        public static final int CircleProgressBar_mlpb_arrow_height=7;
        public static final int CircleProgressBar_mlpb_progress=8;
        public static final int CircleProgressBar_mlpb_max=9;
        public static final int CircleProgressBar_mlpb_progress_text_size=10;
        public static final int CircleProgressBar_mlpb_progress_text_color=11;
        public static final int CircleProgressBar_mlpb_progress_text_visibility=12;

        public static final int[] CleanEditText={
                2130771995,//0
                2130771996,//1
                2130771997,//2
                2130771998,//3
                2130771999,//4
                2130772000,//5
                2130772001,//6
                2130772002,//7
                2130772003,//8
                2130772004,//9
                2130772005};//10

        public static final int CleanEditText_cleanIconDrawable=0;
        public static final int CleanEditText_cleanEnable = 1;
        public static final int CleanEditText_cleanTextHint =2;
        public static final int CleanEditText_cleanTextInputType =3;
        public static final int CleanEditText_cleanTextSingleLine =4;
        public static final int CleanEditText_cleanTextTextSize=5;
        public static final int CleanEditText_cleanTextPanddingLeft=6;
        public static final int CleanEditText_cleanTextPanddingRight=7;
        public static final int CleanEditText_cleanTextPanddingTop=8;
        public static final int CleanEditText_cleanTextPanddingBottom=9;
        public static final int CleanEditText_autoShowKeybroad=10;

        public static final int[] NumberPicker = {
            2130772007,//0
                2130772008,//1
                2130772009,//2
                2130772010,//3
                2130772011,//4
                2130772012,//5
                2130772013,//6
                2130772014,//7
                2130772015,//8
                2130772016,//9
        };
        //NumberPicker 渐变色与图片配置
        public static final int NumberPicker_solidColor=0;
        /** Drawable to use as the divider between the selection
         * wheels.
         * <p>Must be a reference to another
         * resource, in the form "<code>@[+][package:]type:name</code>"
         * or to a theme attribute in the form
         * "<code>?[package:][type:]name</code>".
         * */
        public static final int NumberPicker_selectionDivider=1;

        /** Height of the divider between the selection wheels.
         * <p>May be a floating point value, such as "<code>1.2</code>",
         * which is mandatory when a dimension unit is specified.  Available
         * units are:<ol>
         * <li>px (Pixels), <li>dip (Density-independent Pixels), <li>sp
         * (Scaled Pixels), <li>pt (Points), <li>in (Inches), and <li>mm
         * (Millimeters).</ol>
         */
        public static final int NumberPicker_selectionDividerHeight=2;

        /** Distance between the selection wheels.
         * <p>May be a floating point value, such as "<code>1.2</code>",
         * which is mandatory when a dimension unit is specified.  Available
         * units are:<ol>
         * <li>px (Pixels), <li>dip (Density-independent Pixels), <li>sp
         * (Scaled Pixels), <li>pt (Points), <li>in (Inches), and <li>mm
         * (Millimeters).</ol>
         */
        public static final int NumberPicker_selectionDividersDistance=3;

        /** Min height of the picker.
         * <p>May be a floating point value, such as "<code>1.2</code>",
         * which is mandatory when a dimension unit is specified.  Available
         * units are:<ol>
         * <li>px (Pixels), <li>dip (Density-independent Pixels), <li>sp
         * (Scaled Pixels), <li>pt (Points), <li>in (Inches), and <li>mm
         * (Millimeters).</ol>
         */
        public static final int NumberPicker_internalMinHeight=4;

        /** Max height of the picker.
         * <p>May be a floating point value, such as "<code>1.2</code>",
         * which is mandatory when a dimension unit is specified.  Available
         * units are:<ol>
         * <li>px (Pixels), <li>dip (Density-independent Pixels), <li>sp
         * (Scaled Pixels), <li>pt (Points), <li>in (Inches), and <li>mm
         * (Millimeters).</ol>
         */
        public static final int NumberPicker_internalMaxHeight=5;

        /** Min width of the picker.
         * <p>May be a floating point value, such as "<code>1.2</code>",
         * which is mandatory when a dimension unit is specified.  Available
         * units are:<ol>
         * <li>px (Pixels), <li>dip (Density-independent Pixels), <li>sp
         * (Scaled Pixels), <li>pt (Points), <li>in (Inches), and <li>mm
         * (Millimeters).</ol>
         */
        public static final int NumberPicker_internalMinWidth=6;

        /** Max width of the picker.
         * <p>May be a floating point value, such as "<code>1.2</code>",
         * which is mandatory when a dimension unit is specified.  Available
         * units are:<ol>
         * <li>px (Pixels), <li>dip (Density-independent Pixels), <li>sp
         * (Scaled Pixels), <li>pt (Points), <li>in (Inches), and <li>mm
         * (Millimeters).</ol>
         */
        public static final int NumberPicker_internalMaxWidth=7;

        /** Layout of the picker.
         * <p>Must be a reference to another
         * resource, in the form "<code>@[+][package:]type:name</code>"
         * or to a theme attribute in the form
         * "<code>?[package:][type:]name</code>".
         * */
        public static final int NumberPicker_internalLayout=8;

        /** Drawable to use as a virtual button background while
         * pressed.
         * <p>Must be a reference to another
         * resource, in the form "<code>@[+][package:]type:name</code>"
         * or to a theme attribute in the form
         * "<code>?[package:][type:]name</code>".
         * */
        public static final int NumberPicker_virtualButtonPressedDrawable=9;

        public static final int[] PullToRefresh = {
            2130772017,
                2130772018, 2130772019, 2130772020, 2130772021,
                2130772022, 2130772023, 2130772024, 2130772025,
                2130772026, 2130772027, 2130772028, 2130772029,
                2130772030, 2130772031, 2130772032,
                2130772033, 2130772034, 2130772035,
                2130772036, 2130772037 };

        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;

        public static final int PullToRefresh_ptrHeaderBackground = 1;

        public static final int PullToRefresh_ptrHeaderTextColor = 2;

        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;

        public static final int PullToRefresh_ptrMode = 4;

        public static final int PullToRefresh_ptrShowIndicator = 5;

        public static final int PullToRefresh_ptrDrawable = 6;

        public static final int PullToRefresh_ptrPullDrawable = 7;

        public static final int PullToRefresh_ptrLoadingDrawable = 8;

        public static final int PullToRefresh_ptrDrawableStart = 9;

        public static final int PullToRefresh_ptrDrawableEnd = 10;

        public static final int PullToRefresh_ptrOverScroll = 11;

        public static final int PullToRefresh_ptrHeaderTextAppearance = 12;

        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 13;

        public static final int PullToRefresh_ptrAnimationStyle = 14;

        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 15;

        public static final int PullToRefresh_ptrListViewExtrasEnabled = 16;

        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 17;

        public static final int PullToRefresh_ptrAdapterViewBackground = 18;

        public static final int PullToRefresh_ptrDrawableTop = 19;

        public static final int PullToRefresh_ptrDrawableBottom = 20;

        public static final int[] SwipeBackLayout = { 2130771976, 2130771977, 2130771978, 2130771979, 2130771980 };

        public static final int SwipeBackLayout_edge_size = 0;

        public static final int SwipeBackLayout_edge_flag = 1;

        public static final int SwipeBackLayout_shadow_left = 2;

        public static final int SwipeBackLayout_shadow_right = 3;

        public static final int SwipeBackLayout_shadow_bottom = 4;

        public static final int[] SlidingMenu = { 2130772038, 
                2130772039, 
                2130772040, 
                2130772041, 
                2130772042, 
                2130772043,//5
                2130772044,
                2130772045, 
                2130772046, 
                2130772047, 
                2130772048,//10 
                2130772049, 
                2130772050,
                2130772051
        };

        public static final int SlidingMenu_mode = 0;

        public static final int SlidingMenu_viewAbove = 1;

        public static final int SlidingMenu_viewBehind = 2;

        public static final int SlidingMenu_behindOffset = 3;

        public static final int SlidingMenu_behindWidth = 4;

        public static final int SlidingMenu_behindScrollScale = 5;

        public static final int SlidingMenu_touchModeAbove = 6;

        public static final int SlidingMenu_touchModeBehind = 7;

        public static final int SlidingMenu_shadowDrawable = 8;

        public static final int SlidingMenu_shadowWidth = 9;

        public static final int SlidingMenu_fadeEnabled = 10;

        public static final int SlidingMenu_fadeDegree = 11;

        public static final int SlidingMenu_selectorEnabled = 12;
        
        public static final int SlidingMenu_selectorDrawable = 13;
    };
}
