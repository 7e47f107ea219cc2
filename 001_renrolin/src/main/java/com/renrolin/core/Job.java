/*
 * Holds one character class definition and moves it to and from a binary file. saveAs builds a
 * ByteArray in which every field is a frame of com_START, a JobCode byte, the payload and com_END,
 * then writes it to the given path. loadClass reads a file's bytes and passes them to the
 * inherited decode. parser applies a single field, given as its code byte followed by its payload,
 * to this object.
 */
package com.renrolin.core;

import com.renrolin.util.IOTools;

import java.io.File;
import java.util.Vector;

public class Job extends ByteDecoder {
		
	/**
	 * Also forms the file name used by save, so a null name is saved as Classes/null.dat.
	 */
	public String name;
	
	/**
	 * One ARCHCLASS frame is written per entry, and parseArchClass appends one entry per frame
	 * read, so a duplicate entry is written and read back twice.
	 */
	public Vector<String> archclass = new Vector<String>();
	public int levelReq;
	
	public boolean locked;
	public int maleSprite, femaleSprite;
	
	public int baseSTR, baseDEX, baseINT, baseSPT;
	
	public int map;
	public int x, y, z;
	
	/**
	 * Takes a full file path rather than a class name; returns null when nothing exists at that
	 * path, and the caller must check for it.
	 */
	public static Job loadClass(String classname) {
		File classDat = new File(classname);
		if (!classDat.exists()) {
			return null;
		}
				
		Job c = new Job();
		byte[] data = IOTools.readFileAsBytes(classname);
		
		c.decode(data);		
		return c;
	}
	
	public void save() {
		String path = "Classes/" + name + ".dat";
		this.saveAs(path);
	}
	
	public void saveAs(String path) {
		ByteArray data = new ByteArray();
		
		// Frames may be read back in any order, because parser dispatches on each frame's code
		// rather than on its position.
		this.encodeArchClass(data);
		this.encodeName(data);
		this.encodeBaseStats(data);
		this.encodeLevelRequirement(data);
		this.encodeLocation(data);
		this.encodeLocked(data);
		this.encodeName(data);
		this.encodeSprite(data);
		
		IOTools.writeBytesToFile(path, data.toArray());
	}

	// Each field is framed as 0x80, field code, payload, 0x7F
	private void encodeName(ByteArray data) {
		data.appendTo(Constants.com_START);
		data.appendTo(JobCode.NAME.getValue());
		data.appendTo(this.name);
		data.appendTo(Constants.com_END);		
	}

	private void parseName(ByteArray data) {
		this.name = data.toString();
	}	
	
	private void encodeArchClass(ByteArray data) {
		for (String ac : this.archclass) {
			data.appendTo(Constants.com_START);
			data.appendTo(JobCode.ARCHCLASS.getValue());
			data.appendTo(ac);
			data.appendTo(Constants.com_END);
		}
	}
	
	private void parseArchClass(ByteArray data) {
		this.archclass.add(data.toString());
	}
	
	private void encodeLocked(ByteArray data) {
		data.appendTo(Constants.com_START);
		data.appendTo(JobCode.LOCKED.getValue());
				
		if (this.locked) {
			data.appendTo((byte) 0x01);
		} else {
			data.appendTo((byte) 0x00);
		}
		
		data.appendTo(Constants.com_END);
	}
	
	private void parseLocked(ByteArray data) {
		// Any nonzero byte reads as locked, so only 0x00 clears the flag; encodeLocked writes only
		// 0x01 or 0x00.
		if (data.toByte() == 0x00) {
			this.locked = false;
		} else {
			this.locked = true;
		}
	}
	
	private void encodeLevelRequirement(ByteArray data) {
		data.appendTo(Constants.com_START);
		data.appendTo(JobCode.LEVELREQ.getValue());
		
		data.appendTo(this.levelReq);
		
		data.appendTo(Constants.com_END);
	}
	
	private void parseLevelRequirement(ByteArray data) {
		this.levelReq = data.toInt();
	}
	
	private void encodeSprite(ByteArray data) {
		data.appendTo(Constants.com_START);
		data.appendTo(JobCode.SPRITE.getValue());
		
		data.appendTo(this.maleSprite);
		data.appendTo(this.femaleSprite);
		
		data.appendTo(Constants.com_END);
	}
	
	private void parseSprite(ByteArray data) {
		// Payload is two four-byte ints, male at bytes 0–3 and female at 4–7, matching the append
		// order in encodeSprite.
		this.maleSprite = data.subArray(0, 4).toInt();
		this.femaleSprite = data.subArray(4, 8).toInt();
	}

	private void encodeBaseStats(ByteArray data) {
		data.appendTo(Constants.com_START);
		data.appendTo(JobCode.STATS.getValue());
		
		data.appendTo(this.baseSTR);
		data.appendTo(this.baseDEX);
		data.appendTo(this.baseINT);
		data.appendTo(this.baseSPT);
		
		data.appendTo(Constants.com_END);
	}
	
	private void parseBaseStats(ByteArray data) {
		// Slices must follow the STR, DEX, INT, SPT order used by encodeBaseStats; reordering
		// either side swaps stats on load.
		this.baseSTR = data.subArray(0, 4).toInt();
		this.baseDEX = data.subArray(4, 8).toInt();
		this.baseINT = data.subArray(8, 12).toInt();
		this.baseSPT = data.subArray(12, 16).toInt();
	}
	
	private void encodeLocation(ByteArray data) {
		data.appendTo(Constants.com_START);
		data.appendTo(JobCode.LOCATION.getValue());
		
		data.appendTo(this.map);
		data.appendTo(this.x);
		data.appendTo(this.y);
		data.appendTo(this.z);
		
		data.appendTo(Constants.com_END);
	}
	
	private void parseLocation(ByteArray data) {
		// Reads map, then x, y and z as consecutive four-byte ints, the same order as
		// encodeLocation.
		this.map = data.subArray(0, 4).toInt();
		this.x = data.subArray(4, 8).toInt();
		this.y = data.subArray(8, 12).toInt();
		this.z = data.subArray(12, 16).toInt();
	}	
	
	@Override
	public void parser(ByteArray command) {
		// First byte is the field code, the rest is its payload
		JobCode code = JobCode.getClassCode(command.toArray()[0]);		
		command = command.subArray(1, command.length());
		
		// A byte outside JobCode maps to NULL, which no branch matches, so that frame changes
		// nothing.
		if (code == JobCode.ARCHCLASS) {
			this.parseArchClass(command);
		} else if (code == JobCode.LEVELREQ) {
			this.parseLevelRequirement(command);
		} else if (code == JobCode.LOCATION) {
			this.parseLocation(command);
		} else if (code == JobCode.LOCKED) {
			this.parseLocked(command);
		} else if (code == JobCode.NAME) {
			this.parseName(command);
		} else if (code == JobCode.SPRITE) {
			this.parseSprite(command);
		} else if (code == JobCode.STATS) {
			this.parseBaseStats(command);
		}
		
	}

}
