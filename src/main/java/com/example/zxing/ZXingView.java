/*
 * Decodes camera preview frames into text for the scanner view. The base class hands each frame's
 * raw bytes and size to processData, which wraps the luminance plane and runs one shared
 * MultiFormatReader set up once with hints. A frame with no readable code gives null.
 */
package com.example.zxing;

import android.content.Context;
import android.util.AttributeSet;

import com.example.qrcodecore.QRCodeView;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * 用 ZXing 解码的扫码控件：二维码和常见条码都能识别。
 */
public class ZXingView extends QRCodeView {
    /**
     * One reader serves the view's whole lifetime. It keeps state between calls, so decode is
     * synchronized and resets the reader after every frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();

    public ZXingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZXingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // TRY_HARDER spends more time per frame for better detection, and CHARACTER_SET tells the
        // decoder how to read the text bytes inside a code.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        // Covers the whole frame: the crop starts at 0,0 and spans width by height, with no
        // mirroring. Only the first width*height bytes, the Y plane of a YUV frame, are read as
        // luminance.
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    private synchronized String decode(LuminanceSource source) {
        try {
            // decodeWithState uses the hints set in the constructor, whereas the plain decode call
            // would clear them. A code that is missing or damaged raises ReaderException, which
            // becomes null.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            // Runs after success and failure alike, so no partial state carries into the next
            // frame.
            reader.reset();
        }
    }
}
