/*
 * Reduce side of a word count. For each word, it takes the values in whatever order they come and
 * writes a total built up in a field.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.api.wordcount;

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
    private static final Log logger = LogFactory.getLog(ReduceWordCount.class);

    /**
     * Fields are kept between reduce calls on the same task, so their values persist from one key
     * to the next.
     */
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
        // The reset is needed because sum outlives each call. Without it, keys with values 1,1
        // then 3 would write 2 and then 5 instead of 2 and 3.
        sum = 0;

        for (IntWritable value : values) {
            // The sum can overflow past Integer.MAX_VALUE.
            sum += value.get();
        }
        // A new IntWritable is created for each output record.
        context.write(word,new IntWritable(sum));
    }

    @Override
    protected void cleanup(Context context) throws IOException, InterruptedException {

    }
}
