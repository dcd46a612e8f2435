/*
 * Counts every input line that a map task sees and writes the total once, under a fixed key, when
 * the task finishes. map only increments the count, and cleanup emits it after the last map call.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datastatistics;

import java.io.IOException;

import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Mapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapperHdfsDataStatistics extends Mapper<LongWritable, Text, Text, LongWritable>  {
    private static final Logger  LOGGER = LoggerFactory.getLogger(MapperHdfsDataStatistics.class);
    private enum Counter{
        LINESKIP
    }
    
    /**
     * This count is kept per mapper instance, so each task starts at zero.
     */
    private long lineCount = 0;
    
    @Override
    protected void setup(Mapper<LongWritable, Text, Text, LongWritable>.Context context) throws IOException, InterruptedException {

    }

    @Override
    protected void map(LongWritable key, Text value, Mapper<LongWritable, Text, Text, LongWritable>.Context context) throws IOException, InterruptedException {
    	lineCount++;
    }
    
    @Override
    protected void cleanup(Mapper<LongWritable, Text, Text, LongWritable>.Context context) throws IOException, InterruptedException {
        // Runs once per task, so a task with no lines still emits a count of 0.
        context.write(new Text("jzxt_sj_count"), new LongWritable(lineCount));
    }
}
