/*
 * Renders a string into a square QR code Bitmap with ZXing: MultiFormatWriter builds a BitMatrix,
 * and each set module is painted opaque black and every other pixel opaque white. Empty input or a
 * WriterException yields null instead of a bitmap.
 */
package com.zq.zxing.encode;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.HashMap;
import java.util.Map;

/**
 * 生成二维码图片
 */
public final class EncodingHandler
{
    private static final int BLACK = 0xff000000;
    private static final int WHITE = 0xffffffff;

    /**
     * @param str            二维码内容
     * @param widthAndHeight 图片边长(像素)
     * @return 二维码图片，内容为空或生成失败时返回null
     */
    public static Bitmap createQRCode(String str, int widthAndHeight)
    {
        if (TextUtils.isEmpty(str))
        {
            return null;
        }
        // The character-set hint makes the writer encode the text as UTF-8 instead of its default
        // charset.
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix;
        try
        {
            matrix = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        } catch (WriterException e)
        {
            e.printStackTrace();
            return null;
        }
        // The buffer is sized from the matrix and filled row by row: a 200x200 matrix needs 40000
        // ints, and module x=3, y=2 lands at index 2*200+3 = 403.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                pixels[y * width + x] = matrix.get(x, y) ? BLACK : WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
