/*
 * Shows a list of drawable resource IDs as ImageViews, one per position, with the position
 * doubling as the item ID.
 */
package com.hj.ssn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.hj.ssn.R;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
	private Context context;
	private List<Integer> images;

	public ImageAdapter(Context context, List<Integer> imgs) {
		this.context = context;
		this.images = imgs;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		int selectImageId = (Integer) getItem(position);
		// A recycled view is assumed to be an ImageView from an earlier call.
		if (convertView == null) {
			imageView = new ImageView(context);
		} else {
			imageView = (ImageView) convertView;
		}
		// Image, background and padding are set again on every bind, so a recycled view never
		// keeps another position's image.
		imageView.setImageResource(selectImageId);
		imageView.setBackgroundResource(R.drawable.img_default);
		int padding = context.getResources().getDimensionPixelSize(
				R.dimen.double_to_pixel);
		imageView.setPadding(0, padding, 0, padding);
		return imageView;
	}
}
