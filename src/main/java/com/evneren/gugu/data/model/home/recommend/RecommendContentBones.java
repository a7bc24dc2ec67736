/*
 * Plain holder for a public list of HomeRecommendContent items, with no parsing logic of its own.
 */
package com.evneren.gugu.data.model.home.recommend;

import com.evneren.gugu.data.model.homeNew.HomeRecommendContent;

import java.util.List;

public class RecommendContentBones {

    public List<HomeRecommendContent> items;
}
