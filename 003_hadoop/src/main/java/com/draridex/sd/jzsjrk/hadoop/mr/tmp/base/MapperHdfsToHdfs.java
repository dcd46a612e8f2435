/*
 * Mapper that emits each whole input line as the key with the count 1 and ignores the byte-offset
 * key.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.tmp.base;

import java.io.IOException;

import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Mapper;

/**
 * Writes each input line with 1.
 */
public class MapperHdfsToHdfs extends Mapper<LongWritable, Text, Text, IntWritable> {

    /**
     * One IntWritable is reused for every record and never changed, since write takes its value at
     * the time of the call.
     */
    private static final IntWritable ONE = new IntWritable(1);

    @Override
    protected void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException {
        context.write(value, ONE);
    }
}
