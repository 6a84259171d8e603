package com.galvolin.intermarche;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static int ic_launcher_background=2131099822;
  }

  public static final class drawable {
    private drawable() {}

    public static int ic_launcher_background=2131230972;

    public static int node_modules_reactnativeratings_dist_images_airbnbstar=2131231119;

    public static int node_modules_reactnativeratings_dist_images_airbnbstarselected=2131231120;

    public static int node_modules_reactnativeratings_dist_images_bell=2131231121;

    public static int node_modules_reactnativeratings_dist_images_heart=2131231122;

    public static int node_modules_reactnativeratings_dist_images_rocket=2131231123;

    public static int node_modules_reactnativeratings_dist_images_star=2131231124;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backicon=2131231125;

    public static int node_modules_reactnavigation_elements_lib_module_assets_backiconmask=2131231126;

    public static int node_modules_reactnavigation_elements_lib_module_assets_clearicon=2131231127;

    public static int node_modules_reactnavigation_elements_lib_module_assets_closeicon=2131231128;

    public static int node_modules_reactnavigation_elements_lib_module_assets_searchicon=2131231129;

    public static int rn_edit_text_material=2131231148;

    public static int src_assets_assistantbg=2131231150;

    public static int src_assets_bgwhite=2131231151;

    public static int src_assets_bricologo=2131231152;

    public static int src_assets_card=2131231153;

    public static int src_assets_inter=2131231154;

    public static int src_assets_intercard=2131231155;

    public static int src_assets_interek=2131231156;

    public static int src_assets_interekok=2131231157;

    public static int src_assets_interektongue=2131231158;

    public static int src_assets_interpointsactor=2131231159;

    public static int src_assets_interpointsbg=2131231160;

    public static int src_assets_interpointsbgshort=2131231161;

    public static int src_assets_karta=2131231162;

    public static int src_assets_kartaawers=2131231163;

    public static int src_assets_kartaduzejrodziny=2131231164;

    public static int src_assets_logo=2131231165;

    public static int src_assets_lottery=2131231166;

    public static int src_assets_loyaltybannercard=2131231167;

    public static int src_assets_loyaltybannerinterki=2131231168;

    public static int src_assets_loyaltybannerphone=2131231169;

    public static int src_assets_loyaltycoupon=2131231170;

    public static int src_assets_loyaltyofferstutorial1bg=2131231171;

    public static int src_assets_loyaltyofferstutorial1mascot=2131231172;

    public static int src_assets_loyaltyofferstutorial2bg=2131231173;

    public static int src_assets_loyaltyofferstutorial3bg=2131231174;

    public static int src_assets_loyaltyphoneinterek=2131231175;

    public static int src_assets_loyaltytutorial1bg=2131231176;

    public static int src_assets_loyaltytutorial1mascot=2131231177;

    public static int src_assets_loyaltytutorial2bg=2131231178;

    public static int src_assets_loyaltytutorial2mascot=2131231179;

    public static int src_assets_loyaltytutorial3bg=2131231180;

    public static int src_assets_loyaltytutorial3mascot=2131231181;

    public static int src_assets_loyaltytutorial4bg=2131231182;

    public static int src_assets_loyaltytutorial4mascot=2131231183;

    public static int src_assets_loyaltytutorial5bg=2131231184;

    public static int src_assets_loyaltytutorial5mascot=2131231185;

    public static int src_assets_onboardingtutorial1bg=2131231186;

    public static int src_assets_onboardingtutorial2bg=2131231187;

    public static int src_assets_onboardingtutorial2mascot=2131231188;

    public static int src_assets_onboardingtutorial3bg=2131231189;

    public static int src_assets_onboardingtutorial4bg=2131231190;

    public static int src_assets_onboardingtutorial5bg=2131231191;

    public static int src_assets_phonecard=2131231192;

    public static int src_assets_pin=2131231193;

    public static int src_assets_shop=2131231194;

    public static int src_assets_shopchooserheader=2131231195;

    public static int src_assets_userbackground=2131231196;
  }

  public static final class integer {
    private integer() {}

    public static int react_native_dev_server_port=2131427397;
  }

  public static final class mipmap {
    private mipmap() {}

    public static int ic_launcher=2131689472;

    public static int ic_launcher_foreground=2131689473;

    public static int ic_launcher_round=2131689474;
  }

  public static final class raw {
    private raw() {}

    public static int keep=2131821032;

    public static int src_assets_video_interek=2131821033;
  }

  public static final class string {
    private string() {}

    public static int app_name=2131886109;

    public static int default_web_client_id=2131886183;

    public static int facebook_app_id=2131886265;

    public static int fb_login_protocol_scheme=2131886269;

    public static int firebase_database_url=2131886271;

    public static int gcm_defaultSenderId=2131886272;

    public static int google_api_key=2131886273;

    public static int google_app_id=2131886274;

    public static int google_crash_reporting_api_key=2131886275;

    public static int google_storage_bucket=2131886276;

    public static int project_id=2131886415;

    public static int react_native_dev_server_ip=2131886417;
  }

  public static final class style {
    private style() {}

    public static int AppTheme=2131951629;
  }
}
