package com.draridex.sd.jzsjrk.hadoop.mr.datastatistics;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.lib.reduce.LongSumReducer;

/**
 * Sums the line counts of a key; also the combiner.
 */
public class ReduceHdfsDataStatistics extends LongSumReducer<Text> {
}
