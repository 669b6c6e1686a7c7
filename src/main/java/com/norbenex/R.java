package com.norbenex;

public final class R {
    private R() {}
    public static final class attr {
        public static int gnt_template_type = 2130969173;
    }
    public static final class color {
        public static int colorAccent = 2131099735;
        public static int colorDarkGreen = 2131099736;
        public static int colorGrey = 2131099737;
        public static int colorInstall = 2131099738;
        public static int colorPrimary = 2131099739;
        public static int colorPrimaryDark = 2131099740;
        public static int colorWhite = 2131099741;
        public static int colorYellow = 2131099742;
        public static int gnt_ad_green = 2131099812;
        public static int gnt_black = 2131099813;
        public static int gnt_blue = 2131099814;
        public static int gnt_gray = 2131099815;
        public static int gnt_green = 2131099816;
        public static int gnt_outline = 2131099817;
        public static int gnt_red = 2131099818;
        public static int gnt_test_background_color = 2131099819;
        public static int gnt_test_background_color_2 = 2131099820;
        public static int gnt_white = 2131099821;
        public static int toolbar_color = 2131100602;
    }
    public static final class dimen {
        public static int app_icon_height = 2131165265;
        public static int app_icon_medium_height = 2131165266;
        public static int app_icon_medium_width = 2131165267;
        public static int app_icon_width = 2131165268;
        public static int button_height = 2131165285;
        public static int cta_text_size = 2131165299;
        public static int cta_width = 2131165300;
        public static int gnt_ad_indicator_bar_height = 2131165391;
        public static int gnt_ad_indicator_bottom_margin = 2131165392;
        public static int gnt_ad_indicator_height = 2131165393;
        public static int gnt_ad_indicator_text_size = 2131165394;
        public static int gnt_ad_indicator_top_margin = 2131165395;
        public static int gnt_ad_indicator_width = 2131165396;
        public static int gnt_cta_height = 2131165397;
        public static int gnt_default_margin = 2131165398;
        public static int gnt_media_view_weight = 2131165399;
        public static int gnt_medium_cta_button_height = 2131165400;
        public static int gnt_medium_template_bottom_weight = 2131165401;
        public static int gnt_medium_template_top_weight = 2131165402;
        public static int gnt_no_margin = 2131165403;
        public static int gnt_no_size = 2131165404;
        public static int gnt_small_cta_button_height = 2131165405;
        public static int gnt_small_margin = 2131165406;
        public static int gnt_text_row_weight = 2131165407;
        public static int gnt_text_size_large = 2131165408;
        public static int gnt_text_size_small = 2131165409;
        public static int half_margin = 2131165410;
        public static int media_view_height = 2131165926;
        public static int native_main_image_height = 2131166149;
        public static int text_size_body = 2131166176;
        public static int text_size_primary = 2131166177;
        public static int text_size_secondary = 2131166178;
    }
    public static final class drawable {
        public static int bg = 2131230903;
        public static int gnt_outline_shape = 2131231213;
        public static int gnt_rounded_corners_shape = 2131231214;
        public static int native_button_rounded_corners_shape = 2131231521;
        public static int native_flag_rounded_corners_shape = 2131231523;
    }
    public static final class id {
        public static int ad_notification_view = 2131361881;
        public static int ad_options_view = 2131361882;
        public static int ad_view = 2131361884;
        public static int advertiser_textView = 2131361889;
        public static int background = 2131361928;
        public static int body = 2131362017;
        public static int body_text_view = 2131362018;
        public static int content = 2131362092;
        public static int cta = 2131362102;
        public static int cta_button = 2131362104;
        public static int gnt_medium_native_ad = 2131362239;
        public static int gnt_small_native_ad = 2131362240;
        public static int headline = 2131362248;
        public static int icon = 2131362304;
        public static int icon_image_view = 2131362309;
        public static int main_layout = 2131362585;
        public static int media_view = 2131362801;
        public static int media_view_container = 2131362802;
        public static int medium_applovin_native_ad = 2131362803;
        public static int middle = 2131362805;
        public static int native_ad_view = 2131362848;
        public static int native_admob_container = 2131362850;
        public static int native_applovin_container = 2131362851;
        public static int primary = 2131362929;
        public static int rating_bar = 2131362937;
        public static int row_two = 2131362954;
        public static int secondary = 2131362978;
        public static int small_applovin_native_ad = 2131362998;
        public static int star_rating_view = 2131363023;
        public static int title_text_view = 2131363080;
        public static int unity_player_layout = 2131363213;
    }
    public static final class layout {
        public static int gnt_medium_template_view = 2131558664;
        public static int gnt_small_template_view = 2131558665;
        public static int main_view = 2131558697;
        public static int native_ad_medium = 2131558817;
        public static int native_ad_small = 2131558818;
    }
    public static final class string {
        public static int ad_attribution = 2131951649;
        public static int default_web_client_id = 2131951778;
        public static int google_ads_app_id = 2131951870;
        public static int google_ads_native_unit_id = 2131951871;
        public static int learn_more = 2131951895;
        public static int native_icon_image = 2131952062;
        public static int native_main_image = 2131952063;
        public static int native_privacy_information_icon_image = 2131952065;
    }
    public static final class style {
        public static int AppTheme = 2132017164;
        public static int AppTheme_AdAttribution = 2132017165;
        public static int BaseUnityTheme = 2132017445;
        public static int UnityThemeSelector = 2132017998;
        public static int UnityThemeSelector_Translucent = 2132017999;
    }
    public static final class styleable {
        public static int[] TemplateView = {2130969173};
        public static int TemplateView_gnt_template_type = 0;
    }
}
