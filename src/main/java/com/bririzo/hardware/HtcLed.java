package com.bririzo.hardware;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class HtcLed {

    // Overwrites the given file with the text; always reports success
    public static boolean fileClobber(String fileName, String toWrite)
    {
        File sysfsDevice = new File(fileName);
        // FileWriter truncates the file before writing, so the previous contents are replaced,
        // not appended to; the writer is closed also when the write throws.
        try (BufferedWriter outWrite = new BufferedWriter(new FileWriter(sysfsDevice)))
        {
            outWrite.write(toWrite);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        // Returns true even when the write throws, so callers cannot tell a failed write from a
        // successful one.
        return true;
    }
}
