package com.telvanix.zhjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.usercenter.AboutUsActivity;
import com.telvanix.zhjy.ui.middle.WebViewActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** Jobs 4 and 5: the ad images and the version check MainActivity asks for at start. */
public class StartupRequestsTest extends AppTestBase {
    private final Context app = RuntimeEnvironment.getApplication();

    private static boolean saved(String name) {
        return new File(AppConfig.fileFolder, name).exists();
    }

    @Test
    public void startDownloadsTheAdsAndSavesTheirStates() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(idleUntil(() -> saved("welcome.png") && saved("SplashAD.png")
                && AppUtil.getWelcomeState(app) && AppUtil.getSplashADState(app)));
        assertEquals(5, AppUtil.getDownloadImgPayTime(app));
    }

    @Test
    public void noAdHidesBothPagesOneAdHidesTheWelcome() {
        AppUtil.setWelcomeState(app, true);
        AppUtil.setSplashADState(app, true);
        server.setAdCount(0);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(idleUntil(() -> !AppUtil.getWelcomeState(app) && !AppUtil.getSplashADState(app)));

        AppUtil.setWelcomeState(app, true);
        server.setAdCount(1); // the splash ad only
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(idleUntil(() -> AppUtil.getSplashADState(app) && saved("SplashAD.png")));
        assertFalse(AppUtil.getWelcomeState(app));
        assertFalse(saved("welcome.png"));
    }

    @Test
    public void newerVersionAsksAndOpensAboutUs() {
        AppConfig.isUpdate = false;
        server.addVersion(26, 10, "1.4.0", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("检测到新版本，是否要更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        WebViewActivityTest.click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppConfig.isUpdate);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
    }
}
