/*
 * Gathers constants used across the engine: menu states, movement and direction codes, quad vertex
 * arrays, the marker bytes that frame encoded sections, byte widths of primitive types, and status
 * codes for threads and servers.
 */
package com.renrolin.core;

public class Constants
{
	public final static String ENGINE = "{Powered by Solar Eclipse MMORPGMaker 1.0}";
	
	public final static byte MENUSTATE_SPLASHSCREEN = 0x00;   // 闪画
	public final static byte MENUSTATE_INGAME 		= 0x01;   // 游戏中
	public final static byte MENUSTATE_CHARSELECT	= 0x02;   // 人物选择年画
	public final static byte MENUSTATE_MAINMENU     = 0x0A;   // 游戏主画面
	public final static byte MENUSTATE_LOGINMENU	= 0x0B;
	public final static byte MENUSTATE_NEWACCOUNTMENU = 0x0C;
	
	public final static byte MOVING_NOT = 0x00;    // 不移动
	public final static byte MOVING 	= 0x01;    // 移动 ( All )
	/**
	 * MOVING_LEFT and MOVING_RIGHT reuse the values 0 and 1 of MOVING_NOT and MOVING, so one byte
	 * alone cannot tell a direction from a moving state.
	 */
	public final  static byte MOVING_LEFT  = 0x00; // 向左移
	public final static byte MOVING_RIGHT  = 0x01; // 向右移
	public final static byte MOVING_UP 	   = 0x02; // 向上移 ( for 3D )
	public final static byte MOVING_DOWN   = 0x03; // 向下移 ( for 3D )
	
	/**
	 * Four corners of three floats (x, y, z), from top-left clockwise; this splash quad spans 256
	 * by 128 units at depth -48.
	 */
	public final static float [] SPLASHRECT = new float []
	{
		-128f,  64f, -48f,
		 128f,  64f, -48f,
		 128f, -64f, -48f,
		-128f, -64f, -48f,
	};
	
	/**
	 * The same corner layout for a 32 by 32 tile whose first corner sits at the origin.
	 */
	public final static float [] TILERECT = new float []
	{
		    0f,  0f,  0f,
	 	  32f,  0f,  0f,
	 	  32f, 32f,  0f,
	 		0f, 32f,  0f
	};
	
	public final static float [] TEXTRECT = new float []
	{
		     0f,  0f,  0f,
	 	  10f,  0f,  0f,
	 	  10f, 10f,  0f,
	 	    0f, 10f,  0f
	};
	
	public final static float [] SCREENFILTER = new float []
	{
		800f, 600f,-640f
	};

	/**
	 * ByteDecoder opens a section at com_START and closes it at the first com_END after it.
	 */
	public final static byte com_START = -128;    // 0x80
	public final static byte com_END = 127;		  // 0x7F

	/**
	 * INTEGERSIZE and FLOATSIZE match the 4-byte steps in the offsets of Avatar.parseStats and
	 * parseLocation.
	 */
	public static final byte BYTESIZE = 1;
	public static final byte CHARSIZE = 2;

	public static final byte SHORTSIZE = 2;
	public static final byte INTEGERSIZE = 4;
	public static final byte FLOATSIZE = 4;
	public static final byte LONGSIZE = 8;
	public static final byte DOUBLESIZE = 8;
	public static final byte STRINGSIZE = 12;
	
	public static final byte DIR_UP = 3;
	public static final byte DIR_DOWN = 0;
	public static final byte DIR_LEFT = 1;
	public static final byte DIR_RIGHT = 2;
	
	/**
	 * Constants for thread status:
	 * <br>
	 * 单线程状态
	 */
	public final static byte THREAD_EXECUTING = 0x01;
	public final static byte THREAD_ENDING = 0x0F;
	public final static byte THREAD_IDLE   = 0x00;
	
	/**
	 * Constants for server status:
	 * <br>
	 * 服务器状态
	 */
	public final static byte SERVER_CHECKING  = 0x00;
	public final static byte SERVER_REACHABLE = 0x01;
	public final static byte SERVER_UNREACHABLE = 0x02;
	public final static byte SERVER_ONLINE = 0x03;
	public final static byte SERVER_OFFLINE = 0x04;
	
	/**
	 * Protected, so instances can only be made in this package or through a subclass.
	 */
	protected Constants()
	{
		
	}
}
