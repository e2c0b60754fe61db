/*
 * Fixed ARGB colors, and pixel sizes converted from dp using the system display density.
 */
package cn.valnonix.paysdk.servicebase.tools;

import android.content.res.Resources;

/**
 * 颜色与尺寸常量（尺寸为像素）
 */
public class ResTools {
    public static int ColorFFFFFF = 0xFFFFFFFF;
    public static int Color999999 = 0xFF999999;
    public static int Color666666 = 0xFF666666;
    public static int ColorF3F3F3 = 0xFFF3F3F3;

    /**
     * These are computed once when the class loads, so they don't follow later density changes.
     */
    public static int dp1 = dp(1);
    public static int dp10 = dp(10);
    public static int dp200 = dp(200);

    private static int dp(float dp) {
        // Rounds to the nearest pixel: at density 2.75, dp(1) is 2.75 + 0.5 = 3.25, which
        // truncates to 3.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
