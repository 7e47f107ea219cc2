package com.renrolin.core;

/**
 * A plugin for both plugin managers; execute tells whether load ran, or with an argument gives
 * a Part, a second class of the plugin's archive.
 */
public class SamplePlugin implements IPlugin, com.renrolin.plugin.IPlugin {
	/**
	 * Stays "new" until load runs, which shows whether a manager called load.
	 */
	private String state = "new";

	public void load() {
		state = "loaded";
	}

	public Object execute(Object... args) {
		// The Part tells which loader defined the archive's second class.
		return args.length == 0 ? state : new Part();
	}

	static class Part {
	}
}
