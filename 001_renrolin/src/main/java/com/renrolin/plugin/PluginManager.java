/*
 * Turns loaded classes into running plugins. Each ClassManager loading path is paired with
 * creating an instance through the no-argument constructor, casting it to IPlugin and calling
 * load. loadPackages scans directories for .jar and .zip files and starts every plugin class in
 * each.
 */
package com.renrolin.plugin;

import com.renrolin.util.IOTools;

import java.io.File;
import java.util.Vector;

public class PluginManager extends ClassManager {
	public IPlugin loadPlugin(String name, String path) throws ClassNotFoundException {
		Class plugin = super.loadClass(name, path, true);
		try {
			IPlugin ret = (IPlugin)plugin.newInstance();
			ret.load();
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public IPlugin loadPluginFromJar(String name, String archive) throws ClassNotFoundException {
		Class plugin = super.loadClassFromJar(name, archive, true);
		try {
			IPlugin ret = (IPlugin)plugin.newInstance();
			ret.load();
			return ret;
		} catch (Exception e) {
			return null;
		}
	}
	
	public void loadPackage(String archive) throws ClassNotFoundException {
		Vector<Class> classes = super.loadPackage(archive, true);
		
		for (int i = 0; i < classes.size(); i++) {
			try {
				// Classes that are not plugins fail the cast and are skipped silently; started
				// plugins are not kept, so only the effects of their load calls remain.
				IPlugin plugin = ((IPlugin)classes.elementAt(i).newInstance());
				plugin.load();
			} catch (Exception e) {
				
			}
		}
	}
	
	public IPlugin newPlugin(String name) throws InstantiationException, IllegalAccessException {
		// Creates another instance of a cached class without calling load; for a name never
		// loaded, checkTable returns null and this throws NullPointerException.
		return (IPlugin)super.checkTable(name).newInstance();
	}
	
	public void loadPackages(String... paths) {
		for (String path: paths) {
			File[] files = IOTools.getFiles(path);
			for (File file: files) {
				if (file.getName().endsWith(".jar") || file.getName().endsWith(".zip")) {
					try {
						loadPackage(path + "/" + file.getName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
		}
	}
}
