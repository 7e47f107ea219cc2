/*
 * Names the two transports, TCP and UDP, that this package implements.
 */
package com.renrolin.net;

public enum ConnectionMode {
	TCP,UDP
}
