/*
 * Reports which HDFS text lines equal the check line, the local zip's first line placed in the job
 * configuration under LOCAL_FILE_CHECK_ONE_LINE_STR. setup reads that value once per task, and map
 * emits each exactly matching line with a count of 1.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datacheck;

import java.io.IOException;

import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @类功能说明: 检查本地检查文件的首行是否已写入HDFS
 */
public class MapperDriverHdfsDataCheck extends Mapper<LongWritable, Text, Text, IntWritable> {

    private static final Logger LOGGER = LoggerFactory.getLogger(MapperDriverHdfsDataCheck.class);

    private String LOCAL_FILE_CHECK_ONE_LINE_STR;

    private enum Counter {
        LINESKIP,
    }

    @Override
    protected void setup(Context context)
            throws IOException, InterruptedException {
        // If the key is absent this is null, so map never matches and the task emits nothing.
        this.LOCAL_FILE_CHECK_ONE_LINE_STR = context.getConfiguration().get("LOCAL_FILE_CHECK_ONE_LINE_STR");
        LOGGER.info("=========== LOCAL_FILE_CHECK_ONE_LINE_STR : {}", this.LOCAL_FILE_CHECK_ONE_LINE_STR);
    }

    @Override
    protected void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException {
        String lineStr = value.toString();
        // The comparison is exact and case-sensitive, including whitespace.
        if (lineStr.equals(this.LOCAL_FILE_CHECK_ONE_LINE_STR)) {
            LOGGER.info("lineStr 【{}】", lineStr);
            LOGGER.info("========================检查文件已经写入HDFS");
            context.write(new Text(lineStr), new IntWritable(1));
            LOGGER.info("========================");
        }
    }
}
