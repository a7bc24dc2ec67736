/*
 * Gson wrapper for a response carrying the list of feed block skeletons and an act_id.
 */
package com.evneren.gugu.data.model.homeNew

import com.google.gson.annotations.SerializedName

data class HomeRecommendBonesWrapper(@SerializedName("block_list") var bonesList: ArrayList<HomeRecommendBones>,
                                     @SerializedName("act_id") var actID: String)
