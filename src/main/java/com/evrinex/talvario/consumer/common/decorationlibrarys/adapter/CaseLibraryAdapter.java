/*
 * Supplies a list of image URLs to an AdapterView, one row per URL. Each row inflates
 * case_library_new_item and loads its URL into the row's ImageView through ImageUtils. The adapter
 * keeps the caller's list reference, so a caller that changes the list must call
 * notifyDataSetChanged itself.
 */
package com.evrinex.talvario.consumer.common.decorationlibrarys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evrinex.talvario.consumer.R;
import com.evrinex.talvario.shared.components.common.utility.ImageUtils;

import java.util.List;

public class CaseLibraryAdapter extends BaseAdapter {

	private Context context;
	private List<String> imageUrls;

	public CaseLibraryAdapter(Context context,List<String> imageUrls) {
		this.context = context;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view asks for no rows.
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Object getItem(int position) {
		// Has no null guard of its own. It relies on callers using positions below getCount.
		return imageUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder vh = null;
		View rootView = null;
		// the tag holds the image url, so a recycled view only carries a holder if one was stored
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			rootView = LayoutInflater.from(context).inflate(R.layout.case_library_new_item, null);
			vh = new ViewHolder();
			vh.imageView = (ImageView) rootView.findViewById(R.id.case_library_item_iv);
		} else {
			vh = (ViewHolder) convertView.getTag();
			rootView = convertView;
		}

		String url = imageUrls.get(position);
		ImageUtils.loadImageIcon(vh.imageView, url);
		rootView.setTag(imageUrls.get(position));
		return rootView;

	}

	static class ViewHolder {
		public ImageView imageView;
	}

}
