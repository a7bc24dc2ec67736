/*
 * Serializable wrapper around one boolean, check_flag, which reads false until setCheckFlag
 * changes it.
 */
package com.evneren.gugu.common.model;

import java.io.Serializable;

public class CheckPhone implements Serializable {
	private static final long serialVersionUID = 1L;

	private boolean check_flag;


	public boolean getCheckFlag() {
		return check_flag;
	}

	public void setCheckFlag(boolean check_flag) {
		this.check_flag = check_flag;
	}

}
