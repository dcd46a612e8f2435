/*
 * Tests the line-count driver: given comma-separated input folders and an output folder, it counts
 * the lines of the files under them, subfolders included, under the single key jzxt_sj_count. The
 * tests also cover the login user after a run, a failed job reported as an IOException, the
 * two-argument minimum, and MapReduceBase adding the mapred and yarn site files to the shared
 * HdfsApi.conf.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datastatistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draridex.sd.jzsjrk.hadoop.hdfs.api.HdfsApi;
import com.draridex.sd.jzsjrk.hadoop.mr.base.MapReduceBase;
import com.draridex.sd.jzsjrk.hadoop.mr.datacheck.DataCheckFixture;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.security.UserGroupInformation;
import org.junit.Test;

public class DriverHdfsDataStatisticsTest {

    @Test
    public void countsTheLinesOfEveryFileUnderThePathsAfterAKerberosLogin() throws Exception {
        try (FileSystem fs = DataCheckFixture.hdfs()) {
            // /stat is removed first so files from an earlier run do not add to the count and
            // /stat/out does not already exist, which a Hadoop job refuses.
            fs.delete(new Path("/stat"), true);
            // a.txt holds 3 lines and b.txt, one folder deeper, holds 2, so the expected total 5
            // also shows that subfolders are read.
            String[][] files = {{"/stat/in1/a.txt", "1\n2\n3\n"}, {"/stat/in2/sub/b.txt", "4\n5\n"}};
            for (String[] file : files) {
                try (OutputStream out = fs.create(new Path(file[0]))) {
                    out.write(file[1].getBytes(StandardCharsets.UTF_8));
                }
            }
        }

        DriverHdfsDataStatistics.main(new String[]{"/stat/in1,/stat/in2", "/stat/out"});

        assertEquals("jzxt_sj_count\t5\n", DataCheckFixture.output("/stat/out"));
        // Checked after main has run: the login user is expected to be the jzsjrk Kerberos
        // principal.
        assertEquals("jzsjrk@EXAMPLE.COM", UserGroupInformation.getLoginUser().getUserName());
    }

    @Test
    public void aFailedJobFailsTheProgram() throws Exception {
        // The .gz suffix makes Hadoop read the file through the gzip codec, and plain text fails
        // to decompress, so the job fails.
        try (FileSystem fs = DataCheckFixture.hdfs(); OutputStream out = fs.create(new Path("/statgz/in/a.gz"), true)) {
            out.write("not gzip\n".getBytes(StandardCharsets.UTF_8));
        }
        try {
            DriverHdfsDataStatistics.main(new String[]{"/statgz/in", "/statgz/out"});
            throw new AssertionError("a file that is not gzip");
        } catch (IOException expected) {
            assertEquals("任务失败：hdfs-datafile-check", expected.getMessage());
        }
    }

    /** the files themselves, not only those of the same name that a job finds on the classpath */
    @Test
    public void addsTheMapReduceAndYarnSiteFiles() throws Exception {
        // Constructing MapReduceBase is what adds the files; Configuration.toString lists the
        // resources added to it, so the two paths must appear there.
        new MapReduceBase();
        assertTrue(HdfsApi.conf.toString().contains(MapReduceBase.PATH_TO_MAPRED_SITE_XML));
        assertTrue(HdfsApi.conf.toString().contains(MapReduceBase.PATH_TO_YARN_SITE_XML));
    }

    @Test
    public void needsInputAndOutput() {
        try {
            // A single argument is rejected; the message is compared exactly as written.
            DriverHdfsDataStatistics.main(new String[]{"/stat/in1"});
            throw new AssertionError("one argument");
        } catch (Exception expected) {
            assertEquals("args length mast greater than 1", expected.getMessage());
        }
    }
}
