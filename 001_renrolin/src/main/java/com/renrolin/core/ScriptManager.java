/*
 * Wraps one javax.script engine selected by name and feeds scripts to it. processScript is a text
 * preprocessor that runs before evaluation: it strips #define lines and records them, replaces
 * #include lines with the resource's content, and then substitutes each define everywhere in the
 * result. getEngineByName returns null for an unknown name, so any later call on the engine would
 * throw NullPointerException.
 */
package com.renrolin.core;

import com.renrolin.util.ERL;
import com.renrolin.util.IOTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;
import java.util.regex.Matcher;

import javax.script.ScriptEngine;
import javax.script.ScriptEngineFactory;
import javax.script.ScriptEngineManager;

public class ScriptManager {
	
	private final ScriptEngineManager mgr;
	private final ScriptEngine engine;
	
	public ScriptManager(String name) {
		
		this.mgr= new ScriptEngineManager();
		this.engine = this.mgr.getEngineByName(name);
		
	}
	
	public ScriptEngine getEngine() {
		return this.engine;
	}
	
	public void importScript(InputStream is) throws Exception {		
		InputStreamReader reader = new InputStreamReader(is);
		this.engine.eval(reader);
	}
		
	public void addStaticClass(String alias, Object obj) {
		this.engine.put(alias, obj);
	}
	
	// Expands #define and #include directives in the script source
	public String processScript(String s) throws Exception {
		Vector<String> reg = new Vector<String>();
		Vector<String> def = new Vector<String>();
		
		// Every line is trimmed and re-joined with a trailing newline, so leading indentation is
		// lost and the output always ends in a newline.
		String[] lines = s.split("\n");
		String newScript = "";
				
		for (String l : lines) {
			l = l.trim();
			
			if (l.startsWith("#define")) {
				l = l.replace("#define", "").trim();
				// The name ends at the first space and the rest of the line is the value; a define
				// without a value throws.
				String[] d = l.split(" ", 2);
				reg.add(d[0]);
				def.add(d[1]);
				l = "";
			} else if (l.startsWith("#include")) {
				
				// Included text is inserted as-is and not scanned for further directives, but the
				// define substitution below still applies to it; an #include line matching neither
				// form is kept unchanged.
				if (l.contains("\"")) {
					String in = l.replace("\"", "").replace("#include", "").trim();
					
					ERL resource = new ERL(in);
					l = IOTools.readStreamAsString(resource.openStream());
				} else if (l.contains("<") & l.contains(">")) {
					// The angle form resolves relative to a scripts folder under the current
					// working directory, for example #include <util.js> becomes ./scripts/util.js.
					String path = new File(".").getCanonicalPath() + File.separator + "scripts";
					String in = l.replace("<", "").replace(">", "").replace("#include", "").trim();
					
					ERL resource = new ERL(path + File.separator + in);
					l = IOTools.readStreamAsString(resource.openStream());
				}
				
			}
			
			newScript += l + "\n";
		}
		
		// Each match is replaced anywhere in the text, including inside longer words; for example,
		// #define MAX 10 turns MAXIMUM into 10IMUM.
		for (int i = 0; i < reg.size() ; i++) {
			// replaceAll treats the name as a regex, so names with regex characters match
			// differently; the value is taken literally. Later defines see earlier replacements.
			newScript = newScript.replaceAll(reg.elementAt(i), Matcher.quoteReplacement(def.elementAt(i)));
		}		
		
		return newScript;		
	}
	
	@Override
	public String toString() {		
		return this.engine.getFactory().getEngineName();
	}

	/**
	 * Preprocesses one fixed local file and prints the result without evaluating it.
	 */
	public static void main(String[] args) throws Exception {		
		
		File f = new File("/home/user/Desktop/testfile");		
		
		FileInputStream fIn = new FileInputStream(f);
		String s = IOTools.readStreamAsString(fIn);
				
		ScriptManager mgr = new ScriptManager("js");
		
		System.out.print(mgr.processScript(s));
	}
	
	/**
	 * Collects every alias of every installed engine factory, so a single engine contributes
	 * several names and the list can contain repeats.
	 */
	public static Vector<String> listScriptingEnginesByName() {
		Vector<String> names = new Vector<String>();
		
		ScriptEngineManager mgr = new ScriptEngineManager();
		for (ScriptEngineFactory factory : mgr.getEngineFactories()) {
			for (String name : factory.getNames()) {
				names.add(name);
			}
		}
		
		return names;
	}
	
}
