package com.alrivo.dictionary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class anim {
        public static final int delete_animation=0x7f040000;
        public static final int dialog_main_hide_amination=0x7f040001;
        public static final int dialog_main_show_amination=0x7f040002;
        public static final int dialog_root_hide_amin=0x7f040003;
        public static final int dialog_root_show_amin=0x7f040004;
        public static final int expandable_hide=0x7f040005;
        public static final int expandable_show=0x7f040006;
        public static final int menu_icon_animation=0x7f040007;
        public static final int progress_indeterminate_animation=0x7f040008;
        public static final int pump_bottom=0x7f040009;
        public static final int setting_ic_animation_active=0x7f04000a;
        public static final int setting_ic_animation_deactive=0x7f04000b;
        public static final int slide_down=0x7f04000c;
        public static final int slide_in_bottom=0x7f04000d;
        public static final int slide_in_right=0x7f04000e;
        public static final int slide_in_top=0x7f04000f;
        public static final int slide_out_bottom=0x7f040010;
        public static final int slide_out_left=0x7f040011;
        public static final int slide_out_top=0x7f040012;
        public static final int slide_up=0x7f040013;
        public static final int slide_up_adapter_book=0x7f040014;
        public static final int snackbar_hide_animation=0x7f040015;
        public static final int snackbar_show_animation=0x7f040016;
    }
    public static final class array {
        public static final int speechType=0x7f0d0001;
        public static final int translatsFromTo=0x7f0d0002;
        public static final int translatsType=0x7f0d0000;
    }
    public static final class attr {
        public static final int animationVelocity=0x7f01000e;
        public static final int behindOffset=0x7f010018;
        public static final int behindScrollScale=0x7f01001a;
        public static final int behindWidth=0x7f010019;
        public static final int check=0x7f010049;
        public static final int checkBoxSize=0x7f01004a;
        public static final int clickAfterRipple=0x7f010050;
        public static final int headerLayout=0x7f01007b;
        public static final int contentLayout=0x7f01007c;
        public static final int duration=0x7f01007d;
        public static final int el_headerLayout=0x7f01002e;
        public static final int el_contentLayout=0x7f01002f;
        public static final int el_duration=0x7f010030;
        public static final int radio_color=0x7f010031;
        public static final int radio_checked_color=0x7f010032;
        public static final int slider_color=0x7f010033;
        public static final int slider_tint_color=0x7f010034;
        public static final int slider_ripple_color=0x7f010035;
        public static final int slider_thumb_radius=0x7f010036;
        public static final int slider_ripple_radius=0x7f010037;
        public static final int slider_bar_height=0x7f010038;
        public static final int slider_max=0x7f010039;
        public static final int slider_progress=0x7f01003a;
        public static final int track_slider_color=0x7f01003b;
        public static final int track_slider_tint_color=0x7f01003c;
        public static final int track_slider_thumb_radius=0x7f01003d;
        public static final int track_slider_ripple_radius=0x7f01003e;
        public static final int track_slider_bar_height=0x7f01003f;
        public static final int slider_thumb_border_width=0x7f010040;
        public static final int iconDrawable=0x7f01004c;
        public static final int iconSize=0x7f01004d;
        public static final int animate=0x7f01004e;
        public static final int rippleBorderRadius=0x7f01004f;
        public static final int ms_baseColor=0x7f010051;
        public static final int ms_highlightColor=0x7f010052;
        public static final int ms_errorColor=0x7f010053;
        public static final int ms_error=0x7f010054;
        public static final int ms_hint=0x7f010055;
        public static final int ms_floatingLabelText=0x7f010056;
        public static final int ms_floatingLabelColor=0x7f010057;
        public static final int ms_multiline=0x7f010058;
        public static final int ms_nbErrorLines=0x7f010059;
        public static final int ms_typeface=0x7f01005a;
        public static final int ms_alignLabels=0x7f01005b;
        public static final int ms_thickness=0x7f01005c;
        public static final int ms_thickness_error=0x7f01005d;
        public static final int ms_arrowSize=0x7f01005e;
        public static final int ms_arrowColor=0x7f01005f;
        public static final int ms_selectedColor=0x7f010060;
        public static final int fab_colorPressed=0x7f010061;
        public static final int fab_colorDisabled=0x7f010062;
        public static final int fab_colorNormal=0x7f010063;
        public static final int fab_icon=0x7f010064;
        public static final int fab_size=0x7f010065;
        public static final int fab_title=0x7f010066;
        public static final int fab_stroke_visible=0x7f010067;
        public static final int fab_plusIconColor=0x7f010068;
        public static final int fab_addButtonColorPressed=0x7f010069;
        public static final int fab_addButtonColorNormal=0x7f01006a;
        public static final int fab_addButtonSize=0x7f01006b;
        public static final int fab_addButtonPlusIconColor=0x7f01006c;
        public static final int fab_addButtonStrokeVisible=0x7f01006d;
        public static final int fab_labelStyle=0x7f01006e;
        public static final int fab_labelsPosition=0x7f01006f;
        public static final int fab_expandDirection=0x7f010070;
        public static final int matProg_progressIndeterminate=0x7f010071;
        public static final int matProg_barColor=0x7f010072;
        public static final int matProg_rimColor=0x7f010073;
        public static final int matProg_rimWidth=0x7f010074;
        public static final int matProg_spinSpeed=0x7f010075;
        public static final int matProg_barSpinCycleTime=0x7f010076;
        public static final int matProg_circleRadius=0x7f010077;
        public static final int matProg_fillRadius=0x7f010078;
        public static final int matProg_barWidth=0x7f010079;
        public static final int matProg_linearProgress=0x7f01007a;
        public static final int showcaseViewStyle=0x7f01002d;
        public static final int value=0x7f010046;
        public static final int insetLeft=0x7f010011;
        public static final int insetRight=0x7f010012;
        public static final int insetTop=0x7f010013;
        public static final int insetBottom=0x7f010014;
        public static final int radius=0x7f01000f;
        public static final int measureFactor=0x7f010010;
        public static final int onDrawable=0x7f010000;
        public static final int offDrawable=0x7f010001;
        public static final int thumbDrawable=0x7f010002;
        public static final int thumb_margin=0x7f010003;
        public static final int thumb_marginTop=0x7f010004;
        public static final int thumb_marginBottom=0x7f010005;
        public static final int thumb_marginLeft=0x7f010006;
        public static final int thumb_marginRight=0x7f010007;
        public static final int thumb_width=0x7f010008;
        public static final int thumb_height=0x7f010009;
        public static final int onColor=0x7f01000a;
        public static final int offColor=0x7f01000b;
        public static final int thumbColor=0x7f01000c;
        public static final int thumbPressedColor=0x7f01000d;
        public static final int mode=0x7f010015;
        public static final int viewAbove=0x7f010016;
        public static final int viewBehind=0x7f010017;
        public static final int touchModeAbove=0x7f01001b;
        public static final int touchModeBehind=0x7f01001c;
        public static final int shadowDrawable=0x7f01001d;
        public static final int shadowWidth=0x7f01001e;
        public static final int fadeEnabled=0x7f01001f;
        public static final int fadeDegree=0x7f010020;
        public static final int selectorEnabled=0x7f010021;
        public static final int selectorDrawable=0x7f010022;
        public static final int sv_backgroundColor=0x7f010023;
        public static final int sv_detailTextColor=0x7f010024;
        public static final int sv_titleTextColor=0x7f010025;
        public static final int sv_buttonBackgroundColor=0x7f010026;
        public static final int sv_buttonForegroundColor=0x7f010027;
        public static final int sv_buttonText=0x7f010028;
        public static final int sv_detailTextAppearance=0x7f010029;
        public static final int sv_titleTextAppearance=0x7f01002a;
        public static final int sv_showcaseColor=0x7f01002b;
        public static final int sv_tintButtonColor=0x7f01002c;
        public static final int rippleColor=0x7f010041;
        public static final int rippleSpeed=0x7f010042;
        public static final int showNumberIndicator=0x7f010043;
        public static final int max=0x7f010044;
        public static final int min=0x7f010045;
        public static final int progress=0x7f010047;
        public static final int ringWidth=0x7f010048;
        public static final int thumbSize=0x7f01004b;
    }
    public static final class bool {
        public static final int circular_progress_indeterminate=0x7f0c0000;
    }
    public static final class color {
        public static final int colorControlNormal=0x7f0a0004;
        public static final int colorAccent=0x7f0a0005;
        public static final int error_color=0x7f0a0003;
        public static final int disabled_color=0x7f0a0002;
        public static final int thumbColor=0x7f0a0001;
        public static final int green=0x7f0a0000;
        public static final int tab_text_color=0x7f0a0006;
        public static final int tab_text_selected_color=0x7f0a0007;
        public static final int tab_text_disabled_color=0x7f0a0008;
        public static final int tab_ripple_color=0x7f0a0009;
        public static final int tab_underline_color=0x7f0a000a;
        public static final int switch_track_color=0x7f0a000b;
        public static final int switch_track_checked_color=0x7f0a000c;
        public static final int switch_thumb_color=0x7f0a000d;
        public static final int switch_thumb_checked_color=0x7f0a000e;
        public static final int radio_color=0x7f0a000f;
        public static final int radio_checked_color=0x7f0a0010;
        public static final int checkbox_color=0x7f0a0011;
        public static final int checkbox_checked_color=0x7f0a0012;
        public static final int checkbox_mark_color=0x7f0a0013;
        public static final int circle_button_color=0x7f0a0014;
        public static final int circle_button_shadow_color=0x7f0a0015;
        public static final int paper_text_color=0x7f0a0016;
        public static final int paper_button_color=0x7f0a0017;
        public static final int paper_button_shadow_color=0x7f0a0018;
        public static final int circular_progress_color=0x7f0a0019;
        public static final int linear_progress_color=0x7f0a001a;
        public static final int floating_edit_text_color=0x7f0a001b;
        public static final int floating_edit_text_highlighted_color=0x7f0a001c;
        public static final int floating_edit_text_error_color=0x7f0a001d;
        public static final int slider_color=0x7f0a001e;
        public static final int slider_tint_color=0x7f0a001f;
        public static final int slider_ripple_color=0x7f0a0020;
        public static final int track_slider_color=0x7f0a0021;
        public static final int track_slider_tint_color=0x7f0a0022;
        public static final int transparent=0x7f0a0023;
        public static final int gold=0x7f0a0027;
        public static final int trans=0x7f0a0026;
        public static final int gray=0x7f0a0025;
        public static final int light_orange=0x7f0a0024;
        public static final int gray_light=0x7f0a002b;
        public static final int gray_dark=0x7f0a002a;
        public static final int white_dark=0x7f0a002d;
        public static final int black=0x7f0a002e;
        public static final int white=0x7f0a002c;
        public static final int gray_et_bg=0x7f0a0029;
        public static final int gray_appback=0x7f0a0028;
        public static final int gray_ribbon=0x7f0a002f;
        public static final int red=0x7f0a0030;
        public static final int red_normal=0x7f0a0031;
        public static final int gray_edt_hint_srch=0x7f0a0032;
        public static final int orange=0x7f0a0033;
        public static final int blue=0x7f0a0034;
        public static final int arrow=0x7f0a0035;
        public static final int purple=0x7f0a0036;
        public static final int actionBar_bg=0x7f0a0037;
        public static final int main_bg=0x7f0a0038;
        public static final int main_bg_dark=0x7f0a0039;
        public static final int buy_app_bg=0x7f0a003a;
        public static final int black_semi_transparent=0x7f0a003b;
        public static final int half_black=0x7f0a003c;
        public static final int green_middle_normal=0x7f0a003d;
        public static final int green_middle_pressed=0x7f0a003e;
        public static final int blue_light_normal=0x7f0a003f;
        public static final int blue_light_pressed=0x7f0a0040;
        public static final int orange_normal=0x7f0a0041;
        public static final int orange_pressed=0x7f0a0042;
        public static final int right_menu_bg=0x7f0a0043;
    }
    public static final class dimen {
        /**  acbar box height
         */
        public static final int acbar_box_height=0x7f090001;
        /**  downloaded files width
         */
        public static final int downloaded_files_width=0x7f090000;
        public static final int menu_box_height=0x7f090002;
        public static final int menu_pic_height=0x7f090003;
        public static final int tv_12=0x7f090004;
        public static final int tv_13=0x7f090005;
        public static final int tv_14=0x7f090006;
        public static final int tv_15=0x7f090007;
        public static final int tv_16=0x7f090008;
        public static final int tv_17=0x7f090009;
        public static final int tv_18=0x7f09000a;
        public static final int tv_19=0x7f09000b;
        public static final int tv_20=0x7f09000c;
        public static final int tv_21=0x7f09000d;
        public static final int tv_22=0x7f09000e;
        public static final int tv_23=0x7f09000f;
        public static final int tv_24=0x7f090010;
        public static final int tv_25=0x7f090011;
        public static final int tv_26=0x7f090012;
        public static final int tv_27=0x7f090013;
        public static final int tv_28=0x7f090014;
        public static final int tv_29=0x7f090015;
        public static final int tv_30=0x7f090016;
        public static final int tv_31=0x7f090017;
        public static final int tv_32=0x7f090018;
        public static final int tv_33=0x7f090019;
        public static final int tv_34=0x7f09001a;
        public static final int tv_35=0x7f09001b;
        public static final int button_margin=0x7f09001c;
        public static final int text_padding=0x7f09001d;
        public static final int action_bar_offset=0x7f09001e;
        public static final int showcase_radius=0x7f09001f;
        public static final int showcase_radius_inner=0x7f090020;
        public static final int showcase_radius_outer=0x7f090021;
        public static final int tab_text_size=0x7f090022;
        public static final int tab_underline_height=0x7f090023;
        public static final int tab_nav_button_width=0x7f090024;
        public static final int switch_width=0x7f090025;
        public static final int switch_height=0x7f090026;
        public static final int switch_thumb_radius=0x7f090027;
        public static final int switch_ripple_max_radius=0x7f090028;
        public static final int switch_stroke_width=0x7f090029;
        public static final int switch_track_width=0x7f09002a;
        public static final int radio_width=0x7f09002b;
        public static final int radio_height=0x7f09002c;
        public static final int radio_border_radius=0x7f09002d;
        public static final int radio_thumb_radius=0x7f09002e;
        public static final int radio_ripple_radius=0x7f09002f;
        public static final int radio_stroke_width=0x7f090030;
        public static final int checkbox_width=0x7f090031;
        public static final int checkbox_height=0x7f090032;
        public static final int checkbox_thumb_size=0x7f090033;
        public static final int checkbox_corner_radius=0x7f090034;
        public static final int checkbox_border_width=0x7f090035;
        public static final int checkbox_mark_width=0x7f090036;
        public static final int checkbox_ripple_radius=0x7f090037;
        public static final int checkbox_mark_left_right_padding=0x7f090038;
        public static final int checkbox_mark_top_padding=0x7f090039;
        public static final int checkbox_mark_bottom_padding=0x7f09003a;
        public static final int circle_button_width=0x7f09003b;
        public static final int circle_button_height=0x7f09003c;
        public static final int paper_text_size=0x7f09003d;
        public static final int paper_button_corner_radius=0x7f09003e;
        public static final int paper_padding=0x7f09003f;
        public static final int circular_progress_border_width=0x7f090040;
        public static final int circular_progress_small_size=0x7f090041;
        public static final int circular_progress_normal_size=0x7f090042;
        public static final int circular_progress_large_size=0x7f090043;
        public static final int linear_progress_line_width=0x7f090044;
        public static final int floating_edit_text_underline_height=0x7f090045;
        public static final int floating_edit_text_underline_highlighted_height=0x7f090046;
        public static final int slider_thumb_radius=0x7f090047;
        public static final int slider_thumb_ripple_radius=0x7f090048;
        public static final int slider_bar_height=0x7f090049;
        public static final int slider_thumb_border_width=0x7f09004a;
        public static final int track_slider_thumb_radius=0x7f09004b;
        public static final int track_slider_ripple_radius=0x7f09004c;
        public static final int track_slider_bar_height=0x7f09004d;
        public static final int underline_top_spacing=0x7f09004e;
        public static final int underline_bottom_spacing=0x7f09004f;
        public static final int error_label_spacing=0x7f090050;
        public static final int floating_label_top_spacing=0x7f090051;
        public static final int floating_label_bottom_spacing=0x7f090052;
        public static final int floating_label_inside_spacing=0x7f090053;
        public static final int right_left_spinner_padding=0x7f090054;
        public static final int label_text_size=0x7f090055;
        public static final int fab_size_normal=0x7f090056;
        public static final int fab_size_mini=0x7f090057;
        public static final int fab_icon_size=0x7f090058;
        public static final int fab_plus_icon_size=0x7f090059;
        public static final int fab_plus_icon_stroke=0x7f09005a;
        public static final int fab_shadow_offset=0x7f09005b;
        public static final int fab_shadow_radius=0x7f09005c;
        public static final int fab_stroke_width=0x7f09005d;
        public static final int fab_actions_spacing=0x7f09005e;
        public static final int fab_labels_margin=0x7f09005f;
    }
    public static final class drawable {
        public static final int background_button=0x7f020000;
        public static final int background_button_float=0x7f020001;
        public static final int background_button_rectangle=0x7f020002;
        public static final int background_checkbox=0x7f020003;
        public static final int background_checkbox_check=0x7f020004;
        public static final int background_checkbox_uncheck=0x7f020005;
        public static final int background_progress=0x7f020006;
        public static final int background_switch_ball_uncheck=0x7f020007;
        public static final int background_transparent=0x7f020008;
        public static final int blue_light_box_normal=0x7f020009;
        public static final int blue_light_box_pressed=0x7f02000a;
        public static final int blue_light_box_selector=0x7f02000b;
        public static final int books_items_bg_even=0x7f02000c;
        public static final int books_items_bg_odd=0x7f02000d;
        public static final int box_white=0x7f02000e;
        public static final int btn_cling_normal=0x7f02000f;
        public static final int btn_cling_pressed=0x7f020010;
        public static final int button=0x7f020011;
        public static final int button_normal=0x7f020012;
        public static final int buy_app_bg=0x7f020013;
        public static final int circle=0x7f020014;
        public static final int cling=0x7f020015;
        public static final int cling_bleached=0x7f020016;
        public static final int cling_button_bg=0x7f020017;
        public static final int custom_progressbar=0x7f020018;
        public static final int custom_scroll_style=0x7f020019;
        public static final int dialog_background=0x7f02001a;
        public static final int dialog_float_translate_bg=0x7f02001b;
        public static final int dialog_float_translate_header_bg=0x7f02001c;
        public static final int editext_bg=0x7f02001d;
        public static final int editext_dialog_bg=0x7f02001e;
        public static final int editext_header_bg=0x7f02001f;
        public static final int editext_translate_sentense_bg=0x7f020020;
        public static final int edittext_contactus_bg=0x7f020021;
        public static final int fab_bg_mini=0x7f020022;
        public static final int fab_bg_normal=0x7f020023;
        public static final int fab_label_background=0x7f020024;
        public static final int float_button1_shadowp=0x7f020025;
        public static final int float_button_shadow1=0x7f020026;
        public static final int green_middle_box_normal=0x7f020027;
        public static final int green_middle_box_pressed=0x7f020028;
        public static final int green_middle_box_selector=0x7f020029;
        public static final int hand=0x7f02002a;
        public static final int ic_add_new=0x7f02002b;
        public static final int ic_bing_translate=0x7f02002c;
        public static final int ic_books=0x7f02002d;
        public static final int ic_books_white=0x7f02002e;
        public static final int ic_buy=0x7f02002f;
        public static final int ic_buy_white=0x7f020030;
        public static final int ic_clear_line2_nornal=0x7f020031;
        public static final int ic_clear_line2_pressed=0x7f020032;
        public static final int ic_clear_line2_selector=0x7f020033;
        public static final int ic_clear_line_nornal=0x7f020034;
        public static final int ic_clear_line_pressed=0x7f020035;
        public static final int ic_clear_line_selector=0x7f020036;
        public static final int ic_contact_us=0x7f020037;
        public static final int ic_contact_us_white=0x7f020038;
        public static final int ic_copy_normal=0x7f020039;
        public static final int ic_copy_pressed=0x7f02003a;
        public static final int ic_copy_selector=0x7f02003b;
        public static final int ic_delete=0x7f02003c;
        public static final int ic_delete2_normal=0x7f02003d;
        public static final int ic_delete2_pressed=0x7f02003e;
        public static final int ic_delete2_selector=0x7f02003f;
        public static final int ic_delete_history_normal=0x7f020040;
        public static final int ic_delete_history_pressed=0x7f020041;
        public static final int ic_delete_history_selector=0x7f020042;
        public static final int ic_dialog_cancel=0x7f020043;
        public static final int ic_dics=0x7f020044;
        public static final int ic_dics_white=0x7f020045;
        public static final int ic_edit_normal=0x7f020046;
        public static final int ic_edit_pressed=0x7f020047;
        public static final int ic_edit_selector=0x7f020048;
        public static final int ic_exit=0x7f020049;
        public static final int ic_floating=0x7f02004a;
        public static final int ic_google_translate=0x7f02004b;
        public static final int ic_help=0x7f02004c;
        public static final int ic_help_option_selector=0x7f02004d;
        public static final int ic_help_options_normal=0x7f02004e;
        public static final int ic_help_options_pressed=0x7f02004f;
        public static final int ic_history_active_normal=0x7f020050;
        public static final int ic_history_active_pressed=0x7f020051;
        public static final int ic_history_active_selector=0x7f020052;
        public static final int ic_history_deactive_normal=0x7f020053;
        public static final int ic_history_deactive_pressed=0x7f020054;
        public static final int ic_history_deactive_selector=0x7f020055;
        public static final int ic_info=0x7f020056;
        public static final int ic_info_white=0x7f020057;
        public static final int ic_launcher=0x7f020058;
        public static final int ic_launcher_256=0x7f020059;
        public static final int ic_microphone_normal=0x7f02005a;
        public static final int ic_microphone_pressed=0x7f02005b;
        public static final int ic_microphone_selector=0x7f02005c;
        public static final int ic_move=0x7f02005d;
        public static final int ic_mymemory_translate=0x7f02005e;
        public static final int ic_new_word_normal=0x7f02005f;
        public static final int ic_new_word_pressed=0x7f020060;
        public static final int ic_new_word_selector=0x7f020061;
        public static final int ic_pause_normal=0x7f020062;
        public static final int ic_pause_pressed=0x7f020063;
        public static final int ic_pause_selector=0x7f020064;
        public static final int ic_play2_normal=0x7f020065;
        public static final int ic_play2_pressed=0x7f020066;
        public static final int ic_play2_selector=0x7f020067;
        public static final int ic_play_normal=0x7f020068;
        public static final int ic_play_pressed=0x7f020069;
        public static final int ic_play_selector=0x7f02006a;
        public static final int ic_plus=0x7f02006b;
        public static final int ic_reload=0x7f02006c;
        public static final int ic_reloj_max=0x7f02006d;
        public static final int ic_resize=0x7f02006e;
        public static final int ic_search=0x7f02006f;
        public static final int ic_setting=0x7f020070;
        public static final int ic_setting_arrow_active=0x7f020071;
        public static final int ic_setting_arrow_deactive=0x7f020072;
        public static final int ic_setting_white=0x7f020073;
        public static final int ic_spinner_arrow_black=0x7f020074;
        public static final int ic_spinner_arrow_white=0x7f020075;
        public static final int ic_start_translate_sentense_normal=0x7f020076;
        public static final int ic_start_translate_sentense_pressed=0x7f020077;
        public static final int ic_start_translate_sentense_selector=0x7f020078;
        public static final int ic_true=0x7f020079;
        public static final int items_bg=0x7f02007a;
        public static final int md_back_off=0x7f02007b;
        public static final int md_back_on=0x7f02007c;
        public static final int md_switch_thumb_disable=0x7f02007d;
        public static final int md_switch_thumb_off_normal=0x7f02007e;
        public static final int md_switch_thumb_off_pressed=0x7f02007f;
        public static final int md_switch_thumb_on_normal=0x7f020080;
        public static final int md_switch_thumb_on_pressed=0x7f020081;
        public static final int md_thumb=0x7f020082;
        public static final int my_background=0x7f020083;
        public static final int n_logo=0x7f020084;
        public static final int orange_box_normal=0x7f020085;
        public static final int orange_box_pressed=0x7f020086;
        public static final int orange_box_selector=0x7f020087;
        public static final int popmenu_bg=0x7f020088;
        public static final int r_menu_active=0x7f020089;
        public static final int r_menu_deactive=0x7f02008a;
        public static final int right_menu_items_bg_normal=0x7f02008b;
        public static final int right_menu_items_bg_pressed=0x7f02008c;
        public static final int right_menu_items_bg_selector=0x7f02008d;
        public static final int shadow=0x7f02008e;
        public static final int shadow_down=0x7f02008f;
        public static final int shadow_right=0x7f020090;
        public static final int spinner_style_black=0x7f020091;
        public static final int spinner_style_white=0x7f020092;
        public static final int sprite_check=0x7f020093;
        public static final int tab_active_bg=0x7f020094;
        public static final int toast_border_ok=0x7f020095;
    }
    public static final class id {
        public static final int left=0x7f080000;
        public static final int right=0x7f080001;
        public static final int margin=0x7f080002;
        public static final int fullscreen=0x7f080003;
        public static final int selected_view=0x7f080004;
        public static final int showcase_button=0x7f080005;
        public static final int showcase_title_text=0x7f080006;
        public static final int showcase_sub_text=0x7f080007;
        public static final int normal=0x7f080008;
        public static final int mini=0x7f080009;
        public static final int up=0x7f08000a;
        public static final int down=0x7f08000b;
        public static final int fab_expand_menu_button=0x7f08000c;
        public static final int fab_label=0x7f08000d;
        public static final int scrollView1=0x7f08000e;
        public static final int imageView1=0x7f08000f;
        public static final int txtAboutUs=0x7f080010;
        public static final int imgSearch=0x7f080011;
        public static final int etSearchBook=0x7f080012;
        public static final int txtHeader=0x7f080013;
        public static final int imgMenu=0x7f080014;
        public static final int lvBooks=0x7f080015;
        public static final int btnNewBook=0x7f080016;
        public static final int txtNotFound=0x7f080017;
        public static final int etSearchWord=0x7f080018;
        public static final int lvWords=0x7f080019;
        public static final int btnNewWord=0x7f08001a;
        public static final int llSendComment=0x7f08001b;
        public static final int btnSendComment=0x7f08001c;
        public static final int btnBuyApp=0x7f08001d;
        public static final int textView1=0x7f08001e;
        public static final int progressBar2=0x7f08001f;
        public static final int contactus_topmatn=0x7f080020;
        public static final int etEmail=0x7f080021;
        public static final int etSubject=0x7f080022;
        public static final int etMessage=0x7f080023;
        public static final int btnSend=0x7f080024;
        public static final int txtDicsDownload=0x7f080025;
        public static final int txtDicsManagment=0x7f080026;
        public static final int View01=0x7f080027;
        public static final int pbcLoading=0x7f080028;
        public static final int llReload=0x7f080029;
        public static final int DynamicTypeFaceTextView01=0x7f08002a;
        public static final int lvDictionaries=0x7f08002b;
        public static final int lvMeans=0x7f08002c;
        public static final int txtTranslateNotFound=0x7f08002d;
        public static final int multipleActionsMenu=0x7f08002e;
        public static final int amTranslateSentense=0x7f08002f;
        public static final int amDics=0x7f080030;
        public static final int amSetting=0x7f080031;
        public static final int llBuyAppHome=0x7f080032;
        public static final int imgHistory=0x7f080033;
        public static final int llTextTools=0x7f080034;
        public static final int imgClearLine=0x7f080035;
        public static final int imgSpeechText=0x7f080036;
        public static final int pbcPlay=0x7f080037;
        public static final int imgSpeech=0x7f080038;
        public static final int llHistory=0x7f080039;
        public static final int lvHistory=0x7f08003a;
        public static final int imgClearHistory=0x7f08003b;
        public static final int txtTitle=0x7f08003c;
        public static final int scrlPageText=0x7f08003d;
        public static final int txtMessageContent=0x7f08003e;
        public static final int llIntelligentSettingHeader=0x7f08003f;
        public static final int imgIntelligentSettingHelp=0x7f080040;
        public static final int llIntelligentSettingBody=0x7f080041;
        public static final int sbIntelligentServiceStatus=0x7f080042;
        public static final int imageView2=0x7f080043;
        public static final int btnIntelligentTranslateTest=0x7f080044;
        public static final int view1=0x7f080045;
        public static final int ImageView01=0x7f080046;
        public static final int llShowTranslateWindow=0x7f080047;
        public static final int rbShowTranslateWindow=0x7f080048;
        public static final int llShowTranslateTransient=0x7f080049;
        public static final int rbShowTranslateTransient=0x7f08004a;
        public static final int ImageView02=0x7f08004b;
        public static final int sbFontSize=0x7f08004c;
        public static final int ImageView03=0x7f08004d;
        public static final int sbShowTime=0x7f08004e;
        public static final int ImageView04=0x7f08004f;
        public static final int View03=0x7f080050;
        public static final int llFloatingSettingHeader=0x7f080051;
        public static final int imgFloatingSettingHelp=0x7f080052;
        public static final int llFloatingSettingBody=0x7f080053;
        public static final int sbFloatingServiceStatus=0x7f080054;
        public static final int ImageView08=0x7f080055;
        public static final int btFloatingTranslateTest=0x7f080056;
        public static final int View05=0x7f080057;
        public static final int llTotalSettingHeader=0x7f080058;
        public static final int imgTotalSetting=0x7f080059;
        public static final int llTotalSettingBody=0x7f08005a;
        public static final int spTranslateType=0x7f08005b;
        public static final int ImageView07=0x7f08005c;
        public static final int llTranslateOnlineTools=0x7f08005d;
        public static final int spTranslateTo=0x7f08005e;
        public static final int spTranslateFrom=0x7f08005f;
        public static final int ImageView05=0x7f080060;
        public static final int View02=0x7f080061;
        public static final int ImageView09=0x7f080062;
        public static final int sbAutoSpeechStatus=0x7f080063;
        public static final int ImageView10=0x7f080064;
        public static final int View06=0x7f080065;
        public static final int spSpeechType=0x7f080066;
        public static final int ImageView06=0x7f080067;
        public static final int View04=0x7f080068;
        public static final int llAdapterBooks=0x7f080069;
        public static final int imgDelete=0x7f08006a;
        public static final int imgEdit=0x7f08006b;
        public static final int imgNewWord=0x7f08006c;
        public static final int txtWordsCount=0x7f08006d;
        public static final int txtWord=0x7f08006e;
        public static final int imgPlay=0x7f08006f;
        public static final int txtMeaning=0x7f080070;
        public static final int txtNameFa=0x7f080071;
        public static final int txtNameEn=0x7f080072;
        public static final int imgDicIcon=0x7f080073;
        public static final int btnInstall=0x7f080074;
        public static final int llDownload=0x7f080075;
        public static final int pbDownload=0x7f080076;
        public static final int txtProgressed=0x7f080077;
        public static final int cbDicIsFav=0x7f080078;
        public static final int txtSpinnerWord=0x7f080079;
        public static final int llProgress=0x7f08007a;
        public static final int pbHeaderProgress=0x7f08007b;
        public static final int llBox=0x7f08007c;
        public static final int imgIcon=0x7f08007d;
        public static final int rootSelector=0x7f08007e;
        public static final int contentSelector=0x7f08007f;
        public static final int viewColor=0x7f080080;
        public static final int red=0x7f080081;
        public static final int green=0x7f080082;
        public static final int blue=0x7f080083;
        public static final int dialog_rootView=0x7f080084;
        public static final int contentDialog=0x7f080085;
        public static final int title=0x7f080086;
        public static final int message_scrollView=0x7f080087;
        public static final int message=0x7f080088;
        public static final int button_cancel=0x7f080089;
        public static final int button_accept=0x7f08008a;
        public static final int txtDesc=0x7f08008b;
        public static final int spBookList=0x7f08008c;
        public static final int etWord=0x7f08008d;
        public static final int btnCancel=0x7f08008e;
        public static final int btnOk=0x7f08008f;
        public static final int imgCloseDialog=0x7f080090;
        public static final int etInput=0x7f080091;
        public static final int etInputExtra=0x7f080092;
        public static final int txtFinishLimitDesc=0x7f080093;
        public static final int btnCancelLimit=0x7f080094;
        public static final int btnGoToBuyApp=0x7f080095;
        public static final int imgCloseDialogLimit=0x7f080096;
        public static final int llRootDialog=0x7f080097;
        public static final int imgAppIcon=0x7f080098;
        public static final int imgMoveDialog=0x7f080099;
        public static final int imgDeleteDialog=0x7f08009a;
        public static final int txtFloatTranslateNotFound=0x7f08009b;
        public static final int imgResize=0x7f08009c;
        public static final int imgTextToSpeech=0x7f08009d;
        public static final int imgClear=0x7f08009e;
        public static final int imgCopyMean=0x7f08009f;
        public static final int imgStartTranslate=0x7f0800a0;
        public static final int etText=0x7f0800a1;
        public static final int etMean=0x7f0800a2;
        public static final int pbcProgressing=0x7f0800a3;
        public static final int llTranslateSentenseGoogle=0x7f0800a4;
        public static final int llTranslateSentenseBing=0x7f0800a5;
        public static final int DynamicTypeFaceTextView02=0x7f0800a6;
        public static final int txtAddWordToBook=0x7f0800a7;
        public static final int txtCopyMean=0x7f0800a8;
        public static final int txtCopyWord=0x7f0800a9;
        public static final int txtShareWord=0x7f0800aa;
        public static final int llNotificationMessage1=0x7f0800ab;
        public static final int txtTitle1=0x7f0800ac;
        public static final int txtDec1=0x7f0800ad;
        public static final int llNotificationMessage2=0x7f0800ae;
        public static final int txtTitle2=0x7f0800af;
        public static final int txtDec2=0x7f0800b0;
        public static final int llNotificationMessage3=0x7f0800b1;
        public static final int txtTitle3=0x7f0800b2;
        public static final int txtDec3=0x7f0800b3;
        public static final int llNotificationMessage4=0x7f0800b4;
        public static final int txtTitle4=0x7f0800b5;
        public static final int txtDec4=0x7f0800b6;
        public static final int number_indicator_spinner_content=0x7f0800b7;
        public static final int progressBarCircularIndetermininate=0x7f0800b8;
        public static final int llBuyApp=0x7f0800b9;
        public static final int llSetting=0x7f0800ba;
        public static final int llDics=0x7f0800bb;
        public static final int llBooks=0x7f0800bc;
        public static final int llHelp=0x7f0800bd;
        public static final int llContactUs=0x7f0800be;
        public static final int llInfo=0x7f0800bf;
        public static final int llExit=0x7f0800c0;
        public static final int slidingmenumain=0x7f0800c1;
        public static final int snackbar=0x7f0800c2;
        public static final int buttonflat=0x7f0800c3;
        public static final int text=0x7f0800c4;
        public static final int llToast=0x7f0800c5;
        public static final int txtMessage=0x7f0800c6;
        public static final int view_expandable_headerlayout=0x7f0800c7;
        public static final int view_expandable_contentLayout=0x7f0800c8;
        public static final int shape_bacground=0x7f0800c9;
    }
    public static final class integer {
        public static final int tab_max_column=0x7f0b0000;
        public static final int circular_progress_max=0x7f0b0001;
        public static final int linear_progress_max=0x7f0b0002;
    }
    public static final class layout {
        public static final int activity_aboutus=0x7f030000;
        public static final int activity_books=0x7f030001;
        public static final int activity_books_words=0x7f030002;
        public static final int activity_buy_app=0x7f030003;
        public static final int activity_cafebazaar=0x7f030004;
        public static final int activity_conus=0x7f030005;
        public static final int activity_dictionaries=0x7f030006;
        public static final int activity_home=0x7f030007;
        public static final int activity_read_message=0x7f030008;
        public static final int activity_setting=0x7f030009;
        public static final int adapter_books=0x7f03000a;
        public static final int adapter_books_words=0x7f03000b;
        public static final int adapter_dics_download=0x7f03000c;
        public static final int adapter_dics_managment=0x7f03000d;
        public static final int adapter_history=0x7f03000e;
        public static final int adapter_spinner=0x7f03000f;
        public static final int adapter_spinner2=0x7f030010;
        public static final int adapter_translate=0x7f030011;
        public static final int color_selector=0x7f030012;
        public static final int dialog=0x7f030013;
        public static final int dialog_add_word_to_book=0x7f030014;
        public static final int dialog_alert=0x7f030015;
        public static final int dialog_finish_limit_app=0x7f030016;
        public static final int dialog_float_translate=0x7f030017;
        public static final int dialog_install_db=0x7f030018;
        public static final int dialog_translate_sentense=0x7f030019;
        public static final int dialog_translate_sentense_type=0x7f03001a;
        public static final int handy=0x7f03001b;
        public static final int include_header=0x7f03001c;
        public static final int main=0x7f03001d;
        public static final int menu_options=0x7f03001e;
        public static final int notification_layout=0x7f03001f;
        public static final int number_indicator_spinner=0x7f030020;
        public static final int progress_dialog=0x7f030021;
        public static final int right_menu=0x7f030022;
        public static final int showcase_button=0x7f030023;
        public static final int slidingmenumain=0x7f030024;
        public static final int snackbar=0x7f030025;
        public static final int toast_layout=0x7f030026;
        public static final int view_expandable=0x7f030027;
    }
    public static final class raw {
        public static final int aboutus=0x7f050000;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int hello=0x7f060001;
        public static final int newVersion=0x7f060002;
        public static final int searchNotFound=0x7f060003;
        public static final int ok=0x7f060004;
        public static final int search=0x7f060005;
        public static final int connectToNet=0x7f060006;
        public static final int notConnect=0x7f060007;
        public static final int exitProgram=0x7f060008;
        public static final int menu_setting=0x7f060009;
        public static final int menu_dics=0x7f06000a;
        public static final int menu_books=0x7f06000b;
        public static final int menu_translate_sentense=0x7f06000c;
        public static final int menu_contact_us=0x7f06000d;
        public static final int menu_help=0x7f06000e;
        public static final int menu_info=0x7f06000f;
        public static final int menu_exit=0x7f060010;
        public static final int setting_total=0x7f060011;
        public static final int setting_total_translate_type=0x7f060012;
        public static final int setting_total_translate_sound=0x7f060013;
        public static final int setting_total_translate_sound_type=0x7f060014;
        public static final int setting_total_translate_sound_robot=0x7f060015;
        public static final int setting_total_translate_sound_google=0x7f060016;
        public static final int setting_total_translate_sound_both=0x7f060017;
        public static final int setting_total_translate_sound_both_desc=0x7f060018;
        public static final int setting_total_translate_sound_auto=0x7f060019;
        public static final int setting_floating=0x7f06001a;
        public static final int setting_floating_help_desc=0x7f06001b;
        public static final int setting_floating_status=0x7f06001c;
        public static final int setting_intelligent=0x7f06001d;
        public static final int setting_intelligent_help_desc=0x7f06001e;
        public static final int setting_intelligent_status=0x7f06001f;
        public static final int setting_intelligent_type=0x7f060020;
        public static final int setting_intelligent_type_transient=0x7f060021;
        public static final int setting_intelligent_type_transient_fontSize=0x7f060022;
        public static final int setting_intelligent_type_transient_time=0x7f060023;
        public static final int setting_intelligent_type_transient_test=0x7f060024;
        public static final int setting_intelligent_type_window=0x7f060025;
        public static final int setting_translate_type_wordByword_desc=0x7f060026;
        public static final int speech_robot_disabel=0x7f060027;
        public static final int title_a=0x7f060028;
        public static final int create_new_book_dec=0x7f060029;
        public static final int create_new_book_empty_error=0x7f06002a;
        public static final int create_new_book_duplicate_error=0x7f06002b;
        public static final int create_new_book_success=0x7f06002c;
        public static final int book_not_found=0x7f06002d;
        public static final int book_search_not_found=0x7f06002e;
        public static final int book_delete_quiz=0x7f06002f;
        public static final int delete=0x7f060030;
        public static final int book_delete_success=0x7f060031;
        public static final int book_edit_success=0x7f060032;
        public static final int word_delete_dec=0x7f060033;
        public static final int word_delete_success=0x7f060034;
        public static final int word_empty=0x7f060035;
        public static final int word=0x7f060036;
        public static final int mean=0x7f060037;
        public static final int adjective=0x7f060038;
        public static final int noun=0x7f060039;
        public static final int verb=0x7f06003a;
        public static final int from=0x7f06003b;
        public static final int to=0x7f06003c;
        public static final int new_word_to_book_dec=0x7f06003d;
        public static final int new_word_to_book_success=0x7f06003e;
        public static final int new_word_to_book_duplicate_error=0x7f06003f;
        public static final int new_word_to_book_word_empty_error=0x7f060040;
        public static final int new_word_to_book_mean_empty_error=0x7f060041;
        public static final int unknow_error=0x7f060042;
        public static final int name=0x7f060043;
        public static final int save=0x7f060044;
        public static final int cancel=0x7f060045;
        public static final int reload=0x7f060046;
        public static final int premiumSetup=0x7f060047;
        public static final int premiumConnectBazaar=0x7f060048;
        public static final int PremiumFail=0x7f060049;
        public static final int PremiumActiveAnotherDecive=0x7f06004a;
        public static final int PremiumCheckFail=0x7f06004b;
        public static final int premiumActive=0x7f06004c;
        public static final int premiumSetupError=0x7f06004d;
        public static final int premium=0x7f06004e;
        public static final int notpremium=0x7f06004f;
        public static final int notAccess=0x7f060050;
        public static final int bazaarInstall=0x7f060051;
        public static final int progressing=0x7f060052;
        public static final int deleteSuccess=0x7f060053;
        public static final int downloadFailed=0x7f060054;
        public static final int installing=0x7f060055;
        public static final int installFailed=0x7f060056;
        public static final int downloadSuccess=0x7f060057;
        public static final int fisrtTimeInstallFailed=0x7f060058;
        public static final int firstTimeInstallDbSuccess=0x7f060059;
        public static final int firstTimeInstallDbDesc=0x7f06005a;
        public static final int dics_tab_managment=0x7f06005b;
        public static final int dics_tab_download=0x7f06005c;
        public static final int dics_download_install=0x7f06005d;
        public static final int stopShowing=0x7f06005e;
        public static final int floating_translate=0x7f06005f;
        public static final int test_timeout=0x7f060060;
        public static final int translate_from=0x7f060061;
        public static final int translate_to=0x7f060062;
        public static final int translate_not_found=0x7f060063;
        public static final int notification_IntelligentTranslate=0x7f060064;
        public static final int notification_FloatingTranslate=0x7f060065;
        public static final int no_text_in_clipboard=0x7f060066;
        public static final int speech_prompt=0x7f060067;
        public static final int speech_not_supported=0x7f060068;
        public static final int help_home_menu_title=0x7f060069;
        public static final int help_home_menu_desc=0x7f06006a;
        public static final int help_history_title=0x7f06006b;
        public static final int help_history_desc=0x7f06006c;
        public static final int help_speech_to_text_title=0x7f06006d;
        public static final int help_speech_to_text_desc=0x7f06006e;
        public static final int help_action_menu_title=0x7f06006f;
        public static final int help_action_menu_desc=0x7f060070;
        public static final int help_new_book_title=0x7f060071;
        public static final int help_new_book_desc=0x7f060072;
        public static final int help_dic_managment_title=0x7f060073;
        public static final int help_dic_managment_desc=0x7f060074;
        public static final int help_dic_download_title=0x7f060075;
        public static final int help_dic_download_desc=0x7f060076;
        public static final int contactUs_dec=0x7f060077;
        public static final int contactUs_email=0x7f060078;
        public static final int contactUs_email_empty_error=0x7f060079;
        public static final int contactUs_email_invalid_error=0x7f06007a;
        public static final int contactUs_subject=0x7f06007b;
        public static final int contactUs_subject_error=0x7f06007c;
        public static final int contactUs_message=0x7f06007d;
        public static final int contactUs_message_error=0x7f06007e;
        public static final int contactUs_send=0x7f06007f;
        public static final int contactUs_sending=0x7f060080;
        public static final int contactUs_send_success=0x7f060081;
        public static final int contactUs_send_failed=0x7f060082;
        public static final int translate_sentense_enter_hint=0x7f060083;
        public static final int translate_sentense_view_hint=0x7f060084;
        public static final int translate_sentense_select_type_desc=0x7f060085;
        public static final int translate_sentense_type_google=0x7f060086;
        public static final int translate_sentense_type_bing=0x7f060087;
        public static final int translate_sentense_copy_success=0x7f060088;
        public static final int popMenu_add_word_too_book=0x7f060089;
        public static final int popMenu_add_word_too_book_desc=0x7f06008a;
        public static final int popMenu_add_word_too_book_new_book=0x7f06008b;
        public static final int popMenu_copy_word=0x7f06008c;
        public static final int popMenu_copy_mean=0x7f06008d;
        public static final int popMenu_share_word=0x7f06008e;
        public static final int share_with=0x7f06008f;
        public static final int buy_app_bazaar=0x7f060090;
        public static final int buy_app=0x7f060091;
        public static final int buy_app_dec=0x7f060092;
        public static final int finish_limit_app_dec=0x7f060093;
        public static final int finish_limit_app_send=0x7f060094;
        public static final int finish_limit_download_dics=0x7f060095;
        public static final int send_comment_desc=0x7f060096;
        public static final int send_comment_send=0x7f060097;
        public static final int send_comment_cancel=0x7f060098;
        public static final int send_comment_success=0x7f060099;
        public static final int send_comment_desc_2=0x7f06009a;
    }
    public static final class style {
        public static final int MD=0x7f070000;
        public static final int ShowcaseButton=0x7f070001;
        public static final int ShowcaseView_Light=0x7f070002;
        public static final int ShowcaseView=0x7f070003;
        public static final int TextAppearance_ShowcaseView_Title=0x7f070004;
        public static final int TextAppearance_ShowcaseView_Detail=0x7f070005;
        public static final int TextAppearance_ShowcaseView_Detail_Light=0x7f070006;
        public static final int TextAppearance_ShowcaseView_Title_Light=0x7f070007;
        public static final int MaterialDesignStyle=0x7f070008;
        public static final int DialogAnimation=0x7f070009;
        public static final int CustomShowcaseTheme2=0x7f07000a;
        public static final int CustomShowcaseTheme3=0x7f07000b;
        public static final int CustomTitle=0x7f07000c;
        public static final int CustomTitle2=0x7f07000d;
        public static final int menu_labels_style=0x7f07000e;
        /**  Styles to customize Spinner
         */
        public static final int spinner_style_white=0x7f07000f;
        public static final int spinner_style_black=0x7f070010;
        public static final int myThemeTranslucent=0x7f070011;
        public static final int adapterCategories=0x7f070012;
        public static final int adapterPosts=0x7f070013;
        public static final int dicIcon=0x7f070014;
        public static final int floatingTranslateIcon=0x7f070015;
    }
    public static final class styleable {
        public static final int[] CustomTheme={
            0x7f01002d
        };
        public static final int CustomTheme_showcaseViewStyle=0;
        public static final int[] ShowcaseView={
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
            0x7f010027, 0x7f010028, 0x7f010029, 0x7f01002a,
            0x7f01002b, 0x7f01002c
        };
        /**  Background color of the whole ShowcaseView
         */
        public static final int ShowcaseView_sv_backgroundColor=0;
        /**  Text color of the details
         */
        public static final int ShowcaseView_sv_detailTextColor=1;
        /**  Text color of the title
         */
        public static final int ShowcaseView_sv_titleTextColor=2;
        /**  Button's background color
         */
        public static final int ShowcaseView_sv_buttonBackgroundColor=3;
        /**  Button's foreground color (e.g text)
         */
        public static final int ShowcaseView_sv_buttonForegroundColor=4;
        /**  Button's text
         */
        public static final int ShowcaseView_sv_buttonText=5;
        /**  Text appearance of the detail text
         */
        public static final int ShowcaseView_sv_detailTextAppearance=6;
        /**  Text appearance of the title text
         */
        public static final int ShowcaseView_sv_titleTextAppearance=7;
        /**  Color of the view you're 'Showcasing'
         */
        public static final int ShowcaseView_sv_showcaseColor=8;
        /**  If this View should attempt to tint the button
         */
        public static final int ShowcaseView_sv_tintButtonColor=9;
        public static final int[] CustomAttributes={
            0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044,
            0x7f010045, 0x7f010046, 0x7f010047, 0x7f010048,
            0x7f010049, 0x7f01004a, 0x7f01004b, 0x7f01004c,
            0x7f01004d, 0x7f01004e, 0x7f01004f, 0x7f010050
        };
        /**  the ripple color
         */
        public static final int CustomAttributes_rippleColor=0;
        /**  the ripple speed
         */
        public static final int CustomAttributes_rippleSpeed=1;
        public static final int CustomAttributes_showNumberIndicator=2;
        /**  Set the maximum allowed value
         */
        public static final int CustomAttributes_max=3;
        /**  Set the minimum allowed value
         */
        public static final int CustomAttributes_min=4;
        /**  Set the current value
         */
        public static final int CustomAttributes_value=5;
        public static final int CustomAttributes_progress=6;
        /**  the width of the ring of the progress bar
         */
        public static final int CustomAttributes_ringWidth=7;
        public static final int CustomAttributes_check=8;
        public static final int CustomAttributes_checkBoxSize=9;
        /**  thumb size
         */
        public static final int CustomAttributes_thumbSize=10;
        public static final int CustomAttributes_iconDrawable=11;
        public static final int CustomAttributes_iconSize=12;
        /**  with animation or not
         */
        public static final int CustomAttributes_animate=13;
        /**  the ripple border radius
         */
        public static final int CustomAttributes_rippleBorderRadius=14;
        public static final int CustomAttributes_clickAfterRipple=15;
        public static final int[] ExpandableLayout={
            0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f01007b,
            0x7f01007c, 0x7f01007d
        };
        public static final int ExpandableLayout_el_headerLayout=0;
        public static final int ExpandableLayout_el_contentLayout=1;
        public static final int ExpandableLayout_el_duration=2;
        public static final int ExpandableLayout_headerLayout=3;
        public static final int ExpandableLayout_contentLayout=4;
        public static final int ExpandableLayout_duration=5;
        public static final int[] AddFloatingActionButton={
            0x7f010068
        };
        public static final int AddFloatingActionButton_fab_plusIconColor=0;
        public static final int[] FloatingActionButton={
            0x7f010061, 0x7f010062, 0x7f010063, 0x7f010064,
            0x7f010065, 0x7f010066, 0x7f010067
        };
        public static final int FloatingActionButton_fab_colorNormal=2;
        public static final int FloatingActionButton_fab_colorPressed=0;
        public static final int FloatingActionButton_fab_icon=3;
        public static final int FloatingActionButton_fab_size=4;
        public static final int FloatingActionButton_fab_title=5;
        public static final int FloatingActionButton_fab_colorDisabled=1;
        public static final int FloatingActionButton_fab_stroke_visible=6;
        public static final int[] FloatingActionsMenu={
            0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c,
            0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070
        };
        public static final int FloatingActionsMenu_fab_addButtonColorNormal=1;
        public static final int FloatingActionsMenu_fab_addButtonColorPressed=0;
        public static final int FloatingActionsMenu_fab_addButtonSize=2;
        public static final int FloatingActionsMenu_fab_addButtonPlusIconColor=3;
        public static final int FloatingActionsMenu_fab_addButtonStrokeVisible=4;
        public static final int FloatingActionsMenu_fab_labelStyle=5;
        public static final int FloatingActionsMenu_fab_labelsPosition=6;
        public static final int FloatingActionsMenu_fab_expandDirection=7;
        public static final int[] MaterialSpinner={
            0x7f010051, 0x7f010052, 0x7f010053, 0x7f010054,
            0x7f010055, 0x7f010056, 0x7f010057, 0x7f010058,
            0x7f010059, 0x7f01005a, 0x7f01005b, 0x7f01005c,
            0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060
        };
        public static final int MaterialSpinner_ms_baseColor=0;
        public static final int MaterialSpinner_ms_highlightColor=1;
        public static final int MaterialSpinner_ms_errorColor=2;
        public static final int MaterialSpinner_ms_error=3;
        public static final int MaterialSpinner_ms_hint=4;
        public static final int MaterialSpinner_ms_floatingLabelText=5;
        public static final int MaterialSpinner_ms_floatingLabelColor=6;
        public static final int MaterialSpinner_ms_multiline=7;
        public static final int MaterialSpinner_ms_nbErrorLines=8;
        public static final int MaterialSpinner_ms_typeface=9;
        public static final int MaterialSpinner_ms_alignLabels=10;
        public static final int MaterialSpinner_ms_thickness=11;
        public static final int MaterialSpinner_ms_thickness_error=12;
        public static final int MaterialSpinner_ms_arrowSize=13;
        public static final int MaterialSpinner_ms_arrowColor=14;
        public static final int MaterialSpinner_ms_selectedColor=15;
        public static final int[] ProgressWheel={
            0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074,
            0x7f010075, 0x7f010076, 0x7f010077, 0x7f010078,
            0x7f010079, 0x7f01007a
        };
        public static final int ProgressWheel_matProg_progressIndeterminate=0;
        public static final int ProgressWheel_matProg_barColor=1;
        public static final int ProgressWheel_matProg_rimColor=2;
        public static final int ProgressWheel_matProg_rimWidth=3;
        public static final int ProgressWheel_matProg_spinSpeed=4;
        public static final int ProgressWheel_matProg_barSpinCycleTime=5;
        public static final int ProgressWheel_matProg_circleRadius=6;
        public static final int ProgressWheel_matProg_fillRadius=7;
        public static final int ProgressWheel_matProg_barWidth=8;
        public static final int ProgressWheel_matProg_linearProgress=9;
        /**  color for the radio button
         */
        public static final int[] RadioButton={
            0x7f010031, 0x7f010032
        };
        public static final int RadioButton_radio_color=0;
        public static final int RadioButton_radio_checked_color=1;
        public static final int[] Slider={
            0x7f010033, 0x7f010034, 0x7f010035, 0x7f010036,
            0x7f010037, 0x7f010038, 0x7f010039, 0x7f01003a
        };
        /**  Color of slider bar
         */
        public static final int Slider_slider_color=0;
        /**  Color of slider indicator.
         */
        public static final int Slider_slider_tint_color=1;
        /**  the color applied as feedback ripple
         */
        public static final int Slider_slider_ripple_color=2;
        /**  Slider thumb radius
         */
        public static final int Slider_slider_thumb_radius=3;
        /**  the radius for the ripple around the thumb when pressed
         */
        public static final int Slider_slider_ripple_radius=4;
        /**  Height of the slider bar
         */
        public static final int Slider_slider_bar_height=5;
        /**  Maximum value for the progress
         */
        public static final int Slider_slider_max=6;
        /**  Current progress
         */
        public static final int Slider_slider_progress=7;
        public static final int[] TrackSlider={
            0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e,
            0x7f01003f, 0x7f010040
        };
        public static final int TrackSlider_track_slider_color=0;
        public static final int TrackSlider_track_slider_tint_color=1;
        public static final int TrackSlider_track_slider_thumb_radius=2;
        public static final int TrackSlider_track_slider_ripple_radius=3;
        public static final int TrackSlider_track_slider_bar_height=4;
        public static final int TrackSlider_slider_thumb_border_width=5;
        public static final int[] SlidingMenu={
            0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018,
            0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c,
            0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020,
            0x7f010021, 0x7f010022
        };
        public static final int SlidingMenu_mode=0;
        public static final int SlidingMenu_viewAbove=1;
        public static final int SlidingMenu_viewBehind=2;
        public static final int SlidingMenu_behindOffset=3;
        public static final int SlidingMenu_behindWidth=4;
        public static final int SlidingMenu_behindScrollScale=5;
        public static final int SlidingMenu_touchModeAbove=6;
        public static final int SlidingMenu_touchModeBehind=7;
        public static final int SlidingMenu_shadowDrawable=8;
        public static final int SlidingMenu_shadowWidth=9;
        public static final int SlidingMenu_fadeEnabled=10;
        public static final int SlidingMenu_fadeDegree=11;
        public static final int SlidingMenu_selectorEnabled=12;
        public static final int SlidingMenu_selectorDrawable=13;
        public static final int[] SwitchButton={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013,
            0x7f010014
        };
        public static final int SwitchButton_onDrawable=0;
        public static final int SwitchButton_offDrawable=1;
        public static final int SwitchButton_thumbDrawable=2;
        public static final int SwitchButton_thumb_margin=3;
        public static final int SwitchButton_thumb_marginTop=4;
        public static final int SwitchButton_thumb_marginBottom=5;
        public static final int SwitchButton_thumb_marginLeft=6;
        public static final int SwitchButton_thumb_marginRight=7;
        public static final int SwitchButton_thumb_width=8;
        public static final int SwitchButton_thumb_height=9;
        public static final int SwitchButton_onColor=10;
        public static final int SwitchButton_offColor=11;
        public static final int SwitchButton_thumbColor=12;
        public static final int SwitchButton_thumbPressedColor=13;
        public static final int SwitchButton_animationVelocity=14;
        public static final int SwitchButton_radius=15;
        public static final int SwitchButton_measureFactor=16;
        /**  Sets the inset left on the view.
         */
        public static final int SwitchButton_insetLeft=17;
        /**  Sets the inset right on the view.
         */
        public static final int SwitchButton_insetRight=18;
        /**  Sets the inset top on the view.
         */
        public static final int SwitchButton_insetTop=19;
        /**  Sets the inset bottom on the view.
         */
        public static final int SwitchButton_insetBottom=20;
    }
}
