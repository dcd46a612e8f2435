/*
 * Tests the File input builders, the FileType ending check and the FileCompression stream
 * wrappers. Every builder must take its name from the base name without extension and keep the
 * path, dropping an hdfs scheme and host. Blank names and blank endings raise
 * IllegalArgumentException. The compressions are fed real gzip and xz data built in memory.
 */
package com.draridex.sd.jzsjrk.core.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.tukaani.xz.LZMA2Options;
import org.tukaani.xz.XZOutputStream;

/**
 * File here is this package's class, which shadows java.io.File within this test.
 */
public class FileTest {

    /**
     * Both compressions must give these two CSV lines back unchanged.
     */
    private static final byte[] TEXT = "id,name\n1,a\n".getBytes(StandardCharsets.UTF_8);

    @Test
    public void everyBuilderNamesItsFile() {
        // The same path goes through all six builders, and each must give the name users and keep
        // /data/in/users.csv.
        FileInput[] inputs = {File.file("/data/in/users.csv"), File.directory("/data/in/users.csv"),
                File.csv("/data/in/users.csv"), File.json("/data/in/users.csv"),
                File.singleJson("/data/in/users.csv"), File.text("/data/in/users.csv")};
        for (FileInput input : inputs) {
            assertEquals("users", input.getName());
            assertEquals("/data/in/users.csv", input.getFileName());
        }
        File.FileInputBuilder builder = ((File.FileInputBuilder) File.file("hdfs://localhost/a/b.txt"))
                .type("single_json").header("id", "name").skipHeader().delimiter("\t").regex(".*")
                .fileMatches("*.txt").compression("gzip").trimWhitespace(false).max_depth(2)
                .format(File.Format.RFC).xzip().gzip();
        assertEquals("b", builder.getName());
        assertEquals("/a/b.txt", builder.getFileName());
    }

    @Test(expected = IllegalArgumentException.class)
    public void blankNameIsRefused() {
        File.file(" ");
    }

    @Test
    public void fileTypesMatchTheirEndings() {
        // Matching ignores case: "CSV" matches CSV and "text" matches TEXT. DIRECTORY does not
        // match csv.
        assertTrue(File.FileType.CSV.matchesEnding("CSV"));
        assertTrue(File.FileType.TEXT.matchesEnding("text"));
        assertFalse(File.FileType.JSON.matchesEnding("csv"));
        assertFalse(File.FileType.DIRECTORY.matchesEnding("csv"));
        try {
            // A blank ending is an error with a fixed message, not a false result.
            File.FileType.CSV.matchesEnding(" ");
            throw new AssertionError("blank ending");
        } catch (IllegalArgumentException expected) {
            assertEquals("Need to provide file ending", expected.getMessage());
        }
    }

    @Test
    public void compressionsReadRealStreams() throws Exception {
        ByteArrayOutputStream gzip = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gzip)) {
            out.write(TEXT);
        }
        ByteArrayOutputStream xz = new ByteArrayOutputStream();
        try (XZOutputStream out = new XZOutputStream(xz, new LZMA2Options())) {
            out.write(TEXT);
        }
        assertEquals(new String(TEXT, StandardCharsets.UTF_8), read(FileCompression.GZIP, gzip.toByteArray()));
        assertEquals(new String(TEXT, StandardCharsets.UTF_8), read(FileCompression.XZIP, xz.toByteArray()));
        InputStream plain = new ByteArrayInputStream(TEXT);
        // NONE returns the very stream it was given, not a wrapper.
        assertSame(plain, FileCompression.NONE.newInputStream(plain));

        // ofNullable maps null to NONE and the lowercase name xzip to XZIP.
        assertSame(FileCompression.NONE, FileCompression.ofNullable(null));
        assertSame(FileCompression.XZIP, FileCompression.ofNullable("xzip"));
        try {
            // Plain bytes given to GZIP fail when the stream is created, not on the first read.
            // The failure is a RuntimeException whose cause is the IOException.
            FileCompression.GZIP.newInputStream(new ByteArrayInputStream(TEXT));
            throw new AssertionError("not gzip");
        } catch (RuntimeException expected) {
            assertTrue(expected.getCause() instanceof java.io.IOException);
        }
    }

    /**
     * Closing the decompressing stream also closes the byte stream beneath it.
     */
    private static String read(FileCompression compression, byte[] data) throws Exception {
        try (InputStream in = compression.newInputStream(new ByteArrayInputStream(data))) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }
}
