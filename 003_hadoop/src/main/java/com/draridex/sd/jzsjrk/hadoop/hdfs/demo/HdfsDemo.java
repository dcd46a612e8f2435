/*
 * Runs a sample sequence against HDFS: it builds HdfsApi, loads the file system, makes DEST_PATH,
 * creates FILE_NAME, then writes or appends text under DEST_PATH and prints the file's contents.
 */
package com.draridex.sd.jzsjrk.hadoop.hdfs.demo;

import com.draridex.sd.jzsjrk.hadoop.hdfs.api.HdfsApi;

public class HdfsDemo {

	private static String DEST_PATH = "/user/hdfs-examples";
	private static String FILE_NAME = "test.txt";
	
	public static void examples() throws Exception{

		HdfsApi hdfsApi = new HdfsApi();
		hdfsApi.loadFileSystem();

		hdfsApi.mkdir(DEST_PATH);
		hdfsApi.create(FILE_NAME);
		String text = "hi, I am bigdata. It is successful if you can see me";

		String appendText = "n I append this content.";
		hdfsApi.writerOrAppend(DEST_PATH, FILE_NAME, appendText);
		
		hdfsApi.read(DEST_PATH, FILE_NAME);

	}
	
	public static void main(String[] args) throws Exception {
		examples();
	}
}
