/*
 * Loads classes into the JVM from three kinds of source: an entry of a jar or zip archive, a class
 * file on disk, or bytes read from a URL. Each path first looks in classTable, a name-to-class
 * cache that all of them share, so a name is defined only once per loader. A later request for
 * that name returns the cached class whatever source it names. Archives passed to loadClassFromJar
 * are remembered in archives, and findClass searches them in that order when the JVM needs a class
 * referenced by one already defined. Every method locks the loader instance.
 */
package com.renrolin.plugin;

import com.renrolin.util.JarResources;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

public class ClassManager extends ClassLoader {
	/**
	 * Maps binary class names to the Class defined or found for them; no shown code removes an
	 * entry.
	 */
	protected final Hashtable classTable = new Hashtable();
	/**
	 * The archives that loadClassFromJar has read, searched by findClass.
	 */
	protected final Vector<String> archives = new Vector<String>();
	/**
	 * Defines every class entry in archive and returns the classes in the order getAllResources
	 * lists them. An entry name becomes a binary name by dropping .class and turning slashes into
	 * dots, so com/x/Foo.class loads as com.x.Foo. The first failure stops the loop and
	 * propagates.
	 */
	protected synchronized Vector<Class> loadPackage(String archive, boolean resolve) throws ClassNotFoundException {
		JarResources resource = new JarResources(archive);
		Vector<String> classes = resource.getAllResources(".class");
		Vector<Class> vClasses = new Vector<Class>();
		
		for (String s: classes) {
			s = s.replace(".class", "");
			s = s.replace("/", ".");
			Class classData = loadClassFromJar(s, archive, resolve);
			vClasses.add(classData);
		}
		return vClasses;
	}
	
	protected ClassManager() {
		super();
	}
	
	/**
	 * Finds a class that another class of a loaded archive asks for, in the archives loaded so far.
	 */
	protected synchronized Class findClass(String className) throws ClassNotFoundException {
		for (String archive: archives) {
			try {
				return loadClassFromJar(className, archive, false);
			} catch (ClassNotFoundException e) {
				// Not in this archive; the next one is tried.
			}
		}
		throw new ClassNotFoundException(className);
	}
	
	public synchronized Class loadClassFromJar(String className, String archive, boolean resolve) throws ClassNotFoundException {
		System.out.println("loading: " + className);
		JarResources resource = new JarResources(archive);
		// The archive is recorded before any lookup, so findClass can search it for classes this
		// one refers to while it is defined or resolved; it stays recorded even when the class is
		// missing.
		if (!archives.contains(archive)) {
			archives.add(archive);
		}
		String resourceName = className.replace(".", "/") + ".class";
	    
	    // A cached name skips the archive read, even if the cached class came from another archive
	    // or source.
	    Class result = checkTable(className);
	    
	    if (result == null) {
	    	byte[] classData = resource.getResource(resourceName);
	    	
	        // A null result is treated as absent from this archive, which lets findClass move on
	        // to the next one.
	        if (classData == null) {
	        	throw new ClassNotFoundException();
	        }
	        
	        result = super.defineClass(className, classData, 0, classData.length);
	        
	        if (result == null) {
	        	throw new ClassFormatError(); 
	        }
	        
            if (resolve) {
            	super.resolveClass(result);
            }
             
            classTable.put(className,result);
	    }
		return result;
	}
	
	/**
	 * The system class path is searched first for className; the file is read only when that lookup
	 * fails.
	 */
	public synchronized Class loadClass(String className, String absoluteClassPath, boolean resolve) throws ClassNotFoundException {
		System.out.println("loading: " + className);
	    Class result = checkTable(className);
		
	    if (result == null) {
	    	try {
	            result = super.findSystemClass(className);
	        } catch (ClassNotFoundException e) {
	   
	            byte[] classData = findLocalClass(absoluteClassPath);
	             
	            if (classData == null) {
	                throw new ClassNotFoundException();
	            }
	            
	            result = super.defineClass(className, classData, 0, classData.length);
	            
	            if(result == null){
                	throw new ClassFormatError();
	            }
	            
	            if(resolve)
	            	super.resolveClass(result);
	        }
	        // The class is cached whether it came from the system class path or from the file, so
	        // a later call with the same name skips both lookups.
	        classTable.put(className,result);
	    }
		return result;
	}
	
	/**
	 * Unlike the file overload, the system class path is not consulted; the bytes at URLPath are
	 * defined directly under className.
	 */
	public synchronized Class loadClass(String className, URL URLPath, boolean resolve) throws ClassNotFoundException {
		System.out.println("loading: " + className);
	    Class result = checkTable(className);
		
	    if (result == null) {
	        byte[] classData = findURLClass(URLPath);
	        
	        if (classData == null) {
	        	throw new ClassNotFoundException(); 
	        }
            
            result = super.defineClass(className, classData, 0, classData.length);
            
            if(result == null) {
            	throw new ClassFormatError(); 
            }
             
            if(resolve) {
            	super.resolveClass(result);
            }
            
            classTable.put(className,result);
	    }
		return result;
	}
	
	protected final synchronized Class checkTable(String className) {
		return (Class)classTable.get(className);
	}
	
	/**
	 * Reads the whole class file into memory; any IOException, such as a missing file, is printed
	 * and reported as ClassNotFoundException.
	 */
	protected final synchronized byte[] findLocalClass(String absoluteClassPath) throws ClassNotFoundException {
        try (FileInputStream fileInputStream = new FileInputStream(absoluteClassPath)) {
            return fileInputStream.readAllBytes();
        } catch(IOException e) {
        	e.printStackTrace();
        	throw new ClassNotFoundException();
        }
    }
	
	/**
	 * Works like findLocalClass, but the bytes come from the stream that the URL opens.
	 */
	protected final synchronized byte[] findURLClass(URL URLClassPath) throws ClassNotFoundException {
        try (InputStream inputStream = URLClassPath.openStream()) {
            return inputStream.readAllBytes();
        } catch(IOException e) {
        	e.printStackTrace();
        	throw new ClassNotFoundException();
        }
    }
}
