package com.renrolin.core;

/**
 * The main interface for the plug-in classes.<br>
 * 插件所使用的主要接口
 */
public class APlugin
{
	/**
	 * Version 1.0 adds no methods beyond the base; its VERSION byte is 0x00.
	 */
	public static interface IPlugin1_0 extends PluginBase
	{
		public final static byte VERSION = 0x00;
	}
	
	public static interface IPlugin1_1 extends PluginBase, IPlugin
	{
		public final static byte VERSION = 0x01;
		
		public Object execute(Object...args);
	}
}
