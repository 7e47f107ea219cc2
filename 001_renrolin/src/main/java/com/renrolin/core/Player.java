/*
 * Position and appearance of a player, with one Stats object that is never replaced.
 */
package com.renrolin.core;

public class Player {
	
	public final Stats stats = new Stats();
	
	public int map, sprite;
	public float x, y, z;
	
}
