/*
 * Checks that Job.saveAs writes every field, the archclass list included, so that loadClass reads
 * them back. It also checks that save writes Classes/<name>.dat under the working folder, and that
 * loadClass returns null for a file that does not exist.
 */
package com.renrolin.core;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JobTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void everyFieldReadsBack() {
		Job job = new Job();
		job.name = "Warrior";
		job.archclass.add("Fighter");
		job.archclass.add("Knight");
		job.levelReq = 10;
		job.locked = true;
		job.maleSprite = 1;
		job.femaleSprite = 2;
		job.baseSTR = 3;
		job.baseDEX = 4;
		job.baseINT = 5;
		job.baseSPT = 6;
		job.map = 7;
		job.x = 8;
		job.y = 9;
		job.z = 10;
		// A temporary folder keeps saveAs out of the working folder.
		String path = new File(folder.getRoot(), "warrior.dat").getPath();
		job.saveAs(path);
		
		Job c = Job.loadClass(path);
		assertEquals("Warrior", c.name);
		assertEquals("[Fighter, Knight]", c.archclass.toString());
		assertTrue(c.locked);
		assertArrayEquals(new int[] { 10, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 }, new int[] { c.levelReq, c.maleSprite,
				c.femaleSprite, c.baseSTR, c.baseDEX, c.baseINT, c.baseSPT, c.map, c.x, c.y, c.z });
		
		// save takes no path; the next line shows where it wrote, from the job's name.
		job.save();
		assertEquals("Warrior", Job.loadClass("Classes/Warrior.dat").name);
		assertNull(Job.loadClass(new File(folder.getRoot(), "none.dat").getPath()));
	}
}
