/*
 * Draws QR codes as Android bitmaps using ZXing, with an optional logo centered on top, and can
 * write the result to a JPEG file. createQrCodeBitmap encodes the content into a module matrix,
 * colors each pixel and hands the bitmap to overlayLogo when a logo is given; saveQrCodeImage
 * calls it with the default black and compresses the bitmap to the given path.
 */
package com.alleno.njch_public.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.IOException;
import java.io.FileOutputStream;
import java.util.Hashtable;

public class QrCodeUtils {

    /**
     * Returns null for null or empty content or when encoding throws WriterException; blackPart is
     * an ARGB color for dark modules, and 0 selects opaque black.
     */
    public static Bitmap createQrCodeBitmap(String content, int width, int height, Bitmap logoBitmap, int blackPart) {
        try {
            Bitmap qrBitmap;

            // 内容为空时不生成
            if (content == null || "".equals(content)) {
                return null;
            }

            // 设置二维码相关配置
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 字符转码格式
            // Level H lets the code be read with part of it damaged, which leaves room for a logo
            // covering the center.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); // 容错级别

            //二维码生成的工具类(谷歌组件)
            QRCodeWriter writer = new QRCodeWriter();

            //生成二维码的数据结构，类似于一个二维的数组
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            // Pixels are stored row by row, so with width 200 the point x=3, y=2 sits at index
            // 2*200+3 = 403.
            int[] pixels = new int[width * height];
            //循环遍历每个二维坐标来给这个数据矩阵上色
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        //blackPart 为 0 时使用黑色
                        pixels[y * width + x] = blackPart == 0 ? 0xff000000 : blackPart;
                    } else {
                        //空余部份的颜色（透明白色）
                        pixels[y * width + x] = 0x00ffffff;
                    }
                }
            }
            qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);


            // 为二维码设置logo
            if (logoBitmap != null) {
                qrBitmap = overlayLogo(qrBitmap, logoBitmap);
            }

            return qrBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean saveQrCodeImage(String content, int width, int height, Bitmap logoBitmap, String pathName) {
        try {
            Bitmap imageQr = createQrCodeBitmap(content, width, height, logoBitmap, 0);
            if (imageQr == null) {
                return false;
            }
            // try-with-resources closes the stream on success and on failure; an IOException such
            // as an unwritable path makes the method return false.
            try (FileOutputStream out = new FileOutputStream(pathName)) {
                return imageQr.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static Bitmap overlayLogo(Bitmap qrBitmap, Bitmap logoBitmap) {
        if (qrBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return qrBitmap;
        }

        int qrBitmapWith = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoBitmapWith = logoBitmap.getWidth();
        int logoBitmapHeight = logoBitmap.getHeight();

        if (qrBitmapWith == 0 || qrBitmapHeight == 0) {
            return null;
        }

        if (logoBitmapWith == 0 || logoBitmapHeight == 0) {
            return qrBitmap;
        }

        // Logo缩放为二维码宽度的 1/5
        float ratio = qrBitmapWith * 1.0F / 5 / logoBitmapWith;

        Bitmap newMap = Bitmap.createBitmap(qrBitmapWith, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(newMap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);

            // 以中心为基准缩放，再居中绘制logo
            canvas.scale(ratio, ratio, qrBitmapWith / 2, qrBitmapHeight / 2);

            int centerX = (qrBitmapWith - logoBitmapWith) / 2;
            int centerY = (qrBitmapHeight - logoBitmapHeight) / 2;

            canvas.drawBitmap(logoBitmap, centerX, centerY, null);
            canvas.save();
            canvas.restore();
            return newMap;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return null;
    }
}
