/*
 * Reads the text of a QR code out of whatever picture an ImageView shows. toBitmap turns the
 * view's drawable into a bitmap whose pixels can be read: it takes the bitmap a BitmapDrawable
 * already holds, or paints any other drawable at its intrinsic size onto a new ARGB_8888 bitmap.
 * checkQRCode passes those pixels to ZXing. Each failure ends in an empty string, so callers test
 * for "" rather than null: no view, no drawable, no usable size, or no code found.
 */
package com.zenverix.tgzw.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * The text of the QR code in the picture an ImageView shows, "" when it shows none.
     */
    public static String checkQRCode(ImageView imageView) {
        if (imageView == null) {
            return "";
        }
        Bitmap bitmap = toBitmap(imageView.getDrawable());
        if (bitmap == null) {
            return "";
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One packed ARGB int per pixel, row after row; with the stride equal to the width, a
        // 100×80 bitmap fills all 8000 entries with no gaps.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The hints limit the reader to QR codes, ask it to search harder, and read byte content
        // as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            // ReaderException covers a code not found, a checksum failure and a format failure,
            // and all of them come back as "".
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText() == null ? "" : result.getText();
        } catch (ReaderException e) {
            return "";
        }
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // Pixels of a hardware bitmap cannot be read, so it is copied first.
            if (bitmap.getConfig() == Bitmap.Config.HARDWARE) {
                bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            }
            return bitmap;
        }
        // Drawables with no bitmap behind them, such as vectors or shapes, are rendered instead; a
        // ColorDrawable reports -1 for both sizes and so gives null.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Without setBounds the drawable would paint into whatever bounds the view gave it, which
        // may be empty or not match the new bitmap.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
