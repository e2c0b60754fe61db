/*
 * Static helpers that build and adjust views in code: addLine inserts a one-dp coloured divider
 * into a group, and the other methods add RelativeLayout rules, set a right margin or set padding
 * on an existing view. Each layout helper reads the view's current layout params, casts them to
 * the type it needs, changes them and writes them back with setLayoutParams, which makes the view
 * lay out again. The view must therefore already carry params of that type, or the cast throws
 * ClassCastException.
 */
package cn.valnonix.paysdk.servicebase.tools.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.valnonix.paysdk.servicebase.tools.ResTools;

/**
 * View的通用布局转换工具类
 */
public class LayoutTools {

    /**
     * 填充父容器
     */
    public static final int MP = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * 自适应内容
     */
    public static final int WC = ViewGroup.LayoutParams.WRAP_CONTENT;


    /**
     * 默认背景线
     */
    public static View addLine(ViewGroup group, int belowId) {
        return addLine(group, ResTools.ColorF3F3F3, belowId);
    }

    /**
     * 添加线条
     */
    public static View addLine(ViewGroup group, int color, int belowId) {
        // The line fills the group's width and is ResTools.dp1 tall. setBelowId casts the view's
        // params to RelativeLayout.LayoutParams, so a non-zero belowId works only when group is a
        // RelativeLayout.
        View view = new View(group.getContext());
        group.addView(view, new ViewGroup.LayoutParams(MP, ResTools.dp1));
        view.setBackgroundColor(color);
        setBelowId(view, belowId);
        return view;
    }


    /**
     * 设置为RelativeLayout居中布局
     */
    public static void setCenterInParent(View view) {
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params);
    }

    public static void toLeftOf(View view, int ids) {
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.LEFT_OF, ids);
        view.setLayoutParams(params);
    }

    /**
     * 设置垂直居中
     */
    public static void setCenterVertical(View view) {
        RelativeLayout.LayoutParams params;
        params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        view.setLayoutParams(params);
    }

    /**
     * 右侧外边距
     */
    public static void mlpRight(View view, int right) {
        ViewGroup.MarginLayoutParams params;
        params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Only the right margin changes, and the view's params must be MarginLayoutParams.
        params.rightMargin = right;
        view.setLayoutParams(params);
    }

    /**
     * 位于某一个控件下方（belowId 为 0 时不处理）
     */
    public static void setBelowId(View view, int belowId) {
        // Zero means "no anchor", so addLine with belowId 0 never reaches the RelativeLayout cast
        // and can be used in any group.
        if (belowId != 0) {
            RelativeLayout.LayoutParams params;
            params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, belowId);
            view.setLayoutParams(params);
        }
    }

    /**
     * 设置Padding
     */
    public static void padding(View view, int padding) {
        view.setPadding(padding, padding, padding, padding);
    }

    public static void setPaddingLeftRightAndTopBottom(View view, int paddingLeftRight, int paddingTopBottom) {
        view.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
    }

}
