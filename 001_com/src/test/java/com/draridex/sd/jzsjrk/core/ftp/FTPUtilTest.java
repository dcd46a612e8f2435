/*
 * Exercises the FTP helpers against a live server: the class builds a fixed tree under /ftputil
 * once, then checks file counts, modification dates, one-line previews, text and zip reads,
 * downloads and error messages. Every count of six is a.zip, c.txt, b.zip, d.zip, e.txt and f.zip,
 * with bak/x.zip left out. All tests share that tree and the static FTPUtil.properties, so a test
 * that changes a property puts it back in finally.
 */
package com.draridex.sd.jzsjrk.core.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.hadoop.fs.ftp.FTPException;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * On the FTP host: /ftputil holds a.zip, c.txt, sub/ (b.zip, d.zip, e.txt), one/ (f.zip) and bak/
 * (x.zip), a folder that file.check.skip.directory.path skips.
 */
public class FTPUtilTest {

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    private static final String ROOT = "/ftputil";
    /**
     * Computed once when the class loads. The server's dates for files uploaded in putTree are
     * expected to equal it.
     */
    private static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

    private static File file(String name, String content) throws IOException {
        File file = new File(tmp.getRoot(), name);
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static File zip(String name, String entry, String content) throws IOException {
        File zip = new File(tmp.getRoot(), name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry(entry));
            out.write(content.getBytes(StandardCharsets.UTF_8));
        }
        return zip;
    }

    @BeforeClass
    public static void putTree() throws IOException {
        // This client only makes the four folders and is then closed. makeDirectory's result is
        // ignored, so folders left from an earlier run do not stop the setup.
        FTPClient client = FTPUtil.getFTPClient();
        for (String dir : new String[]{ROOT, ROOT + "/sub", ROOT + "/one", ROOT + "/bak"}) {
            client.makeDirectory(dir);
        }
        FTPUtil.closeFtp(client);
        // Uploads keep the local file name, which the later assertions look up.
        assertTrue(FTPUtil.put(zip("a.zip", "a.dat", "h1\nh2\n").getPath(), ROOT, true));
        assertTrue(FTPUtil.put(file("c.txt", "one\ntwo\n").getPath(), ROOT, true));
        assertTrue(FTPUtil.put(zip("b.zip", "b.txt", "only\n").getPath(), ROOT + "/sub", true));
        assertTrue(FTPUtil.put(zip("d.zip", "d.csv", "not a source type\n").getPath(), ROOT + "/sub", true));
        assertTrue(FTPUtil.put(file("e.txt", "e\n").getPath(), ROOT + "/sub", true));
        assertTrue(FTPUtil.put(zip("f.zip", "f.dat", "f1\n").getPath(), ROOT + "/one", true));
        assertTrue(FTPUtil.put(zip("x.zip", "x.dat", "skipped\n").getPath(), ROOT + "/bak", true));
    }

    @Test
    public void countsAndDatesFilesOutsideSkippedFolders() {
        assertEquals(6, FTPUtil.getFilesNumber(ROOT));
        // The map is keyed by bare file name, while getFilesOneLine keys by full path.
        Map<String, String> times = FTPUtil.getFilesModifyTime(ROOT);
        assertEquals(6, times.size());
        assertEquals(TODAY, times.get("f.zip"));
        assertFalse(times.containsKey("x.zip"));
        assertEquals(TODAY, times.get("b.zip"));
        // getFileModifyTime takes a full path, and its result only has to begin with the yyyyMMdd
        // day.
        assertTrue(FTPUtil.getFileModifyTime(ROOT + "/a.zip").startsWith(TODAY));
    }

    @Test
    public void skipsFoldersNamedInTheSettings() {
        // The setting is expected to reject bak and old_tmp and to accept sub and also the ..
        // entry.
        assertFalse(FTPUtil.isValidDirectory("bak"));
        assertFalse(FTPUtil.isValidDirectory("old_tmp"));
        assertTrue(FTPUtil.isValidDirectory("sub"));
        assertTrue(FTPUtil.isValidDirectory(".."));
    }

    @Test
    public void readsTextAndZipFiles() throws IOException {
        // readFile returns the whole text including the final newline. readFileRetIn gives the
        // same bytes as a stream that the caller closes.
        assertEquals("one\ntwo\n", FTPUtil.readFile(ROOT, "c.txt"));
        try (InputStream in = FTPUtil.readFileRetIn(ROOT, "c.txt")) {
            assertEquals("one\ntwo\n", IOUtils.toString(in, StandardCharsets.UTF_8));
        }
        // With false, the entry's whole content comes back. With true, only "h2" comes back: the
        // last line, without its newline.
        assertEquals("h1\nh2\n", FTPUtil.readZipFile(ROOT, "a.zip", false));
        assertEquals("h2", FTPUtil.readZipFile(ROOT, "a.zip", true));
        assertEquals("only", FTPUtil.getZipFileOneLine(ROOT + "/sub", "b.zip"));
        // d.zip holds a .csv entry and is expected to give null, while b.zip's .txt entry gives
        // its line.
        assertNull(FTPUtil.getZipFileOneLine(ROOT + "/sub", "d.zip"));

        // more than the server sends before the client has read any of it
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < 300000; i++) {
            lines.append(i).append('\n');
        }
        // The file goes to / rather than ROOT, so it does not change the counts the other tests
        // expect under /ftputil.
        assertTrue(FTPUtil.put(file("big.txt", lines.toString()).getPath(), "/", true));
        assertEquals(lines.toString(), FTPUtil.readFile("/", "big.txt"));
    }

    @Test
    public void oneLineOfEveryFileOutsideSkippedFolders() {
        // The map is keyed by full path and holds six entries. For c.txt, get returns null, so a
        // plain text file yields no line here.
        Map<String, String> lines = FTPUtil.getFilesOneLine(ROOT);
        assertEquals(6, lines.size());
        assertEquals("f1", lines.get(ROOT + "/one/f.zip"));
        assertEquals("h2", lines.get(ROOT + "/a.zip"));
        assertEquals("only", lines.get(ROOT + "/sub/b.zip"));
        assertNull(lines.get(ROOT + "/c.txt"));
    }

    @Test
    public void downloadsAndRefusesMissingFilesAndAWrongLogin() throws IOException {
        File local = tmp.newFolder("download");
        // The target folder is passed with a trailing slash, and the file is expected at
        // download/e.txt.
        assertTrue(FTPUtil.downloadFile(ROOT + "/sub", "e.txt", local.getPath() + "/"));
        assertEquals("e\n", new String(Files.readAllBytes(new File(local, "e.txt").toPath()), StandardCharsets.UTF_8));
        // A missing remote file gives false rather than an exception.
        assertFalse(FTPUtil.downloadFile(ROOT + "/sub", "missing.txt", local.getPath() + "/"));

        // The password is changed in the shared static properties, and getFTPClient is expected to
        // pick it up on its next call. finally restores it so later tests can still log in.
        String password = FTPUtil.properties.getProperty("ftp.password");
        FTPUtil.properties.setProperty("ftp.password", "wrong");
        try {
            FTPUtil.getFTPClient();
            throw new AssertionError("login with a wrong password");
        } catch (FTPException expected) {
            assertEquals("FTP连接或登录失败，请检查配置信息。", expected.getMessage());
        } finally {
            FTPUtil.properties.setProperty("ftp.password", password);
        }
        try {
            // put checks the local file first and throws IOException with a fixed message when the
            // file does not exist.
            FTPUtil.put(new File(local, "missing.txt").getPath(), ROOT, true);
            throw new AssertionError("put of a missing file");
        } catch (IOException expected) {
            assertEquals("文件不存在.", expected.getMessage());
        }
    }
}
