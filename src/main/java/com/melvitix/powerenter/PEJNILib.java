/*
 * Java side of a native keyboard engine: the static block loads the native library when the class
 * is first used, and the constructor obtains an int handle from native code for the given name.
 * Every public method forwards its arguments together with that handle to a matching native method
 * and returns the native result unchanged. destroy releases the native state, but handle keeps its
 * value, so calls after destroy still pass the released handle. PEEditText creates one instance
 * per initialized field and destroys it in onDestroy.
 */
package com.melvitix.powerenter;

public class PEJNILib {

    /**
     * JNI binds these declarations by name, so names such as getNativePlaintextLenght and
     * setNativeKbdhoveType must stay spelled exactly as the native library exports them.
     */
    private native void onNativeDestroy(int handle);

    private native int plaintextNativeValidityCheck(int handle);

    private native void setNativeEncryptFactor(int handle, String factor);

    private native int getNativeContentType(int handle);

    private native int getNativePlaintextLenght(int handle);

    private native String getNativePlainHash(int handle);

    private native String getNativePlainDegree(int handle);

    private native String getNativeCiphertext(int handle, String timestamp);

    private native void setNativePublicKeyType(int handle, String shaPublicKey);

    private native void setNativeEncryptType(int handle, int encryptType);

    private native int createNativeKbdHandle(String packageName);

    private native void setNativeSurfaceCreated(int handle);

    private native void setNativeSurfaceChanged(int handle, int width, int height);

    private native void setNativeDrawFrame(int handle);

    private native void setNativeMaxlength(int handle, int maxLength);

    private native void setNativeMinlength(int handle, int minLength);

    private native void setNativeKbdRandom(int handle, boolean kbdRandom);

    private native void setNativeSoftKbdType(int handle, short softKbdType);

    private native void setNativeSoftKbdMode(int handle, short softKbdMode);

    private native void setNativeAcceptType(int handle, String acceptType);

    private native int touchNativeEvent(int handle, int type, float x, float y);

    private native void setNativeKbdhoveType(int h, int type, float x, float y);

    private native void clearNativePlaintext(int handle);

    private native String getNativeClearText(int handle);

    private native void setNativeSm2PublicKey(int h, String sm2PublicKey);

    /**
     * -1 until the constructor stores the value returned by createNativeKbdHandle; no check
     * against failure values happens on the Java side.
     */
    public int handle = -1;

    static {
        // Runs once when the class loads; if the library cannot be loaded, the class fails to
        // initialize and no instance can be created.
        System.loadLibrary("csiipowerenter");
    }

    /**
     * Each instance gets its own handle, so settings and input are kept separately per instance.
     */
    public PEJNILib(String packageName) {
        handle = createNativeKbdHandle(packageName);
    }

    /**
     * Forwards surface lifecycle and frame drawing calls to native code, which needs the surface
     * size passed through setSurfaceChanged.
     */
    public void setSurfaceCreated() {
        setNativeSurfaceCreated(handle);
    }

    public void setSurfaceChanged(int width, int height) {
        setNativeSurfaceChanged(handle, width, height);
    }

    public void drawFrame() {
        setNativeDrawFrame(handle);

    }

    public void setMaxLength(int maxLength) {
        setNativeMaxlength(handle, maxLength);
    }

    public void setMinLength(int minLength) {
        setNativeMinlength(handle, minLength);
    }

    public void setKbdRandom(boolean kbdRandom) {
        setNativeKbdRandom(handle, kbdRandom);
    }

    public void setSoftKbdType(short softKbdType) {
        setNativeSoftKbdType(handle, softKbdType);
    }

    public void setSoftKbdMode(short softKbdMode) {
        setNativeSoftKbdMode(handle, softKbdMode);
    }

    /**
     * Forwards a hover type and coordinates; unlike touchEvent it returns nothing.
     */
    public void setKbdHoverType(int type, float x, float y) {
        setNativeKbdhoveType(handle, type, x, y);
    }

    public void clearPlaintext() {
        clearNativePlaintext(handle);
    }

    public int getPlaintextLength() {
        return getNativePlaintextLenght(handle);
    }

    /**
     * Returns whatever code the native touch handler produces for this event type and position.
     */
    public int touchEvent(int type, float x, float y) {
        return touchNativeEvent(handle, type, x, y);
    }

    /**
     * Releases the native state for this handle; the instance must not be used afterwards.
     */
    public void destroy() {
        onNativeDestroy(handle);
    }

    /**
     * The timestamp is passed through to native code, which determines how it affects the
     * ciphertext.
     */
    public String getCiphertext(String timestamp) {
        return getNativeCiphertext(handle, timestamp);
    }

    public int validityCheck() {
        return plaintextNativeValidityCheck(handle);
    }

    public void setAcceptType(String acceptType) {
        setNativeAcceptType(handle, acceptType);

    }

    public void setEncryptType(int encryptType) {
        setNativeEncryptType(handle, encryptType);
    }

    public void setPublicKey(String PublicKey) {
        setNativePublicKeyType(handle, PublicKey);

    }

    public String getPlainHash() {
        return getNativePlainHash(handle);
    }

    public int getContentType() {
        return getNativeContentType(handle);
    }

    public void setEncryptFactor(String factor) {
        setNativeEncryptFactor(handle, factor);
    }

    public String getPlainDegree() {
        return getNativePlainDegree(handle);
    }

    public void setSm2PublicKey(String sm2PublicKey) {
        setNativeSm2PublicKey(handle, sm2PublicKey);
    }

    public String getClearText() {
        return getNativeClearText(handle);
    }

}
