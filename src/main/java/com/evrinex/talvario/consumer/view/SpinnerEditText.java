/*
 * An edit field that drops a popup of invoice history entries below itself when it gains focus or
 * is clicked while focused, and closes it otherwise. setList creates the popup and adapter on its
 * first call and only refreshes the adapter afterwards. Until setList has run, focus and clicks
 * can only dismiss. The popupWindowIsShowing flag keeps showPopUpwindow and dismiss from acting
 * twice, and needShowSpinner can block showing. Item picks and keyboard-hide requests from the
 * popup go to the OnListener.
 */
package com.evrinex.talvario.consumer.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

import com.talvario.malllib.invoice.HistoryInvoiceAdapter;
import com.talvario.malllib.invoice.HistoryInvoicePopupwindow;
import com.talvario.malllib.invoice.InvoiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 继承于EditText，增加对PopupWindow弹窗的监听，Focus领取后对PopupWindow是否弹出处理
 *
 */
public class SpinnerEditText<T> extends AppCompatEditText {
	private HistoryInvoicePopupwindow historyInvoicePopupwindow;
	private Context context;
	private boolean popupWindowIsShowing = false;
	private OnListener onListener;
	private HistoryInvoiceAdapter mAdapter;
	private List<InvoiceBean> realShowItemList=new ArrayList<>();
	//是否需要弹popup
	private boolean needShowSpinner=true;

	public SpinnerEditText(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SpinnerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public SpinnerEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}

	private void init() {
		// Losing focus always closes the popup; gaining focus opens it only once setList has
		// created it.
		this.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if (onListener != null) {
							onListener.onFocusChange(hasFocus);
						}
						if (historyInvoicePopupwindow != null && hasFocus) {
							showPopUpwindow();
						} else {
							dismiss();
						}

					}
				});

		this.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (onListener != null) {
					// A click reports focus as true even when the field already had focus, so the
					// listener can receive repeated true calls.
					onListener.onFocusChange(true);
				}
				if (historyInvoicePopupwindow != null && isFocused()) {
					showPopUpwindow();
				} else {
					dismiss();
				}
			}
		});
	}

	public void setOnListener(OnListener listener) {
		this.onListener = listener;
	}

	public interface OnListener {
		/**
		 * 获得焦点时调用
		 *
		 * @param isFocus
		 */
		void onFocusChange(boolean isFocus);

		void onHideInput();

		void onItemClickListener(InvoiceBean itemBean);

	}

	public void dismiss() {
		if (popupWindowIsShowing) {
			// The flag is cleared before the popup is dismissed, so when the dismiss listener
			// calls back into this method it returns at once instead of looping.
			popupWindowIsShowing = false;
			historyInvoicePopupwindow.dismiss();
		}
	}

	private void initOrUpdateListPopupWindow() {
		if (historyInvoicePopupwindow == null) {
			historyInvoicePopupwindow = new HistoryInvoicePopupwindow(context);
			mAdapter = new HistoryInvoiceAdapter(context, realShowItemList);
			historyInvoicePopupwindow.setAdapter(mAdapter);
			// Catches closes that did not start from dismiss(), such as ones started by the popup
			// itself, and resets the flag so the next focus can show the popup again.
			historyInvoicePopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							dismiss();
						}
					}
			);
			historyInvoicePopupwindow.setOnItemClickListener(new HistoryInvoicePopupwindow.OnItemClickListener() {
				@Override
				public void hideInput() {
					if (onListener != null) {
						onListener.onHideInput();
					}
				}
			});
			mAdapter.setOnItemClick(new HistoryInvoiceAdapter.OnItemClickListener() {
				@Override
				public void onItemClick(int position) {
					if (onListener != null) {
						// The position indexes realShowItemList, the same list object the adapter
						// was built with.
						onListener.onItemClickListener(realShowItemList.get(position));
						dismiss();
					}
				}
			});
		} else {
			if (mAdapter != null) {
				mAdapter.notifyDataSetChanged();
			}
		}
		if (realShowItemList != null && realShowItemList.size() > 0 && realShowItemList.size() <= 3) {
		}
	}

	public void setList(List<InvoiceBean> itemList) {
		// The list object given to the adapter is refilled in place rather than replaced; itemList
		// must not be null, since addAll throws on null.
		realShowItemList.clear();
		realShowItemList.addAll(itemList);
		initOrUpdateListPopupWindow();
	}

	private void showPopUpwindow() {
		// Does nothing while the popup is already shown or when needShowSpinner is false.
		if (!popupWindowIsShowing&&needShowSpinner) {
			popupWindowIsShowing = true;
			historyInvoicePopupwindow.showAsDropDown(this);
		}
	}

	public boolean isNeedShowSpinner() {
		return needShowSpinner;
	}

	public void setNeedShowSpinner(boolean needShowSpinner) {
		this.needShowSpinner = needShowSpinner;
	}
}
