/*
 * Properties subclass bound to /props/hdfs.properties. getInstart returns a new instance on every
 * call.
 */
package com.draridex.sd.jzsjrk.hadoop.hdfs.api;

import com.draridex.sd.jzsjrk.core.Properties;

/**
 * HDFS 配置
 */
public class HdfsProps extends Properties {

    private final static String propsFiles = "/props/hdfs.properties";

    public static HdfsProps getInstart() {
        return new HdfsProps();
    }

    public HdfsProps() {
        super(propsFiles);
    }
}
