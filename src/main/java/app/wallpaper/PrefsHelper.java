/*
 * Every read and write reopens one private settings file by name, so any Context in the app
 * reaches the same entries. The constants are only key strings, and several names often point at
 * one string: whichever name writes an entry, every other name for that string reads it back.
 * Getters fall back to 0, null or false when a key is absent. Setters use apply, so a new value is
 * visible to later reads at once while the disk write finishes in the background.
 */
package app.wallpaper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one settings file. Keys that one piece writes and another reads share
 * one string: the editor's keys (KEY_SIZE, KEY_COLOR_1 ...), the names the background applier reads
 * them under, and the wallpaper copies (KEY_WALLPAPER_...) read back as the "_2" keys.
 */
public class PrefsHelper {
    /**
     * Changing this name points every getter and setter at a different, empty file, so all earlier
     * values would read back as the defaults.
     */
    private static final String PREFS_NAME = "edge_light_prefs";

    // Editor keys
    public static final String KEY_SERVICE_RUNNING = "service_running";
    public static final String KEY_LAUNCH_COUNT = "launch_count";
    /**
     * bg_type is also reached through KEY_BACKGROUND_STATUS, bg_value through KEY_BACKGROUND_COLOR
     * and so on below, so editing one of these strings moves its alias with it.
     */
    public static final String KEY_BG_TYPE = "bg_type";
    public static final String KEY_BG_VALUE = "bg_value";
    public static final String KEY_CROP_RESULT = "crop_result";
    /**
     * The copy of selected_bg is wallpaper_selected, not wallpaper_selected_bg, so a copy key
     * cannot always be built by adding the wallpaper_ prefix.
     */
    public static final String KEY_SELECTED_BG = "selected_bg";
    public static final String KEY_SPEED = "speed";
    public static final String KEY_SIZE = "size";
    public static final String KEY_RADIUS_TOP = "radius_top";
    public static final String KEY_RADIUS_BOTTOM = "radius_bottom";
    public static final String KEY_NOTCH_ENABLED = "notch_enabled";
    public static final String KEY_WIDTH_TOP = "width_top";
    public static final String KEY_WIDTH_BOTTOM = "width_bottom";
    public static final String KEY_NOTCH_HEIGHT = "notch_height";
    public static final String KEY_NOTCH_RADIUS_TOP = "notch_radius_top";
    public static final String KEY_NOTCH_RADIUS_BOTTOM = "notch_radius_bottom";
    public static final String KEY_COLOR_1 = "color_1";
    public static final String KEY_COLOR_2 = "color_2";
    public static final String KEY_COLOR_3 = "color_3";
    public static final String KEY_COLOR_4 = "color_4";
    public static final String KEY_COLOR_5 = "color_5";
    public static final String KEY_COLOR_6 = "color_6";
    /**
     * The copy of custom_value is wallpaper_custom, another pair that does not follow the prefix
     * pattern.
     */
    public static final String KEY_CUSTOM_VALUE = "custom_value";
    public static final String KEY_TAG = "tag";
    /**
     * No other constant here shares these strings, so only these names reach their entries.
     */
    public static final String KEY_EDGE_ALPHA = "edge_alpha";
    public static final String KEY_GLOW_ALPHA = "glow_alpha";
    public static final String KEY_BG_ALPHA = "bg_alpha";
    public static final String KEY_LIGHT_TINT = "light_tint";
    public static final String KEY_BG_TINT = "bg_tint";
    public static final String KEY_EDGE_TINT = "edge_tint";
    public static final String KEY_SLOT_A = "slot_a";
    public static final String KEY_SLOT_B = "slot_b";
    public static final String KEY_SLOT_C = "slot_c";

    // Wallpaper copies of the editor keys
    public static final String KEY_WALLPAPER_BG_TYPE = "wallpaper_bg_type";
    /**
     * Each wallpaper_ key is an entry of its own, apart from its editor key; writing one leaves
     * the other as it was until something copies the value across.
     */
    public static final String KEY_WALLPAPER_BG_VALUE = "wallpaper_bg_value";
    public static final String KEY_WALLPAPER_CROP_RESULT = "wallpaper_crop_result";
    public static final String KEY_WALLPAPER_SELECTED = "wallpaper_selected";
    public static final String KEY_WALLPAPER_SPEED = "wallpaper_speed";
    public static final String KEY_WALLPAPER_SIZE = "wallpaper_size";
    public static final String KEY_WALLPAPER_RADIUS_TOP = "wallpaper_radius_top";
    public static final String KEY_WALLPAPER_RADIUS_BOTTOM = "wallpaper_radius_bottom";
    public static final String KEY_WALLPAPER_NOTCH_ENABLED = "wallpaper_notch_enabled";
    public static final String KEY_WALLPAPER_WIDTH_TOP = "wallpaper_width_top";
    public static final String KEY_WALLPAPER_WIDTH_BOTTOM = "wallpaper_width_bottom";
    public static final String KEY_WALLPAPER_NOTCH_HEIGHT = "wallpaper_notch_height";
    public static final String KEY_WALLPAPER_NOTCH_RADIUS_TOP = "wallpaper_notch_radius_top";
    public static final String KEY_WALLPAPER_NOTCH_RADIUS_BOTTOM = "wallpaper_notch_radius_bottom";
    public static final String KEY_WALLPAPER_COLOR_1 = "wallpaper_color_1";
    public static final String KEY_WALLPAPER_COLOR_2 = "wallpaper_color_2";
    public static final String KEY_WALLPAPER_COLOR_3 = "wallpaper_color_3";
    public static final String KEY_WALLPAPER_COLOR_4 = "wallpaper_color_4";
    public static final String KEY_WALLPAPER_COLOR_5 = "wallpaper_color_5";
    public static final String KEY_WALLPAPER_COLOR_6 = "wallpaper_color_6";
    public static final String KEY_WALLPAPER_CUSTOM = "wallpaper_custom";
    public static final String KEY_WALLPAPER_TAG = "wallpaper_tag";
    public static final String KEY_WALLPAPER_EDGE_ALPHA = "wallpaper_edge_alpha";
    public static final String KEY_WALLPAPER_GLOW_ALPHA = "wallpaper_glow_alpha";
    public static final String KEY_WALLPAPER_BG_ALPHA = "wallpaper_bg_alpha";
    public static final String KEY_WALLPAPER_LIGHT_TINT = "wallpaper_light_tint";
    public static final String KEY_WALLPAPER_BG_TINT = "wallpaper_bg_tint";
    public static final String KEY_WALLPAPER_EDGE_TINT = "wallpaper_edge_tint";
    public static final String KEY_WALLPAPER_SLOT_A = "wallpaper_slot_a";
    public static final String KEY_WALLPAPER_SLOT_B = "wallpaper_slot_b";
    public static final String KEY_WALLPAPER_SLOT_C = "wallpaper_slot_c";

    // The preview's size, written on resume, read by the engines, the crop and the renderer
    public static final String KEY_PREVIEW_WIDTH = "preview_width";
    public static final String KEY_PREVIEW_HEIGHT = "preview_height";
    /**
     * All six aliases resolve to preview_width or preview_height, so a value put under
     * KEY_SCREEN_WIDTH is the one getInt(WIDTH, context) returns.
     */
    public static final String KEY_WIDTH = KEY_PREVIEW_WIDTH;
    public static final String KEY_HEIGHT = KEY_PREVIEW_HEIGHT;
    public static final String WIDTH = KEY_PREVIEW_WIDTH;
    public static final String HEIGHT = KEY_PREVIEW_HEIGHT;
    public static final String KEY_SCREEN_WIDTH = KEY_PREVIEW_WIDTH;
    public static final String KEY_SCREEN_HEIGHT = KEY_PREVIEW_HEIGHT;

    // What BackgroundApplier reads in the primary mode: the editor keys
    public static final String KEY_BACKGROUND_STATUS = KEY_BG_TYPE;
    /**
     * Each alias is only another name for an editor key: putInt(KEY_STROKE_WIDTH, 8, context)
     * followed by getInt(KEY_SIZE, context) returns 8.
     */
    public static final String KEY_BACKGROUND_COLOR = KEY_BG_VALUE;
    public static final String KEY_BACKGROUND_IMAGE = KEY_CROP_RESULT;
    public static final String KEY_ROTATION_SPEED = KEY_SPEED;
    public static final String KEY_STROKE_WIDTH = KEY_SIZE;
    public static final String KEY_INSET_H = KEY_RADIUS_TOP;
    public static final String KEY_INSET_V = KEY_RADIUS_BOTTOM;
    public static final String KEY_COLOR_TOP_LEFT = KEY_COLOR_1;
    public static final String KEY_COLOR_TOP_RIGHT = KEY_COLOR_2;
    public static final String KEY_COLOR_RIGHT = KEY_COLOR_3;
    public static final String KEY_COLOR_BOTTOM_RIGHT = KEY_COLOR_4;
    public static final String KEY_COLOR_BOTTOM_LEFT = KEY_COLOR_5;
    public static final String KEY_COLOR_LEFT = KEY_COLOR_6;
    public static final String KEY_ARC_ENABLED = KEY_NOTCH_ENABLED;
    /**
     * The arc and corner aliases sit on the width and notch keys, so KEY_ARC_ANGLE_RANGE reads
     * width_top and KEY_MARGIN reads notch_radius_bottom.
     */
    public static final String KEY_ARC_ANGLE_RANGE = KEY_WIDTH_TOP;
    public static final String KEY_CORNER_RADIUS = KEY_WIDTH_BOTTOM;
    public static final String KEY_TOP_CORNER_RADIUS = KEY_NOTCH_HEIGHT;
    public static final String KEY_ARC_START_OFFSET = KEY_NOTCH_RADIUS_TOP;
    public static final String KEY_MARGIN = KEY_NOTCH_RADIUS_BOTTOM;
    public static final String KEY_FILL_IMAGE = KEY_SELECTED_BG;

    // What it reads in the other mode: the wallpaper copies
    public static final String KEY_BACKGROUND_STATUS_2 = KEY_WALLPAPER_BG_TYPE;
    /**
     * Each _2 alias uses the KEY_WALLPAPER_ constant that pairs with its primary's editor key, so
     * switching mode only swaps which set of entries is read under the same names.
     */
    public static final String KEY_BACKGROUND_COLOR_2 = KEY_WALLPAPER_BG_VALUE;
    public static final String KEY_BACKGROUND_IMAGE_2 = KEY_WALLPAPER_CROP_RESULT;
    public static final String KEY_ROTATION_SPEED_2 = KEY_WALLPAPER_SPEED;
    public static final String KEY_STROKE_WIDTH_2 = KEY_WALLPAPER_SIZE;
    public static final String KEY_INSET_H_2 = KEY_WALLPAPER_RADIUS_TOP;
    public static final String KEY_INSET_V_2 = KEY_WALLPAPER_RADIUS_BOTTOM;
    public static final String KEY_COLOR_TOP_LEFT_2 = KEY_WALLPAPER_COLOR_1;
    public static final String KEY_COLOR_TOP_RIGHT_2 = KEY_WALLPAPER_COLOR_2;
    public static final String KEY_COLOR_RIGHT_2 = KEY_WALLPAPER_COLOR_3;
    public static final String KEY_COLOR_BOTTOM_RIGHT_2 = KEY_WALLPAPER_COLOR_4;
    public static final String KEY_COLOR_BOTTOM_LEFT_2 = KEY_WALLPAPER_COLOR_5;
    public static final String KEY_COLOR_LEFT_2 = KEY_WALLPAPER_COLOR_6;
    public static final String KEY_ARC_ENABLED_2 = KEY_WALLPAPER_NOTCH_ENABLED;
    public static final String KEY_ARC_ANGLE_RANGE_2 = KEY_WALLPAPER_WIDTH_TOP;
    public static final String KEY_CORNER_RADIUS_2 = KEY_WALLPAPER_WIDTH_BOTTOM;
    public static final String KEY_TOP_CORNER_RADIUS_2 = KEY_WALLPAPER_NOTCH_HEIGHT;
    public static final String KEY_ARC_START_OFFSET_2 = KEY_WALLPAPER_NOTCH_RADIUS_TOP;
    public static final String KEY_MARGIN_2 = KEY_WALLPAPER_NOTCH_RADIUS_BOTTOM;
    /**
     * This is the wallpaper_selected string, the copy that pairs with selected_bg.
     */
    public static final String KEY_FILL_IMAGE_2 = KEY_WALLPAPER_SELECTED;

    /**
     * The file is fetched from the Context on every call instead of being held in a field; the
     * platform returns the same SharedPreferences object for a name within a process, so all calls
     * share one state.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key gives 0, the same as a stored 0, so callers cannot tell the two apart; a key
     * stored as another type makes getInt throw ClassCastException.
     */
    public static int getInt(String key, Context context) {
        return prefs(context).getInt(key, 0);
    }

    /**
     * A key never written returns null, so the text needs a null check before use.
     */
    public static String getString(String key, Context context) {
        return prefs(context).getString(key, null);
    }

    /**
     * An absent key reads false, so a flag such as KEY_SERVICE_RUNNING counts as off until
     * something stores true.
     */
    public static boolean getBoolean(String key, Context context) {
        return prefs(context).getBoolean(key, false);
    }

    /**
     * apply updates the in-memory value at once and writes the file later without reporting any
     * failure; nothing here waits for the disk.
     */
    public static void putInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Same asynchronous apply as putInt: a later getBoolean in this process already sees the new
     * value.
     */
    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /**
     * Unlike the other setters, the Context comes first and the key second. A null value removes
     * the entry, so getString returns null again.
     */
    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
