/*
 * Names and timings shared by the promotion code. KingSagaDiggAPI uses IS_AUTO_CLOSE_KEY as the
 * name of an intent extra.
 */
package com.pelvelor.king;

public interface KingSagaDiggConstant {
    public static final String IS_AUTO_CLOSE_KEY = "isAutoClose";
    public static final int AUTO_CLOSE_TIME = 6000;
    
    public static final int AUTO_START_TYPE = 1;
    public static final int MAN_START_TYPE = 2;
   
    /**
     * Four hours in milliseconds: 4 × 60 × 60 × 1000 = 14,400,000.
     */
    public static final long DIGG_PERIOD_TIME = 4 * 60 * 60 * 1000;
    
    public static final String DIGG_APP_BACKGROUND = "appdig_bg";
    public static final String DIGG_URL = "appdig_url";
    public static final String DIGG_PIC_PATH = "/data/data/";
    public static final String JPG_EXT = ".jpg";
}
