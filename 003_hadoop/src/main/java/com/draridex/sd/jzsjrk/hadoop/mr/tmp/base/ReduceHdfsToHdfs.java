/*
 * Reducer typed for ImmutableBytesWritable keys with Text values, giving HBase KeyValue cells as
 * output. All three hooks are empty, so it keeps no state and writes nothing.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.tmp.base;

import java.io.IOException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.hadoop.hbase.KeyValue;
import org.apache.hadoop.hbase.io.ImmutableBytesWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Reducer;

public class ReduceHdfsToHdfs extends Reducer<ImmutableBytesWritable,Text,ImmutableBytesWritable,KeyValue> {
    private static final Log logger = LogFactory.getLog(ReduceHdfsToHdfs.class);


    @Override
    protected void setup(Context context) throws IOException,
            InterruptedException {

    }

    /**
     * Each key's values are never read, so every group yields no output record.
     */
    @Override
    protected void reduce(ImmutableBytesWritable key, Iterable<Text> values,
                          Context context) throws IOException, InterruptedException {

    }

    @Override
    protected void cleanup(Context context) throws IOException, InterruptedException {

    }
}
