package com.draridex.sd.jzsjrk.core;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @desc 工具类，读取property配置文件
 */
public  class PropertyUtil {

    private static final Logger logger = LoggerFactory.getLogger(PropertyUtil.class);
    
    /**
     * The config directory is a sibling of the working directory: with user.dir "/app/bin" this is
     * "/app/config". A user.dir with no separator makes lastIndexOf return -1 and substring throw.
     */
    public  static String configPath = System.getProperty("user.dir").substring(0,System.getProperty("user.dir").lastIndexOf(File.separator))   + File.separator + "config";

    /**
     * 读取config目录下的配置文件
     */
    public static java.util.Properties read(String propertyFile) {
        java.util.Properties prop = new java.util.Properties();
        // Plain concatenation, so propertyFile must begin with a separator to land inside the
        // config directory.
        String fileConfigPath  = configPath + propertyFile;
        try (InputStream in = new BufferedInputStream(new FileInputStream(new File(fileConfigPath)))) {
            prop.load(in);     ///加载属性列表
        } catch (IOException e) {
            e.printStackTrace();
        }
        return prop;
    }
    /** 
      * @return: java.util.Map<java.lang.String,java.lang.String>
      * @description: 返回property文件中的所有值，没有值时返回null
	 */
	
	public static Map<String,String> values(String propertyFile) {

        return values(propertyFile,null);
    }
	
	/** 
	  * @return: java.util.Map<java.lang.String,java.lang.String>
	  * @description: 根据指定key拿property文件中的值，没有值时返回null
	 */
	
	public static Map<String,String> values(String propertyFile,String[] attributes) {
	      Map<String, String> resultMap = new HashMap<>();
	      try {
			  java.util.Properties prop = read(propertyFile);
			  assert  prop!= null;
			  Iterator<?> resourceIter = prop.stringPropertyNames().iterator();

			  while (resourceIter.hasNext()) {
				  String key = (String) resourceIter.next();
				  String value = prop.getProperty(key);
				  // A null or empty attributes array means every key is copied; otherwise only
				  // keys equal to a trimmed attribute are kept, and duplicate attributes add
				  // nothing.
				  if (null!=attributes&&attributes.length!=0){
				      for (String attribute : attributes) {
						  if(key.equals(attribute.trim())){
							  resultMap.put(key, value);
						  }
					  }
				  }else {
					  resultMap.put(key, value);
				  }
			  }
			  // Callers get null rather than an empty map, so they must check for null before
			  // calling get.
			  return  resultMap.size()>0?resultMap:null;
		  } catch (Exception e) {
			  e.printStackTrace();
		  }
		return  resultMap.size()>0?resultMap:null;
    }

    /**
     * 测试方法
     * @param args
     */
    public static void main(String args[]){
        Map<String,String> props = PropertyUtil.values("/props/krb5.properties");

        System.out.println("config application file path : ["+configPath+"]");

        // Throws NullPointerException when krb5.properties is missing or empty, since values then
        // returns null.
        System.out.println(props.get("principal"));
    }
   
}
