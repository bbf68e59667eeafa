package com.renralia.g.hykoi.resources;

public final class R {
    private R() {}

    public static final class bool {
        public static final int notification_is_toast = 2130903046;

        private bool() {}
    }

    public static final class color {
        public static final int ic_launcher_background = 2130968644;
        public static final int notice_icon_background = 2130968657;

        private color() {}
    }

    public static final class drawable {
        public static final int app_icon = 2131099732;
        public static final int push_icon = 2131099766;

        private drawable() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131361794;
        public static final int ic_launcher_background = 2131361795;
        public static final int ic_launcher_foreground = 2131361796;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 2131492906;
        public static final int fcm_default_web_client_id = 2131492927;
        public static final int fcm_firebase_database_url = 2131492929;
        public static final int fcm_gcm_defaultSenderId = 2131492930;
        public static final int fcm_google_api_key = 2131492931;
        public static final int fcm_google_app_id = 2131492932;
        public static final int fcm_google_crash_reporting_api_key = 2131492933;
        public static final int fcm_google_storage_bucket = 2131492934;
        public static final int fcm_project_id = 2131492935;
        public static final int notification_message = 2131492943;
        public static final int push = 2131492945;
        public static final int return_activity = 2131492946;

        private string() {}
    }
}
