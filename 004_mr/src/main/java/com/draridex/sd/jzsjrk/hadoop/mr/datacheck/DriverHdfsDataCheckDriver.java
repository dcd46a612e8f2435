/*
 * Runs a MapReduce job that checks whether the first line of a local zip check file appears in the
 * HDFS data files derived from that zip. main parses generic Hadoop options into the static conf
 * and requires exactly one remaining argument, the local zip path. It then logs in with Kerberos
 * when configured and calls process. process builds the input paths, confInit stores the zip's
 * first line in conf, jobInit wires the mapper and reducer, and jobRun waits for the job. Static
 * fields carry state between these steps, so they must run in that order.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datacheck;

import com.draridex.sd.jzsjrk.hadoop.mr.base.DriverableDriver;

import java.io.IOException;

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

/**
 * @类功能说明:hdfs数据文件检查<br/>
 */
public class DriverHdfsDataCheckDriver implements DriverableDriver {
    //配置
    private static Configuration conf;

    /**
     * Used as the job name and in the failure message.
     */
    private String taskName = "";//任务名称

    private static String inputPaths;
    /**
     * Fixed output directory, which jobInit deletes recursively on each run.
     */
    private static String tmpTargetDir = "/tmp/hdfs/localfilecheck";
    private static String checkFileLocalFullPath;

    /**
     * Private, so instances only come from main.
     */
    private DriverHdfsDataCheckDriver(String taskName) {
        this.taskName = taskName;
    }

    public static void main(String[] args) throws Exception {
        conf = new Configuration();
        String[] otherArgs = new GenericOptionsParser(conf, args).getRemainingArgs();
        if (otherArgs.length != 1) {
            throw new Exception("args length master 2");
        }
        // Stored statically so process and confInit can read it after the instance is created.
        checkFileLocalFullPath = otherArgs[0].trim();
        CheckFileUtil.kerberosSentery();
        new DriverHdfsDataCheckDriver("hdfs-datafile-check").process();
    }

    @Override
    public void process() throws Exception {
        //取得文件的最后更新日期
        System.out.println("checkFileLocalFullPath = " + checkFileLocalFullPath);
        inputPaths = CheckFileUtil.getJzsjFileFullHdfsPath(checkFileLocalFullPath);
        System.out.println("inputPaths = " + inputPaths);
        // This local shadows the static field, but confInit returns that same static
        // Configuration.
        Configuration conf = confInit();
        if (!jobRun(jobInit(conf))) {
            throw new IOException("任务失败：" + taskName);
        }
    }

    @Override
    public Configuration confInit() throws Exception {
        //加放位置，保证在YARN网络内部
        conf.set("yarn.resourcemanager.hostname", "192.168.19.10");
        // 设置 reduce 阶段推测执行 speculative execution
        conf.setBoolean("mapreduce.reduce.speculative", true);
        // FLAGLENGTH is set here but is not read by MapperDriverHdfsDataCheck.
        conf.setInt("FLAGLENGTH", 2);
        System.out.println("checkFileLocalFullPath = " + checkFileLocalFullPath);
        // The mapper compares every HDFS line to this value, which it reads back from the
        // configuration in its setup.
        String LOCAL_FILE_CHECK_ONE_LINE_STR_VALUE = CheckFileUtil.getLocalZipFileOneLineStr(checkFileLocalFullPath);
        conf.set("LOCAL_FILE_CHECK_ONE_LINE_STR", LOCAL_FILE_CHECK_ONE_LINE_STR_VALUE);
        return conf;
    }

    @Override
    public Job jobInit(Configuration conf) throws Exception {
        Job job = Job.getInstance(conf);
        job.setJobName(taskName);
        // One reduce task writes all matched lines to a single output file.
        job.setNumReduceTasks(1);
        job.setJarByClass(DriverHdfsDataCheckDriver.class);
        job.setInputFormatClass(TextInputFormat.class);
        job.setMapperClass(MapperDriverHdfsDataCheck.class);
        // The same class also runs as the combiner on map output before the shuffle.
        job.setCombinerClass(ReduceHdfsDataCheck.class);
        job.setReducerClass(ReduceHdfsDataCheck.class);
        job.setMapOutputKeyClass(Text.class);
        job.setMapOutputValueClass(IntWritable.class);

        Path tmpPath = new Path(tmpTargetDir);
        FileSystem fSystem = FileSystem.get(conf);
        // FileOutputFormat refuses an existing output directory, so the previous run's output is
        // removed first.
        if (fSystem.exists(tmpPath)) {
            fSystem.delete(tmpPath, true);
        }
        fSystem.close();
        // inputPaths must already be set by process; addInputPaths splits it on commas.
        FileInputFormat.addInputPaths(job, inputPaths);
        FileOutputFormat.setOutputPath(job, tmpPath);
        return job;
    }

    @Override
    public boolean jobRun(Job job) throws Exception {
        boolean jobResult = false;
        try {
            // Exceptions are printed, and a failed submit returns false, which fails process.
            jobResult = job.waitForCompletion(true);
            System.out.println("------------------------------------------");
            System.out.println("任务名称：" + job.getJobName());
            System.out.println("任务编号：" + job.getJobID().toString());
            System.out.println("任务类型：" + "gxksh Statistics");
            // isSuccessful reflects the final job state that waitForCompletion already returned.
            System.out.println("任务成功：" + (job.isSuccessful() ? "是" : "否"));
        } catch (IOException | InterruptedException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return jobResult;
    }
}
