package com.dralanex.solsania;

public final class R {

    public static final class anim {
        public static int slide_in = 2130772049;
        public static int slide_in_up = 2130772050;
        public static int slide_out = 2130772051;
        public static int slide_out_down = 2130772052;

        private anim() {
        }
    }

    public static final class attr {
        public static int pulseColor = 2130969700;
        public static int trainerAccentColor = 2130970133;
        public static int trainerAccentMuted = 2130970134;
        public static int trainerAnimationVariant = 2130970135;
        public static int trainerCloseButtonBg = 2130970136;
        public static int trainerControlDisabled = 2130970137;
        public static int trainerFeedbackNegative = 2130970138;
        public static int trainerFeedbackPositive = 2130970139;
        public static int trainerFlyerBackground = 2130970140;
        public static int trainerHighlightColor = 2130970141;
        public static int trainerKeyOverlayBg = 2130970142;
        public static int trainerKeyOverlayBorder = 2130970143;
        public static int trainerLabelMuted = 2130970144;
        public static int trainerNavButtonColor = 2130970145;
        public static int trainerNextButtonCornerRadius = 2130970146;
        public static int trainerPauseButtonBg = 2130970147;
        public static int trainerPauseMenuBg = 2130970148;
        public static int trainerPlaybarActive = 2130970149;
        public static int trainerPlaybarNegative = 2130970150;
        public static int trainerPlaybarPositive = 2130970151;
        public static int trainerSvgCssOverride = 2130970152;

        private attr() {
        }
    }

    public static final class bool {
        public static int isTablet = 2131034117;

        private bool() {
        }
    }

    public static final class color {
        public static int black = 2131099681;
        public static int config_flyer_background = 2131099730;
        public static int config_key_overlays_background_color = 2131099731;
        public static int config_key_overlays_border_color = 2131099732;
        public static int config_playbar_negative = 2131099733;
        public static int config_playbar_positive = 2131099734;
        public static int config_trainer_inactive_color = 2131099735;
        public static int config_trainer_playbar_active = 2131099736;
        public static int coolGrey = 2131099737;
        public static int darkBlueGreen = 2131099738;
        public static int darkGreen = 2131099739;
        public static int denim = 2131099740;
        public static int divider = 2131099783;
        public static int dullTeal = 2131099784;
        public static int fadedRed = 2131099794;
        public static int flyerFeedbackNegative = 2131099795;
        public static int flyerFeedbackPositive = 2131099796;
        public static int flyer_overlay_background = 2131099797;
        public static int flyer_overlay_border = 2131099798;
        public static int green = 2131099801;
        public static int greyTeal = 2131099802;
        public static int highlight = 2131099803;
        public static int highlight_background = 2131099804;
        public static int hospitalGreen = 2131099807;
        public static int key_overlays_clear = 2131099842;
        public static int lightGrey = 2131099843;
        public static int loading_view_background_color = 2131099844;
        public static int paleTeal = 2131100673;
        public static int purple_200 = 2131100683;
        public static int purple_500 = 2131100684;
        public static int purple_700 = 2131100685;
        public static int red = 2131100686;
        public static int shadow_black = 2131100693;
        public static int teal_200 = 2131100701;
        public static int teal_700 = 2131100702;
        public static int tealish = 2131100703;
        public static int tealish_transparent = 2131100704;
        public static int transparent = 2131100707;
        public static int turquoiseBlue = 2131100708;
        public static int white = 2131100711;
        public static int white80 = 2131100712;
        public static int yellow = 2131100713;

        private color() {
        }
    }

    public static final class dimen {
        public static int multiline_score_close_button_margin = 2131166295;
        public static int multiline_score_close_button_size = 2131166296;
        public static int multiline_score_padding = 2131166297;
        public static int no_audio_icon_height = 2131166298;
        public static int no_audio_icon_width = 2131166299;
        public static int no_audio_text_size = 2131166300;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int assessment_background = 2131230842;
        public static int bg_debug_button = 2131230846;
        public static int expectations = 2131230990;
        public static int flyer_black = 2131230991;
        public static int flyer_white = 2131230992;
        public static int ic_assessment_excelent = 2131230996;
        public static int ic_assessment_good = 2131230997;
        public static int ic_assessment_not_great = 2131230998;
        public static int ic_back_arrow = 2131230999;
        public static int ic_close = 2131231008;
        public static int ic_emitter = 2131231009;
        public static int ic_feedback_switch_thumb_disabled = 2131231012;
        public static int ic_feedback_switch_thumb_enabled = 2131231013;
        public static int ic_feedback_switch_track_disabled = 2131231014;
        public static int ic_feedback_switch_track_enabled_off = 2131231015;
        public static int ic_feedback_switch_track_enabled_on = 2131231016;
        public static int ic_launcher_background = 2131231018;
        public static int ic_launcher_foreground = 2131231019;
        public static int ic_loop_button_active = 2131231020;
        public static int ic_loop_button_left = 2131231021;
        public static int ic_loop_button_right = 2131231022;
        public static int ic_nav_play_button = 2131231031;
        public static int ic_nav_play_button_highlighted = 2131231032;
        public static int ic_nav_play_triangle = 2131231033;
        public static int ic_nav_restart_button = 2131231034;
        public static int ic_nav_restart_button_highlighted = 2131231035;
        public static int ic_nav_tempo_button = 2131231036;
        public static int ic_nav_tempo_button_disabled = 2131231037;
        public static int ic_nav_tempo_button_highlighted = 2131231038;
        public static int ic_next = 2131231039;
        public static int ic_no_audio_detected = 2131231040;
        public static int ic_no_midi_input = 2131231041;
        public static int ic_ongoing_feedback_negative = 2131231042;
        public static int ic_ongoing_feedback_positive = 2131231043;
        public static int ic_smart_button = 2131231046;
        public static int ic_tempo_arrow_downward = 2131231047;
        public static int ic_tempo_arrow_upward = 2131231048;
        public static int ic_tempo_metronome = 2131231049;
        public static int nav_blob = 2131231297;
        public static int nav_exit_button = 2131231298;
        public static int nav_exit_button_pressed = 2131231299;
        public static int nav_multiline_score_exit_button = 2131231300;
        public static int nav_multiline_score_exit_button_pressed = 2131231301;
        public static int nav_multiline_score_next_button = 2131231302;
        public static int nav_multiline_score_next_button_pressed = 2131231303;
        public static int nav_pause_button = 2131231304;
        public static int nav_play_button = 2131231305;
        public static int nav_rectangle_button = 2131231306;
        public static int nav_restart_button = 2131231307;
        public static int nav_tempo_button = 2131231308;
        public static int negative = 2131231310;
        public static int playbar_positive_transition = 2131231333;
        public static int positive = 2131231334;
        public static int score_mask_background = 2131231339;
        public static int selector_exit_button = 2131231340;
        public static int selector_exit_button_multiline_score = 2131231341;
        public static int selector_next_button_multiline_score = 2131231342;
        public static int selector_ok_button = 2131231343;
        public static int shadowed_background = 2131231344;
        public static int spotlight_background = 2131231346;

        private drawable() {
        }
    }

    public static final class font {
        public static int lato_bold = 2131296256;
        public static int lato_regular = 2131296257;

        private font() {
        }
    }

    public static final class id {
        public static int assessmentContainer = 2131361901;
        public static int barSceneContainer = 2131361919;
        public static int blobCL = 2131361926;
        public static int bottom_guideline = 2131361932;
        public static int circle_view = 2131361978;
        public static int closeButton = 2131361983;
        public static int composeView = 2131362004;
        public static int container = 2131362013;
        public static int debugButton = 2131362028;
        public static int debugOverlay = 2131362029;
        public static int devider = 2131362042;
        public static int emiterView = 2131362071;
        public static int end_guideline = 2131362076;
        public static int exitButton = 2131362083;
        public static int explainerContainer = 2131362141;
        public static int feedbackContainer = 2131362143;
        public static int feedbackLabel = 2131362144;
        public static int feedbackLoopOnboardingOverlay = 2131362145;
        public static int feedbackLoopSuccessOverlay = 2131362146;
        public static int feedbackSwitch = 2131362147;
        public static int feedbackThumb = 2131362148;
        public static int feedbackTitle = 2131362149;
        public static int feedbackTrack = 2131362150;
        public static int flyerContainer = 2131362171;
        public static int flyerContainerView = 2131362172;
        public static int flyerSceneContainer = 2131362173;
        public static int fullscreenVideoContainer = 2131362180;
        public static int guideline = 2131362191;
        public static int handVideoContainer = 2131362192;
        public static int hudContainer = 2131362206;
        public static int iconImageView = 2131362208;
        public static int indicator_text = 2131362220;
        public static int keyboardAndOverlaysContainer = 2131362272;
        public static int leftBorderView = 2131362281;
        public static int leftIconView = 2131362282;
        public static int lesson1 = 2131362286;
        public static int lesson2 = 2131362287;
        public static int lesson3 = 2131362288;
        public static int lesson4 = 2131362289;
        public static int lesson5 = 2131362290;
        public static int loadingLayout = 2131362297;
        public static int loadingView = 2131362298;
        public static int loopButton = 2131362301;
        public static int lottieAnimationView = 2131362302;
        public static int lottie_animation = 2131362303;
        public static int lottie_text = 2131362305;
        public static int lower_border = 2131362306;
        public static int menuItemConfiguration = 2131362336;
        public static int menuItemLessonSteps = 2131362337;
        public static int menuItemStressTests = 2131362338;
        public static int metronomeSwitch = 2131362341;
        public static int metronomeTitle = 2131362342;
        public static int multilineLayout = 2131362376;
        public static int multilineScoreContainer = 2131362377;
        public static int multilineScroll = 2131362378;
        public static int nextButton = 2131362396;
        public static int okTempoButton = 2131362413;
        public static int pauseButton = 2131362450;
        public static int pauseMenuContainer = 2131362451;
        public static int play = 2131362456;
        public static int playAudioTrack = 2131362457;
        public static int playButton = 2131362458;
        public static int playerView = 2131362459;
        public static int practiceLoopIndicatorOverlay = 2131362464;
        public static int progressBar = 2131362468;
        public static int restartButton = 2131362482;
        public static int restartLabel = 2131362483;
        public static int restartPulsator = 2131362484;
        public static int resumeButton = 2131362485;
        public static int rightBorderView = 2131362490;
        public static int rightIconView = 2131362491;
        public static int scoreContainer = 2131362515;
        public static int dralanexContainer = 2131362546;
        public static int smartButtonOnboardingOverlay = 2131362549;
        public static int spotlightContainer = 2131362561;
        public static int start_guideline = 2131362575;
        public static int staticKeyboardImageContainer = 2131362576;
        public static int taskIndicator = 2131362603;
        public static int tempoButton = 2131362604;
        public static int tempoChangeIndicatorOverlay = 2131362605;
        public static int tempoContainer = 2131362606;
        public static int tempoLabel = 2131362607;
        public static int tempoPicker = 2131362608;
        public static int tempoPickerTitle = 2131362609;
        public static int tempoPulsator = 2131362610;
        public static int tempoTextView = 2131362611;
        public static int textBLE = 2131362614;
        public static int titleTextView = 2131362634;
        public static int top_guideline = 2131362643;
        public static int upper_border = 2131362664;
        public static int videoContainer = 2131362669;
        public static int videoFragment = 2131362670;

        private id() {
        }
    }

    public static final class integer {
        public static int lottie_bottom_guideline = 2131427345;
        public static int lottie_left_guideline = 2131427346;
        public static int lottie_right_guideline = 2131427347;
        public static int lottie_top_guideline = 2131427348;
        public static int noAudioDetectedIconYCenter = 2131427410;
        public static int noAudioDetectedTextMaxWidth = 2131427411;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_assessment_page = 2131558428;
        public static int activity_root = 2131558429;
        public static int activity_dralanex = 2131558430;
        public static int activity_synced_audio_player = 2131558431;
        public static int fragment_compose = 2131558470;
        public static int fragment_explainer = 2131558471;
        public static int fragment_feedback = 2131558472;
        public static int fragment_flyer = 2131558473;
        public static int fragment_fullscreen_video = 2131558474;
        public static int fragment_hand_video = 2131558475;
        public static int fragment_hud = 2131558476;
        public static int fragment_multi_line_score = 2131558477;
        public static int fragment_pause_menu = 2131558478;
        public static int view_ble_media_midi = 2131558603;
        public static int view_feedback_switch = 2131558604;
        public static int view_flyer_overlay = 2131558605;
        public static int view_loading = 2131558606;
        public static int view_lottie_animation = 2131558607;
        public static int view_no_audio_dialog = 2131558608;
        public static int view_player = 2131558609;
        public static int view_repetition = 2131558610;
        public static int view_tempo_picker = 2131558612;

        private layout() {
        }
    }

    public static final class menu {
        public static int bottom_navigation_menu = 2131689472;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int logfreq_filterbank = 2131886102;
        public static int notes_cnn_scombo_v1_bv = 2131886104;
        public static int piano_sphere_feedback = 2131886105;
        public static int smart_button = 2131886106;

        private raw() {
        }
    }

    public static final class string {
        public static int animations_scale_dialog_subtitle = 2131951675;
        public static int animations_scale_dialog_subtitle_accessibility = 2131951676;
        public static int animations_scale_dialog_title = 2131951677;
        public static int animations_scale_dialog_title_accessibility = 2131951678;
        public static int assessment_page_excellent = 2131951681;
        public static int assessment_page_good = 2131951682;
        public static int assessment_page_not_great = 2131951683;
        public static int assessment_page_title = 2131951684;
        public static int bluetooth_midi_deives_close = 2131951685;
        public static int bluetooth_midi_deives_settings = 2131951686;
        public static int bluetooth_midi_devices_connected = 2131951687;
        public static int bluetooth_midi_devices_connecting = 2131951688;
        public static int bluetooth_midi_devices_not_connected = 2131951689;
        public static int bluetooth_midi_devices_state_turned_off_message = 2131951690;
        public static int bluetooth_midi_devices_state_turned_off_title = 2131951691;
        public static int bluetooth_midi_devices_title = 2131951692;
        public static int bluetooth_midi_searching_for_devices = 2131951693;
        public static int configuration = 2131951792;
        public static int debug = 2131951794;
        public static int exit_accessibility = 2131951827;
        public static int feedback_accessibility = 2131951889;
        public static int feedback_loop_onboarding_body = 2131951890;
        public static int feedback_loop_onboarding_close = 2131951891;
        public static int feedback_loop_onboarding_title = 2131951892;
        public static int feedback_loop_success_body = 2131951893;
        public static int feedback_loop_success_title = 2131951894;
        public static int help = 2131951902;
        public static int lessons_steps = 2131952370;
        public static int location_disabled_message = 2131952372;
        public static int location_disabled_title = 2131952373;
        public static int loop_accessibility = 2131952374;
        public static int missing_bluetooth_permission_message = 2131952493;
        public static int missing_location_permission_message = 2131952494;
        public static int next_accessibility = 2131952564;
        public static int ok = 2131952566;
        public static int pause = 2131952572;
        public static int pause_accessibility = 2131952573;
        public static int play = 2131952574;
        public static int play_accessibility = 2131952575;
        public static int play_audio_track = 2131952576;
        public static int play_exoplayer = 2131952577;
        public static int restart_accessibility = 2131952585;
        public static int resume = 2131952586;
        public static int dralanex = 2131952598;
        public static int smart_button_onboarding_body = 2131952599;
        public static int smart_button_onboarding_close = 2131952600;
        public static int smart_button_onboarding_title = 2131952601;
        public static int start_animation = 2131952604;
        public static int synced_playback = 2131952618;
        public static int tempo_accessibility = 2131952622;
        public static int trainer_button_feedback_off_text = 2131952627;
        public static int trainer_button_feedback_on_text = 2131952628;
        public static int trainer_button_feedback_text = 2131952629;
        public static int trainer_button_metronome = 2131952630;
        public static int trainer_button_next_text = 2131952631;
        public static int trainer_button_restart_text = 2131952632;
        public static int trainer_button_tempo_text = 2131952633;
        public static int trainer_mirga_acoustic_performance_alert_message = 2131952634;
        public static int trainer_mirga_acoustic_performance_alert_title = 2131952635;
        public static int trainer_no_midi_detected_message = 2131952636;
        public static int trainer_no_midi_device_message = 2131952637;
        public static int trainer_no_midi_device_title = 2131952638;
        public static int trainer_no_pitch_detected_message = 2131952639;
        public static int trainer_retry_action_copy_to_clipboard = 2131952640;
        public static int trainer_retry_alert_error_title = 2131952641;
        public static int trainer_retry_alert_retry = 2131952642;
        public static int trainer_slow_connection_alert_action_exit = 2131952643;
        public static int trainer_slow_connection_alert_action_wait = 2131952644;
        public static int trainer_slow_connection_alert_message = 2131952645;
        public static int trainer_slow_connection_alert_title = 2131952646;

        private string() {
        }
    }

    public static final class style {
        public static int TextWhite = 2132017830;
        public static int Theme_NumberPicker = 2132017944;
        public static int Theme_RectangleButton = 2132017949;
        public static int Theme_Solsania = 2132017950;
        public static int Theme_Solsania_SMP = 2132017951;
        public static int Theme_Solsania_Dralanex = 2132017952;
        public static int TitleGreen = 2132018073;

        private style() {
        }
    }

    public static final class styleable {
        public static int[] PulsatingBackground = {2130969700};
        public static int PulsatingBackground_pulseColor = 0;

        private styleable() {
        }
    }

    private R() {
    }
}
