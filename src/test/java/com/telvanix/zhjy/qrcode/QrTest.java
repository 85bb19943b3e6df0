/*
 * Runs QR handling end to end with zxing. scan() starts ZBarScanActivity as AppUtil does, gets its
 * camera by reflection, feeds a blank frame and then one with an encoded QR code drawn into its
 * luma plane, and returns the intent the scanner starts for ScanResultActivity. The result tests
 * run that screen from the intent: a MECARD fills the card fields and can be saved to contacts or
 * handed to the contacts editor, and other text can be copied or, when it holds a link, opened as
 * a page. The share test decodes Share2CodeActivity's bitmap back to the URL it was given.
 */
package com.telvanix.zhjy.qrcode;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.provider.ContactsContract;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvanix.zhjy.AppTestBase;
import com.telvanix.zhjy.MyApplication;
import com.telvanix.zhjy.R;
import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.share.Share2CodeActivity;
import com.telvanix.zhjy.ui.top.entity.TopBarConfigEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Map;

/** Jobs 19-21: QR scan from camera frames, the scan result screen, the share QR. */
public class QrTest extends AppTestBase {
    /**
     * MECARD text with fields N, ORG, TITLE, TEL, EMAIL, ADR, URL and NOTE; the NOTE value itself
     * holds a colon, and the trailing ;; ends the card.
     */
    private static final String CARD = "MECARD:N:张三;ORG:Telvanix;TITLE:经理;TEL:13800000000;EMAIL:zs@portal.example;"
            + "ADR:北京;URL:http://portal.example/;NOTE:QQ:12345;;";

    /** Opens the scanner as AppUtil does, feeds it a blank frame then one with the text's QR code; answers what it starts. */
    private static Intent scan(String text) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppUtil.startQRCodeActivity(caller);
        ZBarScanActivity scanner = Robolectric.buildActivity(ZBarScanActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        // The camera is a private field read by reflection; its preview size decides the frame's
        // layout.
        java.lang.reflect.Field field = ZBarScanActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 takes 1.5 bytes per pixel, width*height of luma followed by half as many of chroma;
        // for example, 640x480 gives 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2]; // NV21: the Y plane, then VU
        // Every byte at 255 makes a plain white frame with no code in it, which must start
        // nothing.
        Arrays.fill(frame, (byte) 255);
        shadowOf(camera).invokePreviewCallback(frame);
        assertNull(shadowOf(scanner).getNextStartedActivity());
        // The code is a square of height by height pixels, so it fits within the frame's rows and
        // columns.
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height,
                Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.height; x++) {
                // Writes only the luma plane at row y, column x: dark modules become 0 and light
                // ones 255, while the chroma bytes stay 255.
                frame[y * size.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // A successful decode finishes the scanner and sets the application's scan flag.
        assertTrue(scanner.isFinishing());
        assertTrue(MyApplication.getInstance().isScan());
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Joins each TextView's text with a ';' after each one, so one assertion covers many views in
     * order.
     */
    private static String texts(Activity activity, int... ids) {
        StringBuilder sb = new StringBuilder();
        for (int id : ids) {
            sb.append(((TextView) activity.findViewById(id)).getText()).append(';');
        }
        return sb.toString();
    }

    @Test
    public void scannedCardShownAndSaved() throws Exception {
        Intent intent = scan(CARD);
        assertEquals("card", intent.getStringExtra("type"));
        ActivityController<ScanResultActivity> controller = Robolectric.buildActivity(ScanResultActivity.class, intent).setup();
        ScanResultActivity result = controller.get();
        // Setting up the result screen has cleared the scan flag that the scanner set.
        assertFalse(MyApplication.getInstance().isScan());
        // The view shows the NOTE value without its QQ: prefix.
        assertEquals("张三;Telvanix;经理;13800000000;zs@portal.example;北京;http://portal.example/;12345;", texts(result,
                R.id.tv_name, R.id.tv_org, R.id.tv_til, R.id.tv_tel, R.id.tv_Email, R.id.tv_addr, R.id.tv_url, R.id.tv_q));

        // The screen gets window focus first, as it would once shown; the popup is then read as
        // the latest one recorded by the application shadow.
        controller.windowFocusChanged(true);
        result.findViewById(R.id.btn_goto).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.btn_create).performClick();
        StringBuilder saved = new StringBuilder();
        // Reads every data row's data1 column in _id order, which is the order the rows were
        // inserted.
        try (Cursor c = result.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{"data1"}, null, null, "_id")) {
            while (c.moveToNext()) {
                saved.append(c.getString(0)).append(';');
            }
        }
        // The TITLE value is not among the saved rows, and the note keeps its QQ: prefix here.
        assertEquals("张三;Telvanix;13800000000;zs@portal.example;北京;http://portal.example/;QQ:12345;", saved.toString());

        // The edit button hands the name and phone to the system editor through
        // ACTION_INSERT_OR_EDIT.
        popup.getContentView().findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, edit.getAction());
        assertEquals("张三 13800000000", edit.getStringExtra(ContactsContract.Intents.Insert.NAME) + " "
                + edit.getStringExtra(ContactsContract.Intents.Insert.PHONE));
    }

    @Test
    public void scannedTextCopiedOrLinkVisited() throws Exception {
        Intent intent = scan("扫码文本 hello");
        // Text that is not a MECARD gets type other, and the button then offers to copy the text.
        assertEquals("other", intent.getStringExtra("type"));
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
        assertEquals("扫码文本 hello;复制文本;", texts(result, R.id.tv_show, R.id.btn_goto));
        result.findViewById(R.id.btn_goto).performClick();
        ClipboardManager cm = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
        // The click puts the scanned text on the clipboard as the first item of the primary clip.
        assertEquals("扫码文本 hello", cm.getPrimaryClip().getItemAt(0).getText().toString());

        // Reusing the intent with text that holds a link makes the same button open a page for
        // just the URL, without the leading word.
        intent.putExtra("result", "新闻 http://portal.example/news.htm");
        result = Robolectric.buildActivity(ScanResultActivity.class, intent).setup().get();
        result.findViewById(R.id.btn_goto).performClick();
        TopBarConfigEntity page = (TopBarConfigEntity) shadowOf(result).getNextStartedActivity().getSerializableExtra("obj");
        assertEquals("http://portal.example/news.htm", page.getUrl());
    }

    @Test
    public void shareQrDecodesBackAndCloses() throws Exception {
        String url = "http://portal.example/m/share.htm?id=7";
        Share2CodeActivity share = Robolectric.buildActivity(Share2CodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), Share2CodeActivity.class).putExtra("share", url)).setup().get();
        // Reads the shown bitmap's pixels and decodes them with zxing to confirm they encode the
        // share extra.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) share.findViewById(R.id.layout_img_code)).getDrawable()).getBitmap();
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        assertEquals(url, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText());
        share.findViewById(R.id.layout_btn_close).performClick();
        assertTrue(share.isFinishing());
    }
}
