/*
 * Creates a fixed HDFS directory tree under /user/data/jzxt and per-day subdirectories named after
 * the current date. Each operation opens its own HdfsApi client through loadFileSystem and closes
 * it in a finally block. main shows the full flow: build today's HDXX directory, write or append a
 * small UTF-8 CSV there, then read it back.
 */
package com.draridex.sd.jzsjrk.hadoop.hdfs;

import com.draridex.sd.jzsjrk.hadoop.hdfs.api.HdfsApi;
import com.draridex.sd.jzsjrk.hadoop.hdfs.api.ParameterException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/** 
 * jzsjrk hdfs存储接口
 */
public class HdfsJzxt {
	
	private  static final String DATA_JZXT_PATH = "/user/data/jzxt/";
	private static final String DATA_JZXT_HDXX_PATH = "/user/data/jzxt/HDXX";
	private static final String DATA_JZXT_DHWL_PATH = "/user/data/jzxt/DHWL";
	
	/**
	 * Gives a zero-padded year-month-day string, so the daily directory names sort in date order.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * 创建目录
	 */
	public  void jzxtDirInit() throws IOException{
		HdfsApi hdfsApi = new HdfsApi();
		hdfsApi.loadFileSystem();
		// Mkdir failures reach the caller; the client is closed either way.
		try {
			// The base path is created before its HDXX and DHWL subdirectories.
			hdfsApi.mkdir(DATA_JZXT_PATH);
			hdfsApi.mkdir(DATA_JZXT_HDXX_PATH);
			hdfsApi.mkdir(DATA_JZXT_DHWL_PATH);
		}finally{
			try {
				hdfsApi.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public String getDataStr(){
		Date d = new Date();
		return sdf.format(d);
	
	}
	/**
	 * 时间后缀目录
	 * <p>
	 *  
	 * @param dst
	 * @return
	 *  
	 */
	public boolean createDatePath(String dst) throws IOException{
		boolean bool = false;
		HdfsApi hdfsApi = new HdfsApi();
		try {
			hdfsApi.loadFileSystem();
			// An IOException from loading or mkdir is printed and swallowed, so a false result can
			// mean a failed call as well as a false mkdir return.
			bool = hdfsApi.mkdir(dst + File.separator +  getDataStr());
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				hdfsApi.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bool;
	}
	
	public static void main(String[] args) throws IOException, ParameterException {
	 		
			HdfsJzxt hdfsJzxt = new HdfsJzxt();
	        HdfsApi hdfsApi = new HdfsApi();  
	        hdfsApi.loadFileSystem();
	        
	        //使用字节数组输入流创建文件内容
	        String data = "1234 测试写入 \n";  
	        // The text is encoded as UTF-8, so the Chinese characters are written as multibyte
	        // sequences.
	        InputStream in = new ByteArrayInputStream(data.getBytes("utf-8"));  
	        
		    //创建目录 时间后缀	  
	        	String filePath = DATA_JZXT_HDXX_PATH+ File.separator + hdfsJzxt.getDataStr();
	        	hdfsApi.mkdir(filePath);
	        	
	        	String fileName = "data.csv";
	        	System.out.println(fileName);
	        	try {  
	        		hdfsApi.writerOrAppend(filePath,fileName, in);  
	        		hdfsApi.read(filePath, fileName);  
				} catch (Exception e) {
				e.printStackTrace();
				} finally {
					// This close is not wrapped in its own try, so its IOException escapes main.
					hdfsApi.close();
					}
	    } 
	    
}
