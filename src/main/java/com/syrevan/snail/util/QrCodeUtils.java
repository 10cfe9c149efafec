/*
 * Renders text as a black-on-white QR bitmap with ZXing, then optionally lays a logo over its
 * centre and appends a caption strip below.
 */
package com.syrevan.snail.util;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * width and height are the output size in pixels; logo and tailText may be null.
     */
    public static Bitmap createQrCode(String content,
                                      int width, int height,
                                      Bitmap logo,
                                      String tailText) {
        try {
            QRCodeWriter qrCodeWriter = new QRCodeWriter();
            Map<EncodeHintType, Object> hints = new HashMap<>(3);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H lets the code recover from roughly 30% of damaged modules, which leaves room
            // for a centred logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Keeps the quiet zone to one module instead of ZXing's default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix bitMatrix = null;
            try {
                bitMatrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            } catch (WriterException e) {
                e.printStackTrace();
            }

            // Pixels are stored row by row: with width 200, pixel (x=3, y=2) is at index 2*200+3 =
            // 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix != null && bitMatrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            if (logo != null) {
                bitmap = BitmapUtils.overlayCentered(bitmap, logo);
            }

            if (!TextUtils.isEmpty(tailText)) {
                // The caption is drawn at 30px in black. If either bitmap comes back null, the QR
                // bitmap is returned without it.
                Bitmap tailTextBitmap = BitmapUtils.createTextBitmap(tailText, 30.0F, 0xff000000);
                if (bitmap != null && tailTextBitmap != null) {
                    bitmap = BitmapUtils.concatVertical(bitmap, tailTextBitmap);
                }
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
