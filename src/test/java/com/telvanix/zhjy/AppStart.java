/*
 * Robolectric smoke run that starts MainActivity and waits until both ad images are saved. It then
 * prints what a user would see: each tab title, the first fragment's loaded URL and the message of
 * any dialog that is showing. Last, it lays the decor view out at 720x1280, draws it into a bitmap
 * and writes that as a PNG under target. It asserts nothing, so a failure shows only as an
 * exception.
 */
package com.telvanix.zhjy;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

/** The start: MyApplication and MainActivity from the manifest, run until the start-up requests are answered. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {
    @Test
    public void start() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();
        // The ad files are written by background work that posts back to the main looper, so the
        // looper has to be idled until both exist before the screen is inspected.
        idleUntil(() -> new File(AppConfig.fileFolder, "welcome.png").exists()
                && new File(AppConfig.fileFolder, "SplashAD.png").exists());
        TabWidget tabs = activity.findViewById(android.R.id.tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("tab " + i + ": " + ((TextView) tabs.getChildAt(i).findViewById(R.id.tab_title)).getText());
        }
        Fragment home = activity.getSupportFragmentManager().getFragments().get(0);
        WebView page = MainActivityTest.page(home);
        System.out.println("current page: " + shadowOf(page).getLastLoadedUrl());
        // getLatestAlertDialog can return a dialog that is already dismissed, hence the isShowing
        // check before its message is read.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("dialog: " + (dialog != null && dialog.isShowing() ? shadowOf(dialog).getMessage() : "none"));

        View root = activity.getWindow().getDecorView();
        // The decor view has no size until it is measured and laid out; EXACTLY specs force
        // 720x1280 so that draw fills the same-sized bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window picture: " + png.getAbsolutePath());
    }
}
