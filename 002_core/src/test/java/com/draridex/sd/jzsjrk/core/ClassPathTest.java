/*
 * Checks how ClassPath turns the loader's root resource URL into a path. The Unix form drops
 * "file:", the Windows form drops "file:/", and the working folder is used when the loader has no
 * root.
 */
package com.draridex.sd.jzsjrk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class ClassPathTest {

    @Test
    public void classPathRootAsPathWithAFile() throws Exception {
        ClassPath.main(new String[0]);
        String root = Thread.currentThread().getContextClassLoader().getResource("").toString();
        assertTrue(root.startsWith("file:/"));
        // substring(5) drops "file:", so file:/x/classes/ becomes /x/classes/.
        assertEquals(root.substring(5), ClassPath.getClassPath());
        assertEquals(root.substring(5) + "a.properties", ClassPath.geProFilePath("a.properties", false));
        // the Windows form drops "file:/" and appends the file name
        String path = ClassPath.geProFilePath("a.properties", true);
        // substring(6) also drops the slash and gives x/classes/a.properties. The next line adds
        // the slash back to check that the folder exists.
        assertEquals(root.substring(6) + "a.properties", path);
        assertTrue(new File("/" + path).getParentFile().isDirectory());
    }

    /** run from a jar, the loader has no root resource: the working folder stands in */
    @Test
    public void workingFolderWithoutARootResource() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // A URLClassLoader with no URLs and no parent finds no root resource, which forces the
        // user.dir fallback. The original loader is put back in finally.
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[0], null));
        try {
            assertEquals(System.getProperty("user.dir") + "/", ClassPath.getClassPath(false));
        } finally {
            Thread.currentThread().setContextClassLoader(loader);
        }
    }
}
