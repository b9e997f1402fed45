/*
 * Holds a flat set of string attributes for one design record, plus two lists, as a Serializable
 * bean. Fields are read and written only through plain getters and setters. There is no parsing,
 * no validation and no copying.
 */
package com.evrinex.talvario.consumer.codecorationbase.newpackage.entity;

import java.io.Serializable;
import java.util.List;

public class DesignDetails implements Serializable {

    /**
     * Every scalar value, including amounts, times and statuses, is kept as a String, so any
     * arithmetic or comparison must parse it first. Fields stay null until set.
     */
    private String order_number;
    private String project_number;
    private String amount_no_pay;
    private String amount_paid;
    private String demand_amount;
    private String custom_string_sended_time;
    private String custom_string_quote;
    private String custom_string_payment;
    private String custom_string_source;
    private String auditer;
    private String needs_id;
    private String workflow_step_id;
    private String dispatch_designer_uid;
    private String consumer_name;
    private String contacts_mobile;
    /**
     * Accessor and field names are spelled exactly as they stand; Java serialization and any
     * by-name JSON mapping depend on that spelling.
     */
    private String main_projrct_id;
    private String selected_designer_uid;
    private String selected_designer_avatar;
    private String city;
    private String design_style;
    private String service_model;
    private String house_type;
    private String is_public;
    private String workflow_id;
    private String province;
    private String selected_designer_name;
    private String dispatch_type;
    private String project_status;
    private String wk_template_id;
    private String decoration_budget;
    private String booking_status;
    private String dispatch_designer_id;
    private String selected_designer_thread_id;
    private String detail_desc;
    private String province_name;
    private String publish_time;
    private String custom_keys;
    private String selected_designer_id;
    private String project_start_time;
    private String main_demand;
    private String house_area;
    private String city_name;
    private String wk_cur_sub_node_id;
    private String consumer_mobile;
    private String dispatch_designer_avatar;
    private String project_type;
    private String custom_string_status;
    private String district;
    private String is_beishu;
    private String dispatch_designer_name;
    private String dispatch_designer_thread_id;
    private String community_name;
    private String selected_type;
    private String consumer_id;
    private String audit_desc;
    private String consumer_uid;
    private String wk_cur_main_step_id;
    private String district_name;
    private String address;
    private String termnated_status;
    private String consumer_avatar;
    private String contacts_name;
    private String contest;
    private String channel;
    private String store;

    /**
     * Both lists are null until set, and callers must check for null before iterating.
     */
    private List<Order> order;
    private List<DesignDetailCaseItem> d3_cases;

    /**
     * Accessors accept and return null without checks.
     */
    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getProject_number() {
        return project_number;
    }

    public void setProject_number(String project_number) {
        this.project_number = project_number;
    }

    public String getAmount_no_pay() {
        return amount_no_pay;
    }

    public void setAmount_no_pay(String amount_no_pay) {
        this.amount_no_pay = amount_no_pay;
    }

    public String getAmount_paid() {
        return amount_paid;
    }

    public void setAmount_paid(String amount_paid) {
        this.amount_paid = amount_paid;
    }

    public String getDemand_amount() {
        return demand_amount;
    }

    public void setDemand_amount(String demand_amount) {
        this.demand_amount = demand_amount;
    }

    public String getCustom_string_sended_time() {
        return custom_string_sended_time;
    }

    public void setCustom_string_sended_time(String custom_string_sended_time) {
        this.custom_string_sended_time = custom_string_sended_time;
    }

    public String getCustom_string_quote() {
        return custom_string_quote;
    }

    public void setCustom_string_quote(String custom_string_quote) {
        this.custom_string_quote = custom_string_quote;
    }

    public String getCustom_string_payment() {
        return custom_string_payment;
    }

    public void setCustom_string_payment(String custom_string_payment) {
        this.custom_string_payment = custom_string_payment;
    }

    public String getCustom_string_source() {
        return custom_string_source;
    }

    public void setCustom_string_source(String custom_string_source) {
        this.custom_string_source = custom_string_source;
    }

    public String getAuditer() {
        return auditer;
    }

    public void setAuditer(String auditer) {
        this.auditer = auditer;
    }

    public String getNeeds_id() {
        return needs_id;
    }

    public void setNeeds_id(String needs_id) {
        this.needs_id = needs_id;
    }

    public String getWorkflow_step_id() {
        return workflow_step_id;
    }

    public void setWorkflow_step_id(String workflow_step_id) {
        this.workflow_step_id = workflow_step_id;
    }

    public String getDispatch_designer_uid() {
        return dispatch_designer_uid;
    }

    public void setDispatch_designer_uid(String dispatch_designer_uid) {
        this.dispatch_designer_uid = dispatch_designer_uid;
    }

    public String getConsumer_name() {
        return consumer_name;
    }

    public void setConsumer_name(String consumer_name) {
        this.consumer_name = consumer_name;
    }

    public String getContacts_mobile() {
        return contacts_mobile;
    }

    public void setContacts_mobile(String contacts_mobile) {
        this.contacts_mobile = contacts_mobile;
    }

    public String getMain_projrct_id() {
        return main_projrct_id;
    }

    public void setMain_projrct_id(String main_projrct_id) {
        this.main_projrct_id = main_projrct_id;
    }

    public String getSelected_designer_uid() {
        return selected_designer_uid;
    }

    public void setSelected_designer_uid(String selected_designer_uid) {
        this.selected_designer_uid = selected_designer_uid;
    }

    public String getSelected_designer_avatar() {
        return selected_designer_avatar;
    }

    public void setSelected_designer_avatar(String selected_designer_avatar) {
        this.selected_designer_avatar = selected_designer_avatar;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDesign_style() {
        return design_style;
    }

    public void setDesign_style(String design_style) {
        this.design_style = design_style;
    }

    public String getService_model() {
        return service_model;
    }

    public void setService_model(String service_model) {
        this.service_model = service_model;
    }

    public String getHouse_type() {
        return house_type;
    }

    public void setHouse_type(String house_type) {
        this.house_type = house_type;
    }

    public String getIs_public() {
        return is_public;
    }

    public void setIs_public(String is_public) {
        this.is_public = is_public;
    }

    public String getWorkflow_id() {
        return workflow_id;
    }

    public void setWorkflow_id(String workflow_id) {
        this.workflow_id = workflow_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSelected_designer_name() {
        return selected_designer_name;
    }

    public void setSelected_designer_name(String selected_designer_name) {
        this.selected_designer_name = selected_designer_name;
    }

    public String getDispatch_type() {
        return dispatch_type;
    }

    public void setDispatch_type(String dispatch_type) {
        this.dispatch_type = dispatch_type;
    }

    public String getProject_status() {
        return project_status;
    }

    public void setProject_status(String project_status) {
        this.project_status = project_status;
    }

    public String getWk_template_id() {
        return wk_template_id;
    }

    public void setWk_template_id(String wk_template_id) {
        this.wk_template_id = wk_template_id;
    }

    public String getDecoration_budget() {
        return decoration_budget;
    }

    public void setDecoration_budget(String decoration_budget) {
        this.decoration_budget = decoration_budget;
    }

    public String getBooking_status() {
        return booking_status;
    }

    public void setBooking_status(String booking_status) {
        this.booking_status = booking_status;
    }

    public String getDispatch_designer_id() {
        return dispatch_designer_id;
    }

    public void setDispatch_designer_id(String dispatch_designer_id) {
        this.dispatch_designer_id = dispatch_designer_id;
    }

    public String getSelected_designer_thread_id() {
        return selected_designer_thread_id;
    }

    public void setSelected_designer_thread_id(String selected_designer_thread_id) {
        this.selected_designer_thread_id = selected_designer_thread_id;
    }

    public String getDetail_desc() {
        return detail_desc;
    }

    public void setDetail_desc(String detail_desc) {
        this.detail_desc = detail_desc;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getCustom_keys() {
        return custom_keys;
    }

    public void setCustom_keys(String custom_keys) {
        this.custom_keys = custom_keys;
    }

    public String getSelected_designer_id() {
        return selected_designer_id;
    }

    public void setSelected_designer_id(String selected_designer_id) {
        this.selected_designer_id = selected_designer_id;
    }

    public String getProject_start_time() {
        return project_start_time;
    }

    public void setProject_start_time(String project_start_time) {
        this.project_start_time = project_start_time;
    }

    public String getMain_demand() {
        return main_demand;
    }

    public void setMain_demand(String main_demand) {
        this.main_demand = main_demand;
    }

    public String getHouse_area() {
        return house_area;
    }

    public void setHouse_area(String house_area) {
        this.house_area = house_area;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getWk_cur_sub_node_id() {
        return wk_cur_sub_node_id;
    }

    public void setWk_cur_sub_node_id(String wk_cur_sub_node_id) {
        this.wk_cur_sub_node_id = wk_cur_sub_node_id;
    }

    public String getConsumer_mobile() {
        return consumer_mobile;
    }

    public void setConsumer_mobile(String consumer_mobile) {
        this.consumer_mobile = consumer_mobile;
    }

    public String getDispatch_designer_avatar() {
        return dispatch_designer_avatar;
    }

    public void setDispatch_designer_avatar(String dispatch_designer_avatar) {
        this.dispatch_designer_avatar = dispatch_designer_avatar;
    }

    public String getProject_type() {
        return project_type;
    }

    public void setProject_type(String project_type) {
        this.project_type = project_type;
    }

    public String getCustom_string_status() {
        return custom_string_status;
    }

    public void setCustom_string_status(String custom_string_status) {
        this.custom_string_status = custom_string_status;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getIs_beishu() {
        return is_beishu;
    }

    public void setIs_beishu(String is_beishu) {
        this.is_beishu = is_beishu;
    }

    public String getDispatch_designer_name() {
        return dispatch_designer_name;
    }

    public void setDispatch_designer_name(String dispatch_designer_name) {
        this.dispatch_designer_name = dispatch_designer_name;
    }

    public String getDispatch_designer_thread_id() {
        return dispatch_designer_thread_id;
    }

    public void setDispatch_designer_thread_id(String dispatch_designer_thread_id) {
        this.dispatch_designer_thread_id = dispatch_designer_thread_id;
    }

    public String getCommunity_name() {
        return community_name;
    }

    public void setCommunity_name(String community_name) {
        this.community_name = community_name;
    }

    public String getSelected_type() {
        return selected_type;
    }

    public void setSelected_type(String selected_type) {
        this.selected_type = selected_type;
    }

    public String getConsumer_id() {
        return consumer_id;
    }

    public void setConsumer_id(String consumer_id) {
        this.consumer_id = consumer_id;
    }

    public String getAudit_desc() {
        return audit_desc;
    }

    public void setAudit_desc(String audit_desc) {
        this.audit_desc = audit_desc;
    }

    public String getConsumer_uid() {
        return consumer_uid;
    }

    public void setConsumer_uid(String consumer_uid) {
        this.consumer_uid = consumer_uid;
    }

    public String getWk_cur_main_step_id() {
        return wk_cur_main_step_id;
    }

    public void setWk_cur_main_step_id(String wk_cur_main_step_id) {
        this.wk_cur_main_step_id = wk_cur_main_step_id;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public void setDistrict_name(String district_name) {
        this.district_name = district_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTermnated_status() {
        return termnated_status;
    }

    public void setTermnated_status(String termnated_status) {
        this.termnated_status = termnated_status;
    }

    public String getConsumer_avatar() {
        return consumer_avatar;
    }

    public void setConsumer_avatar(String consumer_avatar) {
        this.consumer_avatar = consumer_avatar;
    }

    public String getContacts_name() {
        return contacts_name;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show up in this object.
     */
    public List<Order> getOrder() {
        return order;
    }

    /**
     * Stores the caller's list reference as it is; later changes to that list are visible here.
     */
    public void setOrder(List<Order> order) {
        this.order = order;
    }

    /**
     * Returns the stored list itself, with no defensive copy.
     */
    public List<DesignDetailCaseItem> getD3_cases() {
        return d3_cases;
    }

    /**
     * Stores the reference as it is, so this object and the caller share one list.
     */
    public void setD3_cases(List<DesignDetailCaseItem> d3_cases) {
        this.d3_cases = d3_cases;
    }

    /**
     * These three accessors sit after the list accessors, but declaration order has no effect on
     * serialization or on by-name mapping.
     */
    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getContest() {
        return contest;
    }

    public void setContest(String contest) {
        this.contest = contest;
    }

    public String getStore() {
        return store;
    }

    public void setStore(String store) {
        this.store = store;
    }
}
