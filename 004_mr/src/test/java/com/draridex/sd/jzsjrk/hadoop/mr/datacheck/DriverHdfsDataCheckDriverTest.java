/*
 * Runs DriverHdfsDataCheckDriver with one local zip as its argument: it counts HDFS lines equal to
 * the zip's first line across the consumers' data files of the zip's date, and fails when that
 * date has no data or no zip is given.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datacheck;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DriverHdfsDataCheckDriverTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void countsTheHdfsLinesEqualToTheZipsCheckLine() throws Exception {
        String date = DataCheckFixture.YEAR + "0301";
        // DRIVER occurs twice in QD1 and once in QD2, so the output pairs the line itself, not the
        // zip path, with 3.
        DataCheckFixture.putData(date, "QD1", "DRIVER\nother\nDRIVER\n");
        DataCheckFixture.putData(date, "QD2", "DRIVER\n");
        File zip = DataCheckFixture.zip(tmp.newFile("check.zip"),
                new SimpleDateFormat("yyyyMMdd").parse(date).getTime(), "DRIVER\nsecond\n");

        DriverHdfsDataCheckDriver.main(new String[]{zip.getPath()});

        assertEquals("DRIVER\t3\n", DataCheckFixture.output("/tmp/hdfs/localfilecheck"));
    }

    @Test
    public void aDateWithNoDataFailsTheProgram() throws Exception {
        // Here a date with no data shows up as a failed job, an IOException, whereas
        // DriverHdfsDataCheck rejects it with an IllegalArgumentException.
        File zip = DataCheckFixture.zip(tmp.newFile("none.zip"),
                new SimpleDateFormat("yyyyMMdd").parse(DataCheckFixture.YEAR + "0303").getTime(), "NONE\n");
        try {
            DriverHdfsDataCheckDriver.main(new String[]{zip.getPath()});
            throw new AssertionError("no data for that date");
        } catch (IOException expected) {
            assertEquals("任务失败：hdfs-datafile-check", expected.getMessage());
        }
    }

    @Test
    public void needsExactlyOneZip() {
        try {
            // Any exception type is accepted, but its message must match exactly as written.
            DriverHdfsDataCheckDriver.main(new String[0]);
            throw new AssertionError("no zip");
        } catch (Exception expected) {
            assertEquals("args length master 2", expected.getMessage());
        }
    }
}
