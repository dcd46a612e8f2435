/*
 * Declares an empty interface with no methods; File implements it.
 */
package com.draridex.sd.jzsjrk.core.file;

public interface InputFactory {
}
