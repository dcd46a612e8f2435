/*
 * Compares every line of the HDFS data with the first line of each check file and emits the check
 * file's path with a count of 1 on every exact match. setup parses the path-to-first-line map that
 * the driver stored in the configuration as JSON, and map uses that map for each record. The job's
 * output therefore shows which check files have their first line present in HDFS.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datacheck;

import java.io.IOException;
import java.util.Map;

import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Mapper;
import org.mortbay.util.ajax.JSON;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MapperHdfsDataCheck extends Mapper<LongWritable, Text, Text, IntWritable> {

	private final static Logger LOGGER = LoggerFactory.getLogger(MapperHdfsDataCheck.class);

	private static enum Counter {
		LINESKIP,
	}
	private Map<String, String> oneLineMap;

	/*
	 * 在map之前先执行，从配置中读取需要校验的文件的第一行
	 */
	@Override
	protected void setup(Context context) throws IOException, InterruptedException {
		String ONE_LINES_MAP_JSON = context.getConfiguration().get("ONE_LINES_MAP_JSON");
		// The parsed JSON object is cast to the map built by the driver's confInit.
		oneLineMap = (Map<String, String>) JSON.parse(ONE_LINES_MAP_JSON);
		
		for(String ftpFileFullPath : oneLineMap.keySet()){
			String oneLine = oneLineMap.get(ftpFileFullPath);
			LOGGER.warn("ftpFileFullPath : {}", ftpFileFullPath);
			LOGGER.warn("oneLine: {}", oneLine);
		}
	}
	
	@Override
	protected void map(LongWritable key, Text value, Context context) throws IOException, InterruptedException {
		String lineStr = value.toString();
		for(String ftpFileFullPath : oneLineMap.keySet()){
			String oneLine = oneLineMap.get(ftpFileFullPath);
			// The match is exact, with no trimming, and a line equal to several first lines emits
			// once for each path.
			if(lineStr.equals(oneLine)){
				LOGGER.info("ftpFileFullPath 【{}】", ftpFileFullPath);
				LOGGER.info("oneLine 【{}】", oneLine );
				LOGGER.info("========================检查文件已经写入HDFS");
				context.write(new Text(ftpFileFullPath), new IntWritable(1));
				LOGGER.info("========================================");
			}
		}
	}
}
