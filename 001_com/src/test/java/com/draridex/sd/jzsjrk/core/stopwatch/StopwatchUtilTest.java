/*
 * Captures standard output while StopwatchUtil.main runs and expects exactly 1000 lines.
 * System.out is restored in finally.
 */
package com.draridex.sd.jzsjrk.core.stopwatch;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class StopwatchUtilTest {

    @Test
    public void mainTimesItsThousandWrites() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        try {
            StopwatchUtil.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // split drops trailing empty strings, so the final newline adds no line.
        assertEquals(1000, buffer.toString().split("\n").length);
    }
}
