/*
 * Holds a parsed list of banks. Each ListBean carries a bank's name, single limit and daily limit
 * as strings. ListBean is Parcelable, so a chosen bank can be passed in an Intent or Bundle and
 * rebuilt through CREATOR.
 */
package com.evvenia.easyhomeplugin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The banks the plug-in binds cards of: one ListBean a bank with its single and daily limits, as
 * BankListAdapter shows them and hands the chosen one back.
 */
public class BankBean {

    /**
     * Nothing in this class assigns list, so getList returns null unless something outside has
     * filled it.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Parcelable {
        private String bankName;
        private String singleLimit;
        private String dailyLimit;

        public String getBankName() {
            return bankName;
        }

        public String getSingleLimit() {
            return singleLimit;
        }

        public String getDailyLimit() {
            return dailyLimit;
        }

        /**
         * Reads the three strings in the same order writeToParcel writes them. Reordering either
         * side shifts the values, for example turning the bank name into the single limit.
         */
        protected ListBean(Parcel in) {
            bankName = in.readString();
            singleLimit = in.readString();
            dailyLimit = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(bankName);
            dest.writeString(singleLimit);
            dest.writeString(dailyLimit);
        }

        @Override
        public int describeContents() {
            // Zero means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android's Parcelable machinery looks for a public static field named CREATOR to rebuild
         * ListBean objects and arrays of them.
         */
        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel in) {
                return new ListBean(in);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
