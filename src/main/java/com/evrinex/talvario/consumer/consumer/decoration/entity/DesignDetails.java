/*
 * Serializable record of one decoration request as a flat bag of Strings, plus two lists: the
 * Order records and the DesignDetailCaseItem cases. It covers the consumer, contact, location,
 * budget, money amounts, status values and two designer groups. Every accessor is a plain get or
 * set with no validation, conversion or derived values. Nothing keeps related fields consistent,
 * such as a code and its display name or the amounts and payStatus. Values pass through exactly as
 * stored, and each one reads null until something sets it.
 */
package com.evrinex.talvario.consumer.consumer.decoration.entity;

import java.io.Serializable;
import java.util.List;

public class DesignDetails implements Serializable {

    /**
     * The fixed id lets objects serialized before fields were added still be read. Default Java
     * serialization matches fields by name, so renaming a field silently drops its stored value on
     * read.
     */
    private static final long serialVersionUID = -5670563834921007193L;

    private String orderNumber;
    private String projectNumber;
    /**
     * Consumer identity comes in several parallel forms, with consumerJMemberId further down. None
     * is derived from another, so each one must be set on its own.
     */
    private String consumerName;
    private String consumerMobile;
    private String consumerUid;
    private String consumerId;
    private String consumerAvatar;
    /**
     * Money values stay as text and are never parsed here. A caller that adds them must convert
     * first, because "10" + "5" concatenates to "105" rather than giving 15.
     */
    private String amountNoPay;
    private String amountPaid;
    private String demandAmount;
    private String refundAmount;
    /**
     * Contact details are separate from the consumer fields above. Setting consumerMobile does not
     * fill contactsMobile, or the reverse.
     */
    private String contactsMobile;
    private String contactsName;
    private String houseArea;
    /**
     * These sit beside provinceName, cityName and districtName further down. The class never
     * converts between the two forms, so whoever changes one must also update its partner.
     */
    private String province;
    private String city;
    private String district;
    private String decorationBudget;

    private String channel;
    private String contest;
    private String store;
    private String submit;
    private String houseType;
    private String designAssetId;
    private String beishu;
    private String publicOrNot;
    /**
     * The customString* fields hold raw strings with no format check. For example,
     * customStringSendedTime is never parsed as a time, so ordering by it is textual.
     */
    private String customStringSource;
    private String customStringPayment;
    private String communityName;
    private String customStringQuote;
    private String customStringSendedTime;
    private String detailDesc;
    private String deleteStatus;

    private String auditDesc;
    private String publishTime;
    private String bookingStatus;
    private String designStyle;
    private String selectedType;
    /**
     * Two parallel designer groups follow, selected* and dispatch*, each with name, id, uid,
     * avatar and a JMemberId. The class never copies one group into the other, so both may be
     * filled, one, or neither.
     */
    private String dispatchType;
    private String selectedDesignerName;
    private String selectedDesignerId;
    private String selectedDesignerUid;
    private String selectedDesignerAvatar;
    private String auditer;
    private String dispatchDesignerName;
    private String dispatchDesignerId;
    private String dispatchDesignerUid;
    private String dispatchDesignerAvatar;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String customStringStatus;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference.
     * Later changes made through either side are therefore shared, and the value is null until
     * set.
     */
    private List<Order> order;
    /**
     * This list shares references the same way as order. Its elements carry the is_new flag that
     * Gson maps by key.
     */
    private List<DesignDetailCaseItem> d3Cases;
    private String consumerJMemberId;
    private String selectedDesignerJMemberId;
    private String dispatchDesignerJMemberId;
    private String payStatus;

	/**
	 * This returns null until setD3Cases runs, so iterating the result without a null check would
	 * throw NullPointerException.
	 */
	public List<DesignDetailCaseItem> getD3Cases() {
		return d3Cases;
	}

	public void setD3Cases(List<DesignDetailCaseItem> d3Cases) {
		this.d3Cases = d3Cases;
	}

    public String getSelectedDesignerJMemberId() {
        return selectedDesignerJMemberId;
    }

    public void setSelectedDesignerJMemberId(String selectedDesignerJMemberId) {
        this.selectedDesignerJMemberId = selectedDesignerJMemberId;
    }

    public String getDispatchDesignerJMemberId() {
        return dispatchDesignerJMemberId;
    }

    public void setDispatchDesignerJMemberId(String dispatchDesignerJMemberId) {
        this.dispatchDesignerJMemberId = dispatchDesignerJMemberId;
    }

    /**
     * The JMemberId values are kept apart from consumerUid and consumerId, and no accessor falls
     * back from one to another.
     */
    public String getConsumerJMemberId() {
        return consumerJMemberId;
    }

    public void setConsumerJMemberId(String consumerJMemberId) {
        this.consumerJMemberId = consumerJMemberId;
    }

	/**
	 * Setters store what they are given, with no trimming or null or empty checks, so null and ""
	 * are kept unchanged.
	 */
	public void setDeleteStatus(String deleteStatus){
		this.deleteStatus = deleteStatus;
	}
	public String getDeleteStatus(){
		return this.deleteStatus;
	}

	public void setDetailDesc(String detailDesc){
		this.detailDesc = detailDesc;
	}
	public String getDetailDesc(){
		return this.detailDesc;
	}

	public void setCustomStringSendedTime(String customStringSendedTime){
		this.customStringSendedTime = customStringSendedTime;
	}
	public String getCustomStringSendedTime(){
		return this.customStringSendedTime;
	}

    public void setCustomStringQuote(String customStringQuote){
        this.customStringQuote = customStringQuote;
    }
    public String getCustomStringQuote(){
        return this.customStringQuote;
    }

	public void setCommunityName(String communityName){
		this.communityName = communityName;
	}
	public String getCommunityName(){
		return this.communityName;
	}

    public void setCustomStringPayment(String customStringPayment){
        this.customStringPayment = customStringPayment;
    }
    public String getCustomStringPayment(){
        return this.customStringPayment;
    }

	public void setCustomStringSource(String customStringSource){
		this.customStringSource = customStringSource;
	}
	public String getCustomStringSource(){
		return this.customStringSource;
	}

	public void setPublicOrNot(String publicOrNot){
		this.publicOrNot = publicOrNot;
	}
	public String getPublicOrNot(){
		return this.publicOrNot;
	}

	public void setBeishu(String beishu){
		this.beishu = beishu;
	}
	public String getBeishu(){
		return this.beishu;
	}

	public void setDesignAssetId(String designAssetId){
		this.designAssetId = designAssetId;
	}
	public String getDesignAssetId(){
		return this.designAssetId;
	}

	public void setHouseType(String houseType){
		this.houseType = houseType;
	}
	public String getHouseType(){
		return this.houseType;
	}

    public void setSubmit(String submit){
        this.submit = submit;
    }
    public String getSubmit(){
        return this.submit;
    }

    public void setStore(String store){
        this.store = store;
    }

    public String getStore(){
        return this.store;
    }

    public void setContest(String contest){
        this.contest = contest;
    }
    public String getContest(){
        return this.contest;
    }

    public void setChannel(String channel){
        this.channel = channel;
    }
    public String getChannel(){
        return this.channel;
    }

	/**
	 * The parameter name differs from the field's spelling, but it writes customStringStatus,
	 * which is the value getCustomStringStatus reads back.
	 */
	public void setCustomStringStatus(String custom_string_status){
	this.customStringStatus = custom_string_status;
	}
	public String getCustomStringStatus(){
	return this.customStringStatus;
	} 

	public void setOrder(List<Order> order){
	this.order = order;
	}

    /**
     * This hands out the stored list itself, not a copy, so adding to it changes this object's
     * orders directly.
     */
    public List<Order> getOrder(){
        return this.order;
    }

    /**
     * Dispatch accessors read and write only the dispatch* fields. Selected designer values stay
     * untouched when these are set.
     */
    public void setDispatchDesignerAvatar(String dispatchDesignerAvatar) {
        this.dispatchDesignerAvatar = dispatchDesignerAvatar;
    }

    public String getDispatchDesignerAvatar() {
        return dispatchDesignerAvatar;
    }

    public void setDispatchDesignerName(String dispatchDesignerName) {
        this.dispatchDesignerName = dispatchDesignerName;
    }

    public String getDispatchDesignerName() {
        return dispatchDesignerName;
    }

    public void setDispatchDesignerId(String dispatchDesignerId) {
        this.dispatchDesignerId = dispatchDesignerId;
    }

    public String getDispatchDesignerId() {
        return dispatchDesignerId;
    }

    public void setDispatchDesignerUid(String dispatchDesignerUid) {
        this.dispatchDesignerUid = dispatchDesignerUid;
    }

    public String getDispatchDesignerUid() {
        return dispatchDesignerUid;
    }

    public void setAuditer(String auditer) {
        this.auditer = auditer;
    }

    public String getAuditer() {
        return auditer;
    }

    public void setSelectedDesignerAvatar(String selectedDesignerAvatar) {
        this.selectedDesignerAvatar = selectedDesignerAvatar;
    }

    public String getSelectedDesignerAvatar() {
        return selectedDesignerAvatar;
    }

    public void setSelectedDesignerId(String selectedDesignerId) {
        this.selectedDesignerId = selectedDesignerId;
    }

    public String getSelectedDesignerId() {
        return selectedDesignerId;
    }

    public void setSelectedDesignerUid(String selectedDesignerUid) {
        this.selectedDesignerUid = selectedDesignerUid;
    }

    public String getSelectedDesignerUid() {
        return selectedDesignerUid;
    }

    public void setSelectedDesignerName(String selectedDesignerName) {
        this.selectedDesignerName = selectedDesignerName;
    }

    public String getSelectedDesignerName() {
        return selectedDesignerName;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public String getSelectedType() {
        return selectedType;
    }

    public void setDesignStyle(String designStyle) {
        this.designStyle = designStyle;
    }

    public String getDesignStyle() {
        return designStyle;
    }

    /**
     * bookingStatus, like the other status fields, is free text. No set of allowed values is
     * enforced here.
     */
    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }

    public String getAuditDesc() {
        return auditDesc;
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
     * publishTime is kept as a string, so comparing two times here would be a text comparison with
     * no time parsing.
     */
    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setDecorationBudget(String decorationBudget) {
        this.decorationBudget = decorationBudget;
    }

    public String getDecorationBudget() {
        return decorationBudget;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    /**
     * province and provinceName are independent, so setting the province alone leaves provinceName
     * at its earlier value or null.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setHouseArea(String houseArea) {
        this.houseArea = houseArea;
    }

    public String getHouseArea() {
        return houseArea;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrict() {
        return district;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    /**
     * payStatus is never recomputed from amountPaid or amountNoPay, so a caller that updates the
     * amounts must set the status as well.
     */
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getAmountNoPay() {
        return amountNoPay;
    }

    public void setAmountNoPay(String amountNoPay) {
        this.amountNoPay = amountNoPay;
    }

    public String getAmountPaid() {
        return amountPaid;
    }

    public void setAmountPaid(String amountPaid) {
        this.amountPaid = amountPaid;
    }


    public String getDemandAmount() {
        return demandAmount;
    }

    public void setDemandAmount(String demandAmount) {
        this.demandAmount = demandAmount;
    }

    /**
     * refundAmount is also unparsed text. Nothing links it to amountPaid, and a refund larger than
     * the amount paid is not rejected here.
     */
    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

}
