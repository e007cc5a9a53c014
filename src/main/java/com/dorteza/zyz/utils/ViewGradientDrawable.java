package com.dorteza.zyz.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * 用代码给 View 设置圆角/描边/渐变背景。
 * 尺寸（描边宽、圆角、宽高）单位为 dp（Px 结尾的方法为 px）；颜色参数是颜色资源 id，0 表示透明。
 * 四个圆角的顺序：左上、右上、右下、左下。
 */
public class ViewGradientDrawable {

    /**
     * 圆角矩形
     *
     * @param strokeWidth 描边宽（dp）
     * @param strokeColor 描边颜色资源
     * @param radius      圆角（dp）
     * @param fillColor   填充颜色资源
     */
    public static void setViewGradientDrawable(View view, float strokeWidth, int strokeColor, float radius, int fillColor) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(DeviceUtils.dip2px(radius));
        drawable.setColor(color(view, fillColor));
        setStroke(view, drawable, DeviceUtils.dip2px(strokeWidth), strokeColor);
        view.setBackground(drawable);
    }

    /**
     * 四个角各自的圆角
     */
    public static void setViewGradientDrawable(View view, float strokeWidth, int strokeColor, float topLeft,
                                               float topRight, float bottomRight, float bottomLeft, int fillColor) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii(DeviceUtils.dip2px(topLeft), DeviceUtils.dip2px(topRight),
                DeviceUtils.dip2px(bottomRight), DeviceUtils.dip2px(bottomLeft)));
        drawable.setColor(color(view, fillColor));
        setStroke(view, drawable, DeviceUtils.dip2px(strokeWidth), strokeColor);
        view.setBackground(drawable);
    }

    /**
     * 三色渐变的圆角矩形
     *
     * @param gradientType GradientDrawable.LINEAR_GRADIENT（0）等
     */
    public static void setViewGradientDrawable(View view, float strokeWidth, int strokeColor, float radius, int gradientType,
                                               int startColor, int centerColor, int endColor,
                                               GradientDrawable.Orientation orientation) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable(orientation,
                new int[]{color(view, startColor), color(view, centerColor), color(view, endColor)});
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setGradientType(gradientType);
        drawable.setCornerRadius(DeviceUtils.dip2px(radius));
        setStroke(view, drawable, DeviceUtils.dip2px(strokeWidth), strokeColor);
        view.setBackground(drawable);
    }

    /**
     * 三色渐变、四个角各自圆角
     */
    public static void setViewGradientDrawable(View view, float strokeWidth, int strokeColor, float topLeft,
                                               float topRight, float bottomRight, float bottomLeft,
                                               int startColor, int centerColor, int endColor,
                                               GradientDrawable.Orientation orientation) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable(orientation,
                new int[]{color(view, startColor), color(view, centerColor), color(view, endColor)});
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii(DeviceUtils.dip2px(topLeft), DeviceUtils.dip2px(topRight),
                DeviceUtils.dip2px(bottomRight), DeviceUtils.dip2px(bottomLeft)));
        setStroke(view, drawable, DeviceUtils.dip2px(strokeWidth), strokeColor);
        view.setBackground(drawable);
    }

    /**
     * 四个角各自的圆角，尺寸单位 px
     */
    public static void setViewGradientDrawablePx(View view, int strokeWidth, int strokeColor, int topLeft,
                                                 int topRight, int bottomRight, int bottomLeft, int fillColor) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(radii(topLeft, topRight, bottomRight, bottomLeft));
        drawable.setColor(color(view, fillColor));
        setStroke(view, drawable, strokeWidth, strokeColor);
        view.setBackground(drawable);
    }

    /**
     * 纯色圆（椭圆）
     *
     * @param width  宽（dp）
     * @param height 高（dp）
     */
    public static void setCircleGradientDrawable(View view, int width, int height, int fillColor) {
        setCircleGradientDrawable(view, width, height, fillColor, 0, 0);
    }

    /**
     * 带描边的圆（椭圆）
     *
     * @param strokeWidth 描边宽（dp）
     */
    public static void setCircleGradientDrawable(View view, int width, int height, int fillColor,
                                                 int strokeWidth, int strokeColor) {
        if (view == null) {
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(DeviceUtils.dip2px(width), DeviceUtils.dip2px(height));
        drawable.setColor(color(view, fillColor));
        setStroke(view, drawable, DeviceUtils.dip2px(strokeWidth), strokeColor);
        view.setBackground(drawable);
    }

    private static float[] radii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }

    private static void setStroke(View view, GradientDrawable drawable, int widthPx, int strokeColor) {
        if (widthPx > 0) {
            drawable.setStroke(widthPx, color(view, strokeColor));
        }
    }

    private static int color(View view, int colorRes) {
        return colorRes == 0 ? Color.TRANSPARENT : ContextCompat.getColor(view.getContext(), colorRes);
    }
}
