package com.renrolin.core;

/**
 * A parser to convert a single data stream into separate / more
 * individual commands.<br>
 * Some packets may contain multiple commands.
 * 
 */
public abstract class ByteDecoder
{
	/**
	 * Decodes byte array.
	 * 
	 * @param byteArray
	 */
	public void decode(ByteArray byteArray)
	{
		decode(byteArray.toArray());
	}
	
	/**
	 * Decodes the bytes.
	 * 
	 * @param byteArray
	 */
	public void decode(byte[] byteArray)
	{
		// The start offset.
		int offset_START = -1;
		
		byte [] comCode = byteArray;
		
		// After a section is parsed the outer loop continues after its END, so a START byte inside
		// a payload begins no nested parse.
		for (int a = 0; a < comCode.length; a ++)
		{
			// If this is the beginning mark...
			if (comCode[a] == Constants.com_START)
			{
				offset_START = a + 1;
				
				// A START with no END after it is dropped without notice.
				for (int b = offset_START; b < comCode.length; b++)
				{
					// If this is the end mark...
					if (comCode[b] == Constants.com_END)
					{
						// Get the end offset.
						int offset_END = b;
						
						byte [] command = ByteEncoder.getSubByteArray(comCode, offset_START, offset_END);
						
						parser(new ByteArray(command));
						
						a = b;
						break;
					}
				}
			}
		}
	}
	
	public abstract void parser(ByteArray command);
}
