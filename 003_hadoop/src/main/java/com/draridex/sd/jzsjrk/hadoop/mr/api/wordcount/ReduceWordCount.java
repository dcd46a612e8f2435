package com.draridex.sd.jzsjrk.hadoop.mr.api.wordcount;

import com.draridex.sd.jzsjrk.hadoop.mr.tmp.base.ReduceHdfsToHdfs;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Reducer;

/**
 * Sums the counts of each word and writes one record per word.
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
        sum = 0;

        for (IntWritable value : values) {
            // hashCode of an IntWritable is its int value, so this adds the counts. The sum can
            // overflow past Integer.MAX_VALUE.
            sum += value.hashCode();
        }
        context.write(word,new IntWritable(sum));
    }

    @Override
    protected void cleanup(Context context) throws IOException, InterruptedException {

    }
}
