/*
 * Properties subclass bound to /props/hdfs-jzxt.properties. getInstart returns a new instance on
 * every call, not a shared one.
 */
package com.draridex.sd.jzsjrk.hadoop.hdfs.jzxt;

import com.draridex.sd.jzsjrk.core.Properties;

/**
 * HDFS 基站数据目录配置
 */
public class HdfsJzxtProps extends Properties {

    private final static String propsFiles = "/props/hdfs-jzxt.properties";

    public static HdfsJzxtProps getInstart() {
        return new HdfsJzxtProps();
    }

    public HdfsJzxtProps() {
        super(propsFiles);
    }
}
