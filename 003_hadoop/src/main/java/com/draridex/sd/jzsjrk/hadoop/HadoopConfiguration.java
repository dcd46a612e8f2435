/*
 * Shares one Hadoop Configuration per class loader. The holder class, and with it the instance, is
 * set up on the first getInstance call, which the JVM makes thread-safe.
 */
package com.draridex.sd.jzsjrk.hadoop;

import org.apache.hadoop.conf.Configuration;

/**
 * Singleton holding one Hadoop Configuration for the process.
 */
public class HadoopConfiguration {

    private Configuration conf;

    // Holder conf
    private static class HadoopConfHolder {
        private static HadoopConfiguration instance = new HadoopConfiguration();
    }

    public static HadoopConfiguration getInstance() {
        return HadoopConfHolder.instance;
    }

    private HadoopConfiguration() {
        if (conf == null) { conf = new Configuration(); }
    }

    /**
     * Every caller gets this same mutable object.
     */
    public Configuration getConf() {
        return this.conf;
    }
}
