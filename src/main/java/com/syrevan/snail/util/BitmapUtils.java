/*
 * Static bitmap helpers for loading, converting, stacking, overlaying, rounding, scaling, encoding
 * and saving images to the gallery. They keep no state. concatVertical, overlayCentered,
 * toRoundedCorners and scaleBitmap recycle the bitmaps passed in, so a caller must not draw or
 * reuse an input after the call. concatVertical uses scaleBitmap when the two widths differ.
 */
package com.syrevan.snail.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class BitmapUtils {

    /**
     * 从 resources 中获取图片
     *
     * @param resId   资源 id
     */
    public static Bitmap loadResourceBitmap(Context context, int resId) {
        // Returns whatever BitmapFactory decodes with default options, which is null when the
        // resource cannot be decoded as an image.
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * Drawable 转化为 Bitmap
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // Any opacity other than OPAQUE gets ARGB_8888 so alpha survives. Opaque drawables use
        // RGB_565, which halves memory but has no alpha channel.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ?
                Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        // Drawables with no natural size report -1, and createBitmap throws
        // IllegalArgumentException for such sizes, so the drawable must report positive
        // dimensions.
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);

        Canvas canvas = new Canvas(bitmap);
        // A drawable's default bounds are empty, so without this it would draw nothing. The bounds
        // make it fill the whole bitmap.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * 连接竖直两个 bitmap，并回收两个图片
     *
     * @param topBitmap    结果图的上面部分
     * @param bottomBitmap 结果图的下面部分
     * @return 最终拼接的图片
     */
    public static Bitmap concatVertical(Bitmap topBitmap, Bitmap bottomBitmap) {
        Bitmap result;

        // The top bitmap fixes the result width; only the bottom one is ever resized.
        int resultWidth = topBitmap.getWidth();

        if (bottomBitmap.getWidth() != resultWidth) {
            // 下图的宽度和上图不同，则按上图宽度缩放下图

            // 下图的拉伸高度
            int stretchHeight = resultWidth * bottomBitmap.getHeight() / bottomBitmap.getWidth();
            // 拉伸后的下图
            Bitmap stretched = scaleBitmap(bottomBitmap, resultWidth, stretchHeight);
            // 新的结果图
            result = Bitmap.createBitmap(
                    resultWidth, topBitmap.getHeight() + stretchHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // Turns on anti-aliasing and bitmap filtering for every draw on this canvas.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // 添加上图
            canvas.drawBitmap(topBitmap, 0, 0, null);
            // 添加拉伸的下图
            canvas.drawBitmap(stretched, 0, topBitmap.getHeight(), null);

        } else {
            // 两张图宽度相同，上下堆在一起即可
            result = Bitmap.createBitmap(
                    resultWidth, topBitmap.getHeight() + bottomBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);

            // Same smoothing filter as in the stretched branch.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            // 添加上图
            canvas.drawBitmap(topBitmap, 0, 0, null);
            // 添加下图
            canvas.drawBitmap(bottomBitmap, 0, topBitmap.getHeight(), null);
        }
        // Both inputs are recycled whichever branch ran, so callers must treat them as dead after
        // this call.
        topBitmap.recycle();
        bottomBitmap.recycle();
        return result;
    }

    /**
     * 图片叠加
     *
     * @param backBitmap  被贴图的图片
     * @param frontBitmap 要贴的图片
     */
    public static Bitmap overlayCentered(Bitmap backBitmap, Bitmap frontBitmap) {
        // A missing or empty background yields null. A missing or empty overlay returns the
        // background unchanged and not recycled.
        if (backBitmap == null) {
            return null;
        }

        if (frontBitmap == null) {
            return backBitmap;
        }

        int bw = backBitmap.getWidth();
        int bh = backBitmap.getHeight();
        int fw = frontBitmap.getWidth();
        int fh = frontBitmap.getHeight();

        if (bw == 0 || bh == 0) {
            return null;
        }
        if (fw == 0 || fh == 0) {
            return backBitmap;
        }

        // Makes the overlay one fifth of the background's width: a 500-wide background and a
        // 200-wide overlay give 500/5/200 = 0.5, so the overlay is drawn 100 pixels wide.
        float scale = 1f * bw / 5f / fw;

        Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            canvas.drawBitmap(backBitmap, 0, 0, null);
            // Scaling about the canvas centre leaves that point fixed. The overlay is placed with
            // its own centre there, so it stays centred after scaling.
            canvas.scale(scale, scale, bw / 2, bh / 2);
            canvas.drawBitmap(frontBitmap, (bw - fw) / 2, (bh - fh) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            e.getStackTrace();
            // If drawing fails the result is dropped and null returned, yet both inputs are still
            // recycled below.
            bitmap = null;
        }
        backBitmap.recycle();
        frontBitmap.recycle();
        return bitmap;
    }

    public static byte[] toPngBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 生成文字 bitmap
     *
     * @param content 文字内容
     * @param textRsp 文字大小
     * @param bgColor 文字颜色
     */
    public static Bitmap createTextBitmap(String content, float textRsp, int bgColor) {

            // Null or empty text yields no bitmap.
            if ( TextUtils.isEmpty(content)) {
                return null;
            }

            //画笔
            Paint paint = new Paint();
            //设置抗锯齿
            paint.setAntiAlias(true);
            //文字大小
            paint.setTextSize(textRsp);
            //文字对齐方式
            paint.setTextAlign(Paint.Align.LEFT);
            //文字颜色
            paint.setColor(bgColor);


            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // 底部边界-文字顶部的边界 = 图片高度
            int len = (int) paint.measureText(content);
            // The bitmap is three times the text width and the text starts at x = len, so it sits
            // in the middle third with equal blank space on either side. The height spans the
            // font's ascent to descent.
            Bitmap bgBitmap = Bitmap.createBitmap(len * 3,
                    fm.descent - fm.ascent,
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bgBitmap);
            // The white fill leaves no transparent pixels in the result.
            canvas.drawColor(Color.WHITE);
            // ascent is negative, so leading - ascent puts the baseline far enough down that the
            // tallest glyphs reach the top edge when leading is zero.
            canvas.drawText(content, len, fm.leading - fm.ascent, paint);
            canvas.save();
        return bgBitmap;
    }


        /**
         * 图片圆角
         */
        public static Bitmap toRoundedCorners(Bitmap bitmap, int output_width, int output_height, float dp, int borderWidth, int borderColor) {
            Bitmap finalBitmap;

            if (bitmap == null) {
                return null;
            }

            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Separate factors stretch the source to exactly output_width by output_height,
            // ignoring aspect ratio: a 100x50 source into 200x200 gives factors of 2 and 4.
            float widthScale = output_width * 1f / width;
            float heightScale = output_height * 1f / height;

            Matrix matrix = new Matrix();
            matrix.setScale(widthScale, heightScale);

            finalBitmap = Bitmap.createBitmap(output_width, output_height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapShader.setLocalMatrix(matrix);
            paint.setShader(bitmapShader);

            // The rounded rectangle is inset by borderWidth on every side. dp is used directly as
            // the corner radius in pixels, with no density conversion.
            RectF rect = new RectF(borderWidth, borderWidth, output_width - borderWidth, output_height - borderWidth);
            canvas.drawRoundRect(rect, dp, dp, paint);

            if (borderWidth > 0) {
                Paint paintBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
                paintBorder.setColor(borderColor);
                paintBorder.setStyle(Paint.Style.STROKE);
                paintBorder.setStrokeWidth(borderWidth);
                // A stroke is centred on the rectangle's edge, so half the border falls over the
                // image and half in the inset margin.
                canvas.drawRoundRect(rect, dp, dp, paintBorder);
            }

            // The source is recycled once drawing into finalBitmap is finished.
            bitmap.recycle();
            return finalBitmap;
        }

    public static Uri saveToGallery(Context context,Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return null;
        }

        // From Android 10 the image goes through a MediaStore insert under DCIM with a relative
        // path. Older releases use the legacy insertImage call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            // The MIME type is always JPEG to match the JPEG compression below, whatever
            // fileName's extension is.
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            try {
                if (uri != null) {
                    // The URI is returned only after compressing and closing succeed. A null
                    // stream or an IOException leads to null.
                    OutputStream outputStream = resolver.openOutputStream(uri);
                    if (outputStream != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        return uri;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        } else {
            try {
                ContentResolver resolver = context.getContentResolver();
                // insertImage returns the new item's URI as a string, or null when the insert
                // fails.
                String url = MediaStore.Images.Media.insertImage(resolver, bitmap, fileName, null);
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    // The broadcast asks the media scanner to index the new item so gallery apps
                    // can list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(uri);
                    context.sendBroadcast(intent);
                    return uri;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int sourceWidth, int sourceHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Matrix matrix = new Matrix();

        // sourceWidth and sourceHeight are the target size. For example, 300 over a 600-wide
        // source gives 0.5 and shrinks it; ratios above 1 enlarge.
        float scaleWidth = (float)sourceWidth / (float)width;
        float scaleHeight = (float)sourceHeight / (float)height;

        matrix.postScale(scaleWidth, scaleHeight);

        // filter=true smooths the resampling. The input is then recycled, so only result stays
        // usable.
        Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        bitmap.recycle();
        return result;
    }

}
