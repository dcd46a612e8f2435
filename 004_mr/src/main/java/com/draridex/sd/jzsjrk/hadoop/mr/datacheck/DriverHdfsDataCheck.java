/*
 * Command-line driver that finds which HDFS data files belong to the check file's date or dates
 * and runs a one-reducer MapReduce job over them. main fills the static conf from generic Hadoop
 * options, logs in with Kerberos when enabled, and then calls process(), which builds inputPaths
 * and runs confInit, jobInit and jobRun in that order. confInit places the check files' first
 * lines in conf as JSON for the mapper. jobInit clears the old output directory, and jobRun waits
 * for the job and reads its single output file.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datacheck;

import com.google.common.base.Preconditions;
import com.draridex.sd.jzsjrk.core.ftp.FTPUtil;
import com.draridex.sd.jzsjrk.hadoop.hdfs.api.HdfsApi;
import com.draridex.sd.jzsjrk.hadoop.mr.base.DriverableDriver;
import com.draridex.sd.jzsjrk.hadoop.mr.base.MapReduceBase;

import java.io.IOException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.input.TextInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.util.GenericOptionsParser;
import org.mortbay.util.ajax.JSON;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DriverHdfsDataCheck extends MapReduceBase implements DriverableDriver {

	private Logger logger = LoggerFactory.getLogger(DriverHdfsDataCheck.class);

	/**
	 * Static and set only in main; process and the job methods rely on main having run first.
	 */
	private static Configuration conf;

	private String taskName = "";
	
	private String inputPaths;
	/**
	 * Base and output path are joined with no separator between them.
	 */
	private static String tmpTargetDir = CheckHdfsFileUtil.baseOutputPath + CheckHdfsFileUtil.outputPath;
	private static String checkFileLocalFullPath;

	private static String checkFileWay = CheckHdfsFileUtil.checkFileWay;
	
	private static String queueName = CheckHdfsFileUtil.queueName;
	
	private static String checkFtpType = CheckHdfsFileUtil.checkFtpType;
	
	private String ftpPath = CheckHdfsFileUtil.ftpPath;
	private String ftpFileName = CheckHdfsFileUtil.ftpFileName;

	/**
	 * The implicit super() runs MapReduceBase's constructor, so a missing mapred-site.xml or
	 * yarn-site.xml makes construction fail.
	 */
	private DriverHdfsDataCheck(String taskName) throws IOException {
		this.taskName = taskName;
	}

	public static void main(String[] args) throws Exception {
		conf = new Configuration();
		// Applies options such as -D to conf; the remaining arguments are ignored.
		new GenericOptionsParser(conf, args).getRemainingArgs();
		CheckHdfsFileUtil.kerberosSecurity();
		new DriverHdfsDataCheck("hdfs-datafile-check").process();
	}

	@Override
	public void process() throws Exception {

		logger.info("==================================================");
		logger.info("MR输出到HDFS目录：{}", tmpTargetDir);
		logger.info("==================================================");

		logger.info("mapred.job.queue.name:" + queueName);
		
		switch (checkFileWay) {
		//从本地服务器获取文件信息
		case "00":
			checkFileLocalFullPath = CheckHdfsFileUtil.properties.getProperty("check.file.local.full.path");
			logger.info("checkFileLocalFullPath = " + checkFileLocalFullPath);
			inputPaths = CheckHdfsFileUtil.getJzsjLocalFileFullHdfsPath(conf, checkFileLocalFullPath);
			break;
		//从FTP路径下获取文件
		case "01":
			// Keys are FTP file names and values their modification dates, which are used as
			// yyyyMMdd dates below.
			Map<String, String> filesModifyTimeMap = FTPUtil.getFilesModifyTime(ftpPath);
			String fileLastModified = null;
			
			switch (checkFtpType) {
			//获取指定文件
			case "1":
				// If no name matches, fileLastModified stays null and the path lookup fails its
				// null check.
				for (String key : filesModifyTimeMap.keySet()) {
					if (key.equals(ftpFileName)) {
						fileLastModified = filesModifyTimeMap.get(key);
					}
				}
				logger.info("fileLastModified: " + fileLastModified);
				inputPaths = CheckHdfsFileUtil.getJzsjFileFullHdfsPath(conf, fileLastModified);
				Preconditions.checkArgument(!inputPaths.trim().equals(""), "MapReduce HDFS input paths is null");
				break;
			case "2":
				// A set, so that several FTP files with the same date add that date's path list
				// only once; each entry carries a trailing comma for joining.
				Set<String> inputPathsSet = new HashSet<String>();
				int readHDFSInputPathCount = 0;
				for (String key : filesModifyTimeMap.keySet()) {
					String inputPath = CheckHdfsFileUtil.getJzsjFileFullHdfsPath(conf, filesModifyTimeMap.get(key));
					if (inputPath != null && !inputPath.trim().equals("")) {
						readHDFSInputPathCount++;
						logger.info("读取hdfs输入目录中.....,读取目录数 {}", readHDFSInputPathCount);
						inputPathsSet.add(inputPath + ",");
					}
				}
				StringBuilder str = new StringBuilder();
				for (String inputPath : inputPathsSet) {
					str.append(inputPath);
				}
				inputPaths = str.toString();
				// Rejects an empty list before the last character is cut off; for a non-empty list
				// that cut removes the final comma.
				Preconditions.checkArgument(!inputPaths.trim().equals("") || inputPaths.length() > 0, "MapReduce HDFS input paths is null");
				inputPaths =  inputPaths.substring(0, str.toString().length() - 1);
				logger.info("inputPaths = " + inputPaths);
				
				// The set size counts distinct date path lists, while the split count gives the
				// total number of files.
				logger.info("读取hdfs输入目录完成, 总输入目录数为{}, 总文件数为{}", inputPathsSet.size(), inputPaths.split(",").length);
				Preconditions.checkArgument(!inputPaths.trim().equals(""), "MapReduce HDFS input paths is null");
				break;
			default:
				throw new RuntimeException("check.file.type must is 1 or 2");  
			}
			break;
		default:
			throw new RuntimeException("check.file.way must is 00 or 01");
		}

		// In the local case the path lookup accepts an empty result, so this check is what rejects
		// it there.
		Preconditions.checkArgument(!inputPaths.trim().equals(""), "MapReduce HDFS input paths is null");
			// Receives the same static conf object after confInit has set it up.
			Configuration conf = confInit();
			// Job.getInstance copies the configuration, so settings have to be in conf before this
			// call to reach the tasks.
			Job job = jobInit(conf);
			if (!jobRun(job)) {
				throw new IOException("任务失败：" + taskName);
			}
	}

	@Override
	public Configuration confInit() throws Exception {
		conf.setBoolean("mapreduce.reduce.speculative", true);
		// Passed to tasks as the FLAGLENGTH key; no class of this project reads it.
		conf.setInt("FLAGLENGTH", 2);
		
		conf.setStrings("mapred.job.queue.name", queueName);
		
		// The mapper parses this JSON in setup and matches input lines against it.
		Map<String, String> oneLines = CheckHdfsFileUtil.getOneLineMap();
		String jsonStr = JSON.toString(oneLines);
		conf.set("ONE_LINES_MAP_JSON", jsonStr);
		return conf;
	}

	@Override
	public Job jobInit(Configuration conf) throws Exception {

		Job job = Job.getInstance(conf);
		job.setJobName(taskName);

		// With one reducer all results land in part-r-00000, which jobRun reads.
		job.setNumReduceTasks(1);

		job.setJarByClass(DriverHdfsDataCheck.class);
		// 设置输入格式
		job.setInputFormatClass(TextInputFormat.class);
		// 定义Mapper Combiner Reducer类
		job.setMapperClass(MapperHdfsDataCheck.class);
		// Because the reducer also serves as combiner, its output key and value types must equal
		// the map output types Text and IntWritable.
		job.setCombinerClass(ReduceHdfsDataCheck.class);
		job.setReducerClass(ReduceHdfsDataCheck.class);

		job.setMapOutputKeyClass(Text.class);
		job.setMapOutputValueClass(IntWritable.class);

		/* 如果HDFS上旧的输出目录存在，则先删除 */
		Path tmpPath = new Path(tmpTargetDir);
		FileSystem fSystem = FileSystem.get(conf);
		// FileOutputFormat refuses to start if the output directory exists, so a leftover result
		// from an earlier run is deleted first.
		if (fSystem.exists(tmpPath)) {
			fSystem.delete(tmpPath, true);
		}
		fSystem.close();
		// The comma-separated list is split into separate input paths.
		FileInputFormat.addInputPaths(job, inputPaths);
		FileOutputFormat.setOutputPath(job, tmpPath);

		return job;
	}

	@Override
	public boolean jobRun(Job job) throws Exception {
		boolean jobResult = false;
		try {
			// Blocks until the job ends and prints its progress; a false result makes process
			// throw.
			jobResult = job.waitForCompletion(true);
			
			logger.info("------------------------------------------");
			logger.info("任务名称：" + job.getJobName());
			logger.info("任务编号：" + job.getJobID().toString());
			logger.info("任务类型：hdfs check");
			logger.info("任务成功：" + (job.isSuccessful() ? "是" : "否"));
			
			// Name of the sole reducer's output file.
			String outPutFileFullPath = tmpTargetDir + "/" + "part-r-00000";
			HdfsApi hdfsApi = new HdfsApi();
			try {
				hdfsApi.loadFileSystem();
				hdfsApi.read(outPutFileFullPath);
			} finally {
				hdfsApi.close();
			}
			
			logger.info("MR输出到HDFS目录：{}", tmpTargetDir);
		} catch (IOException | InterruptedException | ClassNotFoundException e) {
			// A job that could not run, or whose output could not be read, has failed.
			jobResult = false;
			e.printStackTrace();
		}
		return jobResult;
	}

}
