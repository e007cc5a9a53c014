package com.dorteza.zyz.errorlog;

import com.dorteza.zyz.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppErrorHandlerTest {

    @Test
    public void caughtErrorsAreAppendedToTheLogFile() {
        TestSupport.server();
        LogFileStorage storage = LogFileStorage.getInstance(RuntimeEnvironment.getApplication());
        storage.deleteUploadLogFile();
        AppErrorHandler.getInstance().handleException(new IllegalStateException("first boom"), "DialogA->show()", false);
        AppErrorHandler.getInstance().handleException(new IllegalStateException("second boom"), "DialogB->show()", false);
        AppErrorHandler.getInstance().handleException(new IllegalStateException("崩溃了"), "DialogC->show()", false);
        String log = storage.readLogFile2Internal(storage.getUploadLogFile());
        assertTrue(log, log.contains("first boom") && log.contains("second boom") && log.contains("DialogB->show()"));
        assertTrue(log, log.contains("崩溃了"));
        assertEquals(-1, log.indexOf('\u0000'));
        assertTrue(storage.deleteUploadLogFile());
        assertFalse(storage.getUploadLogFile() != null && storage.getUploadLogFile().exists());
    }
}
