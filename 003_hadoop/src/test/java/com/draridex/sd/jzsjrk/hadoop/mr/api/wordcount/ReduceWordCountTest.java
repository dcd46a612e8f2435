/*
 * Runs ReduceWordCount as the reducer of a real MapReduce job on the local file system. Hadoop's
 * TokenCounterMapper splits each line into words, each with the count 1.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.api.wordcount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IntWritable;
import org.apache.hadoop.io.Text;
import org.apache.hadoop.mapreduce.Job;
import org.apache.hadoop.mapreduce.lib.input.FileInputFormat;
import org.apache.hadoop.mapreduce.lib.map.TokenCounterMapper;
import org.apache.hadoop.mapreduce.lib.output.FileOutputFormat;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReduceWordCountTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** local files through the local job runner */
    @Test
    public void countsEachWord() throws Exception {
        File in = tmp.newFile("in.txt");
        Files.write(in.toPath(), "a b a\nc a\n".getBytes(StandardCharsets.UTF_8));
        Configuration conf = new Configuration();
        conf.set("fs.defaultFS", "file:///");
        Job job = Job.getInstance(conf);
        job.setMapperClass(TokenCounterMapper.class);
        job.setReducerClass(ReduceWordCount.class);
        job.setOutputKeyClass(Text.class);
        job.setOutputValueClass(IntWritable.class);
        FileInputFormat.addInputPath(job, new Path(in.toURI()));
        // The output folder is named but not created, because FileOutputFormat rejects an output
        // folder that already exists.
        File out = new File(tmp.getRoot(), "out");
        FileOutputFormat.setOutputPath(job, new Path(out.toURI()));

        // false turns off progress printing. The call blocks until the job ends and returns
        // whether the job succeeded.
        assertTrue(job.waitForCompletion(false));
        // The input "a b a\nc a\n" holds three a, one b and one c. The single reducer writes one
        // sorted file with key, tab and sum on each line.
        assertEquals("a\t3\nb\t1\nc\t1\n",
                new String(Files.readAllBytes(new File(out, "part-r-00000").toPath()), StandardCharsets.UTF_8));
    }
}
