/*
 * Popup that shows a supplied picture beside a QR code generated from a URL. Its sizes are given
 * in dp and converted to pixels for the current screen.
 */
package com.evrinex.valrinor.wechat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.evrinex.valrinor.R;
import com.evrinex.valrinor.util.AppUtils;
import com.evrinex.valrinor.util.QrCodeUtils;

public class QrCodeWindow extends PopupWindow {
	

	public QrCodeWindow(Context context,Bitmap bitmap,String url){
		super(context);
		
		LayoutInflater layoutInflater=(LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View popupView=layoutInflater.inflate(R.layout.popwindow_qrcode, null);
		
		ImageView pic=(ImageView) popupView.findViewById(R.id.pic);
		ImageView qrCode=(ImageView) popupView.findViewById(R.id.qrcode);
		
		// Encodes the URL into a bitmap of 123×118 dp.
		Bitmap b = QrCodeUtils.createQrCode(url, AppUtils.dpToPx(context, 123.0F), AppUtils.dpToPx(context, 118.0F), null);
		qrCode.setImageBitmap(b);
		pic.setImageBitmap(bitmap);
		
		this.setContentView(popupView);
		
		this.setWidth(AppUtils.dpToPx(context, 390.0F));
        this.setHeight(AppUtils.dpToPx(context, 204.0F));

        // Being focusable, with a transparent background, lets a touch outside the popup dismiss
        // it.
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);

        this.setOutsideTouchable(true);

        this.setAnimationStyle(R.style.AnimBottom);
		

	}

}
