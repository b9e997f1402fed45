/*
 * Holds the data of one case detail: the case's identity, cover, name, like state and count, text,
 * share details, product list and the designer's profile. ShareInfoBean and DesignerInfoBean are
 * nested static types reached through the outer getters. DesignerInfoBean in turn holds a
 * DesignerBean. Every type is a plain holder: each getter returns the field as stored, and each
 * setter assigns without checks, copying or conversion, so unset fields keep Java defaults (null,
 * 0, false). Nothing here validates ranges or relations between fields. Callers must handle nulls
 * at every level of nesting.
 */
package com.evrinex.talvario.consumer.home.decorationlibrarys.casedetail;

import com.evrinex.talvario.consumer.home.decorationlibrarys.entity.ProductListBean;
import com.evrinex.talvario.consumer.material.base.BaseBean;

import java.util.List;

/**
 * Extends BaseBean, so whatever state BaseBean declares travels with every instance alongside the
 * fields below.
 */
public class CaseLibraryDetailBean extends BaseBean {

    private String caseId;
    /**
     * Read and written by two getter/setter pairs, isMemberLike/setMemberLike and
     * isIsMemberLike/setIsMemberLike. A write through either pair is seen by both getters.
     */
    private boolean isMemberLike;
    private String caseUrl;//案例封面
    private String caseName;
    /**
     * A primitive int, so a case whose count was never set reads as 0 rather than null, and it
     * cannot be told apart from a real count of zero.
     */
    private int likeCount;
    /**
     * A plain String; no format is checked or assumed here.
     */
    private String contest;
    /**
     * Null until set; callers reading share details must check it before calling its getters.
     */
    private ShareInfoBean shareInfo;
    /**
     * The list is stored and returned by reference, so adding to or removing from the returned
     * list changes this bean's contents. It stays null, not empty, when never set.
     */
    private List<ProductListBean> productList;
    /**
     * Null until set; the designer's nested DesignerBean adds a second level that may also be
     * null.
     */
    private DesignerInfoBean designerInfo;

    public String getCaseId() {
        return caseId;
    }

    public void setCaseId(String caseId) {
        this.caseId = caseId;
    }

    /**
     * Same field as isIsMemberLike; both return the single stored value.
     */
    public boolean isMemberLike() {
        return isMemberLike;
    }

    /**
     * Writes the same field as setIsMemberLike, so the later of the two calls wins.
     */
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

    /**
     * Duplicate accessor over isMemberLike; changing one pair's behaviour without the other would
     * make the two getters disagree.
     */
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

    /**
     * Returns the live list, not a copy; null if setProductList was never called.
     */
    public List<ProductListBean> getProductList() {
        return productList;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to that list show
     * through getProductList.
     */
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
     * Groups three share strings; none is required, and each reads null until set.
     */
    public static class ShareInfoBean {

        private String shareUrl;
        private String shareContent;
        private String shareImg;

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

        public String getShareImg() {
            return shareImg;
        }

        public void setShareImg(String shareImg) {
            this.shareImg = shareImg;
        }
    }

    /**
     * Profile of the case's designer. Most fields are stored with snake_case names and matching
     * get/set names, and several flag-like values are ints rather than booleans.
     */
    public static class DesignerInfoBean {
        private String birthday;
        /**
         * Stored as an int with no allowed range enforced, so any integer is accepted.
         */
        private int gender;
        /**
         * An int rather than a boolean, like has_secreted, is_validated_by_mobile and is_order_sms
         * below; the setters accept any integer value, not only two states.
         */
        private int is_email_binding;
        private String city;
        private String user_name;
        private int has_secreted;
        private String zip_code;
        private String district_name;
        private String city_name;
        private String province;
        private int is_validated_by_mobile;
        private int is_order_sms;
        private String first_name;
        private String email;
        private String member_id;
        private String home_phone;
        private String hitachi_account;
        private String address;
        private String hs_uid;
        /**
         * Typed as Object, so it holds whatever value is assigned and callers must check its
         * runtime type before casting.
         */
        private Object follows;
        private String last_name;
        private String register_date;
        /**
         * Nested designer details; null until set, independent of the other profile fields.
         */
        private DesignerBean designer;
        private String avatar;
        private String province_name;
        private String district;
        private String nick_name;
        private String mobile_number;
        /**
         * The only boolean in this type; it defaults to false, and its getter uses the get prefix
         * rather than is.
         */
        private boolean is_following;


        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getIs_email_binding() {
            return is_email_binding;
        }

        public void setIs_email_binding(int is_email_binding) {
            this.is_email_binding = is_email_binding;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public int getHas_secreted() {
            return has_secreted;
        }

        public void setHas_secreted(int has_secreted) {
            this.has_secreted = has_secreted;
        }

        public String getZip_code() {
            return zip_code;
        }

        public void setZip_code(String zip_code) {
            this.zip_code = zip_code;
        }

        public String getDistrict_name() {
            return district_name;
        }

        public void setDistrict_name(String district_name) {
            this.district_name = district_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getIs_validated_by_mobile() {
            return is_validated_by_mobile;
        }

        public void setIs_validated_by_mobile(int is_validated_by_mobile) {
            this.is_validated_by_mobile = is_validated_by_mobile;
        }

        public int getIs_order_sms() {
            return is_order_sms;
        }

        public void setIs_order_sms(int is_order_sms) {
            this.is_order_sms = is_order_sms;
        }

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getMember_id() {
            return member_id;
        }

        public void setMember_id(String member_id) {
            this.member_id = member_id;
        }

        public String getHome_phone() {
            return home_phone;
        }

        public void setHome_phone(String home_phone) {
            this.home_phone = home_phone;
        }

        public String getHitachi_account() {
            return hitachi_account;
        }

        public void setHitachi_account(String hitachi_account) {
            this.hitachi_account = hitachi_account;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getHs_uid() {
            return hs_uid;
        }

        public void setHs_uid(String hs_uid) {
            this.hs_uid = hs_uid;
        }

        /**
         * Returns the untyped value as stored; a cast without an instanceof check can throw
         * ClassCastException.
         */
        public Object getFollows() {
            return follows;
        }

        public void setFollows(Object follows) {
            this.follows = follows;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getRegister_date() {
            return register_date;
        }

        public void setRegister_date(String register_date) {
            this.register_date = register_date;
        }

        /**
         * May return null; every DesignerBean getter call needs that check first.
         */
        public DesignerBean getDesigner() {
            return designer;
        }

        public void setDesigner(DesignerBean designer) {
            this.designer = designer;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getProvince_name() {
            return province_name;
        }

        public void setProvince_name(String province_name) {
            this.province_name = province_name;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getMobile_number() {
            return mobile_number;
        }

        public void setMobile_number(String mobile_number) {
            this.mobile_number = mobile_number;
        }

        /**
         * Named getIs_following rather than isIs_following, so code looking for an is-prefixed
         * getter will not find this one.
         */
        public boolean getIs_following() {
            return is_following;
        }

        public void setIs_following(boolean is_following) {
            this.is_following = is_following;
        }

        /**
         * Designer details. It mixes typed ints and Strings with several Object fields whose
         * content type is not fixed here.
         */
        public static class DesignerBean {

            /**
             * One of the Object fields alongside graduate_from, case_count, store_name, store_id,
             * company_id, company_name and diy_count; each holds whatever is assigned, including
             * null.
             */
            private Object studio;
            private String type_name;
            private Object graduate_from;
            private String personal_honour;
            /**
             * Object rather than int, so a missing count stays null instead of becoming 0, unlike
             * experience or evalution_count.
             */
            private Object case_count;
            /**
             * Paired with design_price_min; nothing ensures min does not exceed max, so consumers
             * showing a range must not assume ordering.
             */
            private int design_price_max;
            private int is_real_name;
            private int design_price_code;
            private Object store_name;
            private String theme_pic;
            private String introduction;
            private Object store_id;
            /**
             * An int with default 0, so an unset minimum reads the same as a minimum of zero.
             */
            private int design_price_min;
            private String acs_member_id;
            private Object company_id;

            /**
             * A primitive int; an unset count reads as 0.
             */
            private int evalution_count;
            /**
             * Held as an int, so only whole-number averages can be stored; any fraction must be
             * dropped or rounded before setEvalution_avg_scores is called.
             */
            private int evalution_avg_scores;
            private String style_names;
            private String style_long_names;
            private Object company_name;
            private String styles;
            private String type_code;
            private int experience;
            private Object diy_count;

            /**
             * A primitive int, defaulting to 0 when unset.
             */
            private int measurement_price;
            private int is_loho;

            public Object getStudio() {
                return studio;
            }

            public void setStudio(Object studio) {
                this.studio = studio;
            }

            public String getType_name() {
                return type_name;
            }

            public void setType_name(String type_name) {
                this.type_name = type_name;
            }

            public Object getGraduate_from() {
                return graduate_from;
            }

            public void setGraduate_from(Object graduate_from) {
                this.graduate_from = graduate_from;
            }

            public String getPersonal_honour() {
                return personal_honour;
            }

            public void setPersonal_honour(String personal_honour) {
                this.personal_honour = personal_honour;
            }

            /**
             * Returns the untyped value as stored, possibly null; callers must check its type
             * before using it as a number.
             */
            public Object getDiy_count() {
                return diy_count;
            }

            public void setDiy_count(Object diy_count) {
                this.diy_count = diy_count;
            }

            public int getExperience() {
                return experience;
            }

            public void setExperience(int experience) {
                this.experience = experience;
            }

            public Object getCase_count() {
                return case_count;
            }

            public void setCase_count(Object case_count) {
                this.case_count = case_count;
            }

            public int getDesign_price_max() {
                return design_price_max;
            }

            public void setDesign_price_max(int design_price_max) {
                this.design_price_max = design_price_max;
            }

            public int getIs_real_name() {
                return is_real_name;
            }

            public void setIs_real_name(int is_real_name) {
                this.is_real_name = is_real_name;
            }

            public int getDesign_price_code() {
                return design_price_code;
            }

            public void setDesign_price_code(int design_price_code) {
                this.design_price_code = design_price_code;
            }

            public Object getStore_name() {
                return store_name;
            }

            public void setStore_name(Object store_name) {
                this.store_name = store_name;
            }

            public String getTheme_pic() {
                return theme_pic;
            }

            public void setTheme_pic(String theme_pic) {
                this.theme_pic = theme_pic;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public Object getStore_id() {
                return store_id;
            }

            public void setStore_id(Object store_id) {
                this.store_id = store_id;
            }

            /**
             * Returns 0 both when unset and when set to zero; the two cases cannot be told apart
             * here.
             */
            public int getDesign_price_min() {
                return design_price_min;
            }

            public void setDesign_price_min(int design_price_min) {
                this.design_price_min = design_price_min;
            }

            public String getAcs_member_id() {
                return acs_member_id;
            }

            public void setAcs_member_id(String acs_member_id) {
                this.acs_member_id = acs_member_id;
            }

            public Object getCompany_id() {
                return company_id;
            }

            public void setCompany_id(Object company_id) {
                this.company_id = company_id;
            }

            public int getIs_loho() {
                return is_loho;
            }

            public void setIs_loho(int is_loho) {
                this.is_loho = is_loho;
            }

            /**
             * Independent of evalution_avg_scores; setting one does not update the other.
             */
            public int getEvalution_count() {
                return evalution_count;
            }

            public void setEvalution_count(int evalution_count) {
                this.evalution_count = evalution_count;
            }

            /**
             * Returns the stored int as set; no average is computed from evalution_count or any
             * other field.
             */
            public int getEvalution_avg_scores() {
                return evalution_avg_scores;
            }

            public void setEvalution_avg_scores(int evalution_avg_scores) {
                this.evalution_avg_scores = evalution_avg_scores;
            }

            public String getStyle_names() {
                return style_names;
            }

            public void setStyle_names(String style_names) {
                this.style_names = style_names;
            }

            public int getMeasurement_price() {
                return measurement_price;
            }

            public void setMeasurement_price(int measurement_price) {
                this.measurement_price = measurement_price;
            }

            /**
             * Separate from style_names and styles; the three strings are set independently, and
             * none is derived from another.
             */
            public String getStyle_long_names() {
                return style_long_names;
            }

            public void setStyle_long_names(String style_long_names) {
                this.style_long_names = style_long_names;
            }

            public Object getCompany_name() {
                return company_name;
            }

            public void setCompany_name(Object company_name) {
                this.company_name = company_name;
            }

            /**
             * A single String returned as stored; no splitting or parsing happens in this type.
             */
            public String getStyles() {
                return styles;
            }

            public void setStyles(String styles) {
                this.styles = styles;
            }

            public String getType_code() {
                return type_code;
            }

            /**
             * Stores the code without checking it against type_name; the two can disagree if set
             * separately.
             */
            public void setType_code(String type_code) {
                this.type_code = type_code;
            }
        }
    }

}
