/*
 * Carries the detail of one design project in private fields, each read and written through a
 * plain getter and setter that store or return the value with no check or conversion. Almost every
 * value is a String, including numeric-looking ones such as area, budget and the design multiple.
 * The exceptions are the Boolean showPayButton and the two lists of Order and
 * DesignDetailCaseItem. The consumer, the selected designer and the dispatched designer each have
 * their own uid, id, name, avatar and JMemberId fields, so one instance describes all three side
 * by side. Instances are Java-serializable under a fixed serialVersionUID.
 */
package com.evrinex.talvario.consumer.consumer.project.entity;

import com.evrinex.talvario.consumer.consumer.decoration.entity.DesignDetailCaseItem;
import com.evrinex.talvario.consumer.consumer.decoration.entity.Order;

import java.io.Serializable;
import java.util.List;

public class DesignDetailBean implements Serializable {
    /**
     * Fixed so that Java serialization keeps treating instances as the same class when compatible
     * field changes are made; changing this number makes already serialized instances fail to read
     * back with InvalidClassException.
     */
    private static final long serialVersionUID = 6661720781186936151L;
    /**
     * Kept exactly as the string given to setPublishTime; nothing here parses it as a date, so its
     * format is whatever the source supplied.
     */
    private String publishTime;//发布时间
    private String projectNum;//工程号
    private String consumerName;//业主名字
    private String consumerMobile;//业主手机号
    private String consumerUid;//消费者的uid
    private String consumerId;//消费者的ID
    private String consumerAvatar;//消费者的头像
    /**
     * The contact fields are separate from the consumer fields, and neither setter touches the
     * other, so contactsName can be set while consumerName is null.
     */
    private String contactsMobile;//联系人手机
    private String contactsName;//联系名字

    private String houseArea;//面积
    /**
     * Each place is held twice: province, city and district, and their Name counterparts. The
     * setters are independent, so updating one half of a pair leaves the other unchanged until its
     * own setter is called.
     */
    private String province;//地址
    private String provinceName;//省
    private String city;//城市
    private String cityName;//城市
    private String district;//区域
    private String districtName;//区域
    private String communityName;//小区名
    /**
     * Stored as text with no range or format check, so an empty string, "0" and non-numeric text
     * are all kept as given.
     */
    private String decorationBudget;

    /**
     * A boxed Boolean, so it stays null until setShowPayButton is called with a value. Unboxing
     * getShowPayButton() into a boolean, as in an if test, throws NullPointerException while it is
     * null.
     */
    private Boolean showPayButton;

    //管理员审批状态
    private String detailDesc;//描述
    /**
     * The audit text and the auditor are set independently of bookingStatus; nothing here ties a
     * status value to whether an audit description exists.
     */
    private String auditDesc;//审批描述
    private String auditer;//审批人
    private String bookingStatus;//项目书状态
    private String designStyle;//设计风格

    /**
     * selectedType and dispatchType are free strings that no method checks against the designer
     * fields below, so a type can be set with no matching designer.
     */
    private String selectedType;
    private String dispatchType;

    /**
     * The selected-designer block and the dispatch-designer block mirror each other field for
     * field but share nothing. An instance may hold both designers, one of them or neither, and
     * readers must choose which block to use.
     */
    private String selectedDesignerUid;
    private String selectedDesignerId;
    private String selectedDesignerName;
    private String selectedDesignerAvatar;

    private String dispatchDesignerUid;
    private String dispatchDesignerId;
    private String dispatchDesignerName;
    private String dispatchDesignerAvatar;
    /**
     * These three JMemberId fields sit together but belong to the selected designer, the
     * dispatched designer and the consumer respectively, and each has its own getter and setter.
     */
    private String selectedDesignerJMemberId;
    private String dispatchDesignerJMemberId;
    private String consumerJMemberId;

    /**
     * setOrder keeps the caller's list reference and getOrder returns that same reference, so a
     * change made through either side shows in both. Writing the bean with Java serialization also
     * needs every Order element to be serializable, otherwise NotSerializableException is thrown.
     */
    private List<Order> order;
    /**
     * customStringStatus, contest, bookingStatus and deleteStatus are all status Strings. None is
     * limited to a fixed set of values, so comparisons must use equals on their text.
     */
    private String customStringStatus;//订单状态
    private String channel;//Design_Channel 渠道
    private String contest; //竞标状态
    private String store; //Design_Store：门店
    private String submit;//税务信息
    private String houseType;//户型
    private String designAssetId; //design_assetId 主项目ID
    private String beishu; //设计意向倍数
    private String publicOrNot;//public_or_not 是否公开
    private String customStringSource;//设计来源
    private String customStringPayment;//支付方式
    private String customStringQuote; //报价单
    private String customStringSendedTime;//   Custom_SendedTime  CRM推送时间
    private String deleteStatus;//删除状态
    /**
     * Like order, this list is stored and returned by reference. It stays null until setD3Cases is
     * called, so readers must check for null before iterating.
     */
    private List<DesignDetailCaseItem> d3Cases;

    public Boolean getShowPayButton() {
        return showPayButton;
    }

    public void setShowPayButton(Boolean showPayButton) {
        this.showPayButton = showPayButton;
    }

    public String getProjectNum() {
        return projectNum;
    }

    public void setProjectNum(String projectNum) {
        this.projectNum = projectNum;
    }

    public void setConsumerName(String consumerName) {
        this.consumerName = consumerName;
    }

    public String getConsumerName() {
        return consumerName;
    }

    public void setConsumerMobile(String consumerMobile) {
        this.consumerMobile = consumerMobile;
    }

    public String getConsumerMobile() {
        return consumerMobile;
    }

    public void setConsumerUid(String consumerUid) {
        this.consumerUid = consumerUid;
    }

    public String getConsumerUid() {
        return consumerUid;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerAvatar(String consumerAvatar) {
        this.consumerAvatar = consumerAvatar;
    }

    public String getConsumerAvatar() {
        return consumerAvatar;
    }

    public void setContactsMobile(String contactsMobile) {
        this.contactsMobile = contactsMobile;
    }

    public String getContactsMobile() {
        return contactsMobile;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsName() {
        return contactsName;
    }

    /**
     * The area is text; a value such as "89.5" is stored unparsed, so any arithmetic needs the
     * caller to convert it first.
     */
    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDecorationBudget(String decorationBudget) {
        this.decorationBudget = decorationBudget;
    }

    public String getDecorationBudget() {
        return decorationBudget;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditer(String auditer) {
        this.auditer = auditer;
    }

    public String getAuditer() {
        return auditer;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setDesignStyle(String designStyle) {
        this.designStyle = designStyle;
    }

    public String getDesignStyle() {
        return designStyle;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public String getSelectedType() {
        return selectedType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setSelectedDesignerUid(String selectedDesignerUid) {
        this.selectedDesignerUid = selectedDesignerUid;
    }

    public String getSelectedDesignerUid() {
        return selectedDesignerUid;
    }

    public void setSelectedDesignerId(String selectedDesignerId) {
        this.selectedDesignerId = selectedDesignerId;
    }

    public String getSelectedDesignerId() {
        return selectedDesignerId;
    }

    public void setSelectedDesignerName(String selectedDesignerName) {
        this.selectedDesignerName = selectedDesignerName;
    }

    public String getSelectedDesignerName() {
        return selectedDesignerName;
    }

    public void setSelectedDesignerAvatar(String selectedDesignerAvatar) {
        this.selectedDesignerAvatar = selectedDesignerAvatar;
    }

    public String getSelectedDesignerAvatar() {
        return selectedDesignerAvatar;
    }

    public void setDispatchDesignerUid(String dispatchDesignerUid) {
        this.dispatchDesignerUid = dispatchDesignerUid;
    }

    public String getDispatchDesignerUid() {
        return dispatchDesignerUid;
    }

    public void setDispatchDesignerId(String dispatchDesignerId) {
        this.dispatchDesignerId = dispatchDesignerId;
    }

    public String getDispatchDesignerId() {
        return dispatchDesignerId;
    }

    public void setDispatchDesignerName(String dispatchDesignerName) {
        this.dispatchDesignerName = dispatchDesignerName;
    }

    public String getDispatchDesignerName() {
        return dispatchDesignerName;
    }

    public void setDispatchDesignerAvatar(String dispatchDesignerAvatar) {
        this.dispatchDesignerAvatar = dispatchDesignerAvatar;
    }

    public String getDispatchDesignerAvatar() {
        return dispatchDesignerAvatar;
    }

    public void setOrder(List<Order> order) {
        this.order = order;
    }

    /**
     * Returns the stored reference itself, or null if setOrder was never called.
     */
    public List<Order> getOrder() {
        return order;
    }

    public void setCustomStringStatus(String customStringStatus) {
        this.customStringStatus = customStringStatus;
    }

    public String getCustomStringStatus() {
        return customStringStatus;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setContest(String contest) {
        this.contest = contest;
    }

    public String getContest() {
        return contest;
    }

    public void setStore(String store) {
        this.store = store;
    }

    public String getStore() {
        return store;
    }

    public void setSubmit(String submit) {
        this.submit = submit;
    }

    public String getSubmit() {
        return submit;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setDesignAssetId(String designAssetId) {
        this.designAssetId = designAssetId;
    }

    public String getDesignAssetId() {
        return designAssetId;
    }

    /**
     * Stored as text; nothing checks that it parses as a number, so "1.5" and an empty string are
     * accepted alike.
     */
    public void setBeishu(String beishu) {
        this.beishu = beishu;
    }

    public String getBeishu() {
        return beishu;
    }

    /**
     * A yes-or-no value held as a String, so callers compare its text rather than test a boolean;
     * any string is accepted.
     */
    public void setPublicOrNot(String publicOrNot) {
        this.publicOrNot = publicOrNot;
    }

    public String getPublicOrNot() {
        return publicOrNot;
    }

    public void setCustomStringSource(String customStringSource) {
        this.customStringSource = customStringSource;
    }

    public String getCustomStringSource() {
        return customStringSource;
    }

    public void setCustomStringPayment(String customStringPayment) {
        this.customStringPayment = customStringPayment;
    }

    public String getCustomStringPayment() {
        return customStringPayment;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public String getCommunityName() {
        return communityName;
    }

    public void setCustomStringQuote(String customStringQuote) {
        this.customStringQuote = customStringQuote;
    }

    public String getCustomStringQuote() {
        return customStringQuote;
    }

    /**
     * Stored unparsed, in the same way as publishTime, and no format or ordering between the two
     * times is checked.
     */
    public void setCustomStringSendedTime(String customStringSendedTime) {
        this.customStringSendedTime = customStringSendedTime;
    }

    public String getCustomStringSendedTime() {
        return customStringSendedTime;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDeleteStatus(String deleteStatus) {
        this.deleteStatus = deleteStatus;
    }

    public String getDeleteStatus() {
        return deleteStatus;
    }

    /**
     * Each JMemberId is set on its own, so the consumer's can be present while either designer's
     * is null.
     */
    public void setConsumerJMemberId(String consumerJMemberId) {
        this.consumerJMemberId = consumerJMemberId;
    }

    public String getConsumerJMemberId() {
        return consumerJMemberId;
    }

    public void setSelectedDesignerJMemberId(String selectedDesignerJMemberId) {
        this.selectedDesignerJMemberId = selectedDesignerJMemberId;
    }

    public String getSelectedDesignerJMemberId() {
        return selectedDesignerJMemberId;
    }

    public void setDispatchDesignerJMemberId(String dispatchDesignerJMemberId) {
        this.dispatchDesignerJMemberId = dispatchDesignerJMemberId;
    }

    public String getDispatchDesignerJMemberId() {
        return dispatchDesignerJMemberId;
    }

    public void setD3Cases(List<DesignDetailCaseItem> d3Cases) {
        this.d3Cases = d3Cases;
    }

    /**
     * Returns the live list passed to setD3Cases, or null if it was never set.
     */
    public List<DesignDetailCaseItem> getD3Cases() {
        return d3Cases;
    }
}
