/*
 * Shared constants: the account folder prefix and two byte codes named for gender.
 */
package com.renrolin.core;

public class AccountConstants
{
	public final static String ACCOUNT_DIR = "Accounts/";
	
	public final static byte MALE = 20;
	
	public final static byte FEMALE = 21;
}
