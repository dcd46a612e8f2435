/*
 * Tests the local file helpers: the first line of a text file, the first line of the last entry in
 * a zip, and a yyyyMMdd or yyyyMMddHHmmss date taken from a file's modification time or from the
 * last zip entry's time. Each zip holds a.dat then b.dat, so every expected value comes from
 * b.dat.
 */
package com.draridex.sd.jzsjrk.core.file;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Only b.dat gets lastEntryTime and a.dat gets the epoch, so a helper that used the first
     * entry's time would not return the expected date.
     */
    private File zip(long lastEntryTime) throws IOException {
        File zip = tmp.newFile("check.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            String[][] entries = {{"a.dat", "a1\na2\n"}, {"b.dat", "b1\nb2\n"}};
            for (String[] entry : entries) {
                ZipEntry zipEntry = new ZipEntry(entry[0]);
                zipEntry.setTime(entry[0].equals("b.dat") ? lastEntryTime : 0L);
                out.putNextEntry(zipEntry);
                out.write(entry[1].getBytes(StandardCharsets.UTF_8));
            }
        }
        return zip;
    }

    @Test
    public void firstLineOfAFileAndOfTheLastZipEntry() throws Exception {
        File text = tmp.newFile("check.txt");
        Files.write(text.toPath(), "first\nsecond\n".getBytes(StandardCharsets.UTF_8));
        assertEquals("first", FileUtil.getLocalFileOneLineStr(text.getPath()));
        File zip = zip(0L);
        // A copy is read once before the baseline count, so descriptors a first zip read opens for
        // the whole process are already counted. Only a leak from the measured call changes the
        // number.
        File other = new File(tmp.getRoot(), "other.zip");
        Files.copy(zip.toPath(), other.toPath());
        FileUtil.getLocalZipFileOneLineStr(other.getPath());
        int open = openFiles();
        assertEquals("b1", FileUtil.getLocalZipFileOneLineStr(zip.getPath()));
        assertEquals("no file left open", open, openFiles());
    }

    static int openFiles() {
        return new File("/proc/self/fd").list().length;
    }

    @Test
    public void lastModifiedOfAFileAndOfTheLastZipEntry() throws Exception {
        // The seconds are even because a zip entry stores DOS time in two-second steps. An odd
        // value such as 01 would come back as 00. Parsing and formatting both use the default time
        // zone.
        long time = new SimpleDateFormat("yyyyMMddHHmmss").parse("20180607100002").getTime();
        File zip = zip(time);
        // false is expected to give only the day and true the full timestamp.
        assertEquals("20180607", FileUtil.getZipFileLastModified(new FileInputStream(zip), false));
        assertEquals("20180607100002", FileUtil.getZipFileLastModified(new FileInputStream(zip), true));

        // Setting the file's own modification time to the same instant lets getFileLastModified be
        // checked against the same strings. The one-argument form gives the day only.
        zip.setLastModified(time);
        assertEquals("20180607", FileUtil.getFileLastModified(zip.getPath()));
        assertEquals("20180607100002", FileUtil.getFileLastModified(zip.getPath(), true));
    }
}
