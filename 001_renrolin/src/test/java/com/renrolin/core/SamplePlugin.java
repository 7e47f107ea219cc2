package com.renrolin.core;

/**
 * A plugin for both plugin managers; execute tells whether load ran.
 */
public class SamplePlugin implements IPlugin, com.renrolin.plugin.IPlugin {
	private String state = "new";

	public void load() {
		state = "loaded";
	}

	public Object execute(Object... args) {
		return state;
	}
}
