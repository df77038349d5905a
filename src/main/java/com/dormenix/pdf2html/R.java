package com.dormenix.pdf2html;

public final class R {
    private R() {}

    public static final class anim {
        public static int bottom_anim_enter = 2130771980;
        public static int bottom_anim_exit = 2130771981;

        private anim() {}
    }

    public static final class array {
        public static int translate_language_code = 2130903045;
        public static int translate_language_display_name = 2130903046;

        private array() {}
    }

    public static final class color {
        public static int black = 2131099696;
        public static int text_title = 2131100658;

        private color() {}
    }

    public static final class drawable {
        public static int bg_cite_dialog_background = 2131230875;
        public static int bg_pdf_toggle_button = 2131230906;

        private drawable() {}
    }

    public static final class string {
        public static int copy_success = 2131820728;

        private string() {}
    }
}
