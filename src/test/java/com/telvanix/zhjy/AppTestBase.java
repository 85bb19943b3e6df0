package com.telvanix.zhjy;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.ContactsContract;
import android.webkit.CookieManager;

import com.telvanix.stub.contacts.ContactsStandInProvider;
import com.telvanix.stub.server.StandInServer;
import com.telvanix.zhjy.host.PlainTabHostShadow;
import com.telvanix.zhjy.host.PlainTabSpecShadow;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** The host the app runs in: Robolectric with the TabHost configuration, the stand-in server and contacts provider. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlainTabHostShadow.class, PlainTabSpecShadow.class})
public abstract class AppTestBase {
    protected StandInServer server;

    @Before
    public void startHost() {
        server = StandInServer.start();
        server.reset();
        Robolectric.setupContentProvider(ContactsStandInProvider.class, ContactsContract.AUTHORITY);
    }

    /** Runs the main looper until the condition holds (background work posts back to it), at most 10 s. */
    public static boolean idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Signs in the way the site does: its login cookie in the WebView cookie store. */
    public static void login() {
        CookieManager.getInstance().setCookie("http://portal.example/", "username=zhangsan");
        CookieManager.getInstance().setCookie("http://portal.example/", "sessionid=s-100");
        CookieManager.getInstance().setCookie("http://portal.example/", "token=t-200");
    }
}
