/*
 * Shared helpers for the data-check tests: they write HDFS data files at the jzxt path for a date
 * and consumer, read the reducer output of a job, build one-entry check zips with a chosen entry
 * time, and upload files to the FTP host. YEAR and TODAY are computed once, when the class loads,
 * and tests use them to pick dates whose data lands under the current year's folder.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datacheck;

import com.draridex.sd.jzsjrk.core.ftp.FTPUtil;
import com.draridex.sd.jzsjrk.hadoop.hdfs.api.HdfsApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

/**
 * Test data: check zips, and HDFS data files in the jzxt layout of config/props/hdfs-jzxt.properties.
 */
public class DataCheckFixture {

    public static final String YEAR = new SimpleDateFormat("yyyy").format(new Date());
    public static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

    /** its own client: the programs close the cached one */
    public static FileSystem hdfs() throws IOException {
        // An HdfsApi is constructed before the static HdfsApi.conf is read; newInstance then gives
        // a client the caller owns and must close.
        new HdfsApi();
        return FileSystem.newInstance(HdfsApi.conf);
    }

    public static String dataFile(String date, String consumerId) {
        // For example dataFile("20180102", "QD1") gives
        // /user/data/jzxt/CDMA/<YEAR>/20180102/20180102_CDMA_HDXX_QD1.dat, where YEAR is the
        // current year even if the date names another one.
        return "/user/data/jzxt/CDMA/" + YEAR + "/" + date + "/" + date + "_CDMA_HDXX_" + consumerId + ".dat";
    }

    public static void putData(String date, String consumerId, String lines) throws IOException {
        // Overwrite is true, so a file left by an earlier run is replaced rather than failing the
        // create; both stream and client close when the block ends.
        try (FileSystem fs = hdfs(); OutputStream out = fs.create(new Path(dataFile(date, consumerId)), true)) {
            out.write(lines.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static String output(String folder) throws IOException {
        // Only part-r-00000 is read, so output written by any other reducer file is not seen.
        try (FileSystem fs = hdfs(); InputStream in = fs.open(new Path(folder + "/part-r-00000"))) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }

    /** a check zip of one entry, dated time */
    public static File zip(File zip, long time, String lines) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // One entry named check.dat; its entry time, not the zip file's own time, is what
            // dates the zip in the tests.
            ZipEntry entry = new ZipEntry("check.dat");
            entry.setTime(time);
            out.putNextEntry(entry);
            out.write(lines.getBytes(StandardCharsets.UTF_8));
        }
        return zip;
    }

    public static void putFtp(File local, String ftpPath) throws IOException {
        FTPClient client = FTPUtil.getFTPClient();
        // The result of makeDirectory is ignored, so a folder that already exists does not stop
        // the upload; the client is closed before put is called.
        client.makeDirectory(ftpPath);
        FTPUtil.closeFtp(client);
        // A false result from put becomes an IOException naming the local file.
        if (!FTPUtil.put(local.getPath(), ftpPath, true)) {
            throw new IOException("upload of " + local);
        }
    }
}
