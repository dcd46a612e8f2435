/*
 * Tests the Spring for Apache Hadoop route to Hive: SpringHiveUtilImpl's template, client, close
 * methods and connection, and the TableRepository bean from spring-hive.xml, which lists tables
 * and counts rows.
 */
package com.draridex.sd.jzsjrk.hive.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draridex.sd.jzsjrk.hive.dao.TableRepository;
import com.draridex.sd.jzsjrk.hive.util.impl.HiveUtilImpl;
import com.draridex.sd.jzsjrk.hive.util.impl.SpringHiveUtilImpl;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.data.hadoop.hive.HiveClient;

public class SpringHiveTest {

    @Test
    public void templateClientAndConnectionThroughSpringHiveXml() throws Exception {
        SpringHiveUtil spring = new SpringHiveUtilImpl();
        // Hive reports table names in lower case, hence b_jzxt_hdxx here.
        assertTrue(spring.getHiveTemplate().query("show tables").contains("b_jzxt_hdxx"));

        HiveClient client = spring.getHiveClient();
        assertEquals("7", client.executeAndfetchOne("select 3 + 4"));
        spring.HiveClientClose(client);
        // Closing a null client is expected to return without an exception.
        spring.HiveClientClose(null);
        // A fresh client is passed to HiveConnectionClose, and a connection taken afterwards must
        // still be valid.
        spring.HiveConnectionClose(spring.getHiveClient());
        assertTrue(spring.getConnection().isValid(10));
    }

    @Test
    public void tableRepositoryListsAndCounts() throws Exception {
        // try-with-resources closes the context and its beans when the test ends.
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("spring-hive.xml")) {
            TableRepository tables = context.getBean(TableRepository.class);
            assertTrue(tables.findAllTables().contains("b_jzxt_hdxx"));
            HiveUtil hive = new HiveUtilImpl();
            // The repository's count must equal HiveUtilImpl's count of the same table; an empty
            // or null table name gives -1 instead.
            assertEquals(hive.countDataRLong(hive.getStmt(), "B_JZXT_HDXX"), tables.count("B_JZXT_HDXX"));
            assertEquals(Long.valueOf(-1), tables.count(""));
            assertEquals(Long.valueOf(-1), tables.count(null));
        }
    }
}
