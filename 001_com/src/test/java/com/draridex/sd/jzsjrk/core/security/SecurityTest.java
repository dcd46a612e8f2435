/*
 * Checks that a Kerberos login failure in securityKrb5 reaches the caller as an IOException. It
 * does this by pointing PropertyUtil.configPath at a copy of config/ that has no keytab.
 */
package com.draridex.sd.jzsjrk.core.security;

import com.draridex.sd.jzsjrk.core.PropertyUtil;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.hadoop.conf.Configuration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SecurityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** a copy of config/ without the keytab */
    @Test(expected = IOException.class)
    public void aFailedLoginReachesTheCaller() throws Exception {
        String config = PropertyUtil.configPath;
        File copy = tmp.newFolder("config");
        FileUtils.copyDirectory(new File(config), copy);
        new File(copy, "krb5/jzsjrk.keytab").delete();
        // configPath is a shared static, so finally restores it. Otherwise later tests would read
        // the copy, which TemporaryFolder deletes.
        PropertyUtil.configPath = copy.getPath();
        try {
            Security.getInstance().securityKrb5(new Configuration());
        } finally {
            PropertyUtil.configPath = config;
        }
    }
}
