package com.draridex.sd.jzsjrk.hadoop.mr.base;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.mapreduce.Job;

/**
 * process is expected to call confInit, then jobInit, then jobRun, in that order.
 */
public interface DriverableDriver {

    /**
     * Process MR Task
     */
    void process() throws Exception;

    /**
     * Initial MR Task Conf
     */
    Configuration confInit() throws Exception;

    /**
     * Initial MR Task
     */
    Job jobInit(Configuration conf) throws Exception;

    /**
     * MR Task Run.
     */
    boolean jobRun(Job job) throws Exception;
}
