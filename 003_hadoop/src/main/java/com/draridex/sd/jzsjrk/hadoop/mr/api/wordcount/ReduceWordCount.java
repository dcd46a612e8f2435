package com.draridex.sd.jzsjrk.hadoop.mr.api.wordcount;

import com.draridex.sd.jzsjrk.hadoop.mr.tmp.base.ReduceHdfsToHdfs;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Reducer;

/**
 * The running total lives in fields, so it accumulates across every key this reducer instance
 * sees. One record is written per task, at cleanup.
 */
public class ReduceWordCount extends Reducer<Text,IntWritable,Text,IntWritable> {
    private static final Log logger = LogFactory.getLog(ReduceHdfsToHdfs.class);

    int sum = 0;
    Text word;

    @Override
    protected void setup(Context context) throws IOException,
            InterruptedException {

    }

    @Override
    protected void reduce(Text key, Iterable<IntWritable> values,
                          Context context)
            throws IOException, InterruptedException {
        word = key;

        for (IntWritable value : values) {
            // hashCode of an IntWritable is its int value, so this adds the counts. The sum can
            // overflow past Integer.MAX_VALUE.
            sum += value.hashCode();
        }
    }

    @Override
    protected void cleanup(Context context) throws IOException, InterruptedException {
        // Writes only the last key seen with the total over all keys. If no key arrived, word is
        // still null.
        context.write(word,new IntWritable(sum));
    }
}
