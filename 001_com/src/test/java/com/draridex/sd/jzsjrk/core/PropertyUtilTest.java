/*
 * Checks the property readers against /props/krb5.properties: reading every key, reading only
 * named keys, getting null for a missing file, and leaving no file descriptor open. It also checks
 * that a Properties subclass loads its own file.
 */
package com.draridex.sd.jzsjrk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.draridex.sd.jzsjrk.core.security.SecurityProps;

import java.io.File;
import java.util.Map;

import org.junit.Test;

public class PropertyUtilTest {

    @Test
    public void readsAllKeysOnlyTheNamedOnesAndNothingFromAMissingFile() {
        PropertyUtil.main(new String[0]);
        Map<String, String> all = PropertyUtil.values("/props/krb5.properties");
        assertEquals(6, all.size());
        assertEquals("jzsjrk@EXAMPLE.COM", all.get("principal"));

        // The first name has spaces around it, yet the result is expected to hold the key
        // base_conf, so names are trimmed before lookup.
        Map<String, String> named = PropertyUtil.values("/props/krb5.properties", new String[]{" base_conf ", "principal"});
        assertEquals(2, named.size());
        assertEquals("krb5", named.get("base_conf"));

        assertNull(PropertyUtil.values("/props/missing.properties"));
        assertNull(PropertyUtil.getValue("/props/missing.properties", "principal"));

        // A stream left open by either read would raise the count of entries in /proc/self/fd, so
        // this check works only on Linux.
        int open = new File("/proc/self/fd").list().length;
        PropertyUtil.read("/props/krb5.properties");
        PropertiesUtil.getProperties("/props/krb5.properties");
        assertEquals("no file left open", open, new File("/proc/self/fd").list().length);
    }

    @Test
    public void subclassReadsItsOwnFile() {
        SecurityProps props = SecurityProps.getInstart();
        assertEquals("jzsjrk@EXAMPLE.COM", props.PRINCIPAL);
        assertEquals("jaas.conf", props.JAAS_FILE);
        assertEquals("true", props.getValueByKey("hdfs_client_security"));
        assertEquals(6, props.getValues().size());
    }

    @Test
    public void getValueOfAMissingFileIsMissing() {
        // An empty anonymous subclass is enough to build a Properties over any path. Both lookups
        // must give null when the file is absent.
        Properties missing = new Properties("/props/missing.properties") { };
        assertNull(missing.getValueByKey("principal"));
        assertNull(missing.getValue("principal"));
    }
}
