/*
 * Runs the HDFS-to-HDFS driver end to end: the test resets /tmp/data/mrtmp through HdfsApi.rmdir,
 * writes three lines, runs the driver with no arguments and expects each line paired with 1, in
 * input order and with the repeated alpha kept twice.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.tmp.base;

import static org.junit.Assert.assertEquals;

import com.draridex.sd.jzsjrk.hadoop.hdfs.api.HdfsApi;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.hadoop.fs.Path;
import org.junit.Test;

public class DriverHdfsToHdfsTest {

    @Test
    public void writesEachInputLineWithOne() throws Exception {
        HdfsApi api = new HdfsApi();
        api.loadFileSystem();
        api.rmdir("/tmp/data/mrtmp");
        api.write("/tmp/data/mrtmp/in.txt", "alpha\nbeta\nalpha\n");

        DriverHdfsToHdfs.main(new String[0]);

        // The part-m file name is the one map tasks write when a job has no reducers, so nothing
        // merges the two alpha lines.
        try (InputStream in = api.fSystem.open(new Path("/tmp/data/mrtmp_out/part-m-00000"))) {
            assertEquals("alpha\t1\nbeta\t1\nalpha\t1\n", IOUtils.toString(in, StandardCharsets.UTF_8));
        }
        api.close();
    }
}
