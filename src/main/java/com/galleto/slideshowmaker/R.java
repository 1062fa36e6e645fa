package com.galleto.slideshowmaker;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int accessdenied_alpha=0x7f040000;
        public static final int bounce=0x7f040001;
        public static final int custom_anim=0x7f040002;
        public static final int decelerate=0x7f040003;
        public static final int fade_in=0x7f040004;
        public static final int fade_in2=0x7f040005;
        public static final int grow_from_bottom=0x7f040006;
        public static final int grow_from_bottomleft_to_topright=0x7f040007;
        public static final int grow_from_top=0x7f040008;
        public static final int grow_from_topleft_to_bottomright=0x7f040009;
        public static final int shrink_from_bottom=0x7f04000a;
        public static final int shrink_from_bottomright_to_topleft=0x7f04000b;
        public static final int shrink_from_top=0x7f04000c;
        public static final int shrink_from_topright_to_bottomleft=0x7f04000d;
        public static final int translation=0x7f04000e;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int isTablet=0x7f060000;
    }
    public static final class drawable {
        public static final int add_image=0x7f020000;
        public static final int add_image_pressed=0x7f020001;
        public static final int add_more_images=0x7f020002;
        public static final int add_music=0x7f020003;
        public static final int add_music_pressed=0x7f020004;
        public static final int addmusic_selector=0x7f020005;
        public static final int animation=0x7f020006;
        public static final int bg=0x7f020007;
        public static final int bg_seek=0x7f020008;
        public static final int book_icon=0x7f020009;
        public static final int conrer_48=0x7f02000a;
        public static final int create=0x7f02000b;
        public static final int create_pressed=0x7f02000c;
        public static final int create_selector=0x7f02000d;
        public static final int cros=0x7f02000e;
        public static final int delete_icon=0x7f02000f;
        public static final int delete_icon_red=0x7f020010;
        public static final int done=0x7f020011;
        public static final int done_pressed=0x7f020012;
        public static final int done_selector=0x7f020013;
        public static final int effect_selector=0x7f020014;
        public static final int effects=0x7f020015;
        public static final int effects_pressed=0x7f020016;
        public static final int feedback=0x7f020017;
        public static final int feedback_dialog=0x7f020018;
        public static final int feedback_pressed=0x7f020019;
        public static final int feedback_selector=0x7f02001a;
        public static final int filmstrip=0x7f02001b;
        public static final int filmstrip_pressed=0x7f02001c;
        public static final int grid_selecter=0x7f02001d;
        public static final int help_pressed=0x7f02001e;
        public static final int help_screen=0x7f02001f;
        public static final int help_selector=0x7f020020;
        public static final int help_unpressed=0x7f020021;
        public static final int ic_empty=0x7f020022;
        public static final int ic_error=0x7f020023;
        public static final int ic_launcher=0x7f020024;
        public static final int ic_stub=0x7f020025;
        public static final int icon=0x7f020026;
        public static final int improvement_selector=0x7f020027;
        public static final int later=0x7f020028;
        public static final int later_pressed=0x7f020029;
        public static final int later_selector=0x7f02002a;
        public static final int leflrotate_selector=0x7f02002b;
        public static final int left=0x7f02002c;
        public static final int left_pressed=0x7f02002d;
        public static final int line=0x7f02002e;
        public static final int love_it=0x7f02002f;
        public static final int love_it_pressed=0x7f020030;
        public static final int love_selector=0x7f020031;
        public static final int mainmenu_icon=0x7f020032;
        public static final int mainmenu_icon2=0x7f020033;
        public static final int more_ideas=0x7f020034;
        public static final int more_ideas_pressed=0x7f020035;
        public static final int moreapp_normalbarselector=0x7f020036;
        public static final int music=0x7f020037;
        public static final int my_slideshow=0x7f020038;
        public static final int my_slideshow_pressed=0x7f020039;
        public static final int myslideshow_selector=0x7f02003a;
        public static final int preview=0x7f02003b;
        public static final int preview_pressed=0x7f02003c;
        public static final int preview_selector=0x7f02003d;
        public static final int progress=0x7f02003e;
        public static final int remove_ad=0x7f02003f;
        public static final int remove_ad_pressed=0x7f020040;
        public static final int removead_selector=0x7f020041;
        public static final int right=0x7f020042;
        public static final int right_pressed=0x7f020043;
        public static final int rightrotate_selector=0x7f020044;
        public static final int rotate=0x7f020045;
        public static final int save=0x7f020046;
        public static final int save_pressed=0x7f020047;
        public static final int save_selector=0x7f020048;
        public static final int search=0x7f020049;
        public static final int search_pressed=0x7f02004a;
        public static final int seek_btn=0x7f02004b;
        public static final int slide1=0x7f02004c;
        public static final int slide2=0x7f02004d;
        public static final int slide3=0x7f02004e;
        public static final int slide4=0x7f02004f;
        public static final int slide5=0x7f020050;
        public static final int slide6=0x7f020051;
        public static final int slider_btn=0x7f020052;
        public static final int splash=0x7f020053;
        public static final int survey=0x7f020054;
        public static final int survey_pressed=0x7f020055;
        public static final int time=0x7f020056;
        public static final int time_display=0x7f020057;
        public static final int top_bar=0x7f020058;
        public static final int transition=0x7f020059;
        public static final int transition_pressed=0x7f02005a;
        public static final int transition_selector=0x7f02005b;
        public static final int transparent=0x7f02005c;
    }
    public static final class id {
        public static final int ImageView3_Left=0x7f0a0028;
        public static final int PhoneVideoList=0x7f0a000d;
        public static final int addImageBtn=0x7f0a0036;
        public static final int added_date=0x7f0a003d;
        public static final int appName=0x7f0a0022;
        public static final int btnimprovement=0x7f0a0014;
        public static final int btnlater=0x7f0a0015;
        public static final int btnlove=0x7f0a0013;
        public static final int close=0x7f0a0029;
        public static final int closeBtn=0x7f0a0012;
        public static final int countryImage=0x7f0a0010;
        public static final int countryName=0x7f0a0011;
        public static final int deleteBtn=0x7f0a0009;
        public static final int deleteLyt=0x7f0a0039;
        public static final int doneBtnId=0x7f0a0001;
        public static final int duration=0x7f0a003c;
        public static final int effectlistBtn=0x7f0a002f;
        public static final int enter_button=0x7f0a0024;
        public static final int feedback_button=0x7f0a0026;
        public static final int file_name=0x7f0a003b;
        public static final int font_id=0x7f0a0017;
        public static final int frame_gallery=0x7f0a0002;
        public static final int grayscaleBtn=0x7f0a0004;
        public static final int gridLyt=0x7f0a0038;
        public static final int gridView=0x7f0a000e;
        public static final int gridView1=0x7f0a003a;
        public static final int gridview=0x7f0a0003;
        public static final int help_btn=0x7f0a0023;
        public static final int helpscreen=0x7f0a001b;
        public static final int image=0x7f0a001d;
        public static final int itemCheckBox=0x7f0a001a;
        public static final int item_clear_disc_cache=0x7f0a0040;
        public static final int item_clear_memory_cache=0x7f0a003f;
        public static final int item_pause_on_fling=0x7f0a0042;
        public static final int item_pause_on_scroll=0x7f0a0041;
        public static final int leftrotateBtn=0x7f0a0031;
        public static final int list=0x7f0a0016;
        public static final int list_image=0x7f0a001f;
        public static final int mainmenuLyt=0x7f0a0021;
        public static final int menu_settings=0x7f0a003e;
        public static final int moveBtn=0x7f0a000b;
        public static final int musicLyt=0x7f0a0035;
        public static final int myslideshow_btn=0x7f0a0025;
        public static final int negativeBtn=0x7f0a0005;
        public static final int okBtn=0x7f0a0008;
        public static final int okbtn=0x7f0a001c;
        public static final int previewBtn=0x7f0a002d;
        public static final int relativeLayout1=0x7f0a000f;
        public static final int removeadd_button=0x7f0a0027;
        public static final int rightrotateBtn=0x7f0a0032;
        public static final int rootLyt=0x7f0a002a;
        public static final int rotateLyt=0x7f0a0030;
        public static final int saveBtn=0x7f0a002c;
        public static final int sepiaBtn=0x7f0a0006;
        public static final int show_text_fonts_id=0x7f0a0018;
        public static final int soundTrackBtn=0x7f0a000c;
        public static final int swipeView=0x7f0a0037;
        public static final int thumbImage=0x7f0a0019;
        public static final int thumbnail=0x7f0a001e;
        public static final int timeBtn=0x7f0a000a;
        public static final int timeTxt=0x7f0a0033;
        public static final int timeTxtId=0x7f0a0034;
        public static final int topLyt=0x7f0a002b;
        public static final int toplyt=0x7f0a0000;
        public static final int transitionBtnId=0x7f0a0007;
        public static final int transitionlistBtn=0x7f0a002e;
        public static final int tvCity=0x7f0a0020;
    }
    public static final class layout {
        public static final int ac_image_grid=0x7f030000;
        public static final int ac_image_option=0x7f030001;
        public static final int audio_list=0x7f030002;
        public static final int book_screen=0x7f030003;
        public static final int country_row=0x7f030004;
        public static final int feedback_dialog=0x7f030005;
        public static final int folder_screen=0x7f030006;
        public static final int fontadapter_screen=0x7f030007;
        public static final int fontstyle_dialogbox_screen=0x7f030008;
        public static final int galleryitem=0x7f030009;
        public static final int help_dialog=0x7f03000a;
        public static final int item_gallery_image=0x7f03000b;
        public static final int item_grid_image=0x7f03000c;
        public static final int item_grid_image_sec=0x7f03000d;
        public static final int list_row=0x7f03000e;
        public static final int main_screen=0x7f03000f;
        public static final int myslide=0x7f030010;
        public static final int option_scr=0x7f030011;
        public static final int selectlayout=0x7f030012;
        public static final int splash_scr=0x7f030013;
        public static final int video_preview=0x7f030014;
    }
    public static final class menu {
        public static final int activity_main=0x7f090000;
        public static final int main_menu=0x7f090001;
    }
    public static final class raw {
        public static final int slider_1=0x7f050000;
    }
    public static final class string {
        public static final int ac_name_image_gallery=0x7f070004;
        public static final int ac_name_image_grid=0x7f070002;
        public static final int ac_name_image_list=0x7f070001;
        public static final int ac_name_image_pager=0x7f070003;
        public static final int app_name=0x7f070000;
        public static final int button_image_gallery=0x7f07000d;
        public static final int button_image_grid=0x7f07000b;
        public static final int button_image_list=0x7f07000a;
        public static final int button_image_pager=0x7f07000c;
        public static final int descr_image=0x7f07000e;
        public static final int label_activity_examples=0x7f070005;
        public static final int menu_item_clear_disc_cache=0x7f070007;
        public static final int menu_item_clear_memory_cache=0x7f070006;
        public static final int menu_item_pause_on_fling=0x7f070009;
        public static final int menu_item_pause_on_scroll=0x7f070008;
        public static final int menu_settings=0x7f07000f;
    }
    public static final class style {
        public static final int AlertDialogAnimation=0x7f080008;
        public static final int Animations=0x7f080000;
        public static final int Animations_GrowFromBottom=0x7f080001;
        public static final int Animations_GrowFromTop=0x7f080002;
        public static final int Animations_PopDownMenu=0x7f080003;
        public static final int Animations_PopUpMenu=0x7f080004;
        public static final int DialogAnimation=0x7f080007;
        public static final int DialogResultAnimation=0x7f080006;
        public static final int FullHeightDialog=0x7f080005;
    }
    public static final class styleable {
        public static final int[] FiltersGallery={0x0101004c};
        public static final int FiltersGallery_android_galleryItemBackground=0;
    }
}
