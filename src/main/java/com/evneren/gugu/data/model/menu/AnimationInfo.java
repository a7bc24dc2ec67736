/*
 * Describes one animation option: id, title, size, two image references, flip and distance values,
 * and start and end property sets. The constructor fills every field except is_select, which stays
 * false until set.
 */
package com.evneren.gugu.data.model.menu;

public class AnimationInfo 
{
	public String animation_id;
	public String title;
	public float width;
	public float height;
	public String select_image;
	public String title_image;
	public int flipped;
	public int distance;
	public AnimationInfo.Properties from_properties;
	public AnimationInfo.Properties to_properties;
	public boolean is_select;
	
	/**
	 * Non-static inner class, so each Properties object is tied to an enclosing AnimationInfo
	 * instance; it holds move, rotation, alpha and scale values as floats.
	 */
	public class Properties
	{
		public float move_x;
		public float move_y;
		public float rotation;
		public float alpha;
		public float scale_x;
		public float scale_y;
	}
	
	
	/**
	 * Takes both Properties objects as given, so changes made later to those objects show through
	 * this AnimationInfo.
	 */
	public AnimationInfo(String animation_id, String title, float width, float height, String select_image,
			String title_image, int flipped, int distance, Properties from_properties,
			Properties to_properties) {
		super();
		this.animation_id = animation_id;
		this.title = title;
		this.width = width;
		this.height = height;
		this.select_image = select_image;
		this.title_image = title_image;
		this.flipped = flipped;
		this.distance = distance;
		this.from_properties = from_properties;
		this.to_properties = to_properties;
	}
	
	
	
}
