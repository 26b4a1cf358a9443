package com.jalrolio.yoju;

public final class R {

    public static final class string {
        public static final int application_name = 2131689570;
        public static final int gateway = 2131689647;
        public static final int lock = 2131689674;
        public static final int share = 2131689862;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131492886;
        public static final int ic_logo = 2131492891;
    }
}
