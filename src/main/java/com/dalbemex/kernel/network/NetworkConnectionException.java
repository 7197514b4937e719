package com.dalbemex.kernel.network;

/**
 * 网络连接异常
 */
public class NetworkConnectionException extends Exception {
}
