/*
 * Holds the invoice lists that EditInvoiceModel parses from the response message, one list per
 * invoice kind, each with a getter and a setter. Every field starts null and stays null until it
 * is set or filled by parsing, so readers check before use.
 */
package com.talvario.malllib.invoice;

import java.util.List;

public class InvoiceListBean {
    private List<InvoiceBean> generalInvoices;         //发票列表
    private List<InvoiceBean> specialInvoices;         //专用发票列表
    private List<InvoiceBean> electronicInvoice;       //电子发票列表

    public List<InvoiceBean> getGeneralInvoices() {
        return generalInvoices;
    }

    public void setGeneralInvoices(List<InvoiceBean> generalInvoices) {
        this.generalInvoices = generalInvoices;
    }

    public List<InvoiceBean> getSpecialInvoices() {
        return specialInvoices;
    }

    public void setSpecialInvoices(List<InvoiceBean> specialInvoice) {
        this.specialInvoices = specialInvoice;
    }

    public List<InvoiceBean> getElectronicInvoice() {
        return electronicInvoice;
    }

    public void setElectronicInvoice(List<InvoiceBean> electronicInvoice) {
        this.electronicInvoice = electronicInvoice;
    }
}
