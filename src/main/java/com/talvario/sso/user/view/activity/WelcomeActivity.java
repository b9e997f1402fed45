package com.talvario.sso.user.view.activity;

/**
 * Sign-in entry on API 26 and later (ActivityJumper.getHomeIntent): the same screen as
 * HomePageActivity, declared apart so its window can be set up for Android 8.
 */
public class WelcomeActivity extends HomePageActivity {
}
