/*
 * Checks that Avatar.loadAvatar creates a file at getDataPath for an account slot that has none,
 * with the name "Unused". It also checks that save writes every field, so a later load reads the
 * same values back, even when saving over an existing file. Finally, getDataPath must reject an
 * account name that would lead out of the Accounts folder.
 */
package com.renrolin.core;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class AvatarTest {

	@Test
	public void savesAndLoadsItsOwnFile() {
		File file = new File(Avatar.getDataPath("bob", 2));
		// Deleting first makes the load start with no file, so the test sees the file being
		// created.
		file.delete();
		
		Avatar a = Avatar.loadAvatar("bob", 2);
		assertTrue(file.exists());
		assertEquals("Unused", a.name);
		
		a.name = "Bob";
		a.guild = "Knights";
		a.gender = AccountConstants.FEMALE;
		a.sprite = 3;
		a.Class = 2;
		a.level = 7;
		a.exp = 1000;
		a.access = 2;
		a.pk = 1;
		a.hp = 50;
		a.maxHP = 60;
		a.mp = 20;
		a.maxMP = 30;
		a.sp = 10;
		a.maxSP = 11;
		a.STR = 4;
		a.DEX = 5;
		a.INT = 6;
		a.SPT = 7;
		a.wDefence = 8;
		a.mDefence = 9;
		a.speed = 12;
		a.sPoints = 13;
		a.aPoints = 14;
		a.map = 15;
		a.x = 2.0f;
		a.y = 3.0f;
		a.z = 2.5f;
		a.direction = Constants.DIR_LEFT;
		a.save();
		
		Avatar b = Avatar.loadAvatar("bob", 2);
		assertEquals("Bob", b.name);
		assertEquals("Knights", b.guild);
		assertEquals(AccountConstants.FEMALE, b.gender);
		int[] ints = { b.sprite, b.Class, b.level, b.exp, b.access, b.pk, b.hp, b.maxHP, b.mp, b.maxMP, b.sp, b.maxSP,
				b.STR, b.DEX, b.INT, b.SPT, b.wDefence, b.mDefence, b.speed, b.sPoints, b.aPoints, b.map };
		// The expected values follow the order of the ints array above.
		assertArrayEquals(new int[] { 3, 2, 7, 1000, 2, 1, 50, 60, 20, 30, 10, 11, 4, 5, 6, 7, 8, 9, 12, 13, 14, 15 }, ints);
		assertEquals(2.0f, b.x, 0f);
		assertEquals(3.0f, b.y, 0f);
		assertEquals(2.5f, b.z, 0f);
		assertEquals(Constants.DIR_LEFT, b.direction);
		
		// A second save over the existing file must replace the level, not keep the old one.
		b.level = 8;
		b.save();
		assertEquals(8, Avatar.loadAvatar("bob", 2).level);
	}

	@Test(expected = IllegalArgumentException.class)
	public void dataPathStaysUnderAccounts() {
		// "../x" steps up a folder, so an IllegalArgumentException is expected.
		Avatar.getDataPath("../x", 0);
	}
}
