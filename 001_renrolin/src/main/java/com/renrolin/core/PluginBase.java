/*
 * Plugin contract; VERSION is an implicitly static final constant.
 */
package com.renrolin.core;

public interface PluginBase {
	
	public final byte VERSION = 127;
	
	public byte getVersion();
	public void load();
	public void execute();
}
