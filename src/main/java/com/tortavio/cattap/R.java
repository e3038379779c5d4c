package com.tortavio.cattap;

public final class R {
    private R() {
    }

    public static final class anim {
        public static int fade_in = 2130771996;
        public static int fade_out = 2130771997;
        public static int init = 2130771999;

        private anim() {
        }
    }

    public static final class color {
        public static int background = 2131034141;
        public static int background_tile = 2131034146;
        public static int bear_color = 2131034147;
        public static int black = 2131034148;
        public static int button = 2131034159;
        public static int button_trans = 2131034162;
        public static int cat_color = 2131034169;
        public static int colorAccent = 2131034170;
        public static int colorPrimary = 2131034171;
        public static int colorPrimaryDark = 2131034172;
        public static int dog_color = 2131034226;
        public static int gdpr = 2131034231;
        public static int ic_launcher_background = 2131034234;
        public static int mouse_color = 2131034803;
        public static int movie_color = 2131034804;
        public static int pause_background = 2131034862;
        public static int purple_200 = 2131034872;
        public static int purple_500 = 2131034873;
        public static int purple_700 = 2131034874;
        public static int solid_bg = 2131034881;
        public static int squirrel_color = 2131034882;
        public static int teal_200 = 2131034889;
        public static int teal_700 = 2131034890;
        public static int time_color = 2131034891;
        public static int title = 2131034892;
        public static int title_color = 2131034893;
        public static int welcome_screen = 2131034898;
        public static int white = 2131034899;

        private color() {
        }
    }

    public static final class dimen {
        public static int ad_view_height = 2131099729;
        public static int corner = 2131099744;
        public static int icon_size = 2131099806;
        public static int margin = 2131100172;
        public static int margin_game_buttons = 2131100173;
        public static int margin_small = 2131100174;
        public static int progress_bar = 2131100430;
        public static int span_large = 2131100431;
        public static int span_medium = 2131100432;
        public static int span_medium_small = 2131100433;
        public static int span_small = 2131100434;
        public static int span_smaller = 2131100435;
        public static int text_size = 2131100436;
        public static int text_size_button = 2131100437;
        public static int text_size_subtitle = 2131100438;
        public static int text_size_subtitle_small = 2131100439;
        public static int text_size_subtitle_smaller = 2131100440;
        public static int text_size_title = 2131100441;
        public static int text_size_title_big = 2131100442;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int baseline_more_vert_24 = 2131165307;
        public static int bear_256 = 2131165308;
        public static int bg = 2131165309;
        public static int cat_256 = 2131165318;
        public static int dog_256 = 2131165343;
        public static int frame_light_bg = 2131165344;
        public static int game_bg = 2131165345;
        public static int ic_launcher_background = 2131165359;
        public static int ic_launcher_foreground = 2131165360;
        public static int light_bg = 2131165369;
        public static int mouse_256 = 2131165391;
        public static int squirrel_256 = 2131165444;

        private drawable() {
        }
    }

    public static final class id {
        public static int action_gdpr = 2131230781;
        public static int action_privacy = 2131230788;
        public static int adManagerAdView = 2131230792;
        public static int backButton = 2131230814;
        public static int bearsLabel = 2131230817;
        public static int consent = 2131230858;
        public static int contentView = 2131230864;
        public static int details = 2131230888;
        public static int infoButton = 2131230967;
        public static int instructions = 2131230969;
        public static int instructionsText = 2131230970;
        public static int interButton = 2131230971;
        public static int levelNumber = 2131230984;
        public static int lifeFirst = 2131230985;
        public static int ok = 2131231073;
        public static int options = 2131231076;
        public static int pauseLabel = 2131231089;
        public static int pauseView = 2131231090;
        public static int progressBar = 2131231101;
        public static int quitGame = 2131231104;
        public static int resumeGame = 2131231110;
        public static int scoreTextView = 2131231123;
        public static int scoreTitle = 2131231124;
        public static int soundButton = 2131231174;
        public static int squirrelLabel = 2131231185;
        public static int startButton = 2131231191;
        public static int startGame = 2131231192;
        public static int textView = 2131231225;
        public static int timerTextView = 2131231236;
        public static int timerTitle = 2131231237;
        public static int titleLayout = 2131231240;
        public static int titleView = 2131231241;
        public static int welcomeText = 2131231269;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_game = 2131427356;
        public static int activity_game_over = 2131427357;
        public static int activity_level_failed = 2131427358;
        public static int activity_level_finished = 2131427359;
        public static int activity_main = 2131427360;
        public static int activity_main_java = 2131427361;
        public static int activity_main_kotlin = 2131427362;
        public static int consent = 2131427366;
        public static int dialog_fragment_info = 2131427383;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu_more = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int back = 2131623936;
        public static int cat_icon = 2131623937;
        public static int dog_icon = 2131623938;
        public static int ic_launcher = 2131623939;
        public static int ic_launcher_foreground = 2131623940;
        public static int ic_launcher_round = 2131623941;
        public static int info = 2131623942;
        public static int life_timer_1 = 2131623943;
        public static int life_timer_2 = 2131623944;
        public static int life_timer_3 = 2131623945;
        public static int life_timer_4 = 2131623946;
        public static int life_timer_5 = 2131623947;
        public static int life_timer_6 = 2131623948;
        public static int life_timer_7 = 2131623949;
        public static int life_timer_8 = 2131623950;
        public static int movie = 2131623951;
        public static int play = 2131623952;
        public static int sound_off = 2131623953;
        public static int sound_on = 2131623954;
        public static int time_icon = 2131623955;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int synth_cat = 2131755009;
        public static int synth_dog = 2131755010;
        public static int synth_fail = 2131755011;
        public static int synth_finish = 2131755012;
        public static int synth_other = 2131755013;
        public static int synth_squirrel = 2131755014;

        private raw() {
        }
    }

    public static final class string {
        public static int action_gdpr = 2131820571;
        public static int action_privacy = 2131820572;
        public static int app_name = 2131820574;
        public static int banner_id = 2131820576;
        public static int bear_instructions = 2131820577;
        public static int bear_text = 2131820578;
        public static int cat_instructions = 2131820592;
        public static int cat_text = 2131820593;
        public static int cats_instructions = 2131820594;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131820602;
        public static int consent_dialog_message = 2131820621;
        public static int consent_dialog_title = 2131820622;
        public static int current_level = 2131820625;
        public static int dog_instructions = 2131820629;
        public static int dog_text = 2131820630;
        public static int dogs_instructions = 2131820631;
        public static int game_over_details = 2131820643;
        public static int game_paused = 2131820644;
        public static int gcm_defaultSenderId = 2131820645;
        public static int gdpr = 2131820646;
        public static int get_lives = 2131820647;
        public static int google_api_key = 2131820648;
        public static int google_app_id = 2131820649;
        public static int google_crash_reporting_api_key = 2131820650;
        public static int google_storage_bucket = 2131820651;
        public static int level_failed = 2131820657;
        public static int level_failed_details = 2131820658;
        public static int level_finished = 2131820659;
        public static int level_finished_details = 2131820660;
        public static int level_number = 2131820661;
        public static int mouse_instructions = 2131820699;
        public static int mouse_text = 2131820700;
        public static int no_lives_left = 2131820767;
        public static int offline_dialog_message = 2131820774;
        public static int ok = 2131820782;
        public static int play = 2131820789;
        public static int play_again = 2131820790;
        public static int play_next = 2131820791;
        public static int project_id = 2131820793;
        public static int quit = 2131820794;
        public static int resume = 2131820797;
        public static int score = 2131820805;
        public static int squirrel_instructions = 2131820813;
        public static int squirrel_text = 2131820814;
        public static int start = 2131820815;
        public static int time = 2131820821;
        public static int time_instructions = 2131820822;
        public static int welcome_message = 2131820826;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886089;
        public static int GameButton = 2131886369;
        public static int GameButtonNoFrame = 2131886370;
        public static int Theme_Base = 2131886654;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017153;
        public static int file_paths = 2132017154;

        private xml() {
        }
    }
}
