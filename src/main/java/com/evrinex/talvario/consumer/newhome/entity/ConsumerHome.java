package com.evrinex.talvario.consumer.newhome.entity;

import com.evrinex.talvario.shared.components.common.entity.Banner;

import java.io.Serializable;
import java.util.List;

/**
 * Consumer home feed from espot/appIndex/1; a block that is absent stays null.
 */
public class ConsumerHome implements Serializable {

    private List<Banner> banner;
    private List<Banner> navigations;
    private List<Banner> headline;
    private List<Banner> recommend;
    private RecommedSampleRoomList recommendSampleroom;
    private RecommedCaseList recommendCases;
    private List<List<FittingRoom>> recommendFitting;
    private List<Banner> recommendEspot;

    public List<Banner> getBanner() {
        return banner;
    }

    public void setBanner(List<Banner> banner) {
        this.banner = banner;
    }

    public List<Banner> getNavigations() {
        return navigations;
    }

    public void setNavigations(List<Banner> navigations) {
        this.navigations = navigations;
    }

    public List<Banner> getHeadline() {
        return headline;
    }

    public void setHeadline(List<Banner> headline) {
        this.headline = headline;
    }

    public List<Banner> getRecommend() {
        return recommend;
    }

    public void setRecommend(List<Banner> recommend) {
        this.recommend = recommend;
    }

    public RecommedSampleRoomList getRecommendSampleroom() {
        return recommendSampleroom;
    }

    public void setRecommendSampleroom(RecommedSampleRoomList recommendSampleroom) {
        this.recommendSampleroom = recommendSampleroom;
    }

    public RecommedCaseList getRecommendCases() {
        return recommendCases;
    }

    public void setRecommendCases(RecommedCaseList recommendCases) {
        this.recommendCases = recommendCases;
    }

    public List<List<FittingRoom>> getRecommendFitting() {
        return recommendFitting;
    }

    public void setRecommendFitting(List<List<FittingRoom>> recommendFitting) {
        this.recommendFitting = recommendFitting;
    }

    public List<Banner> getRecommendEspot() {
        return recommendEspot;
    }

    public void setRecommendEspot(List<Banner> recommendEspot) {
        this.recommendEspot = recommendEspot;
    }
}
