package com.selvirio.crosspromotion;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int button_background = 2131230915;
        public static final int ic_cross_red = 2131231057;
        public static final int simple_red_circle = 2131231225;

        private drawable() {}
    }

    public static final class id {
        public static final int action = 2131361841;
        public static final int body = 2131361918;
        public static final int cancel_area = 2131361941;
        public static final int card = 2131361944;
        public static final int close = 2131361967;
        public static final int icon = 2131362181;
        public static final int image = 2131362188;
        public static final int subtitle = 2131362509;
        public static final int title = 2131362560;
        public static final int titleHolder = 2131362562;

        private id() {}
    }

    public static final class layout {
        public static final int full_ad = 2131558484;

        private layout() {}
    }

    public static final class string {
        public static final int app_name = 2131951652;

        private string() {}
    }
}
