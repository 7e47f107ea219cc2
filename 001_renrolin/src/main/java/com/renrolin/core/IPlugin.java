package com.renrolin.core;

/**
 * The main interface for the plug-in classes.<br>
 * 插件所使用的主要接口<br>
 * 不要再使用，请使用{@link APlugin}
 */
public interface IPlugin
{
	public void load();

	public Object execute(Object...args);
}
