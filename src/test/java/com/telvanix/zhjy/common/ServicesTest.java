/*
 * Checks two app services: the default uncaught-exception handler and ZQCount's event statistics.
 * The handler must log the crash file's path under MyApplication.TAG, write the exception and a
 * time= entry into that file under the app's files directory, and kill the process. ZQCount either
 * posts each event to the server at once or, with log-to-db on, stores rows in LogDao's table
 * until postLog2ServerByDb sends them. The ZQCount tests share its singleton and the database
 * counted by rows(), and they poll with idleUntil because a post completes after the call returns.
 */
package com.telvanix.zhjy.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Process;

import com.telvanix.stub.server.StandInServer;
import com.telvanix.zhjy.AppTestBase;
import com.telvanix.zhjy.MyApplication;
import com.telvanix.zhjy.common.push.DbOpenHelper;
import com.telvanix.zhjy.common.push.LogDao;
import com.telvanix.zhjy.common.push.ZQCount;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** Jobs 25 and 26: the crash handler MyApplication installs, and ZQCount's event statistics. */
public class ServicesTest extends AppTestBase {
    /**
     * The Robolectric application context; its files directory is where the crash file must land,
     * and it opens the database that rows() counts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void uncaughtExceptionWritesCrashFileAndExits() throws Exception {
        // Calls the installed default handler directly instead of throwing, so the test thread
        // survives while the handler's effects are checked.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(MyApplication.TAG);
        // The last entry under that tag is read as the crash file's path, so the handler must log
        // the path after everything else it logs there.
        String path = logs.get(logs.size() - 1).msg;
        assertTrue(path, path.startsWith(app.getFilesDir().getAbsolutePath()));
        String crash = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        assertTrue(crash, crash.contains("java.lang.IllegalStateException: boom") && crash.contains("time="));
        // Robolectric's process shadow only records the kill, so the JVM keeps running for the
        // assertion.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void eventsPostAtOnceOrStoreUntilPosted() {
        ZQCount count = ZQCount.getInstance();
        // The third argument is false, so events are posted at once; setLog2Db below switches the
        // same instance to storing.
        count.init(app, ZQCount.ProjectType.ZQ, false);
        count.pushEvent("0", ZQCount.EventType.START_COUNT);
        // The post completes after pushEvent returns, so the test waits until the server has
        // recorded exactly one log.
        assertTrue(idleUntil(() -> server.logs().size() == 1));
        String sent = server.logs().get(0);
        // Checks the JSON envelope's start: SysId 1 for the ZQ project type, the given user id,
        // and START_COUNT's event name.
        assertTrue(sent, sent.startsWith("{\"JsonLog\":{\"SysId\":\"1\",\"UserId\":\"0\"") && sent.contains("\"EventName\":\"用户启动\""));

        count.setLog2Db(true);
        count.pushEvent("7", ZQCount.EventType.USER_LOGIN_COUNT);
        count.pushEvent("7", ZQCount.EventType.USE_DURATION);
        // With storing on, both events become rows immediately.
        assertEquals(2, rows());
        count.postLog2ServerByDb();
        // Both stored rows leave in a single request (the server count goes from 1 to 2), and the
        // table is emptied once that upload succeeds.
        assertTrue(idleUntil(() -> server.logs().size() == 2 && rows() == 0));
        String stored = server.logs().get(1);
        assertTrue(stored, stored.contains("\"UserId\":\"7\"") && stored.contains("用户登陆") && stored.contains("用户停留时间"));
    }

    @Test
    public void storedEventsStayWhenTheUploadFails() {
        ZQCount count = ZQCount.getInstance();
        count.init(app, ZQCount.ProjectType.ZQ, true);
        count.pushEvent("7", ZQCount.EventType.USER_LOGIN_COUNT);
        // With the server stopped, the upload below fails.
        StandInServer.stop(); // stats.example unreachable
        // Counts the ZQLog entries before posting, so the two new ones (the request and its
        // failure) can be awaited.
        int logged = ShadowLog.getLogsForTag("ZQLog").size();
        count.postLog2ServerByDb();
        assertTrue(idleUntil(() -> ShadowLog.getLogsForTag("ZQLog").size() == logged + 2)); // the request, then its failure
        // A failed upload leaves the stored row in place.
        assertEquals(1, rows());
        // Reassigns the inherited server field, so later server.logs() calls read the restarted
        // server's record.
        server = StandInServer.start();
        count.postLog2ServerByDb();
        assertTrue(idleUntil(() -> rows() == 0));
        // The row kept through the failure is what goes out once the server is back.
        assertTrue(server.logs().get(0).contains("用户登陆"));
    }

    @Test
    public void storedEventsGoOutUnderTheirOwnUser() {
        ZQCount count = ZQCount.getInstance();
        count.init(app, ZQCount.ProjectType.ZQ, true);
        count.pushEvent("7", ZQCount.EventType.USER_LOGIN_COUNT);
        count.pushEvent("8", ZQCount.EventType.START_COUNT);
        count.postLog2ServerByDb();
        // One post sends only one user's rows and leaves the other user's row, so stored events
        // are sent grouped by UserId.
        assertTrue(idleUntil(() -> rows() == 1));
        count.postLog2ServerByDb();
        // The second post sends the remaining user's row as a separate request.
        assertTrue(idleUntil(() -> rows() == 0 && server.logs().size() == 2));
        String first = server.logs().get(0), second = server.logs().get(1);
        assertTrue(first, first.contains("\"UserId\":\"7\"") && first.contains("用户登陆") && !first.contains("用户启动"));
        assertTrue(second, second.contains("\"UserId\":\"8\"") && second.contains("用户启动") && !second.contains("用户登陆"));
    }

    /**
     * Counts LogDao's table through the DbOpenHelper singleton, the same database ZQCount stores
     * into; idleUntil conditions call it repeatedly.
     */
    private long rows() {
        return DatabaseUtils.queryNumEntries(DbOpenHelper.getInstance(app).getReadableDatabase(), LogDao.TABLE_NAME);
    }
}
