package com.melvitix.powerenter;

/**
 * <p>EditText 输入框的属性参数配置类。</p>
 * */
public class KbdConfig {

    /**
     *  密码键盘标识
     * */
    public String kbdName = "CSII-POWERENTER";
    /**
     *  文本色（用于指定输入内容的颜色）,颜色形如 "#FF123456"
     * */
    public int textColor = 0xFF000000;
    /**
     *  掩码样式（用于指定输入时文本显示的样式）
     * */
    public char maskChar = '*';
    /**
     *  正则表达式（用于校验输入内容，默认允许输入任何可见字符）
     * */
    public String acceptRegex = "[ -~]+";
    /**
     *  最大长度（用于指定密码键盘能够输入的密码最大长度，默认为12）
     * */
    public int maxLength = 12;
    /**
     *  最小长度（用于指定密码键盘能够输入的密码最小长度，默认为6）
     * */
    public int minLength = 6;
    /**
     *  加密类型（默认值为0）
     * */
    public int encryptType = 0;
    /**
     * 开关（指定密码键盘是否为随机键盘，默认开启）
     * */
    public boolean kbdRandom = true;
    /**
     * 开关（指定密码键盘是否要开启震动反馈，默认不开启）
     * */
    public boolean vibrator = false;
    /**
     * 开关（指定打开密码键盘前是否要清除上次输入的内容，默认清除）
     * */
    public boolean clearWhenOpenKbd = true;
    /**
     * 开关（指定输入达到最大长度时是否要自动关闭密码键盘，默认不自动关闭）
     * */
    public boolean whenMaxCloseKbd = false;
    /**
     * 开关（指定密码输入框是否位于滚动视图中，默认否）
     * */
    public boolean inScrollView = false;
    /**
     * 开关（开启沉浸式键盘样式，默认不开启）
     * */
    public boolean immersiveStyle = false;
    /**
     * 软键盘类型（默认值为0）
     * */
    public short softkbdType = 0;
    /**
     * 软键盘模式（默认值为0）
     * */
    public short softkbdMode = 0;
}
