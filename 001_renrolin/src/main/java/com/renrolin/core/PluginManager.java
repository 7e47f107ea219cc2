/*
 * Loads classes through ClassManager, instantiates each one with its no-argument constructor,
 * casts it to IPlugin and calls load. Failures in one method are not handled like those in
 * another: loadPlugin prints the stack trace and returns null, loadPluginFromJar returns null
 * silently, and loadPackage skips the failing class and continues.
 */
package com.renrolin.core;

import com.renrolin.util.IOTools;

import java.io.File;
import java.util.Vector;

public class PluginManager extends ClassManager {

	public IPlugin loadPlugin(String name, String path) throws ClassNotFoundException {
		
		Class plugin = super.loadClass(name, path, true);
		IPlugin ret;
		
		try {
			ret = (IPlugin) plugin.newInstance();
			ret.load();
			return ret;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}	
	
	public IPlugin loadPluginFromJar(String name, String archive) throws ClassNotFoundException {
		
		Class plugin = super.loadClassFromJar(name, archive, true);
		IPlugin ret;
		
		try {
			ret = (IPlugin) plugin.newInstance();
			ret.load();
			return ret;
		} catch (Exception e) {
		}
				
		return null;
	}	
			
	public void loadPackage(String archive) throws ClassNotFoundException {
		
		Vector<Class> classes = super.loadPackage(archive, true);
		
		for (int i = 0; i < classes.size(); i++) {

			try {
				// Classes in the archive that cannot be instantiated or are not IPlugin are
				// skipped, and the remaining classes still load.
				IPlugin plugin = (IPlugin) classes.elementAt(i).newInstance();
				plugin.load();
			} catch (Exception e) {
			}
			
		}
	}
	
	public IPlugin newPlugin(String name) throws InstantiationException, IllegalAccessException {
		return (IPlugin) super.checkTable(name).newInstance();
	}

	public void loadPackages(String... paths) {
				
		for (String path : paths) {
			File[] files = IOTools.getFiles(path);
			for (File file : files) {
				// The extension check is case-sensitive, so a file ending in .JAR is ignored; an
				// archive that fails to load is printed, and the scan moves on to the next file.
				if (file.getName().endsWith(".jar") || file.getName().endsWith(".zip")) {
					try {
						this.loadPackage(path + "/" + file.getName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}		
		
	}	

}
