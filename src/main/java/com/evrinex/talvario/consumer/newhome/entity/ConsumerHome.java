/*
 * Gson model of the consumer home feed. Each getter returns its block exactly as parsed, so
 * callers must check for null before use.
 */
package com.evrinex.talvario.consumer.newhome.entity;

import com.evrinex.talvario.shared.components.common.entity.Banner;

import java.io.Serializable;
import java.util.List;

/**
 * Consumer home feed from espot/appIndex/1; a block that is absent stays null.
 */
public class ConsumerHome implements Serializable {

    /**
     * The field names are the JSON keys, so a renamed field stops receiving its block.
     */
    private List<Banner> banner;
    private List<Banner> navigations;
    private List<Banner> headline;
    private List<Banner> recommend;
    /**
     * The key is "recommendSampleroom" with a lowercase r, matching this field name.
     */
    private RecommedSampleRoomList recommendSampleroom;
    private RecommedCaseList recommendCases;
    /**
     * A nested list: each inner list is one group of FittingRoom entries.
     */
    private List<List<FittingRoom>> recommendFitting;
    private List<Banner> recommendEspot;

    public List<Banner> getBanner() {
        return banner;
    }

    public List<Banner> getNavigations() {
        return navigations;
    }

    public List<Banner> getHeadline() {
        return headline;
    }

    public List<Banner> getRecommend() {
        return recommend;
    }

    public RecommedSampleRoomList getRecommendSampleroom() {
        return recommendSampleroom;
    }

    public RecommedCaseList getRecommendCases() {
        return recommendCases;
    }

    public List<List<FittingRoom>> getRecommendFitting() {
        return recommendFitting;
    }

    public List<Banner> getRecommendEspot() {
        return recommendEspot;
    }
}
