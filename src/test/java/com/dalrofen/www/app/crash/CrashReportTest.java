package com.dalrofen.www.app.crash;

import android.content.Intent;

import com.dalrofen.www.app.StandInApplication;
import com.dalrofen.www.app.Waits;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /** An exception caught by ACRA reaches json/front/errorlog through ErrorReportSender. */
    @Test
    public void crashIsPostedToErrorLog() {
        List<Map<String, String>> logs = StandInApplication.server().errorLogs();
        // The count taken before reporting marks where the new entry will sit, since older tests
        // may already have logged errors.
        int before = logs.size();
        ACRA.getErrorReporter().handleSilentException(new IllegalStateException("boom in test"));
        Intent send = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SenderService.class.getName(), send.getComponent().getClassName());
        // Robolectric does not run started services by itself, so the service is built from the
        // captured intent and given one start command to make it send the report.
        Robolectric.buildIntentService(SenderService.class, send).create().startCommand(0, 1);
        Waits.until(() -> StandInApplication.server().errorLogs().size() > before);
        // Index before is the first entry added after the snapshot; with 3 older logs it reads
        // index 3.
        Map<String, String> log = StandInApplication.server().errorLogs().get(before);
        assertTrue(log.get("stackTrace").contains("boom in test"));
        assertEquals("app-android", log.get("platform"));
    }
}
