/*
 * CharacterCardList is a serializable holder for a list of Character cards, together with an int
 * character_limit and the qdiy_entry flag.
 */
package com.evneren.gugu.data.model.clothing;

import java.io.Serializable;
import java.util.List;

public class CharacterCardList implements Serializable {

	/**
	 * The list as set. Getters and setters hand out and store this same reference.
	 */
	private List<Character> characters;
	private int character_limit;
	private int qdiy_entry;  //qdiy入口

	public int getQdiy_entry() {
		return qdiy_entry;
	}

	public void setQdiy_entry(int qdiy_entry) {
		this.qdiy_entry = qdiy_entry;
	}

	public List<Character> getCharacters() {
		return characters;
	}
	public void setCharacters(List<Character> characters) {
		this.characters = characters;
	}

	public int getCharacter_limit() {
		return character_limit;
	}
	public void setCharacter_limit(int character_limit) {
		this.character_limit = character_limit;
	}
}
