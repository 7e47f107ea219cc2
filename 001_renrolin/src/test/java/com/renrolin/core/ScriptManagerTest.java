/*
 * Checks that ScriptManager's preprocessor replaces #define names and inlines #include files,
 * whether the path is quoted or is a <name> under the scripts folder of the working folder. The
 * result must then run with a Java object exposed to the script by name. Each directive line
 * becomes an empty line, which is why the script starts with a newline.
 */
package com.renrolin.core;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ScriptManagerTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void preprocessesAndRunsScripts() throws Exception {
		File quoted = folder.newFile("quoted.js");
		Files.writeString(quoted.toPath(), "out.add(GREETING);");
		// Angle-bracket includes are looked up in scripts/ under the working folder, so lib.js is
		// written there.
		new File("scripts").mkdirs();
		Files.writeString(new File("scripts/lib.js").toPath(), "out.add('lib');");
		
		ScriptManager mgr = new ScriptManager("js");
		String script = mgr.processScript("#define GREETING 'hi $1'\n#include \"" + quoted.getPath() + "\"\n#include <lib.js>\nout.add(GREETING + 2);");
		// The $1 in the define's value is kept as plain text, not treated as a replacement group.
		assertEquals("\nout.add('hi $1');\nout.add('lib');\nout.add('hi $1' + 2);\n", script);
		
		Vector<Object> out = new Vector<Object>();
		// The script's out is this Vector, so the assertion below reads what the script added.
		mgr.addStaticClass("out", out);
		mgr.importScript(new ByteArrayInputStream(script.getBytes()));
		assertEquals("[hi $1, lib, hi $12]", out.toString());
		assertTrue(ScriptManager.listScriptingEnginesByName().contains("js"));
	}
}
