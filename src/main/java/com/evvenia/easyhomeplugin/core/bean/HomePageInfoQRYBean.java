/*
 * Models a home-page query result as eleven top-level strings plus four optional nested records,
 * and moves the whole tree through an Android Parcel. writeToParcel emits the strings, then the
 * nested beans in a fixed order. The Parcel constructor reads them back in the same order,
 * rebuilding each nested bean through its own CREATOR. The nested classes repeat this pattern on a
 * smaller scale, so one parcel holds the outer strings followed by each child's class name and
 * fields. No value is parsed or checked, and every field may be null.
 */
package com.evvenia.easyhomeplugin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HomePageInfoQRYBean implements Parcelable {

    private String _RejCode;
    /**
     * The field name is capitalised, unlike its siblings, while its accessors are getAmount and
     * setAmount; any code that reaches the field by name rather than through them must use the
     * capitalised spelling.
     */
    private String Amount;
    private String payAmount;
    private String isConsume;
    private String limitAmt;
    private String validAmt;
    private String beginDate;
    private String endDate;
    private String creditlimitnew;
    private String creditStatus;
    private String applyNo;
    /**
     * The four nested beans are independent and any of them may be null; writeToParcel and the
     * Parcel constructor both handle a null child.
     */
    private ActiveInfoBean activeInfo;
    private ApplyInfoBean applyInfo;
    private RaiseInfoBean raiseInfo;
    private SecondInfoBean secondInfo;

    public String get_RejCode() {
        return _RejCode;
    }

    public void set_RejCode(String _RejCode) {
        this._RejCode = _RejCode;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String Amount) {
        this.Amount = Amount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getIsConsume() {
        return isConsume;
    }

    public void setIsConsume(String isConsume) {
        this.isConsume = isConsume;
    }

    public String getLimitAmt() {
        return limitAmt;
    }

    public void setLimitAmt(String limitAmt) {
        this.limitAmt = limitAmt;
    }

    public String getValidAmt() {
        return validAmt;
    }

    public void setValidAmt(String validAmt) {
        this.validAmt = validAmt;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getCreditlimitnew() {
        return creditlimitnew;
    }

    public void setCreditlimitnew(String creditlimitnew) {
        this.creditlimitnew = creditlimitnew;
    }

    public String getCreditStatus() {
        return creditStatus;
    }

    public void setCreditStatus(String creditStatus) {
        this.creditStatus = creditStatus;
    }

    public String getApplyNo() {
        return applyNo;
    }

    public void setApplyNo(String applyNo) {
        this.applyNo = applyNo;
    }

    public ActiveInfoBean getActiveInfo() {
        return activeInfo;
    }

    public void setActiveInfo(ActiveInfoBean activeInfo) {
        this.activeInfo = activeInfo;
    }

    public ApplyInfoBean getApplyInfo() {
        return applyInfo;
    }

    public void setApplyInfo(ApplyInfoBean applyInfo) {
        this.applyInfo = applyInfo;
    }

    public RaiseInfoBean getRaiseInfo() {
        return raiseInfo;
    }

    public void setRaiseInfo(RaiseInfoBean raiseInfo) {
        this.raiseInfo = raiseInfo;
    }

    public SecondInfoBean getSecondInfo() {
        return secondInfo;
    }

    public void setSecondInfo(SecondInfoBean secondInfo) {
        this.secondInfo = secondInfo;
    }

    /**
     * Returns 0; no field is a file descriptor, and the nested beans also return 0, so there is
     * nothing for the flag to announce.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings go first in declaration order, then the four children. writeParcelable stores each
     * child's class name before its fields, or a null marker when the child is missing. It passes
     * flags down so each child sees the same write context as its parent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._RejCode);
        dest.writeString(this.Amount);
        dest.writeString(this.payAmount);
        dest.writeString(this.isConsume);
        dest.writeString(this.limitAmt);
        dest.writeString(this.validAmt);
        dest.writeString(this.beginDate);
        dest.writeString(this.endDate);
        dest.writeString(this.creditlimitnew);
        dest.writeString(this.creditStatus);
        dest.writeString(this.applyNo);
        dest.writeParcelable(this.activeInfo, flags);
        dest.writeParcelable(this.applyInfo, flags);
        dest.writeParcelable(this.raiseInfo, flags);
        dest.writeParcelable(this.secondInfo, flags);
    }

    /**
     * No-arg constructor for filling the bean through setters; all fields, nested ones included,
     * start null.
     */
    public HomePageInfoQRYBean() {
    }

    /**
     * Mirrors writeToParcel position by position. Each readParcelable call uses the class loader
     * of the expected nested type to resolve the class name stored in the parcel, then calls that
     * class's CREATOR, and a null marker yields a null child. Reading the children in a different
     * order than they were written would misalign them. For example, the ApplyInfoBean record
     * would land in the activeInfo slot and fail the cast to ActiveInfoBean at run time.
     */
    protected HomePageInfoQRYBean(Parcel in) {
        this._RejCode = in.readString();
        this.Amount = in.readString();
        this.payAmount = in.readString();
        this.isConsume = in.readString();
        this.limitAmt = in.readString();
        this.validAmt = in.readString();
        this.beginDate = in.readString();
        this.endDate = in.readString();
        this.creditlimitnew = in.readString();
        this.creditStatus = in.readString();
        this.applyNo = in.readString();
        this.activeInfo = in.readParcelable(ActiveInfoBean.class.getClassLoader());
        this.applyInfo = in.readParcelable(ApplyInfoBean.class.getClassLoader());
        this.raiseInfo = in.readParcelable(RaiseInfoBean.class.getClassLoader());
        this.secondInfo = in.readParcelable(SecondInfoBean.class.getClassLoader());
    }

    /**
     * Entry point the platform uses to rebuild the outer bean; it delegates to the Parcel
     * constructor, which in turn triggers each child's CREATOR.
     */
    public static final Parcelable.Creator<HomePageInfoQRYBean> CREATOR = new Parcelable.Creator<HomePageInfoQRYBean>() {
        @Override
        public HomePageInfoQRYBean createFromParcel(Parcel source) {
            return new HomePageInfoQRYBean(source);
        }

        @Override
        public HomePageInfoQRYBean[] newArray(int size) {
            return new HomePageInfoQRYBean[size];
        }
    };

    /**
     * Holds three strings for the activeInfo child and parcels them in declaration order. It needs
     * its own CREATOR because the outer bean's readParcelable resolves the child through it.
     */
    public static class ActiveInfoBean implements Parcelable {

        private String activeStatus;
        private String activeLimit;
        private String activeApplyNo;

        public String getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public String getActiveLimit() {
            return activeLimit;
        }

        public void setActiveLimit(String activeLimit) {
            this.activeLimit = activeLimit;
        }

        public String getActiveApplyNo() {
            return activeApplyNo;
        }

        public void setActiveApplyNo(String activeApplyNo) {
            this.activeApplyNo = activeApplyNo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes activeStatus, activeLimit and activeApplyNo in that order; the Parcel constructor
         * below must read them in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.activeStatus);
            dest.writeString(this.activeLimit);
            dest.writeString(this.activeApplyNo);
        }

        public ActiveInfoBean() {
        }

        /**
         * Reads the three strings back in write order; a field written as a null marker returns as
         * null here.
         */
        protected ActiveInfoBean(Parcel in) {
            this.activeStatus = in.readString();
            this.activeLimit = in.readString();
            this.activeApplyNo = in.readString();
        }

        /**
         * Resolved by the outer bean's readParcelable after it reads this class's name from the
         * parcel; without it the child could not be rebuilt.
         */
        public static final Parcelable.Creator<ActiveInfoBean> CREATOR = new Parcelable.Creator<ActiveInfoBean>() {
            @Override
            public ActiveInfoBean createFromParcel(Parcel source) {
                return new ActiveInfoBean(source);
            }

            @Override
            public ActiveInfoBean[] newArray(int size) {
                return new ActiveInfoBean[size];
            }
        };
    }

    /**
     * Carries the applyInfo child as three strings; it is parcelled and rebuilt exactly like
     * ActiveInfoBean, with its own field order.
     */
    public static class ApplyInfoBean implements Parcelable {

        private String applyOccurType;
        private String applyStatus;
        private String applyLimit;

        public String getApplyOccurType() {
            return applyOccurType;
        }

        public void setApplyOccurType(String applyOccurType) {
            this.applyOccurType = applyOccurType;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getApplyLimit() {
            return applyLimit;
        }

        public void setApplyLimit(String applyLimit) {
            this.applyLimit = applyLimit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here is applyOccurType, applyStatus, applyLimit. Changing it without changing
         * the constructor below would silently swap values between these fields, since all three
         * are strings.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.applyOccurType);
            dest.writeString(this.applyStatus);
            dest.writeString(this.applyLimit);
        }

        public ApplyInfoBean() {
        }

        protected ApplyInfoBean(Parcel in) {
            this.applyOccurType = in.readString();
            this.applyStatus = in.readString();
            this.applyLimit = in.readString();
        }

        /**
         * Used by the outer readParcelable for the applyInfo slot; newArray returns a typed array
         * when these beans are parcelled as an array.
         */
        public static final Parcelable.Creator<ApplyInfoBean> CREATOR = new Parcelable.Creator<ApplyInfoBean>() {
            @Override
            public ApplyInfoBean createFromParcel(Parcel source) {
                return new ApplyInfoBean(source);
            }

            @Override
            public ApplyInfoBean[] newArray(int size) {
                return new ApplyInfoBean[size];
            }
        };
    }

    /**
     * Carries the raiseInfo child as four strings, parcelled in declaration order.
     */
    public static class RaiseInfoBean implements Parcelable {

        private String raiseOccurType;
        private String raiseStatus;
        private String raiseBusiAmt;
        private String raiseApplyNo;

        public String getRaiseOccurType() {
            return raiseOccurType;
        }

        public void setRaiseOccurType(String raiseOccurType) {
            this.raiseOccurType = raiseOccurType;
        }

        public String getRaiseStatus() {
            return raiseStatus;
        }

        public void setRaiseStatus(String raiseStatus) {
            this.raiseStatus = raiseStatus;
        }

        public String getRaiseBusiAmt() {
            return raiseBusiAmt;
        }

        public void setRaiseBusiAmt(String raiseBusiAmt) {
            this.raiseBusiAmt = raiseBusiAmt;
        }

        public String getRaiseApplyNo() {
            return raiseApplyNo;
        }

        public void setRaiseApplyNo(String raiseApplyNo) {
            this.raiseApplyNo = raiseApplyNo;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * raiseBusiAmt travels as text like every other value, so a caller must parse it before
         * any arithmetic. The four writes must stay in step with the four reads below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.raiseOccurType);
            dest.writeString(this.raiseStatus);
            dest.writeString(this.raiseBusiAmt);
            dest.writeString(this.raiseApplyNo);
        }

        public RaiseInfoBean() {
        }

        /**
         * Four reads match the four writes. If one read were dropped, raiseApplyNo would stay null
         * and the string meant for it would be left for the next reader, the secondInfo child,
         * misaligning that child too.
         */
        protected RaiseInfoBean(Parcel in) {
            this.raiseOccurType = in.readString();
            this.raiseStatus = in.readString();
            this.raiseBusiAmt = in.readString();
            this.raiseApplyNo = in.readString();
        }

        public static final Parcelable.Creator<RaiseInfoBean> CREATOR = new Parcelable.Creator<RaiseInfoBean>() {
            @Override
            public RaiseInfoBean createFromParcel(Parcel source) {
                return new RaiseInfoBean(source);
            }

            @Override
            public RaiseInfoBean[] newArray(int size) {
                return new RaiseInfoBean[size];
            }
        };
    }

    /**
     * Carries the secondInfo child as six strings, the largest of the four nested records.
     */
    public static class SecondInfoBean implements Parcelable {

        private String maxBusiAmt;
        private String isOpen;
        private String secondOccurType;
        private String secondNo;
        private String secondStatus;
        private String secondLimit;

        public String getMaxBusiAmt() {
            return maxBusiAmt;
        }

        public void setMaxBusiAmt(String maxBusiAmt) {
            this.maxBusiAmt = maxBusiAmt;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getSecondOccurType() {
            return secondOccurType;
        }

        public void setSecondOccurType(String secondOccurType) {
            this.secondOccurType = secondOccurType;
        }

        public String getSecondNo() {
            return secondNo;
        }

        public void setSecondNo(String secondNo) {
            this.secondNo = secondNo;
        }

        public String getSecondStatus() {
            return secondStatus;
        }

        public void setSecondStatus(String secondStatus) {
            this.secondStatus = secondStatus;
        }

        public String getSecondLimit() {
            return secondLimit;
        }

        public void setSecondLimit(String secondLimit) {
            this.secondLimit = secondLimit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Six writes in declaration order, from maxBusiAmt to secondLimit. isOpen is stored as a
         * string, not a boolean, so how it is compared is up to the caller.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.maxBusiAmt);
            dest.writeString(this.isOpen);
            dest.writeString(this.secondOccurType);
            dest.writeString(this.secondNo);
            dest.writeString(this.secondStatus);
            dest.writeString(this.secondLimit);
        }

        public SecondInfoBean() {
        }

        /**
         * Restores the six strings in the order written above; like the other children it depends
         * solely on position, not on field names.
         */
        protected SecondInfoBean(Parcel in) {
            this.maxBusiAmt = in.readString();
            this.isOpen = in.readString();
            this.secondOccurType = in.readString();
            this.secondNo = in.readString();
            this.secondStatus = in.readString();
            this.secondLimit = in.readString();
        }

        /**
         * Rebuilds the secondInfo child when the outer constructor reads it last.
         */
        public static final Parcelable.Creator<SecondInfoBean> CREATOR = new Parcelable.Creator<SecondInfoBean>() {
            @Override
            public SecondInfoBean createFromParcel(Parcel source) {
                return new SecondInfoBean(source);
            }

            @Override
            public SecondInfoBean[] newArray(int size) {
                return new SecondInfoBean[size];
            }
        };
    }
}
