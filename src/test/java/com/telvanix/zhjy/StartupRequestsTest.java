/*
 * Robolectric tests of the requests MainActivity sends at start, answered by the server from
 * AppTestBase. Ad images are saved as files under AppConfig.fileFolder, and their on/off states
 * are kept through AppUtil; a newer version raises an update dialog. Each test builds a fresh
 * MainActivity and polls with idleUntil, because the answers arrive through background work.
 */
package com.telvanix.zhjy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.telvanix.stub.server.StandInServer;
import com.telvanix.zhjy.common.utils.AppUtil;
import com.telvanix.zhjy.usercenter.AboutUsActivity;
import com.telvanix.zhjy.ui.middle.WebViewActivityTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

/** Jobs 4 and 5: the ad images and the version check MainActivity asks for at start. */
public class StartupRequestsTest extends AppTestBase {
    /**
     * Application context used by the AppUtil state getters and setters.
     */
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
        // Both states start as true so the test can see the zero-ad answer switch them off.
        AppUtil.setWelcomeState(app, true);
        AppUtil.setSplashADState(app, true);
        server.setAdCount(0);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(idleUntil(() -> !AppUtil.getWelcomeState(app) && !AppUtil.getSplashADState(app)));

        AppUtil.setWelcomeState(app, true);
        server.setAdCount(1); // the splash ad only
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(idleUntil(() -> AppUtil.getSplashADState(app) && saved("SplashAD.png")));
        // The welcome state was set to true just before, so reading false here shows that the
        // one-ad answer switched it off.
        assertFalse(AppUtil.getWelcomeState(app));
        assertFalse(saved("welcome.png"));
    }

    @Test
    public void newerVersionAsksAndOpensAboutUs() {
        // isUpdate is a static flag; resetting it means the assertion after the click proves that
        // the positive button set it.
        AppConfig.isUpdate = false;
        server.addVersion(26, 10, "1.4.0", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("检测到新版本，是否要更新？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        WebViewActivityTest.click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(AppConfig.isUpdate);
        // The positive button also launches AboutUsActivity, which is read back from the
        // activity's recorded starts.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void emptyAnswersChangeNothing() throws Exception {
        StandInServer.stop(); // the portal answers 200 with an empty body
        // The regular server is stopped first so that this listener can bind loopback port 80
        // itself.
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        AtomicInteger asked = new AtomicInteger();
        empty.createContext("/", ex -> {
            asked.incrementAndGet();
            // A length of -1 sends the 200 status with no body at all.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        try {
            AppUtil.setWelcomeState(app, true);
            Robolectric.buildActivity(MainActivity.class).setup();
            // The counter waits for both start-up requests, so the test never judges the state
            // before they have been answered.
            assertTrue(idleUntil(() -> asked.get() == 2));
            long settle = System.currentTimeMillis() + 1000; // the answers reach the main looper
            idleUntil(() -> System.currentTimeMillis() > settle);
            assertTrue(AppUtil.getWelcomeState(app));
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            empty.stop(0);
            // Restarting the regular server restores the setup that the other tests rely on.
            StandInServer.start();
        }
    }
}
