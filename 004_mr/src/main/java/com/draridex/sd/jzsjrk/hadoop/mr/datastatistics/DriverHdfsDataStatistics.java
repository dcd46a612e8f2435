/*
 * Runs a single-reducer MapReduce job that counts lines of text across a set of HDFS inputs, then
 * passes the job's output file to HdfsApi.read. main parses the Hadoop generic options, stores the
 * input path spec and a temporary output directory in static fields, calls security() on an
 * HdfsApi, and then process runs confInit, jobInit and jobRun in that order. jobInit deletes any
 * old output directory, expands the input spec into a map of paths to sizes, stores the total size
 * in megabytes, and joins the paths into one comma-separated input list.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datastatistics;

import com.draridex.sd.jzsjrk.hadoop.hdfs.api.HdfsApi;
import com.draridex.sd.jzsjrk.hadoop.mr.base.DriverableDriver;
import com.draridex.sd.jzsjrk.hadoop.mr.base.MapReduceBase;
import com.draridex.sd.jzsjrk.hadoop.mr.datacheck.CheckHdfsFileUtil;

import java.io.IOException;
import java.util.Map;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.LongWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.input.TextInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.apache.hadoop.util.GenericOptionsParser;

public class DriverHdfsDataStatistics extends MapReduceBase implements DriverableDriver{
    private String taskName = "";

    /**
     * Only main assigns these statics, before process runs, so confInit and jobInit depend on main
     * having run first.
     */
    private static Configuration conf;

    private static String inputPaths;
    private static String tmpTargetDir;
    
    private static HdfsApi hdfsApi;

    private static String queueName = CheckHdfsFileUtil.queueName;
    
    /**
     * With one reducer and the new-API output format, the whole result is this single file inside
     * tmpTargetDir.
     */
    private static final String defaultOutputFileName = "part-r-00000";
    
    /**
     * Holds the summed byte sizes of all input paths; it is an instance field, so a second jobInit
     * call on the same instance adds to the earlier total.
     */
    private Long filesSizeTotal = 0L;
    
    private DriverHdfsDataStatistics(String taskName) throws IOException {
        this.taskName = taskName;
    }

    public static void main(String[] args) throws Exception {
        conf = new Configuration();
        String[] otherArgs = new GenericOptionsParser(conf, args).getRemainingArgs();
        // After the generic options are removed, at least two positional arguments are needed: the
        // input path spec first, then the output directory.
        if(otherArgs.length < 2){
            throw new Exception("args length mast greater than 1");
        }
        inputPaths = otherArgs[0].trim();
        tmpTargetDir = otherArgs[1].trim();
        
        hdfsApi = new HdfsApi();
        hdfsApi.security();
        
        new DriverHdfsDataStatistics("hdfs-datafile-check").process();
    }

    @Override
    public void process() throws Exception {
        // The configuration must exist before the job is built, and the job must exist before it
        // runs; a false result becomes an IOException that names the task.
        if (!jobRun(jobInit(confInit()))) {
            throw new IOException("任务失败：" + taskName);
        }
    }

    @Override
    public Configuration confInit() throws Exception {
        conf.setBoolean("mapreduce.reduce.speculative", true);
        conf.setInt("FLAGLENGTH", 2);
        conf.setStrings("mapred.job.queue.name", queueName);
        
        return conf;
    }

    @Override
    public Job jobInit(Configuration conf) throws Exception {
        Job job = Job.getInstance(conf);
        job.setJobName(taskName);
        // A single reduce task merges every mapper's count into the one output file that jobRun
        // reads.
        job.setNumReduceTasks(1);
        job.setJarByClass(DriverHdfsDataStatistics.class);
        job.setInputFormatClass(TextInputFormat.class);
        job.setMapperClass(MapperHdfsDataStatistics.class);
        // The reducer class also runs as the combiner, so it must accept its own Text/LongWritable
        // output as input.
        job.setCombinerClass(ReduceHdfsDataStatistics.class);
        job.setReducerClass(ReduceHdfsDataStatistics.class);
        
        job.setMapOutputKeyClass(Text.class);
        job.setMapOutputValueClass(LongWritable.class);
        Path tmpPath = new Path(tmpTargetDir);
        FileSystem fSystem = FileSystem.get(conf);
        // FileOutputFormat fails a job whose output directory already exists, so any earlier
        // result is removed recursively first.
        if (fSystem.exists(tmpPath)) {
            fSystem.delete(tmpPath, true);
        }
        fSystem.close();
        
        Map<String, Long> inputPathsMap;
        try {
            // The file system is loaded before traversal, and it is closed in the finally block
            // even when traversal throws.
            hdfsApi.loadFileSystem();
            inputPathsMap = hdfsApi.traversePathReSets(inputPaths);
        } finally {
            hdfsApi.close();
        }
        
        // input paths
        StringBuilder hdfsInputsBuffer = new StringBuilder();
        // Each path is followed by a comma and its size is added to the total; an empty map leaves
        // the buffer empty, and the substring below then throws StringIndexOutOfBoundsException.
        for(String inputPath : inputPathsMap.keySet()){
            hdfsInputsBuffer.append(inputPath).append(",");
        	filesSizeTotal += inputPathsMap.get(inputPath);
        }
        // Stored in megabytes using integer division, so for example 3,500,000 bytes gives 3 and
        // anything under one megabyte gives 0. Set on the job's own copy of the configuration.
        job.getConfiguration().setLong("files_size_total", filesSizeTotal/1024/1024);
        
        // Drops the trailing comma, so "/a,/b," becomes "/a,/b".
        FileInputFormat.setInputPaths(job, hdfsInputsBuffer.toString().substring(0, hdfsInputsBuffer.length() - 1));
        FileOutputFormat.setOutputPath(job, tmpPath);
        return job;
    }

    @Override
    public boolean jobRun(Job job) throws Exception {
        boolean jobResult = false;
        try {
            // Only IO, interrupt and class-loading failures are caught and printed; in those cases,
            // and when the output cannot be read, the method returns false.
            jobResult = job.waitForCompletion(true);
            System.out.println("------------------------------------------");
            System.out.println("任务名称："+job.getJobName());
            System.out.println("任务编号："+job.getJobID().toString());
            System.out.println("任务类型：hdfs check Statistics");
            System.out.println("任务成功："+(job.isSuccessful()?"是":"否"));
            String outPutFileFullPath = tmpTargetDir + "/" + defaultOutputFileName;
            // A new local HdfsApi is used here, because jobInit has already closed the static one.
            HdfsApi hdfsApi = new HdfsApi();
            try {
                hdfsApi.loadFileSystem();
                hdfsApi.read(outPutFileFullPath);
            } finally {
                hdfsApi.close();
            }
            
        } catch (IOException | InterruptedException | ClassNotFoundException e) {
            jobResult = false;
            e.printStackTrace();
        }
        return jobResult;
    }
}
