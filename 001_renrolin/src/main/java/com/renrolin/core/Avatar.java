package com.renrolin.core;

import com.renrolin.util.IOTools;

import java.io.File;
import java.io.IOException;

/**
 * 玩家的角色的包装类.<br>
 * The Avatar is a skin of the player's character(s).<br>
 * <br>
 * When player clicked on the character selection screen,
 * the program will load the information stored in the binary
 * file, then decode the information, and assign them to object
 * properties.
 * 
 */
public class Avatar extends ByteDecoder // 继承ByteDecoder
{
	public int charIndex;
	public String accName;
	
	private Avatar()
	{
		
	}
	
	/**
	 * Decodes a character / avatar from encoded bytes. <br>
	 * 从数据流中加载
	 * 
	 * @param data
	 */
	public Avatar(ByteArray data)
	{
		// This fills fields through parser, so every field keeps its default until the matching
		// section is found.
		super.decode(data);
	}
	
	/**
	 * The data stream follows in the order, this is something that can't be changed: <br>
	 * The encoding and decoding should follow in the same order as well,<br> 
	 * else the readed data should be wrong.
	 */
	public String name 		= "Unused"; // 名称
	public String guild  	= "null";   // 公会
	public byte gender		= 0x00;		// 性别
	public int sprite		= 0x00;		// 图档
	public int Class		= 0x00;		// 职业
	public int level		= 0x00;		// 等级
	public int exp			= 0x00;		// 经验
	public byte access		= 0x00;		// 权限
	public byte pk			= 0x00; 	// PK 指数
	public int hp			= 0x00;		// 生命力
	public int maxHP		= 0x00;		// 最大生命力
	public int mp			= 0x00;		// 魔法力
	public int maxMP		= 0x00;		// 最大魔法力
	public int sp			= 0x00;		// 行动力
	public int maxSP		= 0x00;		// 最大行动力
	public int STR			= 0x00;		// 力量
	public int DEX			= 0x00;		// 敏捷
	public int INT			= 0x00;		// 智力
	public int SPT			= 0x00;		// 精神
	public int wDefence		= 0x00;		// 物理防御力
	public int mDefence		= 0x00;		// 魔法防御力
	public int speed		= 0x00;		// 移动速度
	public byte sPoints		= 0x00;		// 剩余点数
	public byte aPoints		= 0x00;		// 能力点数

	public int map		= 0x00;			// 所在位置
	public float x		= 0x00;			// X
	public float y		= 0x00;			// Y
	public float z		= 0x00;			// Z
	public byte direction = 0x00;		// 方向
	
	public int target = 0; // 攻击的目标角色ID
	
	private void encodeName(ByteArray data)
	{
		// Each section is framed as START, code byte, payload, END. The decoder searches for the
		// first END byte, so a payload byte equal to 0x7F splits the section.
		data.appendTo(Constants.com_START);
		data.appendTo(AvatarCode.NAME.getValue());
		data.appendTo(name);
		data.appendTo(Constants.com_END);
	}
	
	/**
	 * Gets the character's name.<br>
	 * 从数据流中读取名称
	 * 
	 * @param data
	 */
	private void parseName(ByteArray data)
	{
		name = data.toString();
	} 
	
	private void encodeGuild(ByteArray data)
	{
		data.appendTo(Constants.com_START);
		data.appendTo(AvatarCode.GUILD.getValue());
		data.appendTo(guild);
		data.appendTo(Constants.com_END);
	}
	
	/**
	 * Gets the character's guild.<br>
	 * 从数据流中读取公会
	 * 
	 * @param data
	 */
	private void parseGuild(ByteArray data)
	{
		guild = data.toString();
	}

	private void encodeGender(ByteArray data)
	{
		data.appendTo(Constants.com_START);
		data.appendTo(AvatarCode.GENDER.getValue());
		data.appendTo(gender);
		data.appendTo(Constants.com_END);
	}
	
	/**
	 * Gets the character's gender.<br>
	 * 从数据流中读取性别
	 * 
	 * @param data
	 */
	private void parseGender(ByteArray data)
	{
		gender = data.toByte();
	}
	
	private void encodeStats(ByteArray data)
	{
		data.appendTo(Constants.com_START);
		data.appendTo(AvatarCode.STATS.getValue());
		// Section layout is 4-byte ints and 1-byte fields in this exact order. parseStats reads
		// fixed offsets that must match, giving 72 bytes in total.
		data.appendTo(sprite);
		data.appendTo(level);
		data.appendTo(exp);
		data.appendTo(access);
		data.appendTo(pk);
		data.appendTo(hp);
		data.appendTo(maxHP);
		data.appendTo(mp);
		data.appendTo(maxMP);
		data.appendTo(sp);
		data.appendTo(maxSP);
		data.appendTo(STR);
		data.appendTo(DEX);
		data.appendTo(INT);
		data.appendTo(SPT);
		data.appendTo(wDefence);
		data.appendTo(mDefence);
		data.appendTo(speed);
		data.appendTo(sPoints);
		data.appendTo(aPoints);
		data.appendTo(Class);
		data.appendTo(Constants.com_END);
	}
	
	/**
	 * Gets the character's stats.<br>
	 * 从数据流中读取各种属性
	 * 
	 * @param data
	 */
	private void parseStats(ByteArray data)
	{
		// Offsets assume 4-byte ints. For example, access sits at 12 after sprite, level and exp
		// (3 × 4 bytes).
		sprite = data.subArray(0, 4).toInt();
		level = data.subArray(4, 8).toInt();
		exp = data.subArray(8, 12).toInt();
		access = data.subArray(12, 13).toByte();
		pk = data.subArray(13, 14).toByte();
		hp = data.subArray(14, 18).toInt();
		maxHP = data.subArray(18, 22).toInt();
		mp = data.subArray(22, 26).toInt();
		maxMP = data.subArray(26, 30).toInt();
		sp = data.subArray(30, 34).toInt();
		maxSP = data.subArray(34, 38).toInt();
		STR = data.subArray(38, 42).toInt();
		DEX = data.subArray(42, 46).toInt();
		INT = data.subArray(46, 50).toInt();
		SPT = data.subArray(50, 54).toInt();
		wDefence = data.subArray(54, 58).toInt();
		mDefence = data.subArray(58, 62).toInt();
		speed = data.subArray(62, 66).toInt();
		sPoints = data.subArray(66, 67).toByte();
		aPoints = data.subArray(67, 68).toByte();
		// A file saved before the class was stored reads it as 0.
		Class = data.subArray(68, 72).toInt();
	}
	
	private void encodeLocation(ByteArray data)
	{
		data.appendTo(Constants.com_START);
		data.appendTo(AvatarCode.LOCATION.getValue());
		data.appendTo(map);
		data.appendTo(x);
		data.appendTo(y);
		data.appendTo(z);
		data.appendTo(direction);
		data.appendTo(Constants.com_END);
	}
	
	/**
	 * Get the character's location.<br>
	 * 从数据流中读取坐标
	 * 
	 * @param data
	 */
	private void parseLocation(ByteArray data)
	{
		map = data.subArray(0, 4).toInt();
		x = data.subArray(4, 8).toFloat();
		y = data.subArray(8, 12).toFloat();
		z = data.subArray(12, 16).toFloat();
		direction = data.subArray(16, 17).toByte();
	}
	
	/**
	 * Global method that loads the character information.<br>
	 * 加载玩家的角色信息
	 * 
	 * @param accName
	 * @param charnum
	 * @return
	 */
	public static Avatar loadAvatar(String accName, int charnum)
	{
		// A missing file creates a default avatar and writes it to disk straight away.
		File avatarDat = new File(getDataPath(accName, charnum));
		
		if (!avatarDat.exists())
		{
			Avatar avatar = new Avatar();
			avatar.accName = accName;
			avatar.charIndex = charnum;
			avatar.save();
			
			return avatar;
		}
		
		Avatar avatar = new Avatar();
		avatar.accName = accName;
		avatar.charIndex = charnum;
		byte [] data = IOTools.readFileAsBytes(getDataPath(accName, charnum));
		avatar.decode(data);

		return avatar;
	}
	
	/**
	 * Saves the character file, encoded in byte format.<br>
	 * 将数据流数据存入玩家的角色档
	 * 
	 */
	public void save()
	{
		ByteArray data = new ByteArray();
		
		encodeName(data);
		encodeGuild(data);
		encodeGender(data);
		encodeStats(data);
		encodeLocation(data);
		
		IOTools.writeBytesToFile(getDataPath(accName, charIndex), data.toArray());
	}
	
	/**
	 * Gets the character's file path.<br>
	 * 获得角色档的路径
	 * 
	 * @return
	 */
	public static String getDataPath(String name, int charIndex)
	{
		// For example, name "bob" with index 2 gives "Accounts/bob/char2.dat".
		String path = AccountConstants.ACCOUNT_DIR + name + "/char" + charIndex + ".dat";
		
		try
		{
			// The resolved path must stay under the account directory. Names such as "../x"
			// resolve outside it and are rejected.
			String base = new File(AccountConstants.ACCOUNT_DIR).getCanonicalPath() + File.separator;
			if (!new File(path).getCanonicalPath().startsWith(base))
			{
				throw new IllegalArgumentException("Invalid account name: " + name);
			}
		}
		catch (IOException e)
		{
			throw new IllegalArgumentException("Invalid account name: " + name, e);
		}
		
		return path;
	}
	
	@Override
	public void parser(ByteArray command)
	{
		// The first byte chooses the section. An empty command throws here, and unknown codes map
		// to NULL and are ignored.
		AvatarCode code = AvatarCode.getAvatarCode(command.toArray()[0]);
		
		// The code byte is removed, so parse methods read offsets from zero.
		command = command.subArray(1, command.length());
		
		if (code == AvatarCode.GENDER)
		{
			parseGender(command);
		}
		else if (code == AvatarCode.GUILD)
		{
			parseGuild(command);
		}
		else if (code == AvatarCode.LOCATION)
		{
			parseLocation(command);
		}
		else if (code == AvatarCode.NAME)
		{
			parseName(command);
		}
		else if (code == AvatarCode.STATS)
		{
			parseStats(command);
		}
	}
}
