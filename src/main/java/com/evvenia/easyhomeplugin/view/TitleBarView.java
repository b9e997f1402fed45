/*
 * Custom title bar that inflates the header layout into itself and wraps its left, right and
 * centre image and text slots, a bottom progress bar and a divider line. Every constructor ends in
 * initHeaderView, which fills the child-view fields. The other methods work through those fields
 * or through this view itself. Most setters that take a resource id, bitmap, drawable or string
 * also switch visibility: a positive id, a non-null image or non-empty text shows the slot, and
 * anything else hides it. Click setters ignore a null listener.
 */
package com.evvenia.easyhomeplugin.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvenia.easyhomeplugin.R;

/**
 * 将标题栏封装为一个类，统一管理。
 */
public class TitleBarView extends LinearLayout {

    //根布局
    private LinearLayout ll_head_root;
    //容器
    private RelativeLayout rl_head_container;
    //左按钮
    private ImageView iv_left;
    //左文字
    private TextView tv_left_title;
    //右按钮
    private ImageView iv_right;
    //右文字
    private TextView tv_right_title;
    //标题图片
    private ImageView iv_center;
    //标题文字
    private TextView tv_center_title;
    //进度条
    private ProgressBar progress;
    //分割线
    private View view_line;

    /**
     * The one- and two-argument constructors pass through to the three-argument one with defaults,
     * so initHeaderView runs on every creation path, including inflation from XML.
     */
    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeaderView();
    }


    /*------------------------------------------------初始化------------------------------------*/
    /**
     * 初始化顶部公共部分
     */
    private void initHeaderView() {
        // Inflated with a null parent, so the layout root's own layout params are not applied.
        // removeAllViews ensures the header is the only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_header, null);
        removeAllViews();
        addView(view);
        setVerticalGravity(Gravity.CENTER);
        // White is only the starting background. setTitleBarBackground and
        // setTitleBarBackgroundColor replace it on this outer view, not on the inflated root.
        setBackgroundColor(Color.WHITE);

        // Must run after addView, because ll_head_root is looked up through this view's own tree
        // while the other widgets are looked up in the inflated view.
        initWidgetReference(view);
    }

    private void initWidgetReference(View view) {
        ll_head_root = (LinearLayout) findViewById(R.id.ll_head_root);

        rl_head_container = (RelativeLayout) view.findViewById(R.id.rl_head_container);

        iv_left = (ImageView) view.findViewById(R.id.iv_left);
        tv_left_title = (TextView) view.findViewById(R.id.tv_left_title);

        iv_right = (ImageView) view.findViewById(R.id.iv_right);
        tv_right_title = (TextView) view.findViewById(R.id.tv_right_title);

        iv_center = (ImageView) view.findViewById(R.id.iv_center);
        tv_center_title = (TextView) view.findViewById(R.id.tv_center_title);

        progress = (ProgressBar) view.findViewById(R.id.progress);

        view_line = view.findViewById(R.id.view_line);
    }

    /**
     * 展示标题栏
     */
    public void showTitleBarView() {ll_head_root.setVisibility(VISIBLE);}

    /**
     * 隐藏标题栏
     */
    public void hideTitleBarView() {ll_head_root.setVisibility(GONE);}

    /**
     * 设置标题栏背景ID
     */
    public void setTitleBarBackground(@DrawableRes int res){ if(res>0)setBackgroundResource(res);}

    /**
     * 设置标题栏背景颜色
     */
    public void setTitleBarBackgroundColor(@ColorInt int color){setBackgroundColor(color);}

    //-------------------------------------------左按钮区--------------------------------------------

    /**
     * 获取标题栏左ImageView
     */
    public ImageView getLeftImageView(){return iv_left;}

    /**
     * 设置标题栏左部ImageView显示
     */
    public void showLeftImageView(){iv_left.setVisibility(View.VISIBLE);}

    /**
     * 设置标题栏左部ImageView隐藏
     */
    public void hideLeftImageView(){iv_left.setVisibility(View.GONE);}

    /**
     * 设置标题栏左部图片ID
     */
    public void setLeftDrawable(@DrawableRes int res){
        // A zero or negative id hides the image but leaves the previous image in place, so a later
        // showLeftImageView brings the old picture back.
        iv_left.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
        if(res > 0){
            iv_left.setImageResource(res);
        }
    }

    /**
     * 设置标题栏左部图片Bitmap
     */
    public void setLeftDrawable(Bitmap bitmap){
        // A null bitmap hides the view without clearing its old image.
        iv_left.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
        if(bitmap != null){
            iv_left.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置标题栏左部图片Drawable
     */
    public void setLeftDrawable(Drawable drawable){
        // A null drawable hides the view and keeps whatever image it showed before.
        iv_left.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        if(drawable != null){
            iv_left.setImageDrawable(drawable);
        }
    }

    /**
     * 设置标题栏左部图片点击事件
     */
    public void setLeftDrawableOnClickListener(OnClickListener listener){
        // A null listener leaves any earlier listener and clickability unchanged, so this method
        // can't remove a click handler.
        if(listener != null){
            iv_left.setClickable(true);
            iv_left.setOnClickListener(listener);
        }
    }

    //-------------------------------------------右按钮区--------------------------------------------

    /**
     * 获取标题栏右ImageView
     */
    public ImageView getRightImageView(){return iv_right;}


    /**
     * 设置标题栏右部ImageView显示
     */
    public void showRightImageView(){iv_right.setVisibility(View.VISIBLE);}

    /**
     * 设置标题栏右部ImageView隐藏
     */
    public void hideRightImageView(){iv_right.setVisibility(View.GONE);}

    /**
     * 设置标题栏右部图片ID
     */
    public void setRightDrawable(@DrawableRes int res){
        // Same rule as the left image: a positive id shows the image and sets it, and anything
        // else hides it and keeps the old image.
        iv_right.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
        if(res > 0){
            iv_right.setImageResource(res);
        }
    }

    /**
     * 设置标题栏右部图片Bitmap
     */
    public void setRightDrawable(Bitmap bitmap){
        iv_right.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
        if(bitmap != null){
            iv_right.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置标题栏右部图片Drawable
     */
    public void setRightDrawable(Drawable drawable){
        iv_right.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        if(drawable != null){
            iv_right.setImageDrawable(drawable);
        }
    }

    /**
     * 设置标题栏右部图片点击事件
     */
    public void setRightDrawableOnClickListener(OnClickListener listener){
        // As on the left side, null is ignored rather than clearing the existing listener.
        if(listener != null){
            iv_right.setClickable(true);
            iv_right.setOnClickListener(listener);
        }
    }

    //-------------------------------------------中按钮区--------------------------------------------

    /**
     * 获取标题栏中ImageView
     */
    public ImageView getCenterImageView(){return iv_center;}

    /**
     * 设置标题栏中部ImageView显示
     */
    public void showCenterImageView(){iv_center.setVisibility(View.VISIBLE);}

    /**
     * 设置标题栏中部ImageView隐藏
     */
    public void hideCenterImageView(){iv_center.setVisibility(View.GONE);}

    /**
     * 设置标题栏中部图片ID
     */
    public void setCenterDrawable(@DrawableRes int res){
        // A non-positive id hides the centre image and keeps its previous picture for a later show
        // call.
        iv_center.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
        if(res > 0){
            iv_center.setImageResource(res);
        }
    }

    /**
     * 设置标题栏中部图片Bitmap
     */
    public void setCenterDrawable(Bitmap bitmap){
        iv_center.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
        if(bitmap != null){
            iv_center.setImageBitmap(bitmap);
        }
    }

    /**
     * 设置标题栏中部图片Drawable
     */
    public void setCenterDrawable(Drawable drawable){
        iv_center.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        if(drawable != null){
            iv_center.setImageDrawable(drawable);
        }
    }

    /**
     * 设置标题栏中部图片点击事件
     */
    public void setCenterDrawableOnClickListener(OnClickListener listener){
        // A null listener is ignored; the centre image keeps any handler it already had.
        if(listener != null){
            iv_center.setClickable(true);
            iv_center.setOnClickListener(listener);
        }
    }

    //---------------------------------------------左文字--------------------------------------------

    /**
     * 获取标题栏左TextView
     */
    public TextView getLeftTitleTextView(){return tv_left_title;}

    /**
     * 设置标题栏左部标题TextView显示
     */
    public void showLeftTitle(){tv_left_title.setVisibility(View.VISIBLE);}

    /**
     * 设置标题栏左部标题TextView隐藏
     */
    public void hideLeftTitle(){tv_left_title.setVisibility(View.GONE);}

    /**
     * 设置标题栏左部标题文字
     */
    public void setLeftTitleText(@StringRes int res){
        tv_left_title.setVisibility(res > 9 ? View.VISIBLE : View.GONE);
        if(res > 0){
            tv_left_title.setText(res);
        }
    }

    /**
     * 设置标题栏左部标题文字
     */
    public void setLeftTitleText(String str){
        // TextUtils.isEmpty covers both null and the empty string; text made only of spaces still
        // shows the view.
        tv_left_title.setVisibility(!TextUtils.isEmpty(str) ? View.VISIBLE : View.GONE);
        if(!TextUtils.isEmpty(str)){
            tv_left_title.setText(str);
        }
    }

    /**
     * 设置标题栏左部标题文字颜色
     */
    public void setLeftTitleTextColor(@ColorInt int color){tv_left_title.setTextColor(color);}

    /**
     * 设置标题栏左部标题文字点击事件
     */
    public void setLeftTitleOnClickListener(OnClickListener listener){
        if(listener != null){
            tv_left_title.setClickable(true);
            tv_left_title.setOnClickListener(listener);
        }
    }

    //-------------------------------------------右文字--------------------------------------------

    /**
     * 获取标题栏右TextView
     */
    public TextView getRightTitleTextView(){return tv_right_title;}

    /**
     * 设置标题栏右部标题TextView显示
     */
    public void showRightTitle(){tv_right_title.setVisibility(View.VISIBLE);}

    /**
     * 设置标题栏右部标题TextView隐藏
     */
    public void hideRightTitle(){tv_right_title.setVisibility(View.GONE);}

    /**
     * 设置标题栏右部标题文字
     */
    public void setRightTitleText(@StringRes int res){
        // A non-positive id hides the right title and keeps its old text.
        tv_right_title.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
        if(res > 0){
            tv_right_title.setText(res);
        }
    }

    /**
     * 设置标题栏右部标题文字
     */
    public void setRightTitleText(String str){
        // Null or empty text hides the right title without clearing what it showed before.
        tv_right_title.setVisibility(!TextUtils.isEmpty(str) ? View.VISIBLE : View.GONE);
        if(!TextUtils.isEmpty(str)){
            tv_right_title.setText(str);
        }
    }

    /**
     * 设置标题栏右部标题文字颜色
     */
    public void setRightTitleTextColor(@ColorInt int color){tv_right_title.setTextColor(color);}

    /**
     * 设置标题栏右部标题文字点击事件
     */
    public void setRightTitleOnClickListener(OnClickListener listener){
        if(listener != null){
            tv_right_title.setClickable(true);
            tv_right_title.setOnClickListener(listener);
        }
    }

    //-------------------------------------------中文字--------------------------------------------
    /**
     * 获取标题栏正中TextView
     */
    public TextView getCenterTitleTextView(){return tv_center_title;}

    /**
     * 设置标题栏中部标题TextView显示
     */
    public void showCenterTitle(){tv_center_title.setVisibility(View.VISIBLE);}

    /**
     * 设置标题栏中部标题TextView隐藏
     */
    public void hideCenterTitle(){tv_center_title.setVisibility(View.GONE);}

    /**
     * 设置标题栏中部标题文字
     */
    public void setCenterTitleText(@StringRes int res){
        // A non-positive id hides the centre title and leaves its previous text in place.
        tv_center_title.setVisibility(res > 0 ? View.VISIBLE : View.GONE);
        if(res > 0){
            tv_center_title.setText(res);
        }
    }

    /**
     * 设置标题栏中部标题文字
     */
    public void setCenterTitleText(String str){
        // Null or empty text hides the centre title; any other string, even spaces, shows and sets
        // it.
        tv_center_title.setVisibility(!TextUtils.isEmpty(str) ? View.VISIBLE : View.GONE);
        if(!TextUtils.isEmpty(str)){
            tv_center_title.setText(str);
        }
    }

    /**
     * 设置标题栏中部标题文字颜色
     */
    public void setCenterTitleColor(@ColorInt int color){tv_center_title.setTextColor(color);}

    /**
     * 设置标题栏中部标题文字点击事件
     */
    public void setCenterTitleOnClickListener(OnClickListener listener){
        if(listener != null){
            tv_center_title.setClickable(true);
            tv_center_title.setOnClickListener(listener);
        }
    }

    //---------------------------------其他------------------------------
    /**
     * 获取标题栏底部进度条
     */
    public ProgressBar getBottomProgressBar(){return progress;}

    /**
     * 设置标题栏展示底部进度条
     */
    public void showBottomProgressBar(){
        // Only visibility changes here; the progress value itself is set through
        // getBottomProgressBar.
        progress.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题栏隐藏底部进度条
     */
    public void hideBottomProgressBar(){
        progress.setVisibility(View.GONE);
    }

    /**
     * 获取标题栏底部分割线
     */
    public View getBottomLine(){return view_line;}

    /**
     * 设置标题栏显示底部分割线
     */
    public void showBottomLine(){
        view_line.setVisibility(View.VISIBLE);
    }

    /**
     * 设置标题栏隐藏底部分割线
     */
    public void hideBottomLine(){
        view_line.setVisibility(View.GONE);
    }
}
