/*
 * Shows a list of stores, each row with a name, phone text and two actions. A navigation icon
 * opens an external map app at the store's coordinates after a confirm dialog, and a row area
 * opens the dialer with the store's number. Rows are recycled through a ViewHolder kept in the
 * view tag. Whether a store has a mobile number sets the icon, text colour and text, and whether
 * the dial tap does anything. The list passed in is kept as is; positions map directly to list
 * indexes and item ids.
 */
package com.talvario.malllib.goodsinfo.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrinex.talvario.shared.components.common.utility.DeviceUtils;
import com.evrinex.talvario.shared.components.common.utility.DialogHelper;
import com.evrinex.talvario.shared.components.common.utility.StringUtils;
import com.evrinex.talvario.shared.components.common.utility.ToastUtil;
import com.evrinex.talvario.shared.components.common.utility.UIUtils;
import com.talvario.malllib.R;
import com.talvario.malllib.goodsinfo.entity.Store;

import java.util.List;

/**
 * 适配商家列表
 */

public class StoreListMapAdapter extends BaseAdapter {

    private Context context;
    private List<Store> storeList;
    private LayoutInflater mInflater;

    public StoreListMapAdapter(Context context, List<Store> storeList) {
        this.context = context;
        this.storeList = storeList;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Expects a non-null list.
        return storeList.size();
    }

    @Override
    public Object getItem(int position) {
        return storeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids describe the same store only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates only when no recycled view is offered; otherwise it reuses the holder stored in
        // that view's tag, so every binding below has to reset each view it touches.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_store_map, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With a mobile number the row gets the selected icon and the highlight colour; without
        // one it gets the normal icon and the default colour.
        if (!StringUtils.isEmpty(storeList.get(position).mobile)) {
            holder.mItemStoreMobileIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_mobile_select));
            holder.mItemStoreAddress.setTextColor(ContextCompat.getColor(context, R.color.goodsCustomEnableBackground));
        } else {
            holder.mItemStoreMobileIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_mobile_nomal));
            holder.mItemStoreAddress.setTextColor(ContextCompat.getColor(context, R.color.c_2d2d34));
        }

        holder.mItemStoreName.setText(!StringUtils.isEmpty(storeList.get(position).storeName) ? storeList.get(position).storeName : "");
        // This view shows the mobile number, or a fixed placeholder text when there is none.
        holder.mItemStoreAddress.setText(!StringUtils.isEmpty(storeList.get(position).mobile) ? storeList.get(position).mobile : "暂无商家电话");

        // Listeners are set again on each bind, so a recycled row acts on its current position.
        holder.mImageNav.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Checks by package name whether the map app is installed; if it is not, only a
                // toast is shown.
                if (DeviceUtils.isAvilible(context, "com.autonavi.minimap")) {
                    // Only building and showing the dialog are inside this try; the app launch
                    // runs later in the dialog's click handler, outside it.
                    try {
                        DialogHelper.getConfirmDialog(context, UIUtils.getString(R.string.open_gaode_map), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // storeName is URI-encoded and the coordinates go in as stored strings;
                                // a null value becomes the text null.
                                String methodUri = "androidamap://viewMap?sourceApplication=talvario&poiname=" + Uri.encode(storeList.get(position).storeName)
                                        + "&lat=" + storeList.get(position).latitude + "&lon=" + storeList.get(position).longitude + "&dev=0";
                                DeviceUtils.startApp(context, methodUri);
                            }
                        }).show();
                    } catch (Exception e) {
                        ToastUtil.showBottomtoast("启动失败");
                    }
                } else {
                    ToastUtil.showBottomtoast("未安装高德地图");
                }

            }
        });

        holder.mItemSubLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Rows without a number ignore the tap, matching the normal icon shown for them.
                if (!StringUtils.isEmpty(storeList.get(position).mobile)) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + storeList.get(position).mobile));
                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    context.startActivity(intent);
                }

            }
        });
        return convertView;
    }


    /**
     * Holds the row's child views, looked up once per inflated row so that rebinding skips
     * findViewById.
     */
    class ViewHolder {

        LinearLayout mLayoutLocation;
        TextView mItemStoreName;
        TextView mItemStoreAddress;
        ImageView mImageNav;
        ImageView mItemStoreMobileIcon;
        LinearLayout mItemSubLayout;

        public ViewHolder(View view) {

            mLayoutLocation = (LinearLayout) view.findViewById(R.id.layout_location);
            mItemStoreName = (TextView) view.findViewById(R.id.item_store_name);
            mItemStoreAddress = (TextView) view.findViewById(R.id.item_store_address);
            mImageNav = (ImageView) view.findViewById(R.id.image_nav);
            mItemStoreMobileIcon = (ImageView) view.findViewById(R.id.item_store_mobile_icon);
            mItemSubLayout = (LinearLayout) view.findViewById(R.id.item_sub_layout);
        }
    }

}
