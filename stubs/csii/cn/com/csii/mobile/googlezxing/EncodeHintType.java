// Stand-in for cn.com.csii.mobile.googlezxing (a repackaged ZXing inside the CSII mobile SDK, never
// served): the work is handed on to the served ZXing (com.google.zxing).
package cn.com.csii.mobile.googlezxing;

public enum EncodeHintType {
    CHARACTER_SET
}
