/*
 * Runs the data check with the local-zip setting, pointing check.file.local.full.path at zips
 * dated by their entry time, and covers a counted line, a date with no HDFS data and a job that
 * fails. The settings live in static members of CheckHdfsFileUtil, so each test sets the path
 * itself before calling main, and the expected outcome differs by case: an output line keyed by
 * the zip's path, an IllegalArgumentException, or an IOException.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datacheck;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * check.file.way 00: the local check zip check.file.local.full.path, dated by its last entry.
 */
public class DataCheckLocalZipTest {

    /**
     * One folder for the whole class, created before localWay runs, because localWay places the
     * zip in its root.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static File zip;

    @BeforeClass
    public static void localWay() throws Exception {
        zip = new File(tmp.getRoot(), "local.zip");
        // Setting way 00 once for the class also leaves it set for other test classes run in the
        // same JVM.
        CheckHdfsFileUtil.checkFileWay = "00";
    }

    private static long time(String date) throws Exception {
        return new SimpleDateFormat("yyyyMMdd").parse(date).getTime();
    }

    @Test
    public void countsTheCheckLineInTheDataOfTheZipsDate() throws Exception {
        // January 2 of the current year keeps the data under the YEAR folder that dataFile builds.
        String date = DataCheckFixture.YEAR + "0102";
        DataCheckFixture.zip(zip, time(date), "LOCAL\nsecond\n");
        // LOCAL, the zip's first line, occurs twice in QD1, matching the expected 2; the line
        // "second" is not what is counted.
        DataCheckFixture.putData(date, "QD1", "LOCAL\nsecond\nLOCAL\n");
        CheckHdfsFileUtil.properties.setProperty("check.file.local.full.path", zip.getPath());

        DriverHdfsDataCheck.main(new String[0]);

        assertEquals(zip.getPath() + "\t2\n", DataCheckFixture.output("/tmp/hdfs/datacheck"));
    }

    @Test
    public void refusesADateWithNoData() throws Exception {
        // The tests here write no data for January 3, so main is expected to find no input paths.
        File other = DataCheckFixture.zip(new File(tmp.getRoot(), "other.zip"), time(DataCheckFixture.YEAR + "0103"), "L\n");
        CheckHdfsFileUtil.properties.setProperty("check.file.local.full.path", other.getPath());
        try {
            DriverHdfsDataCheck.main(new String[0]);
            // Reaching this line means main returned normally, which fails the test.
            throw new AssertionError("no data for that date");
        } catch (IllegalArgumentException expected) {
            assertEquals("MapReduce HDFS input paths is null", expected.getMessage());
        }
    }

    @Test
    public void aFailedJobFailsTheProgram() throws Exception {
        String date = DataCheckFixture.YEAR + "0104";
        File bad = DataCheckFixture.zip(new File(tmp.getRoot(), "bad.zip"), time(date), "L\n");
        try (FileSystem fs = DataCheckFixture.hdfs()) {
            // a folder where the data file should be: no task can read it
            fs.mkdirs(new Path(DataCheckFixture.dataFile(date, "QD1") + "/part"));
        }
        // The QD1 path exists, so input paths are found and the job runs, but it fails and main
        // reports that as an IOException.
        CheckHdfsFileUtil.properties.setProperty("check.file.local.full.path", bad.getPath());
        try {
            DriverHdfsDataCheck.main(new String[0]);
            throw new AssertionError("the job failed");
        } catch (IOException expected) {
            assertEquals("任务失败：hdfs-datafile-check", expected.getMessage());
        }
    }
}
