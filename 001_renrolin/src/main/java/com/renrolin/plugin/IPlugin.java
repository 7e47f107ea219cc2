/*
 * Contract for classes that PluginManager instantiates and then initialises through load.
 */
package com.renrolin.plugin;

public interface IPlugin {
	void load();
	Object execute(Object... args);
}
