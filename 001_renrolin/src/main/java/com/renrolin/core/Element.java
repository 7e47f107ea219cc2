package com.renrolin.core;

import java.util.Vector;

public class Element
{
	/**
	 * Elements refer to each other only through these lists, so cycles are possible.
	 */
	public String name;  // This name should be the same as the element name.
	
	public Vector<Element> strong;
	public Vector<Element> weak;
	
	public Element()
	{
		strong = new Vector<Element>();
		weak   = new Vector<Element>();
	}
}
