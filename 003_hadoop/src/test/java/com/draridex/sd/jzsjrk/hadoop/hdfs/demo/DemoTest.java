/*
 * Runs the demo programs end to end. SecurityDemo must leave a keytab-based Kerberos login for the
 * configured principal, and HdfsDemo, run twice, must leave its sentence in the file twice.
 * HdfsJzxtDemo is itself a JUnit class and is run through JUnitCore.
 */
package com.draridex.sd.jzsjrk.hadoop.hdfs.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draridex.sd.jzsjrk.hadoop.hdfs.api.HdfsApi;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.security.UserGroupInformation;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class DemoTest {

    private static final String TEST_TXT = "/user/hdfs-examples/test.txt";

    @Test
    public void securityDemoLogsInWithTheKeytabOnce() throws Exception {
        SecurityDemo.main(new String[0]);
        assertTrue(UserGroupInformation.isLoginKeytabBased());
        assertEquals("jzsjrk@EXAMPLE.COM", UserGroupInformation.getLoginUser().getUserName());
    }

    @Test
    public void hdfsDemoWritesThenAppendsItsText() throws Exception {
        HdfsApi api = new HdfsApi();
        api.loadFileSystem();
        // The file is deleted first, so the two runs start from no file and leave exactly two
        // copies of the sentence.
        api.delete(TEST_TXT);
        HdfsDemo.main(new String[0]);
        HdfsDemo.main(new String[0]);
        try (InputStream in = api.fSystem.open(new Path(TEST_TXT))) {
            assertEquals("n I append this content.n I append this content.", IOUtils.toString(in, StandardCharsets.UTF_8));
        }
        api.close();
    }

    @Test
    public void hdfsJzxtDemoRunsUnderJUnit() {
        Result result = JUnitCore.runClasses(HdfsJzxtDemo.class);
        // Three tests must run and all must pass. The failures are passed as the message so that a
        // failing run shows its cause.
        assertEquals(3, result.getRunCount());
        assertTrue(result.getFailures().toString(), result.wasSuccessful());
    }
}
