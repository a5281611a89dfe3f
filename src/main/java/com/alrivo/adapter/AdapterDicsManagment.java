/*
 * Shows the installed dictionaries, each row with a favourite checkbox, an icon and two names.
 * Checking or unchecking the box flips the item's isFav between 0 and 1 in memory and writes the
 * new value to the dics row with the same id. Icons load through the shared ImageLoader.
 * ic_launcher is shown when the image name is null or empty, or when loading fails.
 */
package com.alrivo.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrivo.dictionary.G;
import com.alrivo.structure.StructureDics;
import com.gc.materialdesign.R;
import com.gc.materialdesign.views.CheckBox;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class AdapterDicsManagment extends ArrayAdapter<StructureDics> {

	/**
	 * Static and shared by all instances, and reassigned by each constructor.
	 */
	private static ImageLoader imageLoader;
	private static DisplayImageOptions options;

	public AdapterDicsManagment(ArrayList<StructureDics> dics) {
		super(G.context, R.layout.adapter_dics_managment, dics);
		imageLoader = ImageLoader.getInstance();
	}

	/**
	 * Both values are ints, so they go into the query without escaping.
	 */
	static void changeFavStatus(int id, int isFav) {
		G.database.execQuery("Update dics Set isFav='" + isFav + "' Where id='" + id + "'");
	}

	private static void setImageLoaderOptions(int resId) {
		options = new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(false).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(true).build();
	}

	/**
	 * A recycled convertView reuses its tagged holder, and fill then rebinds it to the new item.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final StructureDics item = getItem(position);
		ViewHolder viewHolder;

		if (convertView == null) {
			convertView = G.inflater.inflate(R.layout.adapter_dics_managment, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.fill(this, item, position);
		return convertView;
	}

	static class ViewHolder {
		CheckBox cbDicIsFav;
		ImageView imgDicIcon;
		private TextView txtNameFa, txtNameEn;

		public ViewHolder(View view) {
			cbDicIsFav = (CheckBox) view.findViewById(R.id.cbDicIsFav);
			imgDicIcon = (ImageView) view.findViewById(R.id.imgDicIcon);
			txtNameFa = (TextView) view.findViewById(R.id.txtNameFa);
			txtNameEn = (TextView) view.findViewById(R.id.txtNameEn);
		}

		public void fill(final ArrayAdapter<StructureDics> adapter, final StructureDics item, final int position) {

			// The checked state is set in a posted Runnable, so it is applied after this bind
			// returns rather than right away.
			cbDicIsFav.post(new Runnable() {
				@Override
				public void run() {
					if (item.isFav == 1) {
						cbDicIsFav.setChecked(true);
					} else {
						cbDicIsFav.setChecked(false);
					}
				}
			});
			// A new listener is set on each bind, so it always acts on the current item. It
			// ignores bln and flips isFav itself: 0 becomes 1, and any other value becomes 0.
			cbDicIsFav.setOncheckListener(new com.gc.materialdesign.views.CheckBox.OnCheckListener() {
				@Override
				public void onCheck(com.gc.materialdesign.views.CheckBox view, boolean bln) {
					if (item.isFav == 0) {
						item.isFav = 1;
					} else {
						item.isFav = 0;
					}
					// Writes the flipped value to the table, so the in-memory item and the table
					// stay the same.
					changeFavStatus(item.id, item.isFav);
				}
			});

			try {
				// A null or empty image name shows ic_launcher, in place of the icon a recycled row
				// may still show or be loading. Load errors fall back to ic_launcher too.
				if (item.img == null || item.img.length() == 0) {
					imageLoader.cancelDisplayTask(imgDicIcon);
					imgDicIcon.setImageResource(R.drawable.ic_launcher);
				}
				if (item.img != null) {
					if (item.img.length() > 0) {
						// The options are rebuilt on each bind, with ic_launcher used for loading,
						// an empty URI and failure.
						setImageLoaderOptions(R.drawable.ic_launcher);
						imageLoader.displayImage(G.imagesUrl + item.img, imgDicIcon, options, new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								imgDicIcon.setImageResource(R.drawable.ic_launcher);
							}

							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}
						});
					}
				}
			} catch (Exception e) {
				imgDicIcon.setImageResource(R.drawable.ic_launcher);
			}
			txtNameFa.setText(item.nameFa);
			txtNameEn.setText(item.nameEn);
		}
	}
}
