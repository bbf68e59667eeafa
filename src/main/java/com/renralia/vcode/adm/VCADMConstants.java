/*
 * String keys and fallback values shared by the ADM message handling and notification code. They
 * cover keys for reading push payload extras, keys for extras put on the launch intent, and
 * defaults used when a payload leaves a field out.
 */
package com.renralia.vcode.adm;

public class VCADMConstants {
    public static final String JSON_KEY_ID = "id";
    public static final String JSON_KEY_CHANNEL_ID = "channel_id";
    public static final String JSON_KEY_TITLE = "title";
    public static final String JSON_KEY_TEXT = "text";
    public static final String JSON_KEY_AUTO_CANCEL = "auto_cancel";
    public static final String JSON_KEY_LARGE_ICON_NAME = "l_icon";
    public static final String JSON_KEY_TICKER_TEXT = "ticker_text";
    public static final String JSON_KEY_TIMESTAMP = "timestamp";
    public static final String JSON_KEY_SOUND_NAME = "sound";
    public static final String JSON_KEY_SMALL_ICON_NAME = "s_icon";
    public static final String JSON_KEY_SUBTEXT = "subtext";
    public static final String JSON_KEY_INFO = "info";
    public static final String JSON_KEY_RESERVE_ID = "reserve_id";
    public static final String JSON_KEY_NOTIFICATION_FLAG = "notification";
    public static final String JSON_KEY_INTENT_PARAM1 = "param1";
    public static final String JSON_KEY_INTENT_PARAM2 = "param2";

    /**
     * These are the same strings as the reserve_id and notification payload keys, and the payload
     * values are copied onto the launch intent under these names.
     */
    public static final String INTENT_KEY_RESERVE_ID = "reserve_id";
    public static final String INTENT_KEY_NOTIFICATION_FLAG = "notification";

    /**
     * Excluded, along with the MD5 extra, from the map whose checksum is compared.
     */
    public static final String JSON_CONSOLIDATION_KEY = "vcode_adm_consolidation_key";

    /**
     * Parsed to an int notification id when a message carries no id.
     */
    public static final String DEFAULT_NOTIFICATION_ID = "1";
    public static final String DEFAULT_CHANNEL_ID = "general_1";

    /**
     * Resource type names passed to getIdentifier: icons are looked up as drawables and sounds as
     * raw resources.
     */
    public static final String DEFAULT_RESOURCE_TYPE_DRAWABLE = "drawable";
    public static final String DEFAULT_RESOURCE_TYPE_RAW = "raw";

    /**
     * Drawable names used when the payload names no small or large icon.
     */
    public static final String DEFAULT_SMALL_ICON_NAME = "push_icon";
    public static final String DEFAULT_LARGE_ICON_NAME = "app_icon";
}
