/*
 * Empty class: no fields, methods, base type or behavior.
 */
package com.draridex.sd.jzsjrk.hadoop.mr;

public class CSVInputFormat {
}
