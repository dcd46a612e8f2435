package com.draridex.sd.jzsjrk.core;

import java.util.Map;

/**
 * @desc 读取所有properties配置文件 
 *
 */
public abstract class Properties {
	private String  propsFiles;
	
	/**
	 * propsFiles is a path relative to PropertyUtil.configPath, such as "/props/krb5.properties",
	 * so it must start with a separator.
	 */
	public Properties(String propsFiles){
		this.propsFiles = propsFiles;
	}
	
	/**
	 * The file is re-read on every call; getValues returns null for a missing or empty file, so
	 * this throws NullPointerException then.
	 */
	public String getValue(String code){
		return PropertyUtil.values(propsFiles).get(code);
	}
	/** 
	  * @return: java.util.Map<java.lang.String,java.lang.String>
	  * @description: 返回Properties文件里配置的组
	 */
	
	public Map<String, String> getValues(){
		return PropertyUtil.values(propsFiles);
	}
}
