/*
 * Wraps a raw input stream so that reading it yields decompressed bytes. NONE returns the stream
 * unchanged, and GZIP and XZIP rethrow any IOException from the decoder's constructor as
 * RuntimeException.
 */
package com.draridex.sd.jzsjrk.core.file;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.tukaani.xz.XZInputStream;

public enum FileCompression {
    NONE {
        @Override
        public InputStream newInputStream(InputStream file) {
            return file;
        }
    },
    GZIP {
        @Override
        public InputStream newInputStream(InputStream file) {
            try {
                return new GZIPInputStream(file);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    },
    XZIP {
        @Override
        public InputStream newInputStream(InputStream file) {
            try {
                return new XZInputStream(file);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    };

    /**
     * null gives NONE, and any other value's text is uppercased, so "gzip" gives GZIP. Unknown
     * text throws IllegalArgumentException.
     */
    public static FileCompression ofNullable(Object o) {
        return o == null ? FileCompression.NONE : FileCompression.valueOf(o.toString().toUpperCase());
    }

    public abstract InputStream newInputStream(InputStream inputStream);
}
