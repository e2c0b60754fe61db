/*
 * Shared mutable session and contact values; HttpRequestClient adds Sessid and Token to every
 * request body, and both are empty until assigned.
 */
package com.norvano.constants;

public class AppConstants {

    public static String Sessid = "";
    public static String Token = "";
    public static String qq = "";
    public static String phone = "";
    public static String customer_qq = "";
    public static String H5LoginLink = "";
    public static String ver_id = "";
    /**
     * These ints default to 0 until assigned.
     */
    public static int isnonage;
    public static int isautonym;
}
