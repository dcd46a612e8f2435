/*
 * Stand-in, not the real class: Hive 1.x's hive-service holds
 * org.apache.hadoop.hive.service.HiveServerException, which Spring's HiveUtils checks for when it
 * converts an error from HiveTemplate. That jar clashes with the Hive 4 JDBC client, so only the
 * members Spring calls are written here. Nothing in Hive 4 throws it.
 */
package org.apache.hadoop.hive.service;

/**
 * Extends Exception here; the real Thrift-generated class extends TException.
 */
public class HiveServerException extends Exception {

    private final int errorCode;
    private final String sqlState;

    public HiveServerException(String message, int errorCode, String sqlState) {
        super(message);
        this.errorCode = errorCode;
        this.sqlState = sqlState;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getSQLState() {
        return sqlState;
    }
}
