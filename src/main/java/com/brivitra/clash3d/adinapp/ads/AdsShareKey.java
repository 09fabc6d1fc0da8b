/*
 * Holds constant string keys for ad values; the class has only public static final String fields
 * and no logic.
 */
package com.brivitra.clash3d.adinapp.ads;

public class AdsShareKey {



    //tham so quang cao
    //current idx
    final public static String ADS_KEY_IDX_BN = "ads_key_index_banner";
    /**
     * There is one index key per ad kind: banner, full, full splash and gift.
     */
    final public static String ADS_KEY_IDX_FULL = "ads_key_index_full";
    final public static String ADS_KEY_IDX_FULLSPL = "ads_key_index_full_spl";
    final public static String ADS_KEY_IDX_GIFT = "ads_key_index_gift";

    final public static String ADS_KEY_IDS = "ads_key_ids";
    final public static String ADS_KEY_IDX_APP = "ads_key_idx_app";
    final public static String ADS_KEY_COUNT_OPEN = "ads_key_count_splash";
    /**
     * The two show-count keys have values starting with mem_, while the config keys below mostly
     * start with cf_.
     */
    final public static String ADS_COUNT_SHOW_FULL = "mem_ads_count_showFull";
    final public static String ADS_COUNT_SHOW_GIFT = "mem_ads_count_showGift";

    final public static String ADS_KEY_CF_DELTA_TIME = "cf_fullDeltatime";
    final public static String ADS_KEY_CF_FULL_NUM_OVER = "cf_fullNumover";
    final public static String ADS_KEY_CF_ALLFULL_DAY = "cf_fullTotalOfday";
    final public static String ADS_KEY_CF_STEP_FULL = "cf_step_full";
    final public static String ADS_KEY_CF_STEP_BN = "cf_step_banner";
    final public static String ADS_KEY_CF_STEP_GIFT = "cf_step_gift";
    final public static String ADS_KEY_CF_GIFT_DETIME = "cf_giftDeltatime";
    final public static String ADS_KEY_CF_ALLGIFT_DAY = "cf_giftTotalOfday";
    /**
     * Although it sits among the cf_ constants, this key's value uses the mem_ prefix.
     */
    final public static String ADS_KEY_CF_DAY_GIFT = "mem_ads_day_showGift";
    final public static String ADS_KEY_CF_LV_FULL_ST = "cf_fullLevelStart";
    final public static String ADS_KEY_CF_TYPE_FULL_ST = "cf_type_full_start";
    final public static String ADS_KEY_CF_DELT_TIMES_SHOW_SPLASH = "cf_delta_times_show_splash";
    /**
     * The constant's name and its value differ in wording, so callers must use the constant rather
     * than rebuild the string from its name.
     */
    final public static String ADS_KEY_CF_SHOW_SPLASH_AT_OPEN = "cf_wait_times_show_splash";

    /**
     * Every value in the class is distinct, so no two constants can be swapped for each other.
     */
    final public static String ADS_KEY_CF_SPLASH = "ads_key_cf_splash";
    final public static String ADS_KEY_CF_WAIT_SPLASH = "cf_wait_splash";

    final public static String APP_KEY_VERSION = "app_key_version";
    final public static String APP_KEY_CF_SHOW_SPLASH = "cf_show_splas";
    final public static String APP_KEY_TURN_SHOW_SPLASH = "cf_turn_show_splash";
}
