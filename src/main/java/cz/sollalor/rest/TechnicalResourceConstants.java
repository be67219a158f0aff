/*
 * Holds the key strings that callers pass to TechnicalResources.get to read settings supplied by
 * the server. Each constant's value is identical to its name, and lookup is an exact,
 * case-sensitive HashMap match, so a key the server spells differently simply yields null. Adding
 * a setting means adding a constant whose text matches the key sent in the technical resource
 * list.
 */
package cz.sollalor.rest;

public class TechnicalResourceConstants
{
    public static final String ETICKET_URL = "ETICKET_URL";
    public static final String EMAIL_FEEDBACK = "EMAIL_FEEDBACK";
    public static final String SPONZOR_URL = "SPONZOR_URL";
    public static final String SPONZOR_TEXT = "SPONZOR_TEXT";
    public static final String PROFILE_URL = "PROFILE_URL";
    public static final String FLOOR_1_MAP_URL = "FLOOR_1_MAP_URL";
    public static final String FLOOR_2_MAP_URL = "FLOOR_2_MAP_URL";
    public static final String FLOOR_3_MAP_URL = "FLOOR_3_MAP_URL";
    public static final String FLOOR_PARKING_MAP_URL = "FLOOR_PARKING_MAP_URL";
    public static final String FLOOR_SECTORS_MAP_URL = "FLOOR_SECTORS_MAP_URL";
    public static final String FLOOR_UNDER_1_MAP_URL = "FLOOR_UNDER_1_MAP_URL";
    public static final String CONTACT_ARTICLE_URL = "CONTACT_ARTICLE_URL";
    public static final String TICKET_ARTICLE_URL = "TICKET_ARTICLE_URL";
    public static final String USAGE_ARTICLE_URL = "USAGE_ARTICLE_URL";
    public static final String ARENA_GOOGLE_MAPS = "ARENA_GOOGLE_MAPS";
    public static final String APP_STORE_QR_CODE_URL = "APP_STORE_QR_CODE_URL";
    public static final String GOOGLE_PLAY_QR_CODE_URL = "GOOGLE_PLAY_QR_CODE_URL";
    public static final String PHONE_CALL_NUMBER = "PHONE_CALL_NUMBER";
    public static final String BANNER_ID = "BANNER_ID";
    public static final String BANNER_URL = "BANNER_URL";
    public static final String GAME_YOUR_FIVE = "GAME_YOUR_FIVE";
}
