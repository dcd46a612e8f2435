/*
 * Runs a map-only MapReduce job from fixed HDFS input and output paths. main names the task "tmp"
 * and calls process, which builds the configuration, then the job, then runs it. process throws an
 * IOException carrying the task name if the run reports failure. jobInit removes any earlier
 * output folder before setting it as the job output, so repeated runs do not fail on an existing
 * path.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.tmp.base;

import com.draridex.sd.jzsjrk.hadoop.mr.base.DriverableDriver;

import java.io.IOException;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapred.JobConf;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;

public class DriverHdfsToHdfs implements DriverableDriver{

    /**
     * Used as the job name and in the failure message.
     */
    private String taskName = "";
    /**
     * Fallback jar name, resolved relative to the working directory when no containing jar is
     * found for this class.
     */
    private static final String jarName = "mapreduce.jar";
    private static final String inputPaths = "/tmp/data/mrtmp";
    private static final String tmpTargetDir = "/tmp/data/mrtmp_out";

    private DriverHdfsToHdfs(String taskName) {
        this.taskName = taskName;
    }

    public static void main(String[] args) throws Exception {
        new DriverHdfsToHdfs("tmp").process();
    }

    @Override
    public void process() throws Exception {
        Configuration conf = confInit();
        if (!jobRun(jobInit(conf))) {
            // The message reads "task failed:" followed by the task name.
            throw new IOException("任务失败：" + taskName);
        }

    }

    @Override
    public Configuration confInit() throws Exception {
        JobConf conf = new JobConf(DriverHdfsToHdfs.class);

        // Turns off speculative reduce attempts, so two copies of one reduce task are not started.
        conf.setBoolean("mapreduce.reduce.speculative",false);

        // Custom key, readable by the tasks through their configuration.
        conf.setInt("FLAGLENGTH",2);

        conf.setOutputKeyClass(Text.class);
        conf.setOutputValueClass(IntWritable.class);


        return conf;
    }

    @Override
    public Job jobInit(Configuration conf) throws Exception {
        Job job = Job.getInstance(conf);

        job.setJobName(taskName);

        // With zero reduce tasks, map output goes straight to the output path, so the combiner and
        // reducer set below do not run.
        job.setNumReduceTasks(0);
        String jar = ((JobConf) job.getConfiguration()).getJar();
        // A null jar falls through to the else branch, because equalsIgnoreCase(null) returns
        // false and the null check follows.
        if (!"".equalsIgnoreCase(jar) && jar != null) {
            System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>Jar Name is" + jar);
        } else {
            ((JobConf) job.getConfiguration()).setJar(jarName);
        }

        job.setMapperClass(MapperHdfsToHdfs.class);
        job.setCombinerClass(ReduceHdfsToHdfs.class);
        job.setReducerClass(ReduceHdfsToHdfs.class);


        //Delete output Path.
        Path tmpPath = new Path(tmpTargetDir);
        // Uses the default file system from the configuration, which is where both fixed paths are
        // resolved.
        FileSystem fSystem = FileSystem.get(conf);
        if (fSystem.exists(tmpPath)){
            // Recursive delete of the previous run's output. The job would be refused at
            // submission if the folder still existed.
            fSystem.delete(tmpPath, true);
        }

        FileInputFormat.setInputPaths(job, inputPaths);
        FileOutputFormat.setOutputPath(job,tmpPath);

        return job;
    }

    @Override
    public boolean jobRun(Job job) throws Exception {
        boolean jobResult = false;
        try {
            // Returns false rather than throwing if the job fails or is interrupted, and process
            // then fails. The summary lines are skipped when it throws.
            jobResult = job.waitForCompletion(true);
            System.out.println("------------------------------------------");
            System.out.println("任务名称：" + job.getJobName());
            System.out.println("任务编号：" + job.getJobID().toString());
            System.out.println("任务类型：" + "gxksh Statistics");
            // The lines report name, job ID, a fixed type label and success as yes or no.
            System.out.println("任务成功：" + (job.isSuccessful() ? "是" : "否"));
        } catch (IOException | InterruptedException | ClassNotFoundException e) {
            // Caught failures leave jobResult false, so process raises its task-failed
            // IOException.
            e.printStackTrace();
        }
        return jobResult;
    }
}
