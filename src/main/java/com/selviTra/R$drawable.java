/*
 * Maps 406 drawable names to distinct int constants and holds nothing else: no methods, no
 * instance state and no value that changes at run time. The names run in ascending character-code
 * order, and the values climb by exactly one per entry from 0x7f080007 to 0x7f08019c, so a name's
 * position in the list fixes its value and a value fixes its position. Callers read a field by
 * name and pass the number on. Each field is a constant variable in the Java sense, so a class
 * that reads one carries its own copy of the number from when that class was compiled.
 */
package com.selviTra;

/**
 * Declared final and made only of static fields, so code reaches each value through the class name
 * and needs no instance. All values share the upper sixteen bits 0x7f08 and differ only in the
 * lower sixteen, which span 0x0007 to 0x019c. Since every step is one, no two fields hold the same
 * number. Since 0x7f080007 is above zero and below the sign bit, every value is positive.
 */
public final class R$drawable {
  /**
   * Opens the run of 86 names beginning abc_, which take 0x7f080007 through 0x7f08005c: 0x5c minus
   * 0x07 is 0x55, or 85, plus one for this entry. As the lowest value in the class, it means a
   * number under 0x7f080007, zero included, matches none of these fields.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  public static final int abc_btn_borderless_material = 0x7f080009;
  public static final int abc_btn_check_material = 0x7f08000a;
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  /**
   * Suffixes compare character by character, so _000 precedes _015 and the pair takes 0x7f08000c
   * and 0x7f08000d. The radio and switch pairs below follow the same rule, because suffixes of
   * equal width compare the same as text and as numbers.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  public static final int abc_btn_colored_material = 0x7f08000e;
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  public static final int abc_btn_radio_material = 0x7f080010;
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
  /**
   * abc_cab_ names follow every abc_btn_ name because the first difference is at the fifth
   * character, where 'b' comes before 'c'. The values continue at 0x7f080016 with no gap after
   * 0x7f080015.
   */
  public static final int abc_cab_background_internal_bg = 0x7f080016;
  public static final int abc_cab_background_top_material = 0x7f080017;
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
  public static final int abc_control_background_material = 0x7f080019;
  public static final int abc_dialog_material_background = 0x7f08001a;
  public static final int abc_edit_text_material = 0x7f08001b;
  public static final int abc_ic_ab_back_material = 0x7f08001c;
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
  public static final int abc_ic_clear_material = 0x7f08001e;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
  public static final int abc_ic_go_search_api_material = 0x7f080020;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
  public static final int abc_ic_menu_overflow_material = 0x7f080023;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
  public static final int abc_ic_search_api_material = 0x7f080027;
  /**
   * Every abc_ic_star_black_ name sorts ahead of every abc_ic_star_half_ name, 'b' before 'h'. The
   * three black sizes therefore take 0x7f080028 to 0x7f08002a, and the half set resumes at
   * 0x7f08002b in the same 16dp, 36dp, 48dp order.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080028;
  public static final int abc_ic_star_black_36dp = 0x7f080029;
  public static final int abc_ic_star_black_48dp = 0x7f08002a;
  public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
  public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
  public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
  public static final int abc_ic_voice_search_api_material = 0x7f08002e;
  public static final int abc_item_background_holo_dark = 0x7f08002f;
  public static final int abc_item_background_holo_light = 0x7f080030;
  public static final int abc_list_divider_material = 0x7f080031;
  public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
  public static final int abc_list_focused_holo = 0x7f080033;
  public static final int abc_list_longpressed_holo = 0x7f080034;
  public static final int abc_list_pressed_holo_dark = 0x7f080035;
  public static final int abc_list_pressed_holo_light = 0x7f080036;
  /**
   * The six abc_list_selector_ names hold 0x7f080037 to 0x7f08003c. background_transition sorts
   * before disabled, which sorts before holo, and within each pair dark comes before light, so
   * each _light value is one above its _dark partner.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
  public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
  public static final int abc_list_selector_holo_dark = 0x7f08003b;
  public static final int abc_list_selector_holo_light = 0x7f08003c;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
  public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
  public static final int abc_ratingbar_indicator_material = 0x7f08003f;
  public static final int abc_ratingbar_material = 0x7f080040;
  public static final int abc_ratingbar_small_material = 0x7f080041;
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
  /**
   * scrubber_control_off sorts before scrubber_control_to_pressed_ because 'o' precedes 't', so it
   * takes 0x7f080042, and the _000 and _005 pair follows at 0x7f080043 and 0x7f080044.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
  public static final int abc_seekbar_thumb_material = 0x7f080047;
  public static final int abc_seekbar_tick_mark_material = 0x7f080048;
  public static final int abc_seekbar_track_material = 0x7f080049;
  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
  public static final int abc_spinner_textfield_background_material = 0x7f08004b;
  public static final int abc_switch_thumb_material = 0x7f08004c;
  public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
  public static final int abc_tab_indicator_material = 0x7f08004e;
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
  public static final int abc_text_cursor_material = 0x7f080050;
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
  /**
   * The abc_textfield_ names come after all abc_text_ names since '_' has a lower character code
   * than 'f'. The five of them take 0x7f080057 to 0x7f08005b.
   */
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
  public static final int abc_textfield_search_material = 0x7f08005b;
  /**
   * Closes the abc_ run at 0x7f08005c. The next field opens the app_assets_images_ run at
   * 0x7f08005d, so the two runs meet with no unused value between them.
   */
  public static final int abc_vector_test = 0x7f08005c;
  /**
   * Opens the run of 140 names beginning app_assets_images_, from 0x7f08005d to 0x7f0800e8. Worked
   * check: 0xe8 minus 0x5d is 0x8b, which is 139 steps, and counting this entry gives 140, the
   * largest run of one prefix in the class.
   */
  public static final int app_assets_images_address_address_default = 0x7f08005d;
  public static final int app_assets_images_address_address_isdefatult = 0x7f08005e;
  public static final int app_assets_images_address_address_placeholder = 0x7f08005f;
  public static final int app_assets_images_address_address_select = 0x7f080060;
  public static final int app_assets_images_cancelzan = 0x7f080061;
  public static final int app_assets_images_closeback = 0x7f080062;
  public static final int app_assets_images_copylink = 0x7f080063;
  public static final int app_assets_images_course_coursebg = 0x7f080064;
  public static final int app_assets_images_course_videoplayicon = 0x7f080065;
  public static final int app_assets_images_defaultpage_message = 0x7f080066;
  public static final int app_assets_images_defaultpage_mycourse = 0x7f080067;
  public static final int app_assets_images_downcenter_choose = 0x7f080068;
  /**
   * Within downcenter_, the names downempty, downfinish, downing and downloada sort by their fifth
   * letter, e, f, i and l, giving 0x7f080069 through 0x7f08006c. downloadb follows downloada at
   * 0x7f08006d.
   */
  public static final int app_assets_images_downcenter_downempty = 0x7f080069;
  public static final int app_assets_images_downcenter_downfinish = 0x7f08006a;
  public static final int app_assets_images_downcenter_downing = 0x7f08006b;
  public static final int app_assets_images_downcenter_downloada = 0x7f08006c;
  public static final int app_assets_images_downcenter_downloadb = 0x7f08006d;
  public static final int app_assets_images_downcenter_selected = 0x7f08006e;
  public static final int app_assets_images_downcenter_txtdownloada = 0x7f08006f;
  public static final int app_assets_images_downcenter_txtdownloadb = 0x7f080070;
  public static final int app_assets_images_endoftest = 0x7f080071;
  /**
   * The twelve error_ names take 0x7f080072 to 0x7f08007d in name order, so error_ct holds the
   * lowest of them and error_zlzq the highest. Nothing but this order ties a value in that range
   * to one of the twelve names.
   */
  public static final int app_assets_images_error_ct = 0x7f080072;
  public static final int app_assets_images_error_emptylist = 0x7f080073;
  public static final int app_assets_images_error_flkc = 0x7f080074;
  public static final int app_assets_images_error_loadfail = 0x7f080075;
  public static final int app_assets_images_error_news = 0x7f080076;
  public static final int app_assets_images_error_order = 0x7f080077;
  public static final int app_assets_images_error_player = 0x7f080078;
  public static final int app_assets_images_error_ptjc = 0x7f080079;
  public static final int app_assets_images_error_public_live = 0x7f08007a;
  public static final int app_assets_images_error_public_palyback = 0x7f08007b;
  public static final int app_assets_images_error_sc = 0x7f08007c;
  public static final int app_assets_images_error_zlzq = 0x7f08007d;
  public static final int app_assets_images_frendquan = 0x7f08007e;
  /**
   * goodsbuyattentionicon precedes goodsbuyicon because, after the shared goodsbuy, the next
   * letters are 'a' and 'i'. The eight goodsdetail_ entries run from 0x7f08007f to 0x7f080086.
   */
  public static final int app_assets_images_goodsdetail_goodsbuyattentionicon = 0x7f08007f;
  public static final int app_assets_images_goodsdetail_goodsbuyicon = 0x7f080080;
  public static final int app_assets_images_goodsdetail_goodsdetailarrow = 0x7f080081;
  public static final int app_assets_images_goodsdetail_goodsdetailshareblack = 0x7f080082;
  public static final int app_assets_images_goodsdetail_goodshotstudyfeeling = 0x7f080083;
  public static final int app_assets_images_goodsdetail_goodsserviceclose = 0x7f080084;
  public static final int app_assets_images_goodsdetail_goodsservicenike = 0x7f080085;
  public static final int app_assets_images_goodsdetail_studyfeelingplaceholder = 0x7f080086;
  public static final int app_assets_images_graphicvalidation_slider_error = 0x7f080087;
  public static final int app_assets_images_graphicvalidation_slider_right = 0x7f080088;
  public static final int app_assets_images_graphicvalidation_slider_rightarrow = 0x7f080089;
  public static final int app_assets_images_groupbuy_groupbuyback = 0x7f08008a;
  public static final int app_assets_images_groupbuy_groupbuybackground = 0x7f08008b;
  public static final int app_assets_images_groupbuy_groupbuyuser = 0x7f08008c;
  /**
   * The five guidance_ names, at 0x7f08008d to 0x7f080091, come before guide01 because the two
   * part at the fifth character, 'a' against 'e'.
   */
  public static final int app_assets_images_guidance_courseicon = 0x7f08008d;
  public static final int app_assets_images_guidance_indexicon = 0x7f08008e;
  public static final int app_assets_images_guidance_pcicon = 0x7f08008f;
  public static final int app_assets_images_guidance_smicon = 0x7f080090;
  public static final int app_assets_images_guidance_tikuicon = 0x7f080091;
  /**
   * guide01, guide02 and guide03 hold 0x7f080092, 0x7f080093 and 0x7f080094. The digits and the
   * values rise together here because two-digit suffixes compare the same as text and as numbers,
   * which stops being true when suffixes differ in width, as guide10 against guide2.
   */
  public static final int app_assets_images_guide01 = 0x7f080092;
  public static final int app_assets_images_guide02 = 0x7f080093;
  public static final int app_assets_images_guide03 = 0x7f080094;
  public static final int app_assets_images_hold = 0x7f080095;
  public static final int app_assets_images_iconimg_daohangchangdianxue = 0x7f080096;
  public static final int app_assets_images_iconimg_daohangchangtiku = 0x7f080097;
  public static final int app_assets_images_iconimg_daohangchangwode = 0x7f080098;
  public static final int app_assets_images_iconimg_daohangdangdianxue = 0x7f080099;
  public static final int app_assets_images_iconimg_daohangdangtiku = 0x7f08009a;
  public static final int app_assets_images_iconimg_daohangdangzhongxin = 0x7f08009b;
  /**
   * A name sorts directly before itself with a suffix added, so daohangkecheng has 0x7f08009c and
   * daohangkecheng2 the next value, 0x7f08009d. daohangzhibo and daohangzhibo2 pair the same way
   * at 0x7f08009e and 0x7f08009f.
   */
  public static final int app_assets_images_iconimg_daohangkecheng = 0x7f08009c;
  public static final int app_assets_images_iconimg_daohangkecheng2 = 0x7f08009d;
  public static final int app_assets_images_iconimg_daohangzhibo = 0x7f08009e;
  public static final int app_assets_images_iconimg_daohangzhibo2 = 0x7f08009f;
  public static final int app_assets_images_launch_placeholderlaunch = 0x7f0800a0;
  /**
   * login_top sorts ahead of every logingroup_ name because '_' has a lower character code than
   * 'g'. By the same rule, logingroup_login_logo at 0x7f0800a4 precedes logingroup_loginbg at
   * 0x7f0800a5.
   */
  public static final int app_assets_images_login_top = 0x7f0800a1;
  public static final int app_assets_images_logingroup_agreenike = 0x7f0800a2;
  public static final int app_assets_images_logingroup_appleloginicon = 0x7f0800a3;
  public static final int app_assets_images_logingroup_login_logo = 0x7f0800a4;
  public static final int app_assets_images_logingroup_loginbg = 0x7f0800a5;
  public static final int app_assets_images_logingroup_loginviewbottom = 0x7f0800a6;
  public static final int app_assets_images_logingroup_navbacklogo = 0x7f0800a7;
  public static final int app_assets_images_logingroup_phoneloginicon = 0x7f0800a8;
  public static final int app_assets_images_logingroup_phonelogintop = 0x7f0800a9;
  public static final int app_assets_images_logingroup_rightloginimage = 0x7f0800aa;
  public static final int app_assets_images_logingroup_wechatloginicon = 0x7f0800ab;
  public static final int app_assets_images_logingroup_ykdlogo = 0x7f0800ac;
  public static final int app_assets_images_logo78 = 0x7f0800ad;
  public static final int app_assets_images_my_coupon1 = 0x7f0800ae;
  public static final int app_assets_images_my_coupon2 = 0x7f0800af;
  public static final int app_assets_images_my_professionalbutton = 0x7f0800b0;
  public static final int app_assets_images_my_switch_icon = 0x7f0800b1;
  public static final int app_assets_images_my_switch_icon_bg = 0x7f0800b2;
  public static final int app_assets_images_my_warnicon = 0x7f0800b3;
  /**
   * my_ykd_barimage at 0x7f0800b4 precedes mycenter at 0x7f0800b5, again because '_' sorts below
   * 'c', so the my_ group and mycenter stay adjacent in value.
   */
  public static final int app_assets_images_my_ykd_barimage = 0x7f0800b4;
  /**
   * Worked lookup: 0x7f0800b5 minus the first value 0x7f080007 is 0xae, or 174, so this field sits
   * 174 places after the first and is the 175th in the class.
   */
  public static final int app_assets_images_mycenter = 0x7f0800b5;
  public static final int app_assets_images_nofolow = 0x7f0800b6;
  public static final int app_assets_images_order_addressright = 0x7f0800b7;
  /**
   * The order_ names, ending at 0x7f0800b8, come before the eleven orderpractice_ names at
   * 0x7f0800b9 to 0x7f0800c3, with '_' again sorting below 'p'.
   */
  public static final int app_assets_images_order_order_adress = 0x7f0800b8;
  public static final int app_assets_images_orderpractice_etiquette = 0x7f0800b9;
  public static final int app_assets_images_orderpractice_interviewicon = 0x7f0800ba;
  public static final int app_assets_images_orderpractice_itemline = 0x7f0800bb;
  public static final int app_assets_images_orderpractice_orderpractice = 0x7f0800bc;
  public static final int app_assets_images_orderpractice_practicaltest = 0x7f0800bd;
  public static final int app_assets_images_orderpractice_practicaltestbutton = 0x7f0800be;
  public static final int app_assets_images_orderpractice_startpractise = 0x7f0800bf;
  public static final int app_assets_images_orderpractice_topline = 0x7f0800c0;
  public static final int app_assets_images_orderpractice_trumpet = 0x7f0800c1;
  public static final int app_assets_images_orderpractice_uploadimageicon = 0x7f0800c2;
  public static final int app_assets_images_orderpractice_videouploadplace = 0x7f0800c3;
  /**
   * The five pay_ names take 0x7f0800c4 to 0x7f0800c8. perfectinfo follows at 0x7f0800c9, since
   * 'a' sorts before 'e'.
   */
  public static final int app_assets_images_pay_error = 0x7f0800c4;
  public static final int app_assets_images_pay_success = 0x7f0800c5;
  public static final int app_assets_images_pay_wx_logo = 0x7f0800c6;
  public static final int app_assets_images_pay_wx_selectlogo = 0x7f0800c7;
  public static final int app_assets_images_pay_zfb_logo = 0x7f0800c8;
  public static final int app_assets_images_perfectinfo = 0x7f0800c9;
  public static final int app_assets_images_rank_rank_bj = 0x7f0800ca;
  /**
   * rank_one, rank_three and rank_two take 0x7f0800cb, 0x7f0800cc and 0x7f0800cd, ordered by
   * spelling. Stepping the value by one therefore does not move through them in counting order, so
   * each must be read by name.
   */
  public static final int app_assets_images_rank_rank_one = 0x7f0800cb;
  public static final int app_assets_images_rank_rank_three = 0x7f0800cc;
  public static final int app_assets_images_rank_rank_two = 0x7f0800cd;
  public static final int app_assets_images_share_sharefriend = 0x7f0800ce;
  public static final int app_assets_images_share_sharewechat = 0x7f0800cf;
  public static final int app_assets_images_teacherdetail_blessingbg = 0x7f0800d0;
  public static final int app_assets_images_teacherdetail_cancle = 0x7f0800d1;
  public static final int app_assets_images_teacherdetail_hot = 0x7f0800d2;
  public static final int app_assets_images_teacherdetail_llfs = 0x7f0800d3;
  public static final int app_assets_images_teacherdetail_noblessing = 0x7f0800d4;
  public static final int app_assets_images_teacherdetail_nocontent = 0x7f0800d5;
  public static final int app_assets_images_teacherdetail_nocourse = 0x7f0800d6;
  public static final int app_assets_images_tiku_backproblemmodel = 0x7f0800d7;
  public static final int app_assets_images_tiku_chapterpractice = 0x7f0800d8;
  public static final int app_assets_images_tiku_chaptertest = 0x7f0800d9;
  public static final int app_assets_images_tiku_leaguebottom = 0x7f0800da;
  public static final int app_assets_images_tiku_segmentalpractice = 0x7f0800db;
  public static final int app_assets_images_unload = 0x7f0800dc;
  public static final int app_assets_images_upvote = 0x7f0800dd;
  public static final int app_assets_images_usercenter_btn = 0x7f0800de;
  public static final int app_assets_images_usercenter_cancle = 0x7f0800df;
  public static final int app_assets_images_usercenter_checkxin = 0x7f0800e0;
  public static final int app_assets_images_usercenter_coursetomallbtn = 0x7f0800e1;
  public static final int app_assets_images_usercenter_gologinbg = 0x7f0800e2;
  public static final int app_assets_images_usercenter_jihuo = 0x7f0800e3;
  public static final int app_assets_images_usercenter_lianxius = 0x7f0800e4;
  public static final int app_assets_images_userdetail = 0x7f0800e5;
  public static final int app_assets_images_videoexit = 0x7f0800e6;
  public static final int app_assets_images_weixin = 0x7f0800e7;
  /**
   * Closes the app_assets_images_ run at 0x7f0800e8. After it the prefixes turn short and varied,
   * but the values keep rising by one with no gap.
   */
  public static final int app_assets_images_xue_changesubject = 0x7f0800e8;
  /**
   * The two avd_ names, hide before show, take 0x7f0800e9 and 0x7f0800ea.
   */
  public static final int avd_hide_password = 0x7f0800e9;
  public static final int avd_show_password = 0x7f0800ea;
  /**
   * Eight btn_ names take 0x7f0800eb to 0x7f0800f2. Within the checkbox and radio sets, each plain
   * _mtrl name precedes its _to_ animation name, since 'm' sorts before 't'.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800eb;
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800ec;
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ed;
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800ee;
  public static final int btn_radio_off_mtrl = 0x7f0800ef;
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800f0;
  public static final int btn_radio_on_mtrl = 0x7f0800f1;
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800f2;
  public static final int buttonstyle = 0x7f0800f3;
  public static final int checkbox_style = 0x7f0800f4;
  /**
   * Opens 19 common_ names, 0x7f0800f5 to 0x7f080107. After the single full_open_on_phone entry,
   * nine icon names precede nine text names.
   */
  public static final int common_full_open_on_phone = 0x7f0800f5;
  public static final int common_google_signin_btn_icon_dark = 0x7f0800f6;
  public static final int common_google_signin_btn_icon_dark_focused = 0x7f0800f7;
  public static final int common_google_signin_btn_icon_dark_normal = 0x7f0800f8;
  public static final int common_google_signin_btn_icon_dark_normal_background = 0x7f0800f9;
  public static final int common_google_signin_btn_icon_disabled = 0x7f0800fa;
  public static final int common_google_signin_btn_icon_light = 0x7f0800fb;
  public static final int common_google_signin_btn_icon_light_focused = 0x7f0800fc;
  public static final int common_google_signin_btn_icon_light_normal = 0x7f0800fd;
  public static final int common_google_signin_btn_icon_light_normal_background = 0x7f0800fe;
  public static final int common_google_signin_btn_text_dark = 0x7f0800ff;
  /**
   * Worked lookup: given 0x7f080100, subtract the first value 0x7f080007 to get 0xf9, or 249. The
   * match is the field 249 places after abc_ab_share_pack_mtrl_alpha, which is this one.
   */
  public static final int common_google_signin_btn_text_dark_focused = 0x7f080100;
  public static final int common_google_signin_btn_text_dark_normal = 0x7f080101;
  public static final int common_google_signin_btn_text_dark_normal_background = 0x7f080102;
  public static final int common_google_signin_btn_text_disabled = 0x7f080103;
  public static final int common_google_signin_btn_text_light = 0x7f080104;
  public static final int common_google_signin_btn_text_light_focused = 0x7f080105;
  public static final int common_google_signin_btn_text_light_normal = 0x7f080106;
  public static final int common_google_signin_btn_text_light_normal_background = 0x7f080107;
  /**
   * The four default_scroll_handle_ names, in spelled order bottom, left, right, top, take
   * 0x7f080108 to 0x7f08010b.
   */
  public static final int default_scroll_handle_bottom = 0x7f080108;
  public static final int default_scroll_handle_left = 0x7f080109;
  public static final int default_scroll_handle_right = 0x7f08010a;
  public static final int default_scroll_handle_top = 0x7f08010b;
  /**
   * Six design_ names take 0x7f08010c to 0x7f080111. design_ic_visibility precedes
   * design_ic_visibility_off because the shorter name, being a prefix of the longer, sorts first.
   */
  public static final int design_bottom_navigation_item_background = 0x7f08010c;
  public static final int design_fab_background = 0x7f08010d;
  public static final int design_ic_visibility = 0x7f08010e;
  public static final int design_ic_visibility_off = 0x7f08010f;
  public static final int design_password_eye = 0x7f080110;
  public static final int design_snackbar_background = 0x7f080111;
  public static final int dialog_background = 0x7f080112;
  /**
   * Opens 28 exo_ names, 0x7f080113 to 0x7f08012e: twelve controls_ entries, one edit_mode_logo,
   * seven icon_ entries and eight notification_ entries, since 12 + 1 + 7 + 8 = 28.
   */
  public static final int exo_controls_fastforward = 0x7f080113;
  public static final int exo_controls_fullscreen_enter = 0x7f080114;
  public static final int exo_controls_fullscreen_exit = 0x7f080115;
  public static final int exo_controls_next = 0x7f080116;
  public static final int exo_controls_pause = 0x7f080117;
  public static final int exo_controls_play = 0x7f080118;
  public static final int exo_controls_previous = 0x7f080119;
  public static final int exo_controls_repeat_all = 0x7f08011a;
  public static final int exo_controls_repeat_off = 0x7f08011b;
  public static final int exo_controls_repeat_one = 0x7f08011c;
  public static final int exo_controls_rewind = 0x7f08011d;
  public static final int exo_controls_shuffle = 0x7f08011e;
  public static final int exo_edit_mode_logo = 0x7f08011f;
  /**
   * exo_icon_ and exo_notification_ share the words fastforward, next, pause, play, previous,
   * rewind and stop. For the first six words the notification value is 7 above the icon value, as
   * with 0x7f080120 and 0x7f080127 for fastforward. For stop it is 8 above, 0x7f080126 against
   * 0x7f08012e, because notification_small_icon sorts between rewind and stop. An offset between
   * the two sets therefore cannot stand in for the named field.
   */
  public static final int exo_icon_fastforward = 0x7f080120;
  public static final int exo_icon_next = 0x7f080121;
  public static final int exo_icon_pause = 0x7f080122;
  public static final int exo_icon_play = 0x7f080123;
  public static final int exo_icon_previous = 0x7f080124;
  public static final int exo_icon_rewind = 0x7f080125;
  public static final int exo_icon_stop = 0x7f080126;
  public static final int exo_notification_fastforward = 0x7f080127;
  public static final int exo_notification_next = 0x7f080128;
  public static final int exo_notification_pause = 0x7f080129;
  public static final int exo_notification_play = 0x7f08012a;
  public static final int exo_notification_previous = 0x7f08012b;
  public static final int exo_notification_rewind = 0x7f08012c;
  public static final int exo_notification_small_icon = 0x7f08012d;
  public static final int exo_notification_stop = 0x7f08012e;
  public static final int googleg_disabled_color_18 = 0x7f08012f;
  public static final int googleg_standard_color_18 = 0x7f080130;
  /**
   * Opens 14 ic_ names, 0x7f080131 to 0x7f08013e. ic_mtrl_checked_circle precedes the three
   * ic_mtrl_chip_ names because, after the shared ch, 'e' sorts before 'i'.
   */
  public static final int ic_calendar_black_24dp = 0x7f080131;
  public static final int ic_clear_black_24dp = 0x7f080132;
  public static final int ic_edit_black_24dp = 0x7f080133;
  public static final int ic_keyboard_arrow_left_black_24dp = 0x7f080134;
  public static final int ic_keyboard_arrow_right_black_24dp = 0x7f080135;
  public static final int ic_launcher_background = 0x7f080136;
  public static final int ic_launcher_foreground = 0x7f080137;
  public static final int ic_media_fullscreen = 0x7f080138;
  public static final int ic_menu_arrow_down_black_24dp = 0x7f080139;
  public static final int ic_menu_arrow_up_black_24dp = 0x7f08013a;
  public static final int ic_mtrl_checked_circle = 0x7f08013b;
  public static final int ic_mtrl_chip_checked_black = 0x7f08013c;
  public static final int ic_mtrl_chip_checked_circle = 0x7f08013d;
  public static final int ic_mtrl_chip_close_circle = 0x7f08013e;
  public static final int list_bottom_line = 0x7f08013f;
  /**
   * Nine mtrl_ names take 0x7f080140 to 0x7f080148, each a single step above the last, following
   * list_bottom_line at 0x7f08013f.
   */
  public static final int mtrl_dialog_background = 0x7f080140;
  public static final int mtrl_dropdown_arrow = 0x7f080141;
  public static final int mtrl_ic_arrow_drop_down = 0x7f080142;
  public static final int mtrl_ic_arrow_drop_up = 0x7f080143;
  public static final int mtrl_ic_cancel = 0x7f080144;
  public static final int mtrl_ic_error = 0x7f080145;
  public static final int mtrl_popupmenu_background = 0x7f080146;
  public static final int mtrl_popupmenu_background_dark = 0x7f080147;
  public static final int mtrl_tabs_default_indicator = 0x7f080148;
  public static final int navigation_empty_icon = 0x7f080149;
  /**
   * Opens ten node_modules_ names, 0x7f08014a to 0x7f080153, in three groups that share longer
   * prefixes, of four, four and two entries.
   */
  public static final int node_modules_reactnativeafvideoplayer_back = 0x7f08014a;
  public static final int node_modules_reactnativeafvideoplayer_brightness = 0x7f08014b;
  public static final int node_modules_reactnativeafvideoplayer_help = 0x7f08014c;
  public static final int node_modules_reactnativeafvideoplayer_volume = 0x7f08014d;
  public static final int node_modules_reactnativecalendars_src_calendar_img_next = 0x7f08014e;
  public static final int node_modules_reactnativecalendars_src_calendar_img_previous = 0x7f08014f;
  public static final int node_modules_reactnativecalendars_src_img_down = 0x7f080150;
  public static final int node_modules_reactnativecalendars_src_img_up = 0x7f080151;
  public static final int node_modules_reactnavigationstack_lib_module_views_assets_backicon = 0x7f080152;
  public static final int node_modules_reactnavigationstack_lib_module_views_assets_backiconmask = 0x7f080153;
  /**
   * Eleven notification_ names take 0x7f080154 to 0x7f08015e. notify_panel_notification_icon_bg
   * follows at 0x7f08015f, because notific sorts below notify at 'i' against 'y'.
   */
  public static final int notification_action_background = 0x7f080154;
  public static final int notification_bg = 0x7f080155;
  /**
   * notification_bg_low sorts directly before notification_bg_low_normal and _low_pressed, and all
   * three sort before notification_bg_normal, since 'l' precedes 'n'.
   */
  public static final int notification_bg_low = 0x7f080156;
  public static final int notification_bg_low_normal = 0x7f080157;
  public static final int notification_bg_low_pressed = 0x7f080158;
  public static final int notification_bg_normal = 0x7f080159;
  public static final int notification_bg_normal_pressed = 0x7f08015a;
  public static final int notification_icon_background = 0x7f08015b;
  public static final int notification_template_icon_bg = 0x7f08015c;
  public static final int notification_template_icon_low_bg = 0x7f08015d;
  public static final int notification_tile_bg = 0x7f08015e;
  public static final int notify_panel_notification_icon_bg = 0x7f08015f;
  /**
   * The four single names from oval_marker through progressbar take 0x7f080160 to 0x7f080163.
   * page_shape precedes page_shape_12 because the shorter name is a prefix of the longer.
   */
  public static final int oval_marker = 0x7f080160;
  public static final int page_shape = 0x7f080161;
  public static final int page_shape_12 = 0x7f080162;
  public static final int progressbar = 0x7f080163;
  /**
   * Three qcloud_ names sit at 0x7f080164 to 0x7f080166, with audio_vol before audio_vol_mute.
   */
  public static final int qcloud_player_icon_audio_vol = 0x7f080164;
  public static final int qcloud_player_icon_audio_vol_mute = 0x7f080165;
  public static final int qcloud_player_icon_brightness = 0x7f080166;
  /**
   * Six rectangle_marker names take 0x7f080167 to 0x7f08016c. The bare name comes first, then
   * _left, _right, _top and the two _top_ variants.
   */
  public static final int rectangle_marker = 0x7f080167;
  public static final int rectangle_marker_left = 0x7f080168;
  public static final int rectangle_marker_right = 0x7f080169;
  public static final int rectangle_marker_top = 0x7f08016a;
  public static final int rectangle_marker_top_left = 0x7f08016b;
  public static final int rectangle_marker_top_right = 0x7f08016c;
  /**
   * redbox_top_border_background sorts after every rectangle_ name at the third character, 'd'
   * against 'c'. shape_button and shape_textview follow at 0x7f08016e and 0x7f08016f.
   */
  public static final int redbox_top_border_background = 0x7f08016d;
  public static final int shape_button = 0x7f08016e;
  public static final int shape_textview = 0x7f08016f;
  /**
   * Opens 27 simple_player_ names, 0x7f080170 to 0x7f08018a: 0x18a minus 0x170 is 0x1a, or 26
   * steps, plus this entry.
   */
  public static final int simple_player_arrow_white_24dp = 0x7f080170;
  public static final int simple_player_bg_normal = 0x7f080171;
  public static final int simple_player_bg_pressed = 0x7f080172;
  public static final int simple_player_brightness_6_white_36dp = 0x7f080173;
  public static final int simple_player_btn = 0x7f080174;
  public static final int simple_player_center_bg = 0x7f080175;
  public static final int simple_player_center_pause = 0x7f080176;
  public static final int simple_player_center_play = 0x7f080177;
  public static final int simple_player_chevron_left_white_36dp = 0x7f080178;
  public static final int simple_player_circle_outline_white_36dp = 0x7f080179;
  /**
   * The five simple_player_control_ names hold 0x7f08017a to 0x7f08017e in the order disabled,
   * focused, normal, pressed, then selector_holo_dark.
   */
  public static final int simple_player_control_disabled_holo = 0x7f08017a;
  public static final int simple_player_control_focused_holo = 0x7f08017b;
  public static final int simple_player_control_normal_holo = 0x7f08017c;
  public static final int simple_player_control_pressed_holo = 0x7f08017d;
  public static final int simple_player_control_selector_holo_dark = 0x7f08017e;
  public static final int simple_player_icon_fullscreen_shrink = 0x7f08017f;
  public static final int simple_player_icon_fullscreen_stretch = 0x7f080180;
  public static final int simple_player_icon_media_pause = 0x7f080181;
  public static final int simple_player_iv_rotation = 0x7f080182;
  public static final int simple_player_menu = 0x7f080183;
  public static final int simple_player_primary_holo = 0x7f080184;
  public static final int simple_player_progress_horizontal_holo_dark = 0x7f080185;
  public static final int simple_player_secondary_holo = 0x7f080186;
  public static final int simple_player_stop_white_24dp = 0x7f080187;
  public static final int simple_player_track_holo_dark = 0x7f080188;
  public static final int simple_player_volume_off_white_36dp = 0x7f080189;
  public static final int simple_player_volume_up_white_36dp = 0x7f08018a;
  /**
   * The four single names start, tab_menu_text, test_custom_background and tips_circle_shape take
   * 0x7f08018b to 0x7f08018e.
   */
  public static final int start = 0x7f08018b;
  public static final int tab_menu_text = 0x7f08018c;
  public static final int test_custom_background = 0x7f08018d;
  public static final int tips_circle_shape = 0x7f08018e;
  /**
   * Two tooltip_frame_ names, dark before light, sit at 0x7f08018f and 0x7f080190.
   */
  public static final int tooltip_frame_dark = 0x7f08018f;
  public static final int tooltip_frame_light = 0x7f080190;
  /**
   * Opens the last run, 12 ucrop_ names from 0x7f080191 to 0x7f08019c. The eight ic_ names come
   * before shadow_upside and the three vector_ names.
   */
  public static final int ucrop_ic_angle = 0x7f080191;
  public static final int ucrop_ic_crop = 0x7f080192;
  public static final int ucrop_ic_cross = 0x7f080193;
  public static final int ucrop_ic_done = 0x7f080194;
  public static final int ucrop_ic_next = 0x7f080195;
  public static final int ucrop_ic_reset = 0x7f080196;
  public static final int ucrop_ic_rotate = 0x7f080197;
  public static final int ucrop_ic_scale = 0x7f080198;
  public static final int ucrop_shadow_upside = 0x7f080199;
  public static final int ucrop_vector_ic_crop = 0x7f08019a;
  public static final int ucrop_vector_loader = 0x7f08019b;
  /**
   * Holds the highest value in the class. 0x19c minus 0x007 is 0x195, or 405 steps above the first
   * field, so this is the 406th field, and a number above 0x7f08019c matches no field here.
   */
  public static final int ucrop_vector_loader_animated = 0x7f08019c;
}
