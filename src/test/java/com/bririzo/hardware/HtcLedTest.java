/*
 * Tests HtcLed.fileClobber against files in a JUnit temporary folder, checking what it returns and
 * what it leaves on disk.
 */
package com.bririzo.hardware;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HtcLedTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void replacesTheOldContents() throws Exception {
        File file = folder.newFile();
        // The old text is longer than "255", so reading back exactly "255" shows the file was
        // truncated, not overwritten in part.
        Files.writeString(file.toPath(), "a longer old text");
        assertTrue(HtcLed.fileClobber(file.getPath(), "255"));
        assertEquals("255", Files.readString(file.toPath()));
    }

    @Test
    public void reportsSuccessWhenTheWriteFails() {
        // The missing directory makes the write impossible, yet the call is expected to return
        // true and create nothing.
        File file = new File(folder.getRoot(), "missing/brightness");
        assertTrue(HtcLed.fileClobber(file.getPath(), "0"));
        assertFalse(file.getParentFile().exists());
    }
}
