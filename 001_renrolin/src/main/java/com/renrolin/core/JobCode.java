/*
 * Byte tags for Job's file frames; getClassCode scans the values linearly and maps any unknown
 * byte to NULL instead of failing.
 */
package com.renrolin.core;

public enum JobCode {
	
	NULL((byte) 0x00),
	NAME((byte) 0x01),
	ARCHCLASS((byte) 0x02),
	LOCKED((byte) 0x03),
	LEVELREQ((byte) 0x04),
	SPRITE((byte) 0x05),
	STATS((byte) 0x06),
	LOCATION((byte) 0x07);
	
	private byte value;
	
	public byte getValue() {
		return this.value;
	}
	
	public static JobCode getClassCode(byte value) {
		
		for (JobCode c : JobCode.values()) {
			if (c.getValue() == value) {
				return c;
			}
		}
		
		return JobCode.NULL;
	}

	private JobCode(byte value) {
		this.value = value;
	}

}
