package com.evrinex.valrinor;

/**
 * "Follow us" as a dialog over the current screen (AppCache.bannerStyle other than 0): the same
 * page as BannerActivity, in a dialog-styled window.
 */
public class DialogBannerActivity extends BannerActivity {
}
