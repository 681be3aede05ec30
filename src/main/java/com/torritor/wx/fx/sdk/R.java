package com.torritor.wx.fx.sdk;

public final class R {
  private R() {
  }

  public static final class anim {
    private anim() {
    }

    public static int sy_fade_in=2130771980;
    public static int sy_fade_out=2130771981;
    public static int yw_float_popupwindow_01=2130771982;
    public static int yw_float_popupwindow_02=2130771983;
  }

  public static final class attr {
    private attr() {
    }

    public static int inner_Color=2130837708;
    public static int outer_Color=2130837824;
    public static int stroke_Width=2130837889;
  }

  public static final class color {
    private color() {
    }

    public static int colorAccent=2130968614;
    public static int colorPrimary=2130968615;
    public static int colorPrimaryDark=2130968616;
    public static int default_background_color=2130968617;
    public static int grey=2130968626;
    public static int sy_button_blue_default=2130968663;
    public static int sy_button_orange_default_end=2130968664;
    public static int sy_button_orange_default_start=2130968665;
    public static int sy_button_orange_pressed_end=2130968666;
    public static int sy_button_orange_pressed_start=2130968667;
    public static int sy_float_select_color=2130968668;
    public static int sy_height_weight_color=2130968669;
    public static int sy_switch_continue_default=2130968670;
    public static int sy_switch_continue_pressed=2130968671;
    public static int sy_transparency=2130968672;
    public static int wx_box_quick_login_button=2130968678;
    public static int wx_box_quick_login_top_left=2130968679;
    public static int wx_box_quick_login_top_right=2130968680;
    public static int wx_default_primary_color=2130968681;
    public static int wx_default_transparency_color=2130968682;
    public static int yw_activity_container=2130968683;
    public static int yw_button_blue_default=2130968684;
    public static int yw_button_blue_press=2130968685;
    public static int yw_button_click_drawable=2130968686;
    public static int yw_button_click_focused=2130968687;
    public static int yw_button_click_pressed=2130968688;
    public static int yw_button_gray_default=2130968689;
    public static int yw_button_gray_press=2130968690;
    public static int yw_button_white_default=2130968691;
    public static int yw_button_white_press=2130968692;
    public static int yw_float_window_solid=2130968693;
    public static int yw_float_window_solids=2130968694;
    public static int yw_jh_button_orange_default=2130968695;
    public static int yw_jh_button_orange_press=2130968696;
    public static int yw_jh_title_bar=2130968697;
    public static int yw_label_edit_row=2130968698;
    public static int yw_list_item_click_drawable=2130968699;
    public static int yw_list_item_click_focused=2130968700;
    public static int yw_list_item_click_pressed=2130968701;
    public static int yw_test_green=2130968702;
  }

  public static final class dimen {
    private dimen() {
    }

    public static int ActionFloatSize=2131034112;
    public static int sy_float_ball_red_point_size=2131034225;
    public static int sy_float_ball_red_point_size_new=2131034226;
    public static int sy_float_ball_size=2131034227;
    public static int sy_float_ball_size_new=2131034228;
    public static int sy_float_ball_size_padding=2131034229;
    public static int wx_default_smali_window_corner_radius=2131034238;
  }

  public static final class drawable {
    private drawable() {
    }

    public static int bg_protocol_splash=2131099733;
    public static int iyw_activity_container=2131099735;
    public static int iyw_button_orange=2131099736;
    public static int iyw_button_orange_default=2131099737;
    public static int iyw_button_orange_press=2131099738;
    public static int shape_exit_ysmdsl=2131099751;
    public static int shape_quick_login_btn=2131099752;
    public static int shape_quick_login_tv=2131099753;
    public static int shape_sdk_quick_login=2131099754;
    public static int shape_sign_up_btn=2131099755;
    public static int shape_text_dhmx=2131099756;
    public static int shape_white_corner_10=2131099757;
    public static int sy_age_eight=2131099759;
    public static int sy_age_sixteen=2131099760;
    public static int sy_age_twelve=2131099761;
    public static int sy_box_download_install_dialog_bg=2131099762;
    public static int sy_btn_dhcl_left=2131099763;
    public static int sy_btn_dhcl_right=2131099764;
    public static int sy_btn_exit_or_switch_right=2131099765;
    public static int sy_btn_ssxcz_left=2131099766;
    public static int sy_btn_ssxcz_right=2131099767;
    public static int sy_btn_ysmdsl_left=2131099768;
    public static int sy_btn_ysmdsl_right=2131099769;
    public static int sy_button_blue=2131099770;
    public static int sy_button_blue_default=2131099771;
    public static int sy_button_blue_press=2131099772;
    public static int sy_exit_background=2131099773;
    public static int sy_exit_default_image=2131099774;
    public static int sy_float_air_bubbles_default_background=2131099775;
    public static int sy_float_fall_icon=2131099776;
    public static int sy_float_fall_icon_dhmx=2131099777;
    public static int sy_float_hide_gif_01=2131099778;
    public static int sy_float_hide_gif_03=2131099779;
    public static int sy_float_hide_prompt=2131099780;
    public static int sy_float_hide_prompt_circle=2131099781;
    public static int sy_float_hide_prompt_clear=2131099782;
    public static int sy_line_dhcl=2131099783;
    public static int sy_line_ysmdsl=2131099784;
    public static int sy_login_wechat=2131099785;
    public static int sy_red_point=2131099786;
    public static int sy_silent_login_tip_background=2131099787;
    public static int sy_switch_cancel_btn=2131099788;
    public static int sy_switch_switch_btn=2131099789;
    public static int sy_tg2_bg=2131099790;
    public static int sy_tg2_bg2=2131099791;
    public static int sy_tg2_switch_switch_btn=2131099792;
    public static int sy_tg2_white=2131099793;
    public static int utils_toast_bg=2131099800;
    public static int wx_user_guidance_bg=2131099801;
    public static int wx_user_guidance_btn_agree_bg=2131099802;
    public static int wx_user_guidance_btn_disagree_bg=2131099803;
    public static int wx_user_guidance_dhcl_bg=2131099804;
    public static int wx_user_guidance_ssxcz_bg=2131099805;
    public static int wxsy_dhmx_agree=2131099806;
    public static int wxsy_dhmx_bg=2131099807;
    public static int wxsy_dhmx_exit=2131099808;
    public static int wxsy_dhmx_personmsg_text=2131099809;
    public static int wxsy_dhmx_refuse=2131099810;
    public static int yw_button_gray=2131099811;
    public static int yw_button_gray_default=2131099812;
    public static int yw_button_gray_press=2131099813;
  }

  public static final class id {
    private id() {
    }

    public static int btn_agree=2131165233;
    public static int btn_exit_or_switch_left=2131165234;
    public static int btn_exit_or_switch_right=2131165235;
    public static int btn_refuse=2131165236;
    public static int fl_image_container=2131165278;
    public static int glide_custom_view_target_tag=2131165281;
    public static int layout_cut=2131165303;
    public static int ll_box_login=2131165310;
    public static int ll_guidance=2131165311;
    public static int ll_guidance_bottom=2131165312;
    public static int ll_guidance_content=2131165313;
    public static int ll_test=2131165314;
    public static int ll_wechat_login_type=2131165315;
    public static int mi_btn_close=2131165318;
    public static int sdk_cancel=2131165352;
    public static int sdk_dialog_title=2131165353;
    public static int sdk_start=2131165354;
    public static int sl_guidance_content=2131165371;
    public static int syWebView=2131165390;
    public static int sy_btn_cancel=2131165391;
    public static int sy_btn_dismiss=2131165392;
    public static int sy_btn_ok=2131165393;
    public static int sy_exit_btn_close=2131165394;
    public static int sy_exit_btn_continue=2131165395;
    public static int sy_exit_iv_picture=2131165396;
    public static int sy_fl_panel=2131165397;
    public static int sy_fl_scroll_container=2131165398;
    public static int sy_fl_web_container=2131165399;
    public static int sy_float_container=2131165400;
    public static int sy_float_fall_iv=2131165401;
    public static int sy_float_prompt_iv=2131165402;
    public static int sy_float_prompt_ll=2131165403;
    public static int sy_float_prompt_tv_tip=2131165404;
    public static int sy_float_red_point=2131165405;
    public static int sy_iv_float_flip_prompt_icon=2131165406;
    public static int sy_ll_switch_account=2131165407;
    public static int sy_ll_switch_bottom=2131165408;
    public static int sy_progress=2131165409;
    public static int sy_register_account=2131165410;
    public static int sy_register_pass=2131165411;
    public static int sy_splash_iv=2131165412;
    public static int sy_splash_video=2131165413;
    public static int sy_start_switch_btn_continue=2131165414;
    public static int sy_start_switch_btn_switch=2131165415;
    public static int sy_tv_iv_tag=2131165416;
    public static int sy_tv_switch_account_content=2131165417;
    public static int sy_tv_switch_account_title=2131165418;
    public static int sy_txt_silent_login_tip=2131165419;
    public static int tvCancel=2131165439;
    public static int tvDownload=2131165440;
    public static int tvMessage=2131165441;
    public static int tv_content=2131165442;
    public static int tv_exit_or_switch_content=2131165443;
    public static int tv_exit_or_switch_top=2131165444;
    public static int tv_register_success=2131165445;
    public static int tv_show_tip=2131165446;
    public static int tx_title=2131165447;
    public static int utvBottomIconView=2131165452;
    public static int utvLeftIconView=2131165453;
    public static int utvRightIconView=2131165454;
    public static int utvTopIconView=2131165455;
    public static int wx_btn_box_login=2131165460;
    public static int wx_btn_wechat_login=2131165461;
    public static int wx_iv_btbox_logo=2131165462;
    public static int wx_iv_wechat_logo=2131165463;
    public static int wx_protocol_container=2131165464;
    public static int wx_protocol_container_top_view=2131165465;
    public static int wx_tv_other_login_type=2131165466;
    public static int yw_mi_web_view=2131165467;
  }

  public static final class layout {
    private layout() {
    }

    public static int iyw_lib_view_protocol_web=2131296284;
    public static int iyw_lib_view_user_protocol=2131296285;
    public static int sy_activity_scroll_container=2131296296;
    public static int sy_activity_web_container=2131296297;
    public static int sy_box_download_install_dialog=2131296298;
    public static int sy_box_install_box_yes_dialog=2131296299;
    public static int sy_box_sdk_skip_wxbox_dialog=2131296300;
    public static int sy_float_ball_view=2131296301;
    public static int sy_float_hide_flip_prompt=2131296302;
    public static int sy_float_hide_prompt=2131296303;
    public static int sy_fragment_sign_up_prompt=2131296304;
    public static int sy_fragment_splash_picture=2131296305;
    public static int sy_fragment_splash_video=2131296306;
    public static int sy_fragment_web_loading_view=2131296307;
    public static int sy_fragment_web_view=2131296308;
    public static int sy_popup_exit=2131296309;
    public static int sy_popup_exit_dhcl=2131296310;
    public static int sy_popup_exit_dhmx=2131296311;
    public static int sy_popup_exit_ssxcz=2131296312;
    public static int sy_popup_exit_ysmdsl=2131296313;
    public static int sy_popup_silent_tip=2131296314;
    public static int sy_popup_switch=2131296315;
    public static int utils_toast_view=2131296317;
    public static int wx_lib_protocol_container=2131296318;
    public static int wx_lib_view_guidance=2131296319;
    public static int wx_lib_view_guidance_dhcl=2131296320;
    public static int wx_lib_view_guidance_dhmx=2131296321;
    public static int wx_lib_view_guidance_disagree_tip=2131296322;
    public static int wx_lib_view_guidance_disagree_tip_dhcl=2131296323;
    public static int wx_lib_view_guidance_disagree_tip_dhmx=2131296324;
    public static int wx_lib_view_guidance_disagree_tip_ssxcz=2131296325;
    public static int wx_lib_view_guidance_disagree_tip_ysmdsl=2131296326;
    public static int wx_lib_view_guidance_ssxcz=2131296327;
    public static int wx_lib_view_guidance_ysmdsl=2131296328;
  }

  public static final class string {
    private string() {
    }

    public static int app_lable_name=2131361831;
    public static int app_name=2131361832;
    public static int hours_ago=2131361834;
    public static int just_now=2131361837;
    public static int login_box=2131361838;
    public static int login_wechat=2131361839;
    public static int minutes_ago=2131361840;
    public static int sy_box_download_install_tip_str=2131361843;
    public static int sy_cancel=2131361844;
    public static int sy_dismiss=2131361845;
    public static int sy_one_key_login_app_quick_login=2131361846;
    public static int sy_one_key_login_other_login_type=2131361847;
    public static int sy_one_key_login_wx_box_name=2131361848;
    public static int wx_person_provider_guidance_disagree_msg=2131361849;
    public static int wx_person_provider_guidance_protocol_msg=2131361850;
    public static int wx_person_provider_guidance_welcome_msg=2131361851;
    public static int yw_jh_quit_btn_continue=2131361852;
    public static int yw_jh_quit_btn_quit=2131361853;
    public static int yw_jh_start_switch_btn_continue=2131361854;
    public static int yw_jh_start_switch_btn_switch=2131361855;
  }

  public static final class style {
    private style() {
    }

    public static int ActivityTranslucent=2131427328;
    public static int SyDefaultAppTheme=2131427518;
    public static int YWAppTheme=2131427680;
    public static int jh_activity_style=2131427682;
    public static int sy_activity_style=2131427683;
    public static int sy_web_activity_style=2131427684;
    public static int sy_web_activity_style_full=2131427685;
    public static int user_protocol_activity=2131427686;
    public static int user_protocol_splash_activity=2131427687;
    public static int yw_activity_container=2131427688;
    public static int yw_float_popwin_anim_style=2131427689;
    public static int yw_jh_quit_btn_continue=2131427690;
    public static int yw_jh_quit_btn_quit=2131427691;
    public static int yw_jh_title_bar=2131427692;
    public static int yw_jh_web_activity_container=2131427693;
  }

  public static final class styleable {
    private styleable() {
    }

    public static int[] StrokeTextView={
      2130837708, 2130837824, 2130837889
    };
    public static int StrokeTextView_inner_Color=0;
    public static int StrokeTextView_outer_Color=1;
    public static int StrokeTextView_stroke_Width=2;
  }

  public static final class xml {
    private xml() {
    }

    public static int network_security_config=2131558401;
    public static int sy_file_paths=2131558402;
    public static int util_code_provider_paths=2131558403;
  }
}
