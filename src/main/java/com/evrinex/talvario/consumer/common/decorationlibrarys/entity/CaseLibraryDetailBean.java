/*
 * Holds a case's detail data: ids, name and URL, a like count and member-like flag, a contest
 * value and a product list, plus nested designer and share sections. It implements Serializable,
 * so it can be written with Java serialization. Only plain getters and setters are defined and
 * none of them validates or derives anything, so callers must handle nulls in fields that have no
 * default.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.entity;

import com.evrinex.talvario.shared.components.common.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * 3D/2D native版，作为老数据的兼容
 */

public class CaseLibraryDetailBean implements Serializable {
    /**
     * Kept fixed so serialized forms stay compatible across class edits; changing it makes older
     * serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -57940332048522216L;

    /**
     * productId and showAddFav are public fields with no accessors, so they are read and written
     * directly.
     */
    public String              productId;
    private String             caseId;
    private DesignerInfoBean   designerInfo;
    private ShareInfoBean      shareInfo;
    /**
     * Stored as a String that defaults to "0", so a bean whose count was never set still reports
     * zero rather than null; any arithmetic needs parsing first.
     */
    private String             likeCount = "0";
    /**
     * Two accessor pairs, isMemberLike/setMemberLike and isIsMemberLike/setIsMemberLike, read and
     * write this same field, so either pair sees changes made through the other.
     */
    private boolean            isMemberLike;
    private String             caseUrl;
    private String             caseName;
    private String             contest;
    /**
     * Has no default, so getProductList returns null until it is set, and the getter hands back
     * the same list reference rather than a copy.
     */
    private List<ProductListBean>    productList;
    public boolean showAddFav;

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

 
    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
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


    public ShareInfoBean getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(ShareInfoBean shareInfo) {
        this.shareInfo = shareInfo;
    }

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductListBean> productList) {
        this.productList = productList;
    }

    /**
     * Returns null until setDesignerInfo is called, since the field has no default.
     */
    public DesignerInfoBean getDesignerInfo() {
        return designerInfo;
    }

    public void setDesignerInfo(DesignerInfoBean designerInfo) {
        this.designerInfo = designerInfo;
    }


    /**
     * Designer section with profile, follow, pricing and rating fields; it extends BaseBean, and
     * as a static nested class it needs no enclosing instance to be created.
     */
    public static class DesignerInfoBean extends BaseBean {

        private String avatar;
        /**
         * An int rather than a boolean, unlike the other is-prefixed fields here, with
         * getIsRealName/setIsRealName accessors.
         */
        private int    isRealName;
        private String nickName;
        /**
         * Read through getIsFollowing and written through setIsFollowing, not through the usual
         * isFollowing/setFollowing pair.
         */
        private boolean isFollowing;
        private String follows;
        private String designPrice;
        private String jmemberId;
        private String commentCount;
        private String commentScores;
        private boolean isBindDecoration;
        private boolean isContract;
        /**
         * Set to 0 explicitly; the values that look numeric, such as prices, follows and comment
         * counts, are Strings and start as null.
         */
        private int experience = 0;
        private String designPriceMin;
        private String designPriceMax;
        private String measurementPrice;
        private String styleNames;

        public String getStyleNames() {
            return styleNames;
        }

        public void setStyleNames(String styleNames) {
            this.styleNames = styleNames;
        }

        public String getMeasurementPrice() {
            return measurementPrice;
        }

        public void setMeasurementPrice(String measurementPrice) {
            this.measurementPrice = measurementPrice;
        }



        public String getDesignPriceMin() {
            return designPriceMin;
        }

        public void setDesignPriceMin(String designPriceMin) {
            this.designPriceMin = designPriceMin;
        }
        public String getDesignPriceMax() {
            return designPriceMax;
        }

        public void setDesignPriceMax(String designPriceMax) {
            this.designPriceMax = designPriceMax;
        }

        public int getExperience() {
            return experience;
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getIsRealName() {
            return isRealName;
        }

        public void setIsRealName(int isRealName) {
            this.isRealName = isRealName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public boolean getIsFollowing() {
            return isFollowing;
        }

        public void setIsFollowing(boolean following) {
            isFollowing = following;
        }

        public String getFollows() {
            return follows;
        }

        public void setFollows(String follows) {
            this.follows = follows;
        }

        public String getDesignPrice() {
            return designPrice;
        }

        public void setDesignPrice(String designPrice) {
            this.designPrice = designPrice;
        }

        public String getJmemberId() {
            return jmemberId;
        }

        public void setJmemberId(String jmemberId) {
            this.jmemberId = jmemberId;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getCommentScores() {
            return commentScores;
        }

        public void setCommentScores(String commentScores) {
            this.commentScores = commentScores;
        }

        /**
         * The getter keeps the is prefix but the setter drops it, so isBindDecoration pairs with
         * setBindDecoration, and isContract with setContract.
         */
        public boolean isBindDecoration() {
            return isBindDecoration;
        }

        public void setBindDecoration(boolean bindDecoration) {
            isBindDecoration = bindDecoration;
        }

        public boolean isContract() {
            return isContract;
        }

        public void setContract(boolean contract) {
            isContract = contract;
        }
    }

    /**
     * Share section whose four Strings all start as empty strings, so the getters return "" rather
     * than null unless a setter is given null.
     */
    public static class ShareInfoBean extends BaseBean {

        private String shareContent ="";
        private String shareImg="";
        private String shareTitle="";
        private String shareUrl ="";

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }
    }


}
