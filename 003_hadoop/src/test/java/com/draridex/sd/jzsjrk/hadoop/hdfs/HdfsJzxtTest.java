/*
 * Runs both HDFS folder layouts against a live cluster. The older layout writes today's data under
 * a yyyy-MM-dd folder. The newer one nests yyyy/yyyyMMdd folders under its base. Each test clears
 * its targets first, so files left by an earlier run cannot make the assertions pass.
 */
package com.draridex.sd.jzsjrk.hadoop.hdfs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draridex.sd.jzsjrk.hadoop.hdfs.api.HdfsApi;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.io.IOUtils;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Both folder layouts: the older hdfs.HdfsJzxt and jzxt.HdfsJzxt, whose base path is in config/.
 */
public class HdfsJzxtTest {

    /** its own client: the programs close the cached one */
    private static FileSystem fs;
    /**
     * One instant is used for every expected date string in the class.
     */
    private static final Date NOW = new Date();

    @BeforeClass
    public static void connect() throws Exception {
        // An HdfsApi is built first because the next line reads the static HdfsApi.conf.
        new HdfsApi();
        fs = FileSystem.newInstance(HdfsApi.conf);
    }

    @AfterClass
    public static void close() throws Exception {
        fs.close();
    }

    private static boolean exist(String path) throws Exception {
        return fs.exists(new Path(path));
    }

    @Test
    public void olderLayoutWritesTodaysDataAndMakesItsFolders() throws Exception {
        String data = "/user/data/jzxt/HDXX/" + new SimpleDateFormat("yyyy-MM-dd").format(NOW) + "/data.csv";
        // The file is deleted first, non-recursively, so the read below sees only what main writes
        // in this run.
        fs.delete(new Path(data), false);
        HdfsJzxt.main(new String[0]);
        try (InputStream in = fs.open(new Path(data))) {
            // The content must match exactly, including the trailing space and newline.
            assertEquals("1234 测试写入 \n", IOUtils.toString(in, StandardCharsets.UTF_8));
        }
        HdfsJzxt hdfsJzxt = new HdfsJzxt();
        hdfsJzxt.jzxtDirInit();
        assertTrue(exist("/user/data/jzxt/DHWL"));
        fs.delete(new Path("/test/old"), true);
        // In the older layout, createDatePath adds a single folder named by getDataStr.
        assertTrue(hdfsJzxt.createDatePath("/test/old"));
        assertTrue(exist("/test/old/" + hdfsJzxt.getDataStr()));
    }

    @Test
    public void layoutUnderTheConfiguredBasePath() throws Exception {
        String year = new SimpleDateFormat("yyyy").format(NOW);
        String today = new SimpleDateFormat("yyyyMMdd").format(NOW);
        com.draridex.sd.jzsjrk.hadoop.hdfs.jzxt.HdfsJzxt jzxt = new com.draridex.sd.jzsjrk.hadoop.hdfs.jzxt.HdfsJzxt();
        jzxt.loadFileSystem();
        // The whole base tree is removed, so jzxtDirInit has to create HDXX and DHWL afresh.
        jzxt.rmdir("/user/data/jzxt/");
        jzxt.jzxtDirInit();
        assertTrue(exist("/user/data/jzxt/HDXX"));
        assertTrue(exist("/user/data/jzxt/DHWL"));

        // Without an argument the path uses today's year and day. With "20180607" the year is its
        // first four digits, giving /user/data/jzxt/HDXX/2018/20180607, which must also exist
        // afterwards.
        assertEquals("/user/data/jzxt/HDXX/" + year + "/" + today, jzxt.mdkirHdxxDataPath());
        assertEquals("/user/data/jzxt/HDXX/2018/20180607", jzxt.mdkirHdxxDataPath("20180607"));
        assertEquals("/user/data/jzxt/DHWL/" + year + "/" + today, jzxt.mkdirDhwlDataPath());
        // mkdirDatePath nests year and day the same way under any base, here /test/new.
        assertEquals("/test/new/" + year + "/" + today, jzxt.mkdirDatePath("/test/new"));
        assertTrue(exist("/user/data/jzxt/HDXX/2018/20180607"));
        assertTrue(exist("/user/data/jzxt/DHWL/" + year + "/" + today));

        fs.delete(new Path("/test/dated"), true);
        // In this layout, createDatePath makes base/yyyy/yyyyMMdd, where the older one makes one
        // folder.
        assertTrue(jzxt.createDatePath("/test/dated"));
        assertTrue(exist("/test/dated/" + year + "/" + today));
        jzxt.close();
    }
}
