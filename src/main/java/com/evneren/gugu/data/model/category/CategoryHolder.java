/*
 * Pairs a category tag with whether it is selected; PageData keeps a list of these as its header
 * tags.
 */
package com.evneren.gugu.data.model.category;

import com.evneren.gugu.data.model.tag.Tag;

public class CategoryHolder {
    public Tag category;
    public boolean isSelected;

    public CategoryHolder(Tag category, boolean isSelected) {
        this.category = category;
        this.isSelected = isSelected;
    }
}
