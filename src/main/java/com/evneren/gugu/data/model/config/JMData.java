package com.evneren.gugu.data.model.config;

import com.evneren.gugu.data.model.user.transfer.UserProfile;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Login result: whether the account is new, its profile and the third-party accounts bound to it.
 */
public class JMData {
    @SerializedName("new_user")
    private int newUser;
    @SerializedName("profile")
    private UserProfile profile;
    @SerializedName("accounts")
    private List<Accounts> accounts;

    public int getNewUser() {
        return newUser;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public List<Accounts> getAccounts() {
        return accounts;
    }
}
