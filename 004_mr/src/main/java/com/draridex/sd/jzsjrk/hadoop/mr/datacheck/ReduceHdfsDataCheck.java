package com.draridex.sd.jzsjrk.hadoop.mr.datacheck;

import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.lib.reduce.IntSumReducer;

/**
 * @类功能说明: 汇总每个检查文件在HDFS中匹配到的行数, 也用作 Combiner
 */
public class ReduceHdfsDataCheck extends IntSumReducer<Text> {
}
