/*
 * Declares a class with no fields, constructors or methods.
 */
package com.draridex.sd.jzsjrk.core.file;

public class StringDispose {
}
