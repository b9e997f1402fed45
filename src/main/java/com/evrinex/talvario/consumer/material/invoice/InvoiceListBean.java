/*
 * Groups InvoiceBean lists into electronic, general and special invoices, and is the value handed
 * to IEditInvoicePresenter.getInvoiceSuccess. Each list stays null until its setter is called.
 */
package com.evrinex.talvario.consumer.material.invoice;

import java.util.List;

public class InvoiceListBean {

    /**
     * Unlike the other two lists, this field and its accessors use the singular name
     * electronicInvoice.
     */
    private List<InvoiceBean> electronicInvoice;
    private List<InvoiceBean> generalInvoices;
    private List<InvoiceBean> specialInvoices;


    public List<InvoiceBean> getGeneralInvoices() {
        return generalInvoices;
    }

    public void setGeneralInvoices(List<InvoiceBean> generalInvoices) {
        this.generalInvoices = generalInvoices;
    }

    public List<InvoiceBean> getSpecialInvoices() {
        return specialInvoices;
    }

    public void setSpecialInvoices(List<InvoiceBean> specialInvoices) {
        this.specialInvoices = specialInvoices;
    }

    public List<InvoiceBean> getElectronicInvoice() {
        return electronicInvoice;
    }

    public void setElectronicInvoice(List<InvoiceBean> electronicInvoice) {
        this.electronicInvoice = electronicInvoice;
    }




}
