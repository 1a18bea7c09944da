/*
 * Enum whose only constant is jiaofeiquery; it has no fields or methods.
 */
package com.alrevan.ui;

public enum FromType {
	jiaofeiquery
}
