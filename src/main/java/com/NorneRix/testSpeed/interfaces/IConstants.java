/*
 * Shared string keys for the connection type, network name, and measured download, upload and ping
 * values.
 */
package com.NorneRix.testSpeed.interfaces;

public interface IConstants {
    String KEY_CONNECTION_TYPE = "CONNECTION_TYPE";
    String KEY_NETWORK_NAME = "NETWORK_NAME";
    String KEY_DOWNLOAD_VALUE = "DOWNLOAD_VALUE";
    String KEY_UPLOAD_VALUE = "UPLOAD_VALUE";
    String KEY_PING_VALUE = "PING_VALUE";
}
