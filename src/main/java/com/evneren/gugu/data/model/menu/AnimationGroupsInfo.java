/*
 * Holds a titled group of animations with a group id, duration and the id of the default
 * animation, as plain public fields.
 */
package com.evneren.gugu.data.model.menu;

import java.util.List;

public class AnimationGroupsInfo{

	public String group_id;
	public List<AnimationInfo> animations;
	public String title;
	public int duration;
	public String default_animation_id;
	
	
}
