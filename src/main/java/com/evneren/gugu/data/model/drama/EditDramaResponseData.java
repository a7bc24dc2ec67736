/*
 * Holds the data returned after a drama edit: the drama id and an is_add_role int. Both fields are
 * private, named in snake_case and carry no SerializedName, and each accessor reads or writes only
 * its own field.
 */
package com.evneren.gugu.data.model.drama;

public class EditDramaResponseData {
    private String drama_id;
    private int is_add_role;

    public String getDrama_id() {
        return drama_id;
    }

    public void setDrama_id(String drama_id) {
        this.drama_id = drama_id;
    }

    public int getIs_add_role() {
        return is_add_role;
    }

    public void setIs_add_role(int is_add_role) {
        this.is_add_role = is_add_role;
    }
}
