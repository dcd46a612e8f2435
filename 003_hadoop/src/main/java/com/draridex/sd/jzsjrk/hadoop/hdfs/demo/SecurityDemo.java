/*
 * Builds a Configuration from the same XML paths as HdfsApi, without HdfsApi's file-existence
 * checks, then calls securityKrb5 three times in a row, logging before the first and second calls.
 */
package com.draridex.sd.jzsjrk.hadoop.hdfs.demo;

import com.draridex.sd.jzsjrk.core.security.Security;
import com.draridex.sd.jzsjrk.hadoop.hdfs.api.HdfsApi;

import java.io.IOException;

import org.apache.directory.shared.kerberos.exceptions.KerberosException;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.Path;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SecurityDemo {

	private static final Logger logger = LoggerFactory.getLogger(SecurityDemo.class);

	public static void main(String[] args) throws IOException, KerberosException {

		Configuration conf = new Configuration();
		conf.addResource(new Path(HdfsApi.PATH_TO_HDFS_SITE_XML));
		conf.addResource(new Path(HdfsApi.PATH_TO_CORE_SITE_XML));
		logger.info("Hadoop cluster krb5 security first start..");
		Security.getInstance().securityKrb5(conf);
		logger.info("Hadoop cluster krb5 security second start...");
		// Two calls follow the second log line, so securityKrb5 runs on conf three times in total.
		Security.getInstance().securityKrb5(conf);
		Security.getInstance().securityKrb5(conf);
	}
}
