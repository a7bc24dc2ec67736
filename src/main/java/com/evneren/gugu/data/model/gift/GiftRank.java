/*
 * Carries a count of giving people and a ranked list of givers, and supports Java serialization.
 * Gson matches the outer fields by their literal names, because they have no @SerializedName. The
 * Rank entries are read through getters and setters.
 */
package com.evneren.gugu.data.model.gift;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GiftRank implements Serializable {

    /**
     * The snake_case field names are the JSON keys Gson looks for, so renaming these fields would
     * stop them from being filled.
     */
    private int total_gift_people;
    /**
     * Stays null when the JSON has no gift_rank key.
     */
    private List<Rank> gift_rank;

    public GiftRank(){}

    public int getTotal_gift_people() {
        return total_gift_people;
    }

    public void setTotal_gift_people(int total_gift_people) {
        this.total_gift_people = total_gift_people;
    }

    public List<Rank> getGift_rank() {
        return gift_rank;
    }

    public void setGift_rank(List<Rank> gift_rank) {
        this.gift_rank = gift_rank;
    }

    @Override
    public String toString() {
        return "GiftRank{" +
                "total_gift_people=" + total_gift_people +
                ", gift_rank=" + gift_rank +
                '}';
    }

    /**
     * A non-static inner class, so each Rank holds a hidden reference to its enclosing GiftRank,
     * which Java serialization writes along with it. Only identityLevel is renamed for JSON;
     * user_id and avatar match by field name.
     */
    public class Rank implements Serializable {
        private String user_id;
        private String avatar;
        @SerializedName("identity_level")
        private int identityLevel;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getIdentityLevel() {
            return identityLevel;
        }

        public void setIdentityLevel(int identityLevel) {
            this.identityLevel = identityLevel;
        }

        /**
         * Prints user_id and avatar only; identityLevel does not appear in this text.
         */
        @Override
        public String toString() {
            return "Rank{" +
                    "user_id='" + user_id + '\'' +
                    ", avatar='" + avatar + '\'' +
                    '}';
        }
    }
}
