/*
 * Runs the data check against the check zip on the FTP host and expects a single output line, that
 * zip's path with a count of 3.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datacheck;

import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * check.file.way 01, check.ftp.type 1 (config/): the one file /check/part_0_CDMA.dat.zip on the
 * FTP host, dated by the server.
 */
public class DataCheckFtpFileTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void countsTheSecondLineOfTheNamedFtpZip() throws Exception {
        // The zip's second line FTP2 is what gets counted: twice in QD1 and once in QD2 gives 3,
        // while FTP1, the first line, would have made it 4.
        DataCheckFixture.putFtp(DataCheckFixture.zip(tmp.newFile("part_0_CDMA.dat.zip"), 0L, "FTP1\nFTP2\n"), "/check");
        DataCheckFixture.putData(DataCheckFixture.TODAY, "QD1", "FTP2\nFTP1\nFTP2\n");
        DataCheckFixture.putData(DataCheckFixture.TODAY, "QD2", "FTP2\n");

        DriverHdfsDataCheck.main(new String[0]);

        assertEquals("/check/part_0_CDMA.dat.zip\t3\n", DataCheckFixture.output("/tmp/hdfs/datacheck"));
    }
}
