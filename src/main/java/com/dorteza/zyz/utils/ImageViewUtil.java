package com.dorteza.zyz.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 圆角、圆形图片和 View 截图
 */
public class ImageViewUtil {

    /**
     * 圆角图片
     *
     * @param roundPx 圆角半径（px）
     */
    public static Drawable createRoundImage(Resources resources, Bitmap source, int roundPx) {
        if (source == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), roundPx, roundPx, paint);
        return new BitmapDrawable(resources, output);
    }

    /**
     * 带描边的圆形图片（取图片中间的正方形部分）
     *
     * @param borderWidth 描边宽度（px），0 表示不描边
     * @param borderColor 描边颜色值
     */
    public static Drawable createCircleImageWithBorder(Resources resources, Bitmap source, int borderWidth, int borderColor) {
        if (source == null) {
            return null;
        }
        int size = Math.min(source.getWidth(), source.getHeight());
        int left = (source.getWidth() - size) / 2;
        int top = (source.getHeight() - size) / 2;
        int outSize = size + borderWidth * 2;
        Bitmap output = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(borderWidth - left, borderWidth - top);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float center = outSize / 2f;
        canvas.drawCircle(center, center, size / 2f, paint);

        if (borderWidth > 0) {
            Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setColor(borderColor);
            canvas.drawCircle(center, center, (outSize - borderWidth) / 2f, borderPaint);
        }
        return new BitmapDrawable(resources, output);
    }

    /**
     * 把（可能还没有显示的）View 画成图片，大小取其自身测量的大小
     */
    public static Bitmap convertViewToBitmap(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = Math.max(view.getMeasuredWidth(), 1);
        int height = Math.max(view.getMeasuredHeight(), 1);
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
