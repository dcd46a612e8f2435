package com.draridex.sd.jzsjrk.core;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;

/**
 * @desc 关于classpath的工具类
 */
public class ClassPath
{

	public static String getClassPath() throws UnsupportedEncodingException {
         return getClassPath(false);
	}
	
	/** 获取classpath路径 src目录下返回src路径，bin下返回bin路径
     * @param isWindowsPath 是否是windows路径
     * @return classPath路径(也是src的路径)
     * @throws UnsupportedEncodingException 
     */
 	public static String getClassPath(boolean isWindowsPath) throws UnsupportedEncodingException 
 	{
        return geProFilePath("",isWindowsPath);
    }
 	
 	 /** 获取classpath路径 src目录下返回src路径，bin下返回bin路径  
     * @param configFile 配置文件名称
     * @param isWindowsPath 是否是windows路径
     * @return classPath路径(也是src的路径)
     * @throws UnsupportedEncodingException 
     */
  	public static String geProFilePath(String configFile,boolean isWindowsPath) throws UnsupportedEncodingException
  	{
         // The context class loader's root resource is the classpath root; run from a jar there is
         // none, and the working folder stands in for it.
         URL classPath = Thread.currentThread().getContextClassLoader().getResource(""); 
         String proFilePath = (classPath != null ? classPath.toString() : new File(System.getProperty("user.dir")).toURI().toString());
         if (isWindowsPath)
         {
             // Six characters strip the "file:/" prefix of a file URL, so this branch assumes a
             // file URL whose path starts with a drive letter.
             proFilePath = proFilePath != null ? proFilePath.substring(6) : null; // 去掉file:/六个字符
             proFilePath = proFilePath != null ? proFilePath.replace("/", File.separator) : null;//转换为系统路径分隔符
 			 proFilePath = (proFilePath != null && proFilePath.endsWith(File.separator) ? (proFilePath + configFile) : (proFilePath+ File.separator + configFile));
         }
         else
         {
             proFilePath = proFilePath.substring(5) + configFile; // 去掉file:五个字符
         }
         assert proFilePath != null;
		 // Decoding turns percent escapes such as %20 or UTF-8 encoded Chinese characters back
		 // into plain characters.
		 proFilePath = URLDecoder.decode(proFilePath, "utf-8");//解决中文乱码
         return proFilePath;
     }
 	
	public static void main(String[] args) throws UnsupportedEncodingException {
		
		System.out.println(geProFilePath("file",false));
		
		
	}
}
