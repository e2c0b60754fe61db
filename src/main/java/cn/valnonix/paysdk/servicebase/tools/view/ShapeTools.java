/*
 * Builds GradientDrawable backgrounds: either a flat color, or a fixed left-to-right blue gradient
 * with rounded corners.
 */
package cn.valnonix.paysdk.servicebase.tools.view;

import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;

/**
 * 背景 Drawable
 */
public class ShapeTools {

    /**
     * 纯色背景
     */
    public static GradientDrawable gradientDrawable(int color) {
        // Each call returns a new drawable, so one caller changing it doesn't affect another.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        return gd;
    }

    /**
     * 从左到右 #1088ed 到 #31aded 渐变，5dp 圆角
     */
    public static GradientDrawable gd1088edAnd31adedAnd5() {
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFF1088ED, 0xFF31ADED});
        // The radius is in pixels and is not rounded, unlike ResTools.dp: at density 2.75 it is
        // 13.75 px.
        gd.setCornerRadius(5 * Resources.getSystem().getDisplayMetrics().density);
        return gd;
    }
}
