/*
 * Holds one user's profile in string form. It has a result code and a token, the user's own
 * customer, identity and account details, a second set of the same details prefixed E_ for a
 * linked employee, and several flags. Every field is a nullable String with a plain getter and
 * setter, so nothing here parses, validates or defaults a value. The object can be sent between
 * Android components because writeToParcel and the Parcel constructor write and read all 48 fields
 * in one fixed order, and CREATOR gives the framework that constructor. Any change to the field
 * list must be made at the same position in both methods.
 */
package com.evvenia.easyhomeplugin.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */
public class UserBean implements Parcelable {
    /**
     * Stored as text, not a number, so a status check compares strings, for example
     * "0".equals(get_RejCode()); a null value matches neither documented code.
     */
    private String _RejCode;//返回代码 0-成功 3-失败
    /**
     * Like IsMix, OpenFinance and ezUid, this field has no documented value set here; it is stored
     * and parcelled verbatim with no format check.
     */
    private String xToken;
    private String IsMix;

    private String UserId;//用户名
    private String RoleType;//角色
    private String EmployeeFlag;//员工标志  (同工同酬返0,非同工同酬不返回) 	1-维克关联员工	0-非维客关联员工
    /**
     * Kept as one string and never split here. A caller that tests one position of a value such as
     * 1111 must index the characters itself and first guard against null or a shorter string.
     */
    private String EmployeeArea;//非同工同酬返回员工所占状态(4,4)  辖内员工返回 1111 1开通 0未开通辖内（个人、核对邮箱、刊登任务、发起任务）
    private String EmployeeRank;//非同工同酬返回员工军衔（个人、刊登车源）
    private String CifName;//客户名称
    private String CifNo;//客户号
    private String IdNo;//身份证号
    /**
     * A String rather than an int holds this code, so letter codes such as K and digit codes fit
     * the same field.
     */
    private String IdType;//证件类型 	1-身份证	2-港澳通行证	3-台胞证 	4-户口本	B-统一信用代码证 	K-学生证 	L-警官证	M-其他	U-士兵证	W-无证件	X-户口簿	Z-军官证 	P-香港居民身份证	2-护照	6-律师执照	A-台湾居民身份证	Y-输入中文姓名	B-营业执照	G-港澳居民来往内地通行证	C-组织机构代码证	J-临时身份证6
    private String Mobile;//手机号
    private String AcNo;//核心存款账号
    private String AccountNo;//核心子帐号
    private String Entitycard;//卡号
    private String BranchId;//账户开户机构号
    private String BranchName;//账户开户机构营业网点名称
    private String BankName;//账户开户行名称
    private String BankId;//账户开户行联行号
    private String City;//账户开户城市
    private String Province;//账户开户省份

    //关联员工关联信息
    private String E_CifName;//员工客户名称
    private String E_CifNo;//员工客户号
    private String E_PCifNo;//员工营销人客户号
    private String E_PCifName;//员工营销客户姓名
    private String E_IdNo;//员工身份证号
    private String E_IdType;//员工证件类型
    private String E_PhoneNo;//员工手机号
    private String E_Ctrlkd;//员工经营机构号
    private String E_Mchtno;//员工经营角色号
    private String E_IdFlag;//是否关联员工 1-维克关联员工 0-非维客关联员工
    /**
     * Three-state text value; any caller test must compare against the letter, and null stays
     * possible because nothing defaults it.
     */
    private String PerIsE;//	“N”非同工同酬都为N； “N-不是本人”；“Y-是本人” 当前登录员工员工身份证号是否等于用户查询客户身份证号 Y：客户本身为员工且篇辖状态为启用，N：其他
    private String E_AcNo;//核心存款账号
    private String E_AccountNo;//核心子账号
    private String E_Entitycard;//员工卡卡号
    private String E_BranchId;//员工卡开户机构号
    private String E_BranchName;//员工卡账户开户机构营业网点
    private String E_BankName;//开户行名称
    private String E_BankId;//开户行行号
    private String E_City;//员工卡开户城市
    private String E_Province;//员工卡开户省份
    private String E_AcType;//核心账户种类 1-资产类科目 2-负债表科目、表外科目 3-损益类科目 4-故理类科目

    private String Registerflag;//是否是旧版本注册用户 1-新注册 0-旧注册
    /**
     * Single-letter text with no enum behind it, so a value outside N, A and Y is stored as given.
     */
    private String flag;//N/A/Y N同工同酬 A不是员工 Y是员工
    private String LastLoginTime;//最后登录时间
    private String OpenFinance;
    private String ezUid;

    public String getxToken() {
        return xToken;
    }

    public void setxToken(String xToken) {
        this.xToken = xToken;
    }

    public String getIsMix() {
        return IsMix;
    }

    /**
     * The parameter differs from the field only in letter case, so this unqualified assignment
     * reaches the field; setOpenFinance follows the same pattern.
     */
    public void setIsMix(String isMix) {
        IsMix = isMix;
    }

    public String get_RejCode() {
        return _RejCode;
    }

    public String getOpenFinance() {
        return OpenFinance;
    }

    public String getEzUid() {
        return ezUid;
    }

    public void setEzUid(String ezUid) {
        this.ezUid = ezUid;
    }

    public void setOpenFinance(String openFinance) {
        OpenFinance = openFinance;
    }

    public void set_RejCode(String _RejCode) {
        this._RejCode = _RejCode;
    }

    public String getUserId() {
        return UserId;
    }

    /**
     * Here the parameter has exactly the field's name and shadows it, so the this. qualifier is
     * what writes the field. Without it the parameter would be assigned to itself and the field
     * would keep its old value.
     */
    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    public String getRoleType() {
        return RoleType;
    }

    public void setRoleType(String RoleType) {
        this.RoleType = RoleType;
    }

    public String getEmployeeFlag() {
        return EmployeeFlag;
    }

    public void setEmployeeFlag(String EmployeeFlag) {
        this.EmployeeFlag = EmployeeFlag;
    }

    public String getEmployeeArea() {
        return EmployeeArea;
    }

    public void setEmployeeArea(String EmployeeArea) {
        this.EmployeeArea = EmployeeArea;
    }

    public String getEmployeeRank() {
        return EmployeeRank;
    }

    public void setEmployeeRank(String EmployeeRank) {
        this.EmployeeRank = EmployeeRank;
    }

    public String getCifName() {
        return CifName;
    }

    public void setCifName(String CifName) {
        this.CifName = CifName;
    }

    public String getCifNo() {
        return CifNo;
    }

    public void setCifNo(String CifNo) {
        this.CifNo = CifNo;
    }

    public String getIdNo() {
        return IdNo;
    }

    public void setIdNo(String IdNo) {
        this.IdNo = IdNo;
    }

    public String getIdType() {
        return IdType;
    }

    public void setIdType(String IdType) {
        this.IdType = IdType;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String Mobile) {
        this.Mobile = Mobile;
    }

    public String getAcNo() {
        return AcNo;
    }

    public void setAcNo(String AcNo) {
        this.AcNo = AcNo;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String AccountNo) {
        this.AccountNo = AccountNo;
    }

    public String getEntitycard() {
        return Entitycard;
    }

    public void setEntitycard(String Entitycard) {
        this.Entitycard = Entitycard;
    }

    public String getBranchId() {
        return BranchId;
    }

    public void setBranchId(String BranchId) {
        this.BranchId = BranchId;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String BranchName) {
        this.BranchName = BranchName;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }

    public String getBankId() {
        return BankId;
    }

    public void setBankId(String BankId) {
        this.BankId = BankId;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String City) {
        this.City = City;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String Province) {
        this.Province = Province;
    }

    public String getE_CifName() {
        return E_CifName;
    }

    public void setE_CifName(String E_CifName) {
        this.E_CifName = E_CifName;
    }

    public String getE_CifNo() {
        return E_CifNo;
    }

    public void setE_CifNo(String E_CifNo) {
        this.E_CifNo = E_CifNo;
    }

    public String getE_PCifNo() {
        return E_PCifNo;
    }

    public void setE_PCifNo(String E_PCifNo) {
        this.E_PCifNo = E_PCifNo;
    }

    public String getE_PCifName() {
        return E_PCifName;
    }

    public void setE_PCifName(String E_PCifName) {
        this.E_PCifName = E_PCifName;
    }

    public String getE_IdNo() {
        return E_IdNo;
    }

    public void setE_IdNo(String E_IdNo) {
        this.E_IdNo = E_IdNo;
    }

    public String getE_IdType() {
        return E_IdType;
    }

    public void setE_IdType(String E_IdType) {
        this.E_IdType = E_IdType;
    }

    public String getE_PhoneNo() {
        return E_PhoneNo;
    }

    public void setE_PhoneNo(String E_PhoneNo) {
        this.E_PhoneNo = E_PhoneNo;
    }

    public String getE_Ctrlkd() {
        return E_Ctrlkd;
    }

    public void setE_Ctrlkd(String E_Ctrlkd) {
        this.E_Ctrlkd = E_Ctrlkd;
    }

    public String getE_Mchtno() {
        return E_Mchtno;
    }

    public void setE_Mchtno(String E_Mchtno) {
        this.E_Mchtno = E_Mchtno;
    }

    public String getE_IdFlag() {
        return E_IdFlag;
    }

    public void setE_IdFlag(String E_IdFlag) {
        this.E_IdFlag = E_IdFlag;
    }

    public String getPerIsE() {
        return PerIsE;
    }

    public void setPerIsE(String PerIsE) {
        this.PerIsE = PerIsE;
    }


    public String getE_AcNo() {
        return E_AcNo;
    }

    public void setE_AcNo(String E_AcNo) {
        this.E_AcNo = E_AcNo;
    }

    public String getE_AccountNo() {
        return E_AccountNo;
    }

    public void setE_AccountNo(String E_AccountNo) {
        this.E_AccountNo = E_AccountNo;
    }

    public String getE_Entitycard() {
        return E_Entitycard;
    }

    public void setE_Entitycard(String E_Entitycard) {
        this.E_Entitycard = E_Entitycard;
    }

    public String getE_BranchId() {
        return E_BranchId;
    }

    public void setE_BranchId(String E_BranchId) {
        this.E_BranchId = E_BranchId;
    }

    public String getE_BranchName() {
        return E_BranchName;
    }

    public void setE_BranchName(String E_BranchName) {
        this.E_BranchName = E_BranchName;
    }

    public String getE_BankName() {
        return E_BankName;
    }

    public void setE_BankName(String E_BankName) {
        this.E_BankName = E_BankName;
    }

    public String getE_BankId() {
        return E_BankId;
    }

    public void setE_BankId(String E_BankId) {
        this.E_BankId = E_BankId;
    }

    public String getE_City() {
        return E_City;
    }

    public void setE_City(String E_City) {
        this.E_City = E_City;
    }

    public String getE_Province() {
        return E_Province;
    }

    public void setE_Province(String E_Province) {
        this.E_Province = E_Province;
    }

    public String getE_AcType() {
        return E_AcType;
    }

    public void setE_AcType(String E_AcType) {
        this.E_AcType = E_AcType;
    }

    public String getRegisterflag() {
        return Registerflag;
    }

    public void setRegisterflag(String Registerflag) {
        this.Registerflag = Registerflag;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }


    public String getLastLoginTime() {
        return LastLoginTime;
    }

    public void setLastLoginTime(String LastLoginTime) {
        this.LastLoginTime = LastLoginTime;
    }

    /**
     * Returns 0 because only strings are written and no file descriptor is placed in the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 48 fields as strings in a fixed sequence that the Parcel constructor replays. A
     * Parcel stores no field names, so position alone identifies each value. writeString accepts
     * null, so fields that were never set come back as null. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._RejCode);
        dest.writeString(this.xToken);
        dest.writeString(this.IsMix);
        dest.writeString(this.UserId);
        dest.writeString(this.RoleType);
        dest.writeString(this.EmployeeFlag);
        dest.writeString(this.EmployeeArea);
        dest.writeString(this.EmployeeRank);
        dest.writeString(this.CifName);
        dest.writeString(this.CifNo);
        dest.writeString(this.IdNo);
        dest.writeString(this.IdType);
        dest.writeString(this.Mobile);
        dest.writeString(this.AcNo);
        dest.writeString(this.AccountNo);
        dest.writeString(this.Entitycard);
        dest.writeString(this.BranchId);
        dest.writeString(this.BranchName);
        dest.writeString(this.BankName);
        dest.writeString(this.BankId);
        dest.writeString(this.City);
        dest.writeString(this.Province);
        dest.writeString(this.E_CifName);
        dest.writeString(this.E_CifNo);
        dest.writeString(this.E_PCifNo);
        dest.writeString(this.E_PCifName);
        dest.writeString(this.E_IdNo);
        dest.writeString(this.E_IdType);
        dest.writeString(this.E_PhoneNo);
        dest.writeString(this.E_Ctrlkd);
        dest.writeString(this.E_Mchtno);
        dest.writeString(this.E_IdFlag);
        dest.writeString(this.PerIsE);
        dest.writeString(this.E_AcNo);
        dest.writeString(this.E_AccountNo);
        dest.writeString(this.E_Entitycard);
        dest.writeString(this.E_BranchId);
        dest.writeString(this.E_BranchName);
        dest.writeString(this.E_BankName);
        dest.writeString(this.E_BankId);
        dest.writeString(this.E_City);
        dest.writeString(this.E_Province);
        dest.writeString(this.E_AcType);
        dest.writeString(this.Registerflag);
        dest.writeString(this.flag);
        dest.writeString(this.LastLoginTime);
        // OpenFinance and ezUid are written last, after LastLoginTime, and the constructor reads
        // them last; a new field is safest appended at the same final position in both methods.
        dest.writeString(this.OpenFinance);
        dest.writeString(this.ezUid);
    }

    /**
     * Leaves all 48 fields null, because no field has an initializer; values arrive only through
     * the setters.
     */
    public UserBean() {
    }

    /**
     * Rebuilds the object by reading strings in exactly the order writeToParcel wrote them.
     * Suppose a string were written after xToken but not read here. IsMix would then get that new
     * value, UserId would get IsMix's, and each later field would shift by one, down to ezUid,
     * which would read one slot past the 48 written strings. The constructor is protected, so
     * outside this class only subclasses and CREATOR reach it.
     */
    protected UserBean(Parcel in) {
        this._RejCode = in.readString();
        this.xToken = in.readString();
        this.IsMix = in.readString();
        this.UserId = in.readString();
        this.RoleType = in.readString();
        this.EmployeeFlag = in.readString();
        this.EmployeeArea = in.readString();
        this.EmployeeRank = in.readString();
        this.CifName = in.readString();
        this.CifNo = in.readString();
        this.IdNo = in.readString();
        this.IdType = in.readString();
        this.Mobile = in.readString();
        this.AcNo = in.readString();
        this.AccountNo = in.readString();
        this.Entitycard = in.readString();
        this.BranchId = in.readString();
        this.BranchName = in.readString();
        this.BankName = in.readString();
        this.BankId = in.readString();
        this.City = in.readString();
        this.Province = in.readString();
        this.E_CifName = in.readString();
        this.E_CifNo = in.readString();
        this.E_PCifNo = in.readString();
        this.E_PCifName = in.readString();
        this.E_IdNo = in.readString();
        this.E_IdType = in.readString();
        this.E_PhoneNo = in.readString();
        this.E_Ctrlkd = in.readString();
        this.E_Mchtno = in.readString();
        this.E_IdFlag = in.readString();
        this.PerIsE = in.readString();
        this.E_AcNo = in.readString();
        this.E_AccountNo = in.readString();
        this.E_Entitycard = in.readString();
        this.E_BranchId = in.readString();
        this.E_BranchName = in.readString();
        this.E_BankName = in.readString();
        this.E_BankId = in.readString();
        this.E_City = in.readString();
        this.E_Province = in.readString();
        this.E_AcType = in.readString();
        this.Registerflag = in.readString();
        this.flag = in.readString();
        this.LastLoginTime = in.readString();
        this.OpenFinance = in.readString();
        this.ezUid = in.readString();
    }

    /**
     * The Android framework looks up this public static field by name to unparcel the type.
     * createFromParcel delegates to the protected constructor. newArray only allocates an array of
     * the requested length; for size 3 it holds three null slots.
     */
    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
