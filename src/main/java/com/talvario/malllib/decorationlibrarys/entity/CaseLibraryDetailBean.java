/*
 * Holds one decoration case's detail as plain fields with getters and setters: its id, link, name,
 * like count, whether the member liked it, a contest text, share data, its product list and
 * designer data. ShareInfoBean and DesignerInfoBean are static nested holders for the share part
 * and the designer part. No method checks or converts anything; each accessor reads or writes one
 * field.
 */
package com.talvario.malllib.decorationlibrarys.entity;

import com.evrinex.talvario.consumer.common.decorationlibrarys.entity.ProductListBean;
import com.evrinex.talvario.shared.components.common.entity.BaseBean;

import java.util.List;

public class CaseLibraryDetailBean extends BaseBean{

    private String caseId;
    private String caseUrl;
    private String caseName;
    /**
     * Kept as an int here, while the designer's counts below are strings.
     */
    private int likeCount;
    /**
     * Reached through two accessor pairs, isMemberLike/setMemberLike and
     * isIsMemberLike/setIsMemberLike, which all touch this one field.
     */
    private boolean isMemberLike;
    private String contest;
    private ShareInfoBean shareInfo;
    /**
     * The element type is the ProductListBean imported from the consumer package. A single-type
     * import takes precedence over a class of the same name in this package.
     */
    private List<ProductListBean> productList;
    private DesignerInfoBean designerInfo;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    public boolean isMemberLike() {
        return isMemberLike;
    }

    public void setMemberLike(boolean memberLike) {
        isMemberLike = memberLike;
    }

    public String getCaseUrl() {
        return caseUrl;
    }

    public void setCaseUrl(String caseUrl) {
        this.caseUrl = caseUrl;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isIsMemberLike() {
        return isMemberLike;
    }

    public void setIsMemberLike(boolean isMemberLike) {
        this.isMemberLike = isMemberLike;
    }

    public String getContest() {
        return contest;
    }

    public void setContest(String contest) {
        this.contest = contest;
    }

    /**
     * Returns null until setShareInfo is called or a deserializer fills it, since no default
     * object is created; getDesignerInfo behaves the same way.
     */
    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list show up in this
     * bean.
     */
    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    public DesignerInfoBean getDesignerInfo() {
        return designerInfo;
    }

    public void setDesignerInfo(DesignerInfoBean designerInfo) {
        this.designerInfo = designerInfo;
    }


    /**
     * Share data for the case. Three of the four strings start as empty strings, while shareImg
     * starts null, so a caller that never sets it reads null.
     */
    public static class ShareInfoBean {
        private String shareUrl = "";
        private String shareImg;
        private String shareContent = "";
        private String shareTitle = "";

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }
    }


    /**
     * Designer data shown with the case. Counts, scores, prices and experience are all stored as
     * strings, so any arithmetic or comparison needs the caller to parse them first. isRealName is
     * an int rather than a boolean.
     */
    public static class DesignerInfoBean {
        private String jmemberId;//用户id
        private String commentCount;//评论总数
        private String commentScores;//评论平均分
        private String designPrice;//定制设计费
        private String follows;//获得的关注数量
        /**
         * Served by two accessor pairs on this same field: getIsFollowing/setIsFollowing and
         * isFollowing/setFollowing.
         */
        private boolean isFollowing;//是否被用户关注
        private String nickName;//用户名
        private String avatar;//url
        private int isRealName;//是否实名认证
        /**
         * The two ends of the custom design fee range are stored apart from designPrice. Nothing
         * here checks that the minimum is not above the maximum.
         */
        private String designPriceMin;//最低定制设计费
        private String designPriceMax;//最高定制设计费
        private String measurementPrice;//测量费单价
        /**
         * Read with isBindDecoration and written with setBindDecoration, not with get/set names.
         */
        private boolean isBindDecoration;//是否已绑定家装
        private String experience;//从业时间
        private String styleNames;//擅长风格

        public void setStyleNames(String styleNames) {
            this.styleNames = styleNames;
        }

        public String getStyleNames() {
            return styleNames;
        }

        public void setMeasurementPrice(String measurementPrice){
            this.measurementPrice = measurementPrice;
        }

        public String getMeasurementPrice(){
            return measurementPrice;
        }

        public void setDesignPriceMin(String designPriceMin){
            this.designPriceMin = designPriceMin;
        }

        public String getDesignPriceMin(){
            return designPriceMin;
        }

        public void setDesignPriceMax(String designPriceMax){
            this.designPriceMax = designPriceMax;
        }

        public String getDesignPriceMax(){
            return designPriceMax;
        }

        public void setExperience(String experience){
            this.experience = experience;
        }

        public String getExperience() {
            return experience;
        }

        public void setAvatar(String avatar){
            this.avatar = avatar;
        }

        public String getAvatar(){
            return avatar;
        }

        public void setIsRealName(int isRealName){
            this.isRealName = isRealName;
        }

        public int getIsRealName(){
            return isRealName;
        }

        public void setNickName(String nickName){
            this.nickName = nickName;
        }

        public String getNickName(){
            return nickName;
        }

        public void setIsFollowing(boolean isFollowing){
            this.isFollowing = isFollowing;
        }

        public boolean getIsFollowing(){
            return isFollowing;
        }

        public void setFollows(String follows){
            this.follows = follows;
        }

        public String getFollows(){
            return follows;
        }

        public void setDesignPrice(String designPrice){
            this.designPrice = designPrice;
        }

        public String getDesignPrice(){
            return designPrice;
        }

        public void setJmemberId(String jmemberId){
            this.jmemberId = jmemberId;
        }

        public String getJmemberId(){
            return jmemberId;
        }

        public void setCommentCount(String commentCount){
            this.commentCount = commentCount;
        }

        public String getCommentCount(){
            return commentCount;
        }

        public void setCommentScores(String commentScores){
            this.commentScores = commentScores;
        }

        public String getCommentScores(){
            return commentScores;
        }

        public boolean isFollowing() {
            return isFollowing;
        }

        public void setFollowing(boolean following) {
            isFollowing = following;
        }

        public boolean isBindDecoration() {
            return isBindDecoration;
        }

        public void setBindDecoration(boolean bindDecoration) {
            isBindDecoration = bindDecoration;
        }
    }

}
