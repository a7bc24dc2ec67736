/*
 * Holds a serial's ordered comic list with a follow flag. Its fields map to the has_follow and
 * list JSON keys by their own names, and list is null if its key is absent.
 */
package com.evneren.gugu.data.model.comic;

import java.io.Serializable;
import java.util.List;

public class ComicSerialsOrderList implements Serializable{

	private static final long serialVersionUID = 1L;

	private int has_follow;

    private List<Comics> list;

	public int getHas_follow() {
		return has_follow;
	}

	public void setHas_follow(int has_follow) {
		this.has_follow = has_follow;
	}

	public List<Comics> getList() {
		return list;
	}

	public void setList(List<Comics> list) {
		this.list = list;
	}

}
