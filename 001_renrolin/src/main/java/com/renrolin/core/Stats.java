/*
 * Current pools and base attributes of a player; all fields start at zero.
 */
package com.renrolin.core;

public class Stats {
	//	Current
	public int HP;
	public int MP;
	public int SP;
	
//	Base
	public int STR;
	public int DEX;
	public int INT;
	public int SPR;
}
