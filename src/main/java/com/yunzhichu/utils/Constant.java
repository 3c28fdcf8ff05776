/*
 * Holds a single shared string, the banner's id, for code that needs it.
 */
package com.yunzhichu.utils;

public class Constant {

    /** The banner's place id at the ad service (a placeholder: the service is a stand-in). */
    public static final String bannerId = "YOUR_BANNER_ID";
}
