/*
 * Tests CheckFileUtil's helpers on local files: the first line and the last-modified date of a
 * check zip and of a plain text file, the HDFS data paths built for a zip's date, and what the
 * main method prints.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datacheck;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CheckFileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void firstLinesAndDatesOfLocalFiles() throws Exception {
        // 20180607100002 yields both expected forms: the yyyyMMdd prefix 20180607 when the flag is
        // false or left out, and all 14 digits when it is true.
        long time = new SimpleDateFormat("yyyyMMddHHmmss").parse("20180607100002").getTime();
        File zip = DataCheckFixture.zip(tmp.newFile("check.zip"), time, "L1\nL2\n");
        assertEquals("L1", CheckFileUtil.getLocalZipFileOneLineStr(zip.getPath()));
        // The zip file itself was just written, so the 2018 date can only come from the entry time
        // set in DataCheckFixture.zip.
        assertEquals("20180607", CheckFileUtil.getZipFileLastModified(zip.getPath(), false));
        assertEquals("20180607100002", CheckFileUtil.getZipFileLastModified(zip.getPath(), true));

        File text = tmp.newFile("check.txt");
        Files.write(text.toPath(), "first\nsecond\n".getBytes(StandardCharsets.UTF_8));
        // A plain file has no entry time, so its own last-modified time is set to the same
        // instant.
        text.setLastModified(time);
        assertEquals("first", CheckFileUtil.getLocalFileOneLineStr(text.getPath()));
        assertEquals("20180607", CheckFileUtil.getFileLastModified(text.getPath()));
        assertEquals("20180607100002", CheckFileUtil.getFileLastModified(text.getPath(), true));
    }

    @Test
    public void hdfsPathsOfEveryConsumerForTheZipsDate() throws Exception {
        // The zip is dated today so the expected paths fall under the current YEAR folder.
        long time = new SimpleDateFormat("yyyyMMdd").parse(DataCheckFixture.TODAY).getTime();
        File zip = DataCheckFixture.zip(tmp.newFile("check.zip"), time, "L1\n");
        // One path per consumer, QD1 then QD2, joined by a comma; the doubled slash after the date
        // folder is part of the expected string.
        assertEquals("/user/data/jzxt/CDMA/" + DataCheckFixture.YEAR + "/" + DataCheckFixture.TODAY + "//"
                + DataCheckFixture.TODAY + "_CDMA_HDXX_QD1.dat,/user/data/jzxt/CDMA/" + DataCheckFixture.YEAR + "/"
                + DataCheckFixture.TODAY + "//" + DataCheckFixture.TODAY + "_CDMA_HDXX_QD2.dat",
                CheckFileUtil.getJzsjFileFullHdfsPath(zip.getPath()));
    }

    @Test
    public void mainPrintsTheFirstLineOfItsZip() throws Exception {
        // on Linux the backslashes are part of one file name in the working folder
        File zip = new File("E:\\JIZHEN\\hdxxbak\\20180710\\part_0_CDMA.20180607100000_1528344000.UN_QD1_2018060711448455.dat.zip.zip");
        // Entry time 0 is enough here, since only the printed first line is checked.
        DataCheckFixture.zip(zip, 0L, "main line\n");
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped to capture what main prints and is restored in finally even if
        // main throws; the zip is deleted there because it sits in the working folder, outside the
        // temporary one.
        System.setOut(new PrintStream(printed));
        try {
            CheckFileUtil.main(new String[0]);
        } finally {
            System.setOut(out);
            zip.delete();
        }
        assertEquals("main line\n", printed.toString());
    }
}
