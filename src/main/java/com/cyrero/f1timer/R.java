package com.cyrero.f1timer;

public final class R {

    private R() {}

    public static final class anim {
        public static final int fade_in = 2130771996;

        public static final int slide_down = 2130772009;

        public static final int slide_in = 2130772010;

        private anim() {}
    }

    public static final class array {
        public static final int constructors = 2130903040;

        public static final int drivers = 2130903041;

        public static final int grandprix = 2130903042;

        public static final int raceEvents = 2130903043;

        private array() {}
    }

    public static final class color {
        public static final int colorOnSurfaceInverse = 2131099693;

        public static final int launcher_icon = 2131099742;

        public static final int launcher_icon_background = 2131099743;

        public static final int navbar_icon = 2131100230;

        public static final int onSurface = 2131100233;

        public static final int onSurfaceVariant = 2131100234;

        public static final int primary_300 = 2131100235;

        public static final int primary_500 = 2131100236;

        public static final int primary_container = 2131100237;

        public static final int surface = 2131100252;

        private color() {}
    }

    public static final class drawable {
        public static final int appwidget_shape = 2131230835;

        public static final int arrow_back = 2131230836;

        public static final int arrow_down = 2131230837;

        public static final int arrow_up = 2131230838;

        public static final int event_appwidget_preview = 2131230854;

        public static final int ic_calendar = 2131230855;

        public static final int ic_launcher = 2131230858;

        public static final int ic_standing = 2131230866;

        public static final int ic_timer = 2131230867;

        public static final int splash_logo = 2131230936;

        public static final int splash_screen = 2131230937;

        public static final int timer_divider = 2131230939;

        private drawable() {}
    }

    public static final class font {
        public static final int sansation_bold = 2131296256;

        public static final int sansation_regular = 2131296257;

        private font() {}
    }

    public static final class id {
        public static final int appBarLayout = 2131361873;

        public static final int appBarLayout2 = 2131361874;

        public static final int appBarLayout3 = 2131361875;

        public static final int arrow_back = 2131361877;

        public static final int calendar = 2131361897;

        public static final int calendarRV = 2131361898;

        public static final int calendar_cardView = 2131361899;

        public static final int calendar_item_dropdown = 2131361900;

        public static final int calendar_item_info = 2131361901;

        public static final int calendar_item_position = 2131361902;

        public static final int calendar_item_subtitle = 2131361903;

        public static final int calendar_item_title = 2131361904;

        public static final int connectionSubtitle = 2131361928;

        public static final int connectionTitle = 2131361929;

        public static final int constraintLayout = 2131361931;

        public static final int coordinator = 2131361937;

        public static final int eventWidget = 2131361985;

        public static final int frame_layout = 2131362004;

        public static final int guideline4 = 2131362016;

        public static final int linearLayout = 2131362047;

        public static final int navbar = 2131362111;

        public static final int pracDay = 2131362150;

        public static final int pracTime = 2131362151;

        public static final int pracTitle = 2131362152;

        public static final int race_title = 2131362156;

        public static final int remains_days = 2131362160;

        public static final int remains_hours = 2131362161;

        public static final int remains_minutes = 2131362162;

        public static final int remains_seconds = 2131362163;

        public static final int standing = 2131362224;

        public static final int standingNoData = 2131362225;

        public static final int standingRV = 2131362226;

        public static final int standing_item_name = 2131362227;

        public static final int standing_item_points = 2131362228;

        public static final int standing_item_position = 2131362229;

        public static final int tabLayout = 2131362241;

        public static final int timer = 2131362273;

        public static final int timerCard = 2131362274;

        public static final int toolbar = 2131362279;

        public static final int toolbarContent = 2131362280;

        public static final int toolbarTitle = 2131362281;

        public static final int tryAgainBtn = 2131362293;

        public static final int viewPager = 2131362300;

        public static final int webView = 2131362309;

        public static final int widgetSubtitle = 2131362311;

        public static final int widgetTitle = 2131362312;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 2131558428;

        public static final int activity_no_connection = 2131558429;

        public static final int activity_track_info = 2131558430;

        public static final int calendar_item = 2131558431;

        public static final int calendar_prac_item = 2131558432;

        public static final int event_widget = 2131558449;

        public static final int fragment_calendar = 2131558450;

        public static final int fragment_standing_rv = 2131558451;

        public static final int fragment_standings = 2131558452;

        public static final int fragment_timer = 2131558453;

        public static final int standing_item = 2131558511;

        private layout() {}
    }

    public static final class menu {
        public static final int bottom_navbar = 2131689472;

        private menu() {}
    }

    public static final class string {
        public static final int app_name = 2131820572;

        public static final int calendarTrackInfo = 2131820580;

        public static final int countdownDays = 2131820585;

        public static final int countdownHours = 2131820586;

        public static final int countdownMinutes = 2131820587;

        public static final int countdownSeconds = 2131820588;

        public static final int navbar_calendar = 2131820686;

        public static final int navbar_standing = 2131820687;

        public static final int navbar_timer = 2131820688;

        public static final int noConnectionBtn = 2131820689;

        public static final int noConnectionBtnStatus = 2131820690;

        public static final int noConnectionSubtitle = 2131820691;

        public static final int noConnectionSubtitleTech = 2131820692;

        public static final int noConnectionTitle = 2131820693;

        public static final int noConnectionTitleTech = 2131820694;

        public static final int notificationBegins = 2131820695;

        public static final int notificationBeginsPres = 2131820696;

        public static final int notificationPresChannelDescr = 2131820697;

        public static final int notificationPresChannelTitle = 2131820698;

        public static final int notificationRaceChannelDescr = 2131820699;

        public static final int notificationRaceChannelTitle = 2131820700;

        public static final int notificationTitle = 2131820701;

        public static final int raceTitleEnd = 2131820707;

        public static final int raceTitlePlaceholder = 2131820708;

        public static final int raceTitleRemains = 2131820709;

        public static final int raceTitleTo = 2131820710;

        public static final int snackbarConnection = 2131820712;

        public static final int snackbarTech = 2131820713;

        public static final int standingConstructors = 2131820714;

        public static final int standingDrivers = 2131820715;

        public static final int standingNoData = 2131820716;

        public static final int widgetDscr = 2131820718;

        private string() {}
    }

    public static final class style {
        public static final int F1Timer_AppBarTitle = 2131886353;

        public static final int F1Timer_NavigationView = 2131886354;

        public static final int F1Timer_NavigationView_ActiveIndicator = 2131886355;

        public static final int F1Timer_StandingItem = 2131886356;

        public static final int F1Timer_TimerCard = 2131886357;

        public static final int ShapeAppearance_custom_corners = 2131886453;

        public static final int Theme_F1Timer = 2131886599;

        public static final int Theme_F1Timer_EventWidget = 2131886600;

        public static final int Theme_F1Timer_NoConection = 2131886601;

        public static final int Theme_F1Timer_Splash = 2131886602;

        public static final int Timer_numbers = 2131886781;

        public static final int Timer_numbersName = 2131886782;

        public static final int Timer_title = 2131886783;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 2132017152;

        public static final int data_extraction_rules = 2132017153;

        public static final int event_appwidget_info = 2132017154;

        private xml() {}
    }
}
