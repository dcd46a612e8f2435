/*
 * Checked exception for invalid arguments that carries only a message.
 */
package com.draridex.sd.jzsjrk.hadoop.hdfs.api;

/**
 * 参数错误
 */
public class ParameterException extends Exception {

    public ParameterException(String message) {
        super(message);
    }
}
