/*
 * Maps the code byte that follows com_START in each Avatar section to a constant; unmatched bytes
 * yield NULL, which Avatar.parser ignores.
 */
package com.renrolin.core;

public enum AvatarCode
{
	NULL((byte)0x00),
	NAME((byte)0x01),
	GUILD((byte)0x02),
	GENDER((byte)0x03),
	STATS((byte)0x04),
	LOCATION((byte)0x05);

	public byte getValue()
	{
		return value;
	}
	
	public static AvatarCode getAvatarCode(byte value)
	{
		for (AvatarCode a: values())
		{
			if (a.getValue() == value)
				return a;
		}
		
		return NULL;
	}
	
	AvatarCode(byte value)
	{
		this.value = value;
	}
	
	private byte value;
}
