/*
 * Groups int resource identifiers into nested holder classes, one per resource kind: colors,
 * drawables, layouts, strings, styles and views. There are no methods or instance state, and
 * callers read the constants directly. ChartTestActivity, for example, passes a layout id to
 * setContentView and view ids to findViewById. The Android calls that take these ints find
 * resources by number alone, so a value that matches no resource compiles fine and fails only when
 * it is looked up. Renaming a field changes nothing about the resource it points at.
 */
package com.quararex.common;

public final class HomeActivity {
    /**
     * Color ids. Six families of five (fresh, mono, liberty, colorful, greens, joyful) each take
     * five consecutive numbers from _1 to _5, and the families follow one another without gaps.
     * Liberty is numbered between mono and colorful, although it is declared last. The four single
     * colors come after the families; bd_video_bg_color is one above
     * bd_video_controll_bar_bg_color even though it is declared first.
     */
    public static final class ColorIds {
        public static final int fresh_1 = 2131165207;
        public static final int fresh_2 = 2131165208;
        public static final int fresh_3 = 2131165209;
        public static final int fresh_4 = 2131165210;
        public static final int fresh_5 = 2131165211;
        public static final int mono_1 = 2131165212;
        public static final int mono_2 = 2131165213;
        public static final int mono_3 = 2131165214;
        public static final int mono_4 = 2131165215;
        public static final int mono_5 = 2131165216;
        public static final int bd_video_bg_color = 2131165240;
        public static final int bd_video_controll_bar_bg_color = 2131165239;
        public static final int colorful_1 = 2131165222;
        public static final int colorful_2 = 2131165223;
        public static final int colorful_3 = 2131165224;
        public static final int colorful_4 = 2131165225;
        public static final int colorful_5 = 2131165226;
        public static final int gray = 2131165238;
        public static final int greens_1 = 2131165227;
        public static final int greens_2 = 2131165228;
        public static final int greens_3 = 2131165229;
        public static final int greens_4 = 2131165230;
        public static final int greens_5 = 2131165231;
        public static final int joyful_1 = 2131165232;
        public static final int joyful_2 = 2131165233;
        public static final int joyful_3 = 2131165234;
        public static final int joyful_4 = 2131165235;
        public static final int joyful_5 = 2131165236;
        public static final int liberty_1 = 2131165217;
        public static final int liberty_2 = 2131165218;
        public static final int liberty_3 = 2131165219;
        public static final int liberty_4 = 2131165220;
        public static final int liberty_5 = 2131165221;
        public static final int white = 2131165237;
    }

    /**
     * Drawable ids. The bd_media_* entries are consecutive, but the list jumps elsewhere, for
     * example from bd_media_stop_pressed to blue_btn_selector, so no id here can be computed from
     * its neighbour.
     */
    public static final class DrawableIds {
        public static final int bd_media_controller_point = 2130837633;
        public static final int bd_media_controller_point_press = 2130837634;
        public static final int bd_media_controller_point_selector = 2130837635;
        public static final int bd_media_full_screen_icon = 2130837636;
        public static final int bd_media_pause_btn_selector = 2130837637;
        public static final int bd_media_play_btn_selector = 2130837638;
        public static final int bd_media_play_disable = 2130837639;
        public static final int bd_media_play_normal = 2130837640;
        public static final int bd_media_play_pressed = 2130837641;
        public static final int bd_media_seekbar_horizontal = 2130837642;
        public static final int bd_media_stop_disable = 2130837643;
        public static final int bd_media_stop_normal = 2130837644;
        public static final int bd_media_stop_pressed = 2130837645;
        public static final int blue_btn_selector = 2130837652;
        public static final int camera_crop_height = 2130837661;
        public static final int camera_crop_width = 2130837662;
        public static final int divider_horizontal_dark = 2130837702;
        public static final int global_blue_btn_normal = 2130837754;
        public static final int global_blue_btn_touch = 2130837759;
        public static final int ic_launcher = 2130837795;
        public static final int indicator_autocrop = 2130837803;
    }

    /**
     * Layout ids. chart_test_layout is the layout ChartTestActivity sets, and it has to hold the
     * four chart views named in ViewIds because that activity uses each lookup result without a
     * null check.
     */
    public static final class LayoutIds {
        public static final int bd_movie_controller_layout = 2130903062;
        public static final int bd_movie_view_layout = 2130903063;
        public static final int chart_test_layout = 2130903076;
        public static final int crop_image = 2130903096;
        public static final int movie_view_layout = 2130903146;
    }

    /**
     * String ids. The four resume_playing entries are numbered in the order title, message,
     * resume, restart, which differs from the alphabetical order in which they are declared.
     */
    public static final class StringIds {
        public static final int bd_video_default_time_label = 2131361826;
        public static final int crop_label = 2131361811;
        public static final int details_hms = 2131361821;
        public static final int details_ms = 2131361820;
        public static final int details_no = 2131361817;
        public static final int details_ok = 2131361816;
        public static final int global_fullscreen_label = 2131361818;
        public static final int global_loading_label = 2131361819;
        public static final int multiface_crop_help = 2131361815;
        public static final int resume_playing_message = 2131361823;
        public static final int resume_playing_restart = 2131361825;
        public static final int resume_playing_resume = 2131361824;
        public static final int resume_playing_title = 2131361822;
        public static final int runningFaceDetection = 2131361812;
        public static final int savingImage = 2131361814;
        public static final int wallpaper = 2131361813;
    }

    public static final class StyleIds {
        public static final int Widget_SeekBar_Player = 2131427421;
    }

    /**
     * View ids for findViewById, which searches only the hierarchy already set on the activity and
     * returns null when no view there has the id. Many bd_video_* ids have an unprefixed twin with
     * a different number, such as bd_video_play_btn and play_btn, so the two sets cannot be
     * swapped for each other.
     */
    public static final class ViewIds {
        public static final int bd_video_controlbar = 2131034190;
        public static final int bd_video_fullscreen_play_btn = 2131034195;
        public static final int bd_video_media_progress = 2131034196;
        public static final int bd_video_play_btn = 2131034191;
        public static final int bd_video_root = 2131034187;
        public static final int bd_video_time_current = 2131034192;
        public static final int bd_video_time_total = 2131034194;
        public static final int bd_video_time_total_ll = 2131034193;
        public static final int bd_video_view = 2131034189;
        public static final int bd_video_viewholder = 2131034188;
        public static final int controlbar = 2131034200;
        public static final int discard = 2131034349;
        public static final int fullscreen_play_btn = 2131034411;
        /**
         * horizonal_barchart, vertical_barchart, piechart and ring_piechart are the ids
         * ChartTestActivity casts to HorizontalBarChart, VerticalBarChart and PieChart, so the
         * views carrying them in the layout must be of those classes.
         */
        public static final int horizonal_barchart = 2131034257;
        public static final int image = 2131034347;
        public static final int media_progress = 2131034205;
        public static final int piechart = 2131034255;
        public static final int play_btn = 2131034202;
        public static final int progress_indicator = 2131034412;
        public static final int ring_piechart = 2131034256;
        public static final int root = 2131034409;
        public static final int root1 = 2131034197;
        public static final int save = 2131034348;
        public static final int surface_view = 2131034410;
        public static final int time_current = 2131034203;
        public static final int time_total = 2131034204;
        public static final int vertical_barchart = 2131034258;
        public static final int video_bar_rl = 2131034201;
        public static final int video_view = 2131034199;
        public static final int videoviewholder = 2131034198;
    }
}
