/*
 * Runs the data check over every zip in an FTP folder and expects an output line only for a zip
 * whose check line was found in the data.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datacheck;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * check.file.way 01, check.ftp.type 2: every file under a folder of the FTP host.
 */
public class DataCheckFtpFolderTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void countsEachFilesLineAndLeavesOutALineFoundNowhere() throws Exception {
        // These are static fields set directly, so the changed settings stay in force for later
        // tests in the same JVM.
        CheckHdfsFileUtil.checkFtpType = "2";
        CheckHdfsFileUtil.ftpPath = "/check2";
        // a.zip's second line FOUND is once in QD1 and once in QD2, giving 2; b.zip's NOWHERE is
        // in neither file, so b.zip gets no output line, and its first line B1 in QD1 is not
        // counted.
        DataCheckFixture.putFtp(DataCheckFixture.zip(tmp.newFile("a.zip"), 0L, "A1\nFOUND\n"), "/check2");
        DataCheckFixture.putFtp(DataCheckFixture.zip(tmp.newFile("b.zip"), 0L, "B1\nNOWHERE\n"), "/check2");
        DataCheckFixture.putData(DataCheckFixture.TODAY, "QD1", "FOUND\nB1\n");
        DataCheckFixture.putData(DataCheckFixture.TODAY, "QD2", "FOUND\n");

        DriverHdfsDataCheck.main(new String[0]);

        assertEquals("/check2/a.zip\t2\n", DataCheckFixture.output("/tmp/hdfs/datacheck"));
    }
}
