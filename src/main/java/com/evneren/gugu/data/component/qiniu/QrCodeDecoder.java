/*
 * Reads barcodes from an image file or bitmap with ZXing and returns text only when the decoded
 * symbol is a QR code. decodeFile loads the file scaled to fit the maximum bitmap size and maps a
 * null result to an empty string, because an RxJava map function must not return null.
 * decodeBitmap tries the HybridBinarizer first and, only if that throws, retries with the
 * GlobalHistogramBinarizer on the same luminance source.
 */
package com.evneren.gugu.data.component.qiniu;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import com.evneren.gugu.data.bitmap.BitmapLoadResult;
import com.evneren.gugu.data.bitmap.BitmapUtils;
import com.evneren.lib.base.AppLog;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public final class QrCodeDecoder {
    /**
     * Read-only after the static block and passed to every decode call.
     */
    private static final Map<DecodeHintType,Object> FORMAT_HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        List<BarcodeFormat> allFormats = new ArrayList<>();
        allFormats.add(BarcodeFormat.AZTEC);
        allFormats.add(BarcodeFormat.CODABAR);
        allFormats.add(BarcodeFormat.CODE_39);
        allFormats.add(BarcodeFormat.CODE_93);
        allFormats.add(BarcodeFormat.CODE_128);
        allFormats.add(BarcodeFormat.DATA_MATRIX);
        allFormats.add(BarcodeFormat.EAN_8);
        allFormats.add(BarcodeFormat.EAN_13);
        allFormats.add(BarcodeFormat.ITF);
        allFormats.add(BarcodeFormat.MAXICODE);
        allFormats.add(BarcodeFormat.PDF_417);
        allFormats.add(BarcodeFormat.QR_CODE);
        allFormats.add(BarcodeFormat.RSS_14);
        allFormats.add(BarcodeFormat.RSS_EXPANDED);
        allFormats.add(BarcodeFormat.UPC_A);
        allFormats.add(BarcodeFormat.UPC_E);
        allFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);
        FORMAT_HINTS.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        FORMAT_HINTS.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
        // Tells ZXing to decode the symbol's text as UTF-8.
        FORMAT_HINTS.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    public static Observable<String> decodeFile(final File file) {
        final int max = BitmapUtils.getMaxBitmapSize();
        return BitmapUtils.loadScaledBitmap(file, max, max).map(new io.reactivex.functions.Function<BitmapLoadResult, String>() {
            @Override
            public final String apply(BitmapLoadResult loadResult) throws Exception {
                String qrCode = decodeBitmap(loadResult.getBitmap());
                return qrCode == null ? "" : qrCode;
            }
        });
    }
    public static String decodeBitmap(Bitmap bitmap) {
        RGBLuminanceSource source  = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The array holds one ARGB int per pixel, so memory grows with width times height;
            // decodeFile's size cap keeps this bounded.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);

            Result result = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source)), FORMAT_HINTS);
            // If a decode succeeds with any other format, the method returns null without trying
            // the second binarizer.
            if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
                return result.getText();
            }
        } catch (Exception e) {
            AppLog.warn(e);
            // source is null when the failure came before it was built, for example from a null
            // bitmap, so there is nothing to retry on.
            if (source != null) {
                try {
                    // 换用另一种二值化方式重试
                    Result result = new MultiFormatReader().decode(new BinaryBitmap(new GlobalHistogramBinarizer(source)), FORMAT_HINTS);
                    if (result.getBarcodeFormat() == BarcodeFormat.QR_CODE) {
                        return result.getText();
                    }
                } catch (Throwable tr) {
                    // Throwable is caught here, so even errors on the retry end in null.
                    AppLog.warn(tr);
                }
            }
        }
        // Null means that no QR code was found or that some step failed.
        return null;
    }
}
