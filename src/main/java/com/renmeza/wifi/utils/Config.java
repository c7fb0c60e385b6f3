/*
 * Holds the app's function table and the lists built from it. Each FUNCTION carries a numeric id
 * used in intents, string and icon resources, and the texts and colour of its dialog; getFunction
 * maps an id back to its constant by a linear scan over values().
 */
package com.renmeza.wifi.utils;

import com.renmeza.wifi.R;

public class Config {

    public enum TYPE_DISPLAY_ADAPTER {
        HORIZOLTAL, VERTICAL
    }

    /**
     * Ids follow neither declaration order nor an unbroken run: 13 and 15 are not taken, and
     * WE_CHAT_CLEAN is 14 after WIFI_SPEED's 16.
     */
    public enum FUNCTION {
        JUNK_FILES(1, R.string.function_junk_files, R.mipmap.icon_function_junk, R.mipmap.icon_function_guide),
        CPU_COOLER(4, R.string.function_cpu_cooler, R.mipmap.icon_function_cpu, 0),
        PHONE_BOOST(3, R.string.function_phone_boost, R.mipmap.icon_function_boost, R.mipmap.icon_function_guide),
        ANTIVIRUS(5, R.string.function_antivirus, R.mipmap.icon_function_antivirus, R.mipmap.icon_function_guide),
        POWER_SAVING(2, R.string.function_power_saving, R.mipmap.icon_function_battery, 0),
        GAME_BOOST(6, R.string.function_game_boost, R.mipmap.icon_function_game, 0),
        GAME_VIRTUAL_SPACE(7, R.string.function_game_virtual_space, R.mipmap.icon_function_space, 0),
        APP_LOCK(8, R.string.function_app_lock, R.mipmap.icon_function_applock, 0),
        SMART_CHARGE(9, R.string.function_smart_charge, R.mipmap.icon_function_charge, 0),
        HOME_ACTIVITY(10, R.string.app_name, R.mipmap.icon_function_home, 0),
        APPS(11, R.string.function_apps, R.mipmap.icon_function_apps, 0),
        NOTIFICATION_MANAGER(12, R.string.function_notification_manager, R.mipmap.icon_function_notification, 0),
        /**
         * The only entry built with the eight-argument constructor, so it alone has its own dialog
         * title, detail, button and title colour.
         */
        WIFI_SPEED(16, R.string.function_wifi_speed, R.mipmap.icon_function_wifi, R.mipmap.icon_function_guide,
                R.string.function_wifi_speed_dialog_title, 0xFFF9B950,
                R.string.function_wifi_speed_dialog_detail, R.string.function_wifi_speed_dialog_btn),
        WE_CHAT_CLEAN(14, R.string.function_we_chat_clean, R.mipmap.icon_function_wechat, 0);

        public final int id;
        public final int title;
        public final int icon;
        /**
         * Zero where the entry has no guide icon resource; four entries set one.
         */
        public final int guideIcon;
        public final int dialogTitle;
        /**
         * A packed ARGB colour int, not a resource id, unlike the dialog fields around it.
         */
        public final int dialogTitleColor;
        public final int dialogDetail;
        public final int dialogBtn;

        /**
         * Short form: the dialog title, detail and button all reuse the title string, and the
         * title colour is 0xFF1E88E5.
         */
        FUNCTION(int id, int title, int icon, int guideIcon) {
            this(id, title, icon, guideIcon, title, 0xFF1E88E5, title, title);
        }

        FUNCTION(int id, int title, int icon, int guideIcon, int dialogTitle, int dialogTitleColor, int dialogDetail, int dialogBtn) {
            this.id = id;
            this.title = title;
            this.icon = icon;
            this.guideIcon = guideIcon;
            this.dialogTitle = dialogTitle;
            this.dialogTitleColor = dialogTitleColor;
            this.dialogDetail = dialogDetail;
            this.dialogBtn = dialogBtn;
        }
    }

    /** The home tab's horizontal list; its first four ids match FragmentHome.indexOfFunction. */
    public static final FUNCTION[] homeFunctions = {
            FUNCTION.PHONE_BOOST, FUNCTION.JUNK_FILES, FUNCTION.WIFI_SPEED, FUNCTION.ANTIVIRUS
    };

    /**
     * The same four functions as homeFunctions, with JUNK_FILES first.
     */
    public static final FUNCTION[] guideFunctions = {
            FUNCTION.JUNK_FILES, FUNCTION.PHONE_BOOST, FUNCTION.WIFI_SPEED, FUNCTION.ANTIVIRUS
    };

    public static FUNCTION getFunction(int id) {
        for (FUNCTION function : FUNCTION.values()) {
            if (function.id == id) {
                return function;
            }
        }
        // An id that matches no constant, such as 13, gives null.
        return null;
    }
}
