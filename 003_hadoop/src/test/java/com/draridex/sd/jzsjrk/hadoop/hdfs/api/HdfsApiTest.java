/*
 * Drives HdfsApi against a live HDFS under /test/hdfsapi. It covers making, checking and removing
 * paths; writing, appending and reading text and streams; copying a local file and listing sizes;
 * and recovering the lease of a file another client keeps open. All tests share one HdfsApi, whose
 * folder is removed before the class runs and whose FileSystem is closed after it. Tests therefore
 * keep to distinct file names instead of cleaning up after each other.
 */
package com.draridex.sd.jzsjrk.hadoop.hdfs.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.hadoop.fs.FSDataOutputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.hdfs.DistributedFileSystem;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HdfsApiTest {

    private static final String DIR = "/test/hdfsapi";
    private static HdfsApi api;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @BeforeClass
    public static void connect() throws Exception {
        api = new HdfsApi();
        api.loadFileSystem();
        api.rmdir(DIR);
    }

    @AfterClass
    public static void close() throws Exception {
        api.close();
    }

    /**
     * Reads through api.fSystem directly, because HdfsApi's read prints the content rather than
     * returning it.
     */
    private static String content(String file) throws Exception {
        try (InputStream in = api.fSystem.open(new Path(file))) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }

    @Test
    public void makesChecksAndRemovesPaths() throws Exception {
        // mkdir returns true when it creates the folder and false on a second call for the same
        // path.
        assertTrue(api.mkdir(DIR + "/m"));
        assertFalse(api.mkdir(DIR + "/m"));
        // On a new path the first create returns false and the second true, and the file exists
        // afterwards.
        assertFalse(api.create(DIR + "/m/new.txt"));
        assertTrue(api.create(DIR + "/m/new.txt"));
        assertTrue(api.exist(DIR + "/m/new.txt"));
        // delete takes either a folder and a name or a full path. Deleting a path that is not
        // there raises nothing.
        api.delete(DIR + "/m", "new.txt");
        assertFalse(api.exist(DIR + "/m/new.txt"));
        api.delete(DIR + "/m/none.txt");
        // rmdir gives true when it removes the folder and false once the folder is gone.
        assertTrue(api.rmdir(DIR + "/m"));
        assertFalse(api.rmdir(DIR + "/m"));
        assertFalse(api.exist(DIR + "/m"));
    }

    @Test
    public void writesAppendsAndReads() throws Exception {
        // write replaces and append adds, so ab then xy gives abxy. The stream form of write also
        // replaces: cd becomes ef.
        api.write(DIR, "w1.txt", "ab");
        api.append(DIR, "w1.txt", "xy");
        assertEquals("abxy", content(DIR + "/w1.txt"));
        api.write(DIR + "/w2.txt", "cd");
        api.write(DIR, "w2.txt", new ByteArrayInputStream("ef".getBytes(StandardCharsets.UTF_8)));
        assertEquals("ef", content(DIR + "/w2.txt"));

        // writerOrAppend creates the file on its first call and appends afterwards, in both path
        // forms and for both strings and streams. So 1, then 2, then "3\n4" gives "123\n4".
        api.writerOrAppend(DIR, "wa.txt", "1");
        api.writerOrAppend(DIR + "/wa.txt", "2");
        api.writerOrAppend(DIR, "wa.txt", new ByteArrayInputStream("3\n4".getBytes(StandardCharsets.UTF_8)));
        assertEquals("123\n4", content(DIR + "/wa.txt"));

        // The printed text is captured as UTF-8, and System.out is restored in finally.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            api.read(DIR, "wa.txt");
        } finally {
            System.setOut(out);
        }
        // For the content "123\n4", read is expected to print "1234" after "result is : \n", with
        // the line break inside the content dropped.
        assertTrue(printed.toString("UTF-8").contains("result is : \n1234\n"));
    }

    @Test(expected = ParameterException.class)
    public void writeRefusesNoStream() throws Exception {
        // The cast picks the InputStream overload, and a null stream raises ParameterException.
        api.write(DIR + "/none.txt", (InputStream) null);
    }

    @Test
    public void copiesAndListsFilesWithTheirSizes() throws Exception {
        File local = tmp.newFile("local.txt");
        Files.write(local.toPath(), "12345".getBytes(StandardCharsets.UTF_8));
        api.copyFile(local.getPath(), DIR + "/t1/local.txt");
        api.write(DIR + "/t1/sub/a.txt", "abc");
        api.write(DIR + "/t2/b.txt", "");

        // Takes comma-separated folders and searches them recursively, so sub/a.txt is found. Each
        // file's full URI, with the scheme and authority from fSystem.getUri(), maps to its length
        // in bytes, and only the three files become keys.
        Map<String, Long> files = api.traversePathReSets(DIR + "/t1," + DIR + "/t2");
        String prefix = api.fSystem.getUri() + DIR;
        assertEquals(3, files.size());
        assertEquals(Long.valueOf(5), files.get(prefix + "/t1/local.txt"));
        assertEquals(Long.valueOf(3), files.get(prefix + "/t1/sub/a.txt"));
        // An empty file is listed with size 0.
        assertEquals(Long.valueOf(0), files.get(prefix + "/t2/b.txt"));
    }

    @Test
    public void recoversTheLeaseOfAFileAnotherClientHoldsOpen() throws Exception {
        // A second, uncached client writes and hflushes without closing, so the file stays open
        // under that client's lease.
        Path path = new Path(DIR + "/open.txt");
        FileSystem other = FileSystem.newInstance(HdfsApi.conf);
        FSDataOutputStream held = other.create(path);
        held.write("held".getBytes(StandardCharsets.UTF_8));
        held.hflush();
        DistributedFileSystem dfs = (DistributedFileSystem) api.fSystem;
        assertFalse(dfs.isFileClosed(path));

        // Recovery finishes in the background, so the loop polls isFileClosed up to 50 times, 200
        // ms apart, about 10 seconds in all.
        api.recoverLease(path.toString());
        for (int i = 0; i < 50 && !dfs.isFileClosed(path); i++) {
            Thread.sleep(200);
        }
        assertTrue(dfs.isFileClosed(path));
        // The hflushed bytes survive the recovery.
        assertEquals("held", content(path.toString()));
        try {
            held.close();
        } catch (Exception leaseLost) {
            // the other client no longer holds the lease
        }
        other.close();
    }
}
