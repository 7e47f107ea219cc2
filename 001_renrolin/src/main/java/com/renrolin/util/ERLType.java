/*
 * The three sources an ERL location can name.
 */
package com.renrolin.util;

public enum ERLType {
	EXTERNAL, LOCAL, ARCHIVE;
}
