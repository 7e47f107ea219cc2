/*
 * Plain data holder for a non-player character: identity, spawn timing, combat figures, current
 * and maximum pools, experience and a list of possible drops.
 */
package com.renrolin.core;

import java.util.Vector;

public class NPC {
	public String name;
	public String say;
	public int sprite;
	public int spawnTime;
	public int spawnCurrent;
	public byte behavior;
	public byte range;
	
	public int wAttack;
	public int mAttack;
	public int accuracy;
	public int avoidability;
	public int wDefence;
	public int mDefence;
	
	public int hp;
	public int mp;
	public int sp;
	
	public int maxHP;
	public int maxMP;
	public int maxSP;
	
	public int exp;
	public int element;
	public Vector<Drop> drop = new Vector<Drop>();
	
	/**
	 * Non-static inner class, so each Drop must be created through an NPC instance, as npc.new
	 * Drop().
	 */
	public class Drop {
		public int chance;
		public int item;
		public int minVal;
		public int maxVal;
	}
}
