/*
 * Derives a file's path and display name from the URI that implementers supply.
 */
package com.draridex.sd.jzsjrk.core.file;

import java.net.URI;

import org.apache.commons.io.FilenameUtils;

public interface FileInput<E> {

    default String getFileName() {
        return getUri().getPath();
    }

    URI getUri();

    /** @return a friendly name for debugging and logging
     */
    default String getName() {
        return  fileName2Name(this.getUri());
    }

    /**
     * Drops directories and only the last extension, so "/data/in.csv.gz" gives "in.csv".
     */
    static String fileName2Name(URI file) {
        return FilenameUtils.getBaseName(file.getPath());
    }
}
