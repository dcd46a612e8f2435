package com.draridex.sd.jzsjrk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ClassPathTest {

    @Test
    public void classPathRootAsUrlOrAsPathWithAFile() throws Exception {
        ClassPath.main(new String[0]);
        String root = Thread.currentThread().getContextClassLoader().getResource("").toString();
        assertEquals(root, ClassPath.getClassPath());
        assertEquals(root, ClassPath.geProFilePath("ignored", false));
        assertTrue(root.startsWith("file:/"));
        // the Windows form drops "file:/" and appends the file name
        String path = ClassPath.geProFilePath("a.properties", true);
        assertEquals(root.substring(6) + "a.properties", path);
        assertTrue(new File("/" + path).getParentFile().isDirectory());
    }
}
