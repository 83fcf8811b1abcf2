package app.dalvefen.free;

public final class R {

    public static final class anim {
        public static final int fade_in = 2130771996;
        public static final int fade_in_fast = 2130771997;
        public static final int fade_out = 2130771998;
        public static final int transition_in = 2130772013;
        public static final int zoom_in = 2130772014;

        private anim() {
        }
    }

    public static final class attr {
        public static final int bottomLeftCorner = 2130968696;
        public static final int bottomRightCorner = 2130968698;
        public static final int clip = 2130968799;
        public static final int color = 2130968823;
        public static final int corner = 2130968915;
        public static final int mode = 2130969405;
        public static final int topLeftCorner = 2130969842;
        public static final int topRightCorner = 2130969843;

        private attr() {
        }
    }

    public static final class color {
        public static final int background = 2131099677;
        public static final int black = 2131099682;
        public static final int brown_dark = 2131099689;
        public static final int colorAccent = 2131099700;
        public static final int colorAccentDark = 2131099701;
        public static final int colorAccentLight = 2131099702;
        public static final int colorPrimary = 2131099703;
        public static final int colorPrimaryDark = 2131099704;
        public static final int colorPrimaryLight = 2131099705;
        public static final int darkBackground = 2131099717;
        public static final int green_color = 2131099772;
        public static final int green_color_lighter = 2131099773;
        public static final int grey_1 = 2131099774;
        public static final int grey_10 = 2131099775;
        public static final int grey_11 = 2131099776;
        public static final int grey_12 = 2131099777;
        public static final int grey_2 = 2131099778;
        public static final int grey_3 = 2131099779;
        public static final int grey_4 = 2131099780;
        public static final int grey_5 = 2131099781;
        public static final int grey_6 = 2131099782;
        public static final int grey_7 = 2131099783;
        public static final int grey_8 = 2131099784;
        public static final int grey_9 = 2131099785;
        public static final int grey_bg = 2131099786;
        public static final int grey_dark = 2131099787;
        public static final int grey_divider = 2131099788;
        public static final int grey_hard = 2131099789;
        public static final int grey_medium = 2131099790;
        public static final int grey_soft = 2131099791;
        public static final int grey_very_soft = 2131099792;
        public static final int ic_launcher_background = 2131099795;
        public static final int imdb_blue = 2131099796;
        public static final int imdb_blue_light = 2131099797;
        public static final int imdb_yellow_real = 2131099798;
        public static final int imdb_yellow_transparent = 2131099799;
        public static final int orange = 2131100426;
        public static final int overlay_dark = 2131100427;
        public static final int red_color = 2131100436;
        public static final int subtitleBackground = 2131100443;
        public static final int text_grey_dark = 2131100450;
        public static final int text_grey_darker = 2131100451;
        public static final int text_grey_light = 2131100452;
        public static final int text_grey_lighter = 2131100453;
        public static final int text_grey_lightest = 2131100454;
        public static final int text_grey_normal = 2131100455;
        public static final int text_white = 2131100456;
        public static final int white = 2131100460;
        public static final int white10 = 2131100461;
        public static final int yellow_1 = 2131100462;
        public static final int yellow_2 = 2131100463;
        public static final int yellow_3 = 2131100464;
        public static final int yellow_4 = 2131100465;
        public static final int yellow_5 = 2131100466;
        public static final int yellow_6 = 2131100467;
        public static final int yellow_7 = 2131100468;

        private color() {
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131165265;
        public static final int activity_vertical_margin = 2131165266;
        public static final int btn_fab_size = 2131165270;
        public static final int elevation_high = 2131165333;
        public static final int elevation_low = 2131165334;
        public static final int fab_margin = 2131165370;
        public static final int my_exo_media_button_height = 2131165976;
        public static final int my_exo_media_button_width = 2131165977;
        public static final int nav_header_height = 2131165978;
        public static final int nav_header_vertical_spacing = 2131165979;
        public static final int news_header_details_size = 2131165980;
        public static final int news_header_size = 2131165981;
        public static final int news_row_img = 2131165982;
        public static final int no_item_img_size = 2131165983;
        public static final int spacing_large = 2131165999;
        public static final int spacing_medium = 2131166000;
        public static final int spacing_middle = 2131166001;
        public static final int spacing_mlarge = 2131166002;
        public static final int spacing_mxlarge = 2131166003;
        public static final int spacing_small = 2131166004;
        public static final int spacing_xlarge = 2131166005;
        public static final int spacing_xsmall = 2131166006;
        public static final int spacing_xxlarge = 2131166007;
        public static final int status_bar_height = 2131166008;
        public static final int text_margin = 2131166009;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int app_header = 2131230839;
        public static final int background_age_green = 2131230842;
        public static final int background_age_orange = 2131230843;
        public static final int background_age_red = 2131230844;
        public static final int background_age_yellow = 2131230845;
        public static final int background_application_feature_image = 2131230846;
        public static final int background_application_info_white = 2131230847;
        public static final int background_below_player = 2131230848;
        public static final int background_below_player_fade = 2131230849;
        public static final int background_bottom_navigation = 2131230850;
        public static final int background_circle_dark = 2131230851;
        public static final int background_cover_left_bottom_side = 2131230852;
        public static final int background_cover_right_bottom_side = 2131230853;
        public static final int background_cover_right_down_bottom_side = 2131230854;
        public static final int background_cover_top_right = 2131230855;
        public static final int background_credit_image = 2131230856;
        public static final int background_credit_image_over = 2131230857;
        public static final int background_credit_image_over_round = 2131230858;
        public static final int background_credit_image_round = 2131230859;
        public static final int background_credit_image_stroke = 2131230860;
        public static final int background_imdb = 2131230861;
        public static final int background_imdb_left_side = 2131230862;
        public static final int background_imdb_rate = 2131230863;
        public static final int background_left_bottom_top_corner_yellow_8dp = 2131230864;
        public static final int background_movie_imdb = 2131230865;
        public static final int background_movie_type = 2131230866;
        public static final int background_right_bottom_corner_white_8dp = 2131230867;
        public static final int background_right_top_corner_white_8dp = 2131230868;
        public static final int background_rounded_light_grey = 2131230869;
        public static final int background_shape_divider = 2131230870;
        public static final int background_shape_divider_application = 2131230871;
        public static final int background_shape_divider_movie = 2131230872;
        public static final int background_shape_divider_movie_black = 2131230873;
        public static final int background_share_movie = 2131230874;
        public static final int background_similar = 2131230875;
        public static final int background_similar_above = 2131230876;
        public static final int background_simple_stroke_white = 2131230877;
        public static final int background_tag = 2131230878;
        public static final int background_tag_over = 2131230879;
        public static final int background_tag_red = 2131230880;
        public static final int background_toolbar = 2131230881;
        public static final int background_toolbar_right_space = 2131230882;
        public static final int background_transparent = 2131230883;
        public static final int bg_action = 2131230884;
        public static final int bg_adventure = 2131230885;
        public static final int bg_animation = 2131230886;
        public static final int bg_biography = 2131230887;
        public static final int bg_comedy = 2131230888;
        public static final int bg_crime = 2131230889;
        public static final int bg_documentary = 2131230890;
        public static final int bg_drama = 2131230891;
        public static final int bg_family = 2131230892;
        public static final int bg_fantasy = 2131230893;
        public static final int bg_history = 2131230894;
        public static final int bg_horror = 2131230895;
        public static final int bg_music = 2131230896;
        public static final int bg_musical = 2131230897;
        public static final int bg_mystery = 2131230898;
        public static final int bg_romance = 2131230899;
        public static final int bg_scifi = 2131230900;
        public static final int bg_short = 2131230901;
        public static final int bg_sport = 2131230902;
        public static final int bg_thriller = 2131230903;
        public static final int bg_war = 2131230904;
        public static final int bg_western = 2131230905;
        public static final int bottom_navigation_item = 2131230906;
        public static final int button_danger = 2131230916;
        public static final int button_play = 2131230917;
        public static final int button_play_dark = 2131230918;
        public static final int button_progressbar = 2131230919;
        public static final int button_progressbar_grey = 2131230920;
        public static final int button_progressbar_white = 2131230921;
        public static final int button_progressbar_yellow = 2131230922;
        public static final int comment_bg = 2131230923;
        public static final int content_gradient = 2131230943;
        public static final int counter_shape = 2131230944;
        public static final int custom_dialog_bg = 2131230945;
        public static final int custom_dialog_bg_bottom = 2131230946;
        public static final int dialog_negative_btn = 2131230952;
        public static final int dialog_positive_btn = 2131230953;
        public static final int exo_player_controller_gradient = 2131231010;
        public static final int exo_player_controller_gradient_reverse = 2131231011;
        public static final int dalvefen_gif = 2131231035;
        public static final int header = 2131231038;
        public static final int ic_account = 2131231041;
        public static final int ic_add_to_queue_white_24dp = 2131231042;
        public static final int ic_arrow_drop_down_white_24dp = 2131231044;
        public static final int ic_arrow_expand = 2131231045;
        public static final int ic_arrow_shrink = 2131231046;
        public static final int ic_calendar = 2131231047;
        public static final int ic_cancel_wrapped = 2131231048;
        public static final int ic_categories_48dp = 2131231049;
        public static final int ic_chat_24dp = 2131231050;
        public static final int ic_clear = 2131231051;
        public static final int ic_clock = 2131231053;
        public static final int ic_close_white_24dp = 2131231055;
        public static final int ic_comment = 2131231056;
        public static final int ic_date = 2131231058;
        public static final int ic_email_white_24dp = 2131231059;
        public static final int ic_episode_48dp = 2131231060;
        public static final int ic_fast_forward = 2131231061;
        public static final int ic_fast_rewind = 2131231062;
        public static final int ic_filter_list_white_48dp = 2131231063;
        public static final int ic_help_outline_white_24dp = 2131231064;
        public static final int ic_icon_battery = 2131231065;
        public static final int ic_icon_car = 2131231066;
        public static final int ic_icon_dollar = 2131231067;
        public static final int ic_icon_earth = 2131231068;
        public static final int ic_icon_euro = 2131231069;
        public static final int ic_icon_film = 2131231070;
        public static final int ic_icon_game = 2131231071;
        public static final int ic_icon_love = 2131231072;
        public static final int ic_icon_message = 2131231073;
        public static final int ic_icon_movie = 2131231074;
        public static final int ic_icon_music = 2131231075;
        public static final int ic_icon_net = 2131231076;
        public static final int ic_icon_notification = 2131231077;
        public static final int ic_icon_tv = 2131231078;
        public static final int ic_icon_update = 2131231079;
        public static final int ic_icon_video = 2131231080;
        public static final int ic_icon_vpn = 2131231081;
        public static final int ic_icon_vpnkey = 2131231082;
        public static final int ic_icon_weather = 2131231083;
        public static final int ic_image = 2131231084;
        public static final int ic_imdb = 2131231085;
        public static final int ic_launcher_foreground = 2131231087;
        public static final int ic_like = 2131231088;
        public static final int ic_list_white_24dp = 2131231089;
        public static final int ic_menu_later = 2131231093;
        public static final int ic_menu_refresh = 2131231094;
        public static final int ic_menu_share = 2131231095;
        public static final int ic_movie_48dp = 2131231096;
        public static final int ic_my_dalvefen = 2131231101;
        public static final int ic_nav_about = 2131231102;
        public static final int ic_nav_category = 2131231103;
        public static final int ic_nav_home = 2131231104;
        public static final int ic_nav_later = 2131231105;
        public static final int ic_nav_rate = 2131231106;
        public static final int ic_nav_setting = 2131231107;
        public static final int ic_no_item = 2131231108;
        public static final int ic_notification = 2131231109;
        public static final int ic_picture_in_picture_alt_white_24dp = 2131231110;
        public static final int ic_playlist_add_white_24dp = 2131231111;
        public static final int ic_rate_24dp = 2131231112;
        public static final int ic_remove_from_queue_white_24dp = 2131231113;
        public static final int ic_sad_24dp = 2131231114;
        public static final int ic_search = 2131231115;
        public static final int ic_send_comment = 2131231117;
        public static final int ic_setting = 2131231118;
        public static final int ic_share_24dp = 2131231119;
        public static final int ic_smile_24dp = 2131231120;
        public static final int ic_star_border_white_24dp = 2131231121;
        public static final int ic_star_white_24dp = 2131231122;
        public static final int ic_subtitle = 2131231123;
        public static final int ic_tv_48dp = 2131231124;
        public static final int ic_user = 2131231125;
        public static final int ic_warning_white_24dp = 2131231126;
        public static final int icc_arrow_right_24dp = 2131231127;
        public static final int icc_category_24dp = 2131231128;
        public static final int icc_download_24dp = 2131231129;
        public static final int icc_home_24dp = 2131231130;
        public static final int icc_install_24dp = 2131231131;
        public static final int icc_privacy_24dp = 2131231132;
        public static final int icc_update_24dp = 2131231133;
        public static final int icon_holder = 2131231134;
        public static final int info_background = 2131231135;
        public static final int rectangle_solid_stroke_semi_white = 2131231209;
        public static final int rectangle_solid_stroke_white = 2131231210;
        public static final int round_border = 2131231211;
        public static final int season_top_background = 2131231212;
        public static final int selected = 2131231213;
        public static final int shadow = 2131231214;
        public static final int shadow_light = 2131231215;
        public static final int shape_below_player = 2131231216;
        public static final int shape_overlay = 2131231217;
        public static final int shape_square_with_round_corner = 2131231218;
        public static final int shape_square_with_round_corner_dark_grey = 2131231219;
        public static final int shape_square_with_round_corner_white = 2131231220;
        public static final int simple_circle = 2131231221;
        public static final int simple_circle_green = 2131231222;
        public static final int simple_circle_grey = 2131231223;
        public static final int simple_circle_red = 2131231224;
        public static final int simple_round_button = 2131231226;
        public static final int simple_round_button_dark = 2131231227;
        public static final int simple_round_button_green = 2131231228;
        public static final int simple_round_button_yellow = 2131231229;
        public static final int toolbar_background = 2131231235;
        public static final int unselected = 2131231238;

        private drawable() {
        }
    }

    public static final class font {
        public static final int iran_sans_bold = 2131296256;
        public static final int iran_sans_light = 2131296257;
        public static final int iran_sans_mobile_light = 2131296258;
        public static final int iransansmobile = 2131296259;
        public static final int iransansmobile_bold = 2131296260;
        public static final int iransansmobile_light = 2131296261;
        public static final int iransansmobile_medium = 2131296262;
        public static final int iransansmobile_ultralight = 2131296263;

        private font() {
        }
    }

    public static final class id {
        public static final int about_us = 2131361806;
        public static final int action = 2131361841;
        public static final int action_rate = 2131361862;
        public static final int action_share = 2131361863;
        public static final int activity_show = 2131361867;
        public static final int actors = 2131361868;
        public static final int actorsStatic = 2131361869;
        public static final int adHolder = 2131361870;
        public static final int adView = 2131361871;
        public static final int ad_app_icon = 2131361872;
        public static final int ad_body = 2131361873;
        public static final int ad_call_to_action = 2131361874;
        public static final int ad_headline = 2131361875;
        public static final int ad_label = 2131361876;
        public static final int ad_media = 2131361877;
        public static final int addToFavorite = 2131361879;
        public static final int addToWatchList = 2131361880;
        public static final int adsLabel = 2131361883;
        public static final int age = 2131361884;
        public static final int alert = 2131361885;
        public static final int animation_view = 2131361894;
        public static final int application = 2131361897;
        public static final int applicationRate = 2131361898;
        public static final int arrow = 2131361900;
        public static final int artwork = 2131361901;
        public static final int back = 2131361908;
        public static final int badge = 2131361909;
        public static final int banner_layout = 2131361910;
        public static final int bottom = 2131361919;
        public static final int bottomNavigationView = 2131361920;
        public static final int bt_send_comment = 2131361930;
        public static final int bt_show_comment = 2131361931;
        public static final int buffering = 2131361932;
        public static final int button = 2131361934;
        public static final int buttons = 2131361936;
        public static final int cancel = 2131361939;
        public static final int cancel_download = 2131361943;
        public static final int categories = 2131361946;
        public static final int category = 2131361947;
        public static final int categoryStatic = 2131361948;
        public static final int changeSubtitle = 2131361957;
        public static final int close = 2131361967;
        public static final int comment = 2131361970;
        public static final int commentedEarlier = 2131361971;
        public static final int comments = 2131361972;
        public static final int commentsDivider = 2131361973;
        public static final int contact_us = 2131361977;
        public static final int content = 2131361979;
        public static final int controller_root = 2131361983;
        public static final int countries_flow = 2131361987;
        public static final int country = 2131361988;
        public static final int countryTitle = 2131361989;
        public static final int cover = 2131361990;
        public static final int coverHolder = 2131361991;
        public static final int credit_image = 2131361993;
        public static final int credit_image_background = 2131361994;
        public static final int credit_image_big = 2131361995;
        public static final int credit_name = 2131361996;
        public static final int date = 2131362002;
        public static final int description = 2131362010;
        public static final int descriptionStatic = 2131362011;
        public static final int developer = 2131362017;
        public static final int directors = 2131362021;
        public static final int directorsStatic = 2131362022;
        public static final int divider = 2131362028;
        public static final int divider1 = 2131362029;
        public static final int divider2 = 2131362030;
        public static final int dividerTop = 2131362031;
        public static final int done = 2131362032;
        public static final int download = 2131362034;
        public static final int downloadFloat = 2131362035;
        public static final int download_percent = 2131362036;
        public static final int downloading = 2131362037;
        public static final int dubbed = 2131362047;
        public static final int duration = 2131362048;
        public static final int email = 2131362056;
        public static final int emailHolder = 2131362057;
        public static final int episodes = 2131362064;
        public static final int exo_duration = 2131362078;
        public static final int exo_position = 2131362097;
        public static final int expandable_view = 2131362116;
        public static final int failed_message = 2131362119;
        public static final int failed_retry = 2131362120;
        public static final int fast_forward = 2131362121;
        public static final int fast_rewind = 2131362122;
        public static final int favorite = 2131362123;
        public static final int featured_image = 2131362124;
        public static final int feedback_card = 2131362125;
        public static final int feedback_main_parent = 2131362126;
        public static final int feedback_negative = 2131362127;
        public static final int feedback_parent = 2131362128;
        public static final int feedback_positive = 2131362129;
        public static final int feedback_text = 2131362130;
        public static final int filesProblem = 2131362131;
        public static final int filter = 2131362136;
        public static final int filter_button = 2131362137;
        public static final int filter_global_button = 2131362138;
        public static final int flag = 2131362149;
        public static final int follow = 2131362152;
        public static final int frame_content = 2131362155;
        public static final int frequency = 2131362156;
        public static final int frequencyTitle = 2131362157;
        public static final int fullscreen = 2131362159;
        public static final int global_toolbar = 2131362164;
        public static final int guideline = 2131362171;
        public static final int guideline2 = 2131362172;
        public static final int header = 2131362173;
        public static final int holder = 2131362176;
        public static final int icon = 2131362181;
        public static final int iconCard = 2131362182;
        public static final int image = 2131362188;
        public static final int imageCard = 2131362189;
        public static final int imageView = 2131362190;
        public static final int imdb = 2131362191;
        public static final int imdb_ic = 2131362192;
        public static final int imdb_rate = 2131362193;
        public static final int img_close = 2131362194;
        public static final int info1 = 2131362199;
        public static final int infoHolder = 2131362200;
        public static final int installs = 2131362201;
        public static final int itemIcon = 2131362205;
        public static final int itemTitle = 2131362206;
        public static final int language = 2131362211;
        public static final int list = 2131362220;
        public static final int loading = 2131362224;
        public static final int loopingViewPager = 2131362225;
        public static final int lyt_failed = 2131362226;
        public static final int lyt_no_item_later = 2131362227;
        public static final int mainHolder = 2131362229;
        public static final int main_content = 2131362230;
        public static final int message = 2131362258;
        public static final int messageCard = 2131362259;
        public static final int moreComments = 2131362269;
        public static final int moreCommentsHolder = 2131362270;
        public static final int moreContent = 2131362271;
        public static final int moreFromDeveloper = 2131362272;
        public static final int moreFromDeveloperDivider = 2131362273;
        public static final int moreFromDeveloperTitle = 2131362274;
        public static final int more_actors = 2131362275;
        public static final int more_comments = 2131362276;
        public static final int movie_page = 2131362278;
        public static final int mySubtitle = 2131362303;
        public static final int my_application = 2131362304;
        public static final int name = 2131362305;
        public static final int nativeAdView = 2131362306;
        public static final int nativeFullAdHolder = 2131362307;
        public static final int nav_category = 2131362308;
        public static final int nav_later = 2131362309;
        public static final int nav_movie = 2131362310;
        public static final int nav_my_apps = 2131362311;
        public static final int nav_my_dalvefen = 2131362312;
        public static final int nav_rate = 2131362313;
        public static final int nav_search = 2131362314;
        public static final int nav_series = 2131362315;
        public static final int nav_setting = 2131362316;
        public static final int nav_tv = 2131362317;
        public static final int negative = 2131362325;
        public static final int network_detail = 2131362326;
        public static final int no_item_message = 2131362332;
        public static final int notFound = 2131362336;
        public static final int otherProblem = 2131362344;
        public static final int othersInstalled = 2131362345;
        public static final int othersInstalledDivider = 2131362346;
        public static final int othersInstalledTitle = 2131362347;
        public static final int page = 2131362352;
        public static final int parent = 2131362354;
        public static final int picture_in_picture = 2131362364;
        public static final int play = 2131362366;
        public static final int playCover = 2131362367;
        public static final int playProblem = 2131362368;
        public static final int play_pause_frame = 2131362369;
        public static final int positive = 2131362371;
        public static final int post_count = 2131362373;
        public static final int privacy_policy = 2131362375;
        public static final int progressBar = 2131362376;
        public static final int progressBar1 = 2131362377;
        public static final int quality = 2131362380;
        public static final int qualityProblem = 2131362381;
        public static final int qualitySelector = 2131362382;
        public static final int qualityText = 2131362383;
        public static final int radio_group = 2131362385;
        public static final int rate = 2131362386;
        public static final int recyclerView = 2131362389;
        public static final int recyclerViewLater = 2131362390;
        public static final int remove = 2131362391;
        public static final int report = 2131362392;
        public static final int retry = 2131362393;
        public static final int retryDescription = 2131362394;
        public static final int retryParent = 2131362395;
        public static final int run = 2131362404;
        public static final int screenshots = 2131362410;
        public static final int scrollView = 2131362414;
        public static final int scroll_gallery_view = 2131362415;
        public static final int search = 2131362417;
        public static final int search_button = 2131362421;
        public static final int search_global_button = 2131362424;
        public static final int search_toolbar = 2131362429;
        public static final int season_holder = 2131362444;
        public static final int seasons = 2131362445;
        public static final int select_parent = 2131362447;
        public static final int selected = 2131362448;
        public static final int selectionBubbleTag0 = 2131362449;
        public static final int selectionBubbleTag1 = 2131362450;
        public static final int selectionBubbleTag2 = 2131362451;
        public static final int series = 2131362453;
        public static final int server = 2131362454;
        public static final int serverSelector = 2131362455;
        public static final int serverText = 2131362456;
        public static final int share = 2131362457;
        public static final int showMovie = 2131362463;
        public static final int showRadio = 2131362464;
        public static final int showSeries = 2131362465;
        public static final int showTv = 2131362467;
        public static final int similar = 2131362468;
        public static final int similarDivider = 2131362469;
        public static final int similarHolder = 2131362470;
        public static final int similarTitle = 2131362471;
        public static final int size = 2131362473;
        public static final int skip = 2131362474;
        public static final int solid = 2131362482;
        public static final int spacer = 2131362484;
        public static final int stroke = 2131362506;
        public static final int subtitleProblem = 2131362510;
        public static final int subtitled = 2131362511;
        public static final int suggestion = 2131362512;
        public static final int suggestionDivider = 2131362513;
        public static final int suggestionTitle = 2131362514;
        public static final int suggestionTitleHolder = 2131362515;
        public static final int tabs = 2131362519;
        public static final int tagImage = 2131362520;
        public static final int tagImageOver = 2131362521;
        public static final int tagText = 2131362522;
        public static final int tagsFlow = 2131362536;
        public static final int tags_flow = 2131362537;
        public static final int text = 2131362538;
        public static final int textView = 2131362545;
        public static final int texts = 2131362555;
        public static final int title = 2131362560;
        public static final int toggle_view = 2131362565;
        public static final int toolbar = 2131362566;
        public static final int top = 2131362567;
        public static final int tv_comment = 2131362578;
        public static final int type = 2131362579;
        public static final int unifiedNativeAdView = 2131362581;
        public static final int updates = 2131362585;
        public static final int user_email = 2131362587;
        public static final int user_image = 2131362588;
        public static final int user_name = 2131362589;
        public static final int video = 2131362591;
        public static final int video_view = 2131362595;
        public static final int view = 2131362596;
        public static final int viewPager = 2131362597;
        public static final int watch = 2131362606;
        public static final int website = 2131362607;
        public static final int websiteHolder = 2131362608;
        public static final int websiteTitle = 2131362609;
        public static final int year = 2131362621;
        public static final int yearStatic = 2131362622;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_image_show = 2131558428;
        public static final int activity_iptv = 2131558429;
        public static final int activity_main = 2131558430;
        public static final int activity_register = 2131558431;
        public static final int activity_splash = 2131558432;
        public static final int activity_video = 2131558433;
        public static final int big_banner_viewpager = 2131558434;
        public static final int custom_dialog = 2131558437;
        public static final int custom_tab = 2131558438;
        public static final int dialog_comments = 2131558454;
        public static final int dialog_filter = 2131558455;
        public static final int dialog_filter_simple = 2131558456;
        public static final int dialog_filter_simple_tv = 2131558457;
        public static final int dialog_filter_tv = 2131558458;
        public static final int dialog_report = 2131558459;
        public static final int exo_player_controller_iptv_layout = 2131558462;
        public static final int exo_player_controller_layout = 2131558463;
        public static final int exo_player_controller_layout_land = 2131558464;
        public static final int feedback = 2131558474;
        public static final int fragment_actor = 2131558475;
        public static final int fragment_application = 2131558476;
        public static final int fragment_category = 2131558477;
        public static final int fragment_later = 2131558478;
        public static final int fragment_movie = 2131558479;
        public static final int fragment_my_bazarcheh = 2131558480;
        public static final int fragment_my_cloob = 2131558481;
        public static final int fragment_network = 2131558482;
        public static final int fragment_series = 2131558483;
        public static final int google_native_horizontal_item = 2131558485;
        public static final int google_native_horizontal_item_without_label = 2131558486;
        public static final int google_native_vertical_list = 2131558487;
        public static final int header_drawer = 2131558488;
        public static final int include_failed = 2131558490;
        public static final int include_horizontal_flow = 2131558491;
        public static final int include_no_item = 2131558492;
        public static final int include_post_content = 2131558493;
        public static final int include_post_content_new = 2131558494;
        public static final int include_post_footer = 2131558495;
        public static final int inform_dialog = 2131558496;
        public static final int item_app = 2131558497;
        public static final int item_big_banner = 2131558498;
        public static final int item_bubble_select = 2131558499;
        public static final int item_comment = 2131558500;
        public static final int item_country = 2131558501;
        public static final int item_credit = 2131558502;
        public static final int item_credit_round = 2131558503;
        public static final int item_episode = 2131558504;
        public static final int item_filter = 2131558505;
        public static final int item_google_native_ad = 2131558506;
        public static final int item_list = 2131558507;
        public static final int item_list_new = 2131558508;
        public static final int item_medium_banner = 2131558509;
        public static final int item_movie = 2131558510;
        public static final int item_movie_2 = 2131558511;
        public static final int item_movie_with_progressbar = 2131558512;
        public static final int item_native_ad = 2131558513;
        public static final int item_native_ad_full = 2131558514;
        public static final int item_network = 2131558515;
        public static final int item_screenshot = 2131558516;
        public static final int item_season = 2131558517;
        public static final int item_small_banner = 2131558518;
        public static final int item_space = 2131558519;
        public static final int item_tag = 2131558520;
        public static final int item_vertical_list = 2131558521;
        public static final int item_vertical_list_with_cancel = 2131558522;
        public static final int item_vertical_movie_list = 2131558523;
        public static final int item_vertical_network_list = 2131558524;
        public static final int medium_banner_viewpager = 2131558545;
        public static final int menu_header = 2131558546;
        public static final int menu_item = 2131558547;
        public static final int row_category = 2131558595;
        public static final int row_comment = 2131558596;
        public static final int row_loading = 2131558597;
        public static final int search_movie_list = 2131558599;
        public static final int simple_spinner_dropdown_item = 2131558603;
        public static final int simple_spinner_item = 2131558604;
        public static final int toolbar = 2131558606;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_bottom_fi = 2131689472;
        public static final int menu_drawer = 2131689473;

        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_foreground = 2131755009;
        public static final int ic_launcher_round = 2131755010;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int activity_title_send_comment = 2131951643;
        public static final int activity_title_settings = 2131951644;
        public static final int activity_title_webView = 2131951645;
        public static final int ad_attribution = 2131951646;
        public static final int add_to_watchlist = 2131951647;
        public static final int added_to_msg = 2131951648;
        public static final int after_send_comment = 2131951649;
        public static final int all = 2131951650;
        public static final int app_name = 2131951652;
        public static final int app_not_found = 2131951653;
        public static final int ar = 2131951655;
        public static final int are_you_satisfied = 2131951656;
        public static final int bt_submit = 2131951663;
        public static final int cannot_add_to_read_later = 2131951664;
        public static final int cast = 2131951665;
        public static final int casts = 2131951666;
        public static final int category = 2131951667;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 2131951672;
        public static final int comments_bottom_message = 2131951673;
        public static final int content_term = 2131951692;
        public static final int count_bt_comments = 2131951693;
        public static final int country = 2131951694;
        public static final int default_notification_channel_id = 2131951695;
        public static final int default_web_client_id = 2131951696;
        public static final int default_your_email = 2131951697;
        public static final int default_your_name = 2131951698;
        public static final int dialog_about_title = 2131951699;
        public static final int direct_to_browser_dialog_text = 2131951700;
        public static final int direct_to_browser_dialog_title = 2131951701;
        public static final int director = 2131951702;
        public static final int done = 2131951703;
        public static final int downloading = 2131951704;
        public static final int dubbed = 2131951705;
        public static final int empty_list = 2131951706;
        public static final int en = 2131951707;
        public static final int episodes = 2131951708;
        public static final int exo_controls_fullscreen_description = 2131951715;
        public static final int exo_controls_setting_description = 2131951732;
        public static final int fa = 2131951765;
        public static final int failed_text = 2131951768;
        public static final int failed_text_comment = 2131951769;
        public static final int favorite_networks = 2131951770;
        public static final int files_not_updated = 2131951772;
        public static final int filter = 2131951773;
        public static final int follow = 2131951774;
        public static final int gcm_defaultSenderId = 2131951775;
        public static final int genres = 2131951776;
        public static final int google_api_key = 2131951777;
        public static final int google_app_id = 2131951778;
        public static final int google_crash_reporting_api_key = 2131951779;
        public static final int google_storage_bucket = 2131951780;
        public static final int hello_blank_fragment = 2131951781;
        public static final int hint_input_comment = 2131951783;
        public static final int hint_input_email = 2131951784;
        public static final int hint_input_name = 2131951785;
        public static final int install = 2131951787;
        public static final int invalid_comment = 2131951788;
        public static final int invalid_email = 2131951789;
        public static final int invalid_name = 2131951790;
        public static final int just_dubbed = 2131951792;
        public static final int loading = 2131951793;
        public static final int more = 2131951831;
        public static final int movie = 2131951832;
        public static final int movie_description = 2131951833;
        public static final int msg_search_input = 2131951834;
        public static final int msg_subscribe_failed = 2131951835;
        public static final int msg_subscribed = 2131951836;
        public static final int msg_token_fmt = 2131951837;
        public static final int must_enter_description_to_submit = 2131951900;
        public static final int must_select_option_to_submit = 2131951901;
        public static final int navigation_drawer_close = 2131951902;
        public static final int navigation_drawer_open = 2131951903;
        public static final int network_description = 2131951904;
        public static final int no_category = 2131951905;
        public static final int no_inet_text_comment = 2131951906;
        public static final int no_internet_text = 2131951907;
        public static final int no_post = 2131951908;
        public static final int no_post_found = 2131951909;
        public static final int not_enough_input = 2131951910;
        public static final int other_problem = 2131951918;
        public static final int play_has_problem = 2131951924;
        public static final int play_movie = 2131951925;
        public static final int post_detail_displayed_msg = 2131951926;
        public static final int post_have_no_comment = 2131951927;
        public static final int pref_group_notif = 2131951928;
        public static final int pref_group_others = 2131951929;
        public static final int pref_group_profile = 2131951930;
        public static final int pref_title_build = 2131951931;
        public static final int pref_title_copyright = 2131951932;
        public static final int pref_title_dev_email = 2131951933;
        public static final int pref_title_email = 2131951934;
        public static final int pref_title_name = 2131951935;
        public static final int pref_title_notif = 2131951936;
        public static final int pref_title_ringtone = 2131951937;
        public static final int pref_title_term = 2131951938;
        public static final int pref_title_vibrate = 2131951939;
        public static final int press_again_exit_app = 2131951940;
        public static final int privacy_policy = 2131951941;
        public static final int project_id = 2131951942;
        public static final int quality_has_problem = 2131951943;
        public static final int radio = 2131951944;
        public static final int remove_from_msg = 2131951945;
        public static final int remove_from_watchlist = 2131951946;
        public static final int report = 2131951947;
        public static final int retry_description_txt = 2131951948;
        public static final int retry_txt = 2131951949;
        public static final int ru = 2131951950;
        public static final int run = 2131951951;
        public static final int search = 2131951959;
        public static final int seasons = 2131951964;
        public static final int send_tv_comments = 2131951965;
        public static final int series = 2131951966;
        public static final int series_you_follow = 2131951967;
        public static final int show_movie = 2131951968;
        public static final int show_radio = 2131951969;
        public static final int show_series = 2131951970;
        public static final int show_tv = 2131951971;
        public static final int show_tv_comments = 2131951972;
        public static final int similar_movie = 2131951975;
        public static final int skip = 2131951976;
        public static final int sub_title_nav_others = 2131951978;
        public static final int subtitle_has_problem = 2131951979;
        public static final int subtitled = 2131951980;
        public static final int task_running_msg = 2131951981;
        public static final int tell_us_more = 2131951982;
        public static final int tell_us_more_force = 2131951983;
        public static final int thank_for_your_report = 2131951984;
        public static final int title_menu_about = 2131951985;
        public static final int title_menu_browser = 2131951986;
        public static final int title_menu_later = 2131951987;
        public static final int title_menu_rate = 2131951988;
        public static final int title_menu_refresh = 2131951989;
        public static final int title_menu_settings = 2131951990;
        public static final int title_menu_share = 2131951991;
        public static final int title_nav_about = 2131951992;
        public static final int title_nav_category = 2131951993;
        public static final int title_nav_later = 2131951994;
        public static final int title_nav_movie = 2131951995;
        public static final int title_nav_my_app = 2131951996;
        public static final int title_nav_my_dalvefen = 2131951997;
        public static final int title_nav_rate = 2131951998;
        public static final int title_nav_search = 2131951999;
        public static final int title_nav_series = 2131952000;
        public static final int title_nav_setting = 2131952001;
        public static final int title_nav_tv = 2131952002;
        public static final int title_nav_video = 2131952003;
        public static final int try_again = 2131952004;
        public static final int tv = 2131952005;
        public static final int unfollow = 2131952006;
        public static final int update = 2131952007;
        public static final int updatedPrivacyPolicy = 2131952008;
        public static final int watch_later_list = 2131952009;
        public static final int watching = 2131952010;
        public static final int webView_loading = 2131952011;
        public static final int year = 2131952012;

        private string() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2132017161;
        public static final int AppThemeAdAttribution = 2132017164;
        public static final int AppThemeAdAttribution2 = 2132017165;
        public static final int AppThemeDialog = 2132017166;
        public static final int AppTheme_AdAttribution = 2132017162;
        public static final int AppTheme_NoActionBar = 2132017163;
        public static final int BottomNavigationView = 2132017439;
        public static final int BottomNavigationView_Active = 2132017440;
        public static final int MyExoMediaButton = 2132017497;
        public static final int MyExoMediaButton_FullScreen = 2132017498;
        public static final int RippleStyleBlack = 2132017513;
        public static final int RippleStyleWhite = 2132017514;
        public static final int Widget_BottomNavigationView = 2132018000;
        public static final int customFontStyle = 2132018302;

        private style() {
        }
    }

    public static final class styleable {
        public static final int SmoothView_bottomLeftCorner = 0;
        public static final int SmoothView_bottomRightCorner = 1;
        public static final int SmoothView_clip = 2;
        public static final int SmoothView_color = 3;
        public static final int SmoothView_corner = 4;
        public static final int SmoothView_mode = 5;
        public static final int SmoothView_topLeftCorner = 6;
        public static final int SmoothView_topRightCorner = 7;
        public static final int[] SmoothView = {attr.bottomLeftCorner, attr.bottomRightCorner, attr.clip, attr.color, attr.corner, attr.mode, attr.topLeftCorner, attr.topRightCorner};

        private styleable() {
        }
    }

    public static final class transition {
        public static final int enter = 2132148224;

        private transition() {
        }
    }

    public static final class xml {
        public static final int app_tracker = 2132213760;
        public static final int network_security_config = 2132213761;
        public static final int provider_paths = 2132213762;
        public static final int setting_preferences = 2132213763;

        private xml() {
        }
    }

    private R() {
    }
}
