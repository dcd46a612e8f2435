/*
 * Extends HdfsApi so that building an instance first runs the parent's setup and then adds the
 * cluster's site files to the inherited configuration. mapred-site.xml and yarn-site.xml are
 * looked up under the config directory's hdfs_conf folder, and a missing one aborts construction
 * with FileNotFoundException.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.base;

import com.draridex.sd.jzsjrk.core.PropertyUtil;
import com.draridex.sd.jzsjrk.hadoop.hdfs.api.HdfsApi;
import com.draridex.sd.jzsjrk.hadoop.hdfs.api.HdfsProps;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.hadoop.fs.Path;

public class MapReduceBase extends HdfsApi {

	public static String PATH_TO_MAPRED_SITE_XML = PropertyUtil.configPath + File.separator
			+ HdfsProps.getInstart().getValue("hdfs_conf") + File.separator + "mapred-site.xml";

	public static String PATH_TO_YARN_SITE_XML = PropertyUtil.configPath + File.separator
			+ HdfsProps.getInstart().getValue("hdfs_conf") + File.separator + "yarn-site.xml";
	public MapReduceBase() throws IOException {
		super();
		mapredLoadConf();
	}

	public void mapredLoadConf() throws FileNotFoundException {
		System.out.println("=====================mapred load conf start");
		File mapredSite = new File(PATH_TO_MAPRED_SITE_XML);
		File yarnSite = new File(PATH_TO_YARN_SITE_XML);

		if (!mapredSite.exists()) {
			throw new FileNotFoundException(PATH_TO_MAPRED_SITE_XML + "is not exists");
		}
		if (!yarnSite.exists()) {
			throw new FileNotFoundException(PATH_TO_YARN_SITE_XML + "is not exists");
		}
		// Both files are checked before any resource is added, so a failed check leaves conf
		// untouched by this method; the HDFS and core site paths come from the parent class.
		conf.addResource(new Path(PATH_TO_HDFS_SITE_XML));
		conf.addResource(new Path(PATH_TO_CORE_SITE_XML));
		conf.addResource(new Path(PATH_TO_MAPRED_SITE_XML));
		conf.addResource(new Path(PATH_TO_YARN_SITE_XML));
	}
}
