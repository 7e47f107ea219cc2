package com.renrolin.core;

import com.renrolin.util.JarResources;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The ClassManager is a developed class loader, if can be used to
 * load classes from bytes / files / JAR / network.<br>
 * 类管理者是一个开发类加载器，它可以从字节/文件/网络/JAR包中加载代码
 */
public class ClassManager extends ClassLoader
{	
	/**
	 * Loads the classes inside a package. ( Jar )<br>
	 * 从JAR包中加载类包，并以数组方式返回类
	 * 
	 * @param archive
	 * @param resolve
	 * @return
	 * @throws ClassNotFoundException
	 */
	protected synchronized Vector<Class> loadPackage(String archive, boolean resolve) throws ClassNotFoundException
	{
		JarResources resource = new JarResources(archive);
		
		// For a jar with entry "a/b/C.class", the loop below asks for class "a.b.C".
		Vector<String> classes = resource.getAllResources(".class");
		
		Vector<Class> vClasses = new Vector<Class>();
		
		for (String s: classes)
		{
			s = s.replace(".class","").replace("/", ".");
			Class classData = loadClassFromJar(s, archive, resolve);
			vClasses.add(classData);
		}
		
		return vClasses;
	}
	
	/**
	 * Loads the class from a Jar package.<br>
	 * 从JAR包中加载类
	 * 
	 * @param className
	 * @param archive
	 * @param resolve
	 * @return
	 * @throws ClassNotFoundException
	 */
	public synchronized Class loadClassFromJar(String className, String archive, boolean resolve) throws ClassNotFoundException
	{
		System.out.println("loading: " + className);
		// A JarResources is built again on every call, even when the class is already cached.
		JarResources resource = new JarResources(archive);
		
		// Remembers the archive, so that findClass finds the other classes it holds.
		if (!archives.contains(archive))
		{
			archives.add(archive);
		}
		
		String resourceName = className.replace(".", "/") + ".class";
		
		// Checks if the file is in the table.
		Class result = checkTable(className);
		
		if (result == null)
		{
			byte[] classData = resource.getResource(resourceName);
			
			if (classData == null)
			{
				// If not found at all, throw an error.
				throw new ClassNotFoundException();
			}
			
			// Define the class type.
			result = super.defineClass(className, classData, 0, classData.length);
			
			// If definition failed, throw an error.
			if (result == null) 
			{
				throw new ClassFormatError();
			}
			
			// Resolve
			if (resolve) 
			{
				super.resolveClass(result);
			}
			
			// Put the class definition into table.
			classTable.put(className, result);
		}
		
		return result;
	}
	
	/**
	 * Loads an available class from the system or a local class file.<br>
	 * 从本地文件中加载类
	 * 
	 * @param className
	 * @param absoluteClassPath
	 * @param resolve
	 * @return
	 * @throws ClassNotFoundException
	 */
	public synchronized Class loadClass(String className, String absoluteClassPath, boolean resolve) throws ClassNotFoundException
	{
		System.out.println("loading: " + className);
		
		// Checks if the file is in the table.
		Class result = checkTable(className);
		
		if (result == null)
		{
			try
			{
				// Find the on-system-class definition from disk / RAM.
				result = super.findSystemClass(className);
			}
			catch (ClassNotFoundException e)
			{
				// Find the local class data.
				byte[] classData = findLocalClass(absoluteClassPath);
				
				if (classData == null) 
				{
					// If not found at all, throw an error.
					throw new ClassNotFoundException();
				}
				
				// Define the class type.
				result = super.defineClass(className, classData, 0, classData.length);
				
				// If definition failed, throw an error.
				if (result == null) 
				{
					throw new ClassFormatError();
				}
				
				// Resolve
				if (resolve) 
				{
					super.resolveClass(result);
				}
			}
			
			// Put the class definition into table.
			classTable.put(className, result);
		}
		
		return result;
	}
	
	/**
	 * Loads an available class from a URL.<br>
	 * 从网络中加载类
	 * 
	 * @param className
	 * @param URLPath
	 * @param resolve
	 * @return
	 * @throws ClassNotFoundException
	 */
	public synchronized Class loadClass(String className, URL URLPath, boolean resolve) throws ClassNotFoundException
	{
		System.out.println("loading: " + className);
		
		// Checks if the file is in the table.
		Class result = checkTable(className);
		
		if (result == null)
		{
			// Find the class data at the URL.
			byte[] classData = findURLClass(URLPath);
			
			if (classData == null) 
			{
				// If not found at all, throw an error.
				throw new ClassNotFoundException();
			}
			
			// Define the class type.
			result = super.defineClass(className, classData, 0, classData.length);
			
			// If definition failed, throw an error.
			if (result == null) 
			{
				throw new ClassFormatError();
			}
			
			// Resolve
			if (resolve) 
			{
				super.resolveClass(result);
			}
			
			// Put the class definition into table.
			classTable.put(className, result);
		}
		
		return result;
	}
	
	/**
	 * Checks if the file is in the table.<br>
	 * 从缓冲内找类
	 * 
	 * @param className
	 * @return
	 */
	protected final synchronized Class checkTable(String className)
	{
		return (Class) classTable.get(className);
	}
	
	/**
	 * Find the local class data.<br>
	 * 在本地设备中找类
	 * 
	 * @param absoluteClassPath
	 * @return
	 */
	protected final synchronized byte[] findLocalClass(String absoluteClassPath) throws ClassNotFoundException
	{
		try (FileInputStream fIs = new FileInputStream(absoluteClassPath))
		{
			return fIs.readAllBytes();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		throw new ClassNotFoundException();
	}
	
	/**
	 * Finds the URL data.<br>
	 * 在网络上找类
	 * 
	 * @param URLClassPath
	 * @return
	 */
	protected final synchronized byte[] findURLClass(URL URLClassPath) throws ClassNotFoundException
	{
		try (InputStream iS = URLClassPath.openStream())
		{
			return iS.readAllBytes();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		throw new ClassNotFoundException();
	}
	
	/**
	 * Finds a class that another class of a loaded archive asks for, in the archives loaded so far.<br>
	 * 在已加载的JAR包中找类
	 * 
	 * @param className
	 * @return
	 * @throws ClassNotFoundException
	 */
	protected synchronized Class findClass(String className) throws ClassNotFoundException
	{
		for (String archive: archives)
		{
			try
			{
				return loadClassFromJar(className, archive, false);
			}
			catch (ClassNotFoundException e)
			{
				// Not in this archive; the next one is tried.
			}
		}
		
		throw new ClassNotFoundException(className);
	}
	
	protected ClassManager()
	{
		
	}
	
	/**
	 * A raw Hashtable from class name to Class, shared by every load method.
	 */
	protected final Hashtable classTable = new Hashtable();
	
	/**
	 * The archives that loadClassFromJar has read, searched by findClass.
	 */
	protected final Vector<String> archives = new Vector<String>();
}
