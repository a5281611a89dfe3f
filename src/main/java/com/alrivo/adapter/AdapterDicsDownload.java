/*
 * Shows the list of dictionaries that can be downloaded. Each row's button offers a download or a
 * delete, depending on whether the dics table already has a row with that dictionary's id. A
 * download runs in DownloadTask, which writes or resumes a .tah file under G.DIR_DICS_APP and
 * reports percent progress. When it succeeds it starts InstallDb, which builds a .sqlite database
 * in G.DB_PATH. Only after the install succeeds does the listener insert the dics row and delete
 * the .tah file. Rows are recycled, so every callback after the start checks the holder's shown
 * item before it changes the row's views.
 */
package com.alrivo.adapter;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrivo.dictionary.G;
import com.alrivo.lib.DataBaseHelperTempFromSdCard;
import com.alrivo.lib.OnTaskCompleted;
import com.alrivo.structure.StructureDics;
import com.gc.materialdesign.R;
import com.gc.materialdesign.views.ButtonRectangle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * The image loader, the display options and the font size are static, so all instances share them
 * and each new adapter overwrites them.
 */
public class AdapterDicsDownload extends ArrayAdapter<StructureDics> {

	private static ImageLoader imageLoader;
	private static DisplayImageOptions options;
	/**
	 * Holds tv_15 in density-independent units. It stays 0 until the first adapter is constructed.
	 */
	private static int fontSize = 0;

	public AdapterDicsDownload(ArrayList<StructureDics> dics) {
		super(G.context, R.layout.adapter_dics_download, dics);
		imageLoader = ImageLoader.getInstance();
		float textDimention = G.context.getResources().getDimension(R.dimen.tv_15);
		DisplayMetrics metrics = G.context.getResources().getDisplayMetrics();

		// Converts pixels to dp. For example, a 30 px dimension on a screen with density 2.0 gives
		// 15, which is the value setTextFontsize later receives.
		fontSize = (int) ((textDimention) / (metrics.density));
	}

	/**
	 * Returns true when at least one dics row has this id, which is what marks a dictionary as
	 * installed. A null cursor counts as not installed, and a non-null cursor is closed before
	 * returning.
	 */
	static boolean checkDicsExists(int id) {
		boolean rowExist = false;
		Cursor rowDics = G.database.getRowQuery("dics", "id='" + id + "'");
		if (rowDics != null) {
			if (rowDics.getCount() > 0) {
				rowExist = true;
			} else {
				rowExist = false;
			}
			rowDics.close();
		}
		return rowExist;
	}

	// A dictionary name must not step out of the folder it is stored in
	private static boolean isLocalName(String name) {
		if (name == null || name.length() == 0) {
			return false;
		}
		// Splits on both forward and back slashes, so "a/../b" and "..\x" are rejected. Names that
		// contain separators but no ".." part pass.
		for (String part : name.split("[/\\\\]")) {
			if (part.equals("..")) {
				return false;
			}
		}
		return true;
	}

	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(Object value) {
		// For example, it's becomes it''s. A null value becomes the text "null", because
		// String.valueOf turns null into that text.
		return String.valueOf(value).replace("'", "''");
	}

	private static void setImageLoaderOptions(int resId) {
		// Rebuilt on every bind. The given drawable shows while loading, for an empty URI and on
		// failure, and images are cached on disk but not in memory.
		options = new DisplayImageOptions.Builder().showImageOnLoading(resId).showImageForEmptyUri(resId).showImageOnFail(resId).cacheInMemory(false).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).resetViewBeforeLoading(true).build();
	}

	/**
	 * A recycled convertView brings its tagged holder with it, so fill must reset every view that
	 * an earlier item may have changed.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		final StructureDics item = getItem(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = G.inflater.inflate(R.layout.adapter_dics_download, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.fill(this, item, position);
		return convertView;
	}

	static class ViewHolder {
		ButtonRectangle btnInstall;
		ImageView imgDicIcon;
		private TextView txtNameFa, txtNameEn, txtProgressed;
		private LinearLayout llDownload;
		private ProgressBar pbDownload;
		/**
		 * The dictionary the row shows now. A download or install started from this row changes
		 * the row's views only while it still shows that dictionary.
		 */
		private StructureDics shown;

		public ViewHolder(View view) {
			btnInstall = (ButtonRectangle) view.findViewById(R.id.btnInstall);
			imgDicIcon = (ImageView) view.findViewById(R.id.imgDicIcon);
			txtNameFa = (TextView) view.findViewById(R.id.txtNameFa);
			txtNameEn = (TextView) view.findViewById(R.id.txtNameEn);
			llDownload = (LinearLayout) view.findViewById(R.id.llDownload);
			pbDownload = (ProgressBar) view.findViewById(R.id.pbDownload);
			txtProgressed = (TextView) view.findViewById(R.id.txtProgressed);
		}

		public void fill(final ArrayAdapter<StructureDics> adapter, final StructureDics item, final int position) {

			// Must be set before anything else, so that tasks still running for an earlier item
			// see that this row has moved on.
			shown = item;
			// Hides a progress panel that a download for another item may have left visible on
			// this recycled row.
			llDownload.setVisibility(View.GONE);
			btnInstall.setVisibility(View.VISIBLE);
			btnInstall.setTextFontsize(fontSize);
			btnInstall.setTextFontFamily(G.Diplomat);

			// Queries the database on every bind to choose the button label.
			if (checkDicsExists(item.id)) {
				btnInstall.setTexts(G.context.getString(R.string.delete));
			} else {
				btnInstall.setTexts(G.context.getString(R.string.dics_tab_download));
			}

			btnInstall.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checks the table again at click time instead of relying on the label that
					// was set at bind time.
					if (checkDicsExists(item.id)) {

						// The file is removed only when its name passes isLocalName, but the table
						// row is deleted either way.
						if (isLocalName(item.url)) {
							File dicsFile = new File(G.DB_PATH + item.url + ".sqlite");
							if (dicsFile.exists()) {
								dicsFile.delete();
							}
						}
						G.database.execQuery("Delete From dics Where id='" + item.id + "' ");

						btnInstall.setTexts(G.context.getString(R.string.dics_tab_download));
						G.Toaster(R.string.deleteSuccess, 2, true);
					} else {
						boolean startDownloadDics = true;
						int limitDownloadAllowControl = 0;

						String storedFlag = G.preference.getString("96a9519ada889aewqzssSXaqfd", "awsda");

						if (storedFlag.equals("qqezds")) {
							limitDownloadAllowControl += 0;
						}

						System.out.println("DOWNLOADED_DICS : " + G.preference.getInt("DOWNLOADED_DICS", 0));
						System.out.println("limit : " + limitDownloadAllowControl);

						// Downloads are blocked unless the app has been bought
						if (!G.appIsBuyed() && G.preference.getInt("DOWNLOADED_DICS", 0) >= 0) {
							startDownloadDics = false;
						}

						// Buyers are not counted. For anyone else, each click that reaches this
						// branch adds one, whether or not the download then starts.
						if (!G.appIsBuyed()) {
							// Count this download request
							G.editor.putInt("DOWNLOADED_DICS", G.preference.getInt("DOWNLOADED_DICS", 0) + 1);
							G.editor.commit();
						}

						// A name that fails isLocalName is refused here, before any file path is
						// built from it.
						if (startDownloadDics && !isLocalName(item.url)) {
							G.Toaster(R.string.downloadFailed, 2, false);
						} else if (startDownloadDics) {
							// This runs only from InstallDb.onPostExecute after a successful
							// install, so the table never lists a dictionary whose database failed
							// to build.
							OnTaskCompleted listener = new OnTaskCompleted() {
								@Override
								public void onTaskCompleted() {

									// The text values go through escapeSql so a quote in a name
									// cannot end the literal. The id is an int, so it is
									// concatenated directly.
									G.database.execQuery("Insert into dics (id, nameFa, nameEn, img, url) " + "VALUES " + "('" + item.id + "', '" + escapeSql(item.nameFa) + "', '" + escapeSql(item.nameEn) + "', '" + escapeSql(item.img) + "', '" + escapeSql(item.url) + "')");

									// This is an identity check: a recycled row that now shows
									// another dictionary keeps its own label.
									if (shown == item)
										btnInstall.setTexts(G.context.getString(R.string.delete));

									// Download Finished Successfully
									File downloadedFile = new File(G.DIR_DICS_APP + "/" + item.url + ".tah");
									// Once the database is installed, the downloaded archive is no
									// longer needed. The .sqlite file in G.DB_PATH stays.
									if (downloadedFile.exists()) {
										downloadedFile.delete();
									}
									G.Toaster(R.string.downloadSuccess, 2, true);
								}
							};
							// The same name builds the local .tah path and is compared with
							// shown.url to decide whether the row still belongs to this download.
							DownloadTask download = new DownloadTask(item.url, listener);
							download.execute(G.dbsUrl + item.url + ".tah");
						} else {
							G.Toaster(R.string.finish_limit_download_dics, 2, false);
						}
					}
				}
			});

			try {
				// A null or empty image name shows ic_launcher, in place of the icon a recycled row
				// may still show or be loading.
				if (item.img == null || item.img.length() == 0) {
					imageLoader.cancelDisplayTask(imgDicIcon);
					imgDicIcon.setImageResource(R.drawable.ic_launcher);
				}
				if (item.img != null) {
					if (item.img.length() > 0) {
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
			// The first name also shows fileSize in parentheses.
			txtNameFa.setText(item.nameFa + " (" + item.fileSize + ")");
			txtNameEn.setText(item.nameEn);
		}

		/**
		 * An inner class, so it can reach the holder's views and shown. It returns null on
		 * success, including when the local file is already complete, and "failed" on any error.
		 */
		class DownloadTask extends AsyncTask<String, Integer, String> {
			/**
			 * Kept as a field so the finally block can disconnect it.
			 */
			private HttpURLConnection connection = null;
			private String file_name;
			private OnTaskCompleted completeListner;

			public DownloadTask(String name, OnTaskCompleted taskCompleteListner) {
				file_name = name;
				completeListner = taskCompleteListner;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				btnInstall.setVisibility(View.GONE);
				llDownload.setVisibility(View.VISIBLE);
				pbDownload.setMax(100);
				pbDownload.setProgress(0);
				txtProgressed.setText("0 %");
			}

			@Override
			protected void onProgressUpdate(Integer... progress) {
				super.onProgressUpdate(progress);

				// Progress updates reach the views only while the row still shows this file.
				// Otherwise they are dropped.
				if (file_name.equals(shown.url)) {
					pbDownload.setProgress(progress[0]);

					txtProgressed.setText(progress[0] + " %");
				}
			}

			@Override
			protected String doInBackground(String... sUrl) {
				int count;
				InputStream input = null;
				OutputStream output = null;
				String downloadResult = null;

				String saveFilePath = G.DIR_DICS_APP + "/" + file_name + ".tah";

				try {
					URL obj = new URL(sUrl[0]);
					System.out.println("Url : " + sUrl[0]);
					HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
					// This first request only reads Content-Length. If the length is unknown it is
					// -1, which turns off both progress reporting and the already-complete
					// shortcut.
					int serverFileSize = conn.getContentLength();
					conn.disconnect();
					System.out.println("Size : " + serverFileSize);

					URL url = new URL(sUrl[0]);
					connection = (HttpURLConnection) url.openConnection();
					int resumePoint = 0;
					File downloadFile = new File(saveFilePath);
					if (downloadFile.exists()) {
						resumePoint = (int) downloadFile.length();
						// File is already complete, go straight to installing
						if (serverFileSize == resumePoint) {
							return downloadResult;
						}
						connection.setRequestProperty("Range", "bytes=" + (resumePoint) + "-");
					}
					connection.setConnectTimeout(2000);
					connection.setDoInput(true);
					input = connection.getInputStream();
					// A server that ignores the range sends the whole file, which then starts anew
					if (resumePoint > 0 && connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
						resumePoint = 0;
					}
					// Zero means the file is overwritten from the start. A confirmed partial
					// response means the data is appended.
					if (resumePoint == 0) {
						output = new BufferedOutputStream(new FileOutputStream(saveFilePath), 1024);
					} else {
						output = new BufferedOutputStream(new FileOutputStream(saveFilePath, true), 1024);
					}
					byte data[] = new byte[1024];

					// Counting starts at the resume offset so the percent covers the whole file.
					// For example, resuming at 2,000,000 of 5,000,000 and then reading 1024 bytes
					// gives 2,001,024*100/5,000,000 = 40.
					long total = resumePoint;
					// read returns -1 at the end of the stream. A read of 0 bytes keeps the loop
					// going.
					while ((count = input.read(data)) >= 0) {
						total += count;
						// writing data to file
						output.write(data, 0, count);
						if (serverFileSize > 0) {
							// The multiplication is done on a long, so total*100 does not overflow
							// for large files.
							int cProgress = (int) (total * 100 / serverFileSize);
							publishProgress(cProgress);
						}
					}
				} catch (SocketTimeoutException e) {
					downloadResult = "failed";
				} catch (ConnectTimeoutException e) {
					downloadResult = "failed";
				} catch (Exception e) {
					downloadResult = "failed";
				} finally {
					// An error while closing the streams also counts as a failed download.
					try {
						if (output != null) {
							output.close();
						}
						if (input != null) {
							input.close();
						}
						if (connection != null) {
							connection.disconnect();
						}

					} catch (IOException ignored) {
						downloadResult = "failed";
					}
				}
				return downloadResult;
			}

			@Override
			protected void onPostExecute(String result) {
				// Any result other than null or "failed" does nothing here. A null result passes
				// the listener on to InstallDb.
				if (result != null) {
					if (result.equals("failed")) {
						// The button is restored only if the row still shows this file. The
						// failure toast is shown either way.
						if (file_name.equals(shown.url)) {
							llDownload.setVisibility(View.GONE);
							btnInstall.setVisibility(View.VISIBLE);
						}

						G.Toaster(R.string.downloadFailed, 2, false);
					}
				} else {
					InstallDb install = new InstallDb(file_name, G.DB_PATH, completeListner);
					install.execute();
				}
			}
		}

		/**
		 * Returns null on success and "failed" if building or setting up the database helper
		 * throws anything.
		 */
		private class InstallDb extends AsyncTask<String, String, String> {
			private String dbName, path;
			private OnTaskCompleted completeListner;

			public InstallDb(String name, String mPath, OnTaskCompleted taskCompleteListner) {
				dbName = name;
				path = mPath;
				completeListner = taskCompleteListner;
			}

			@Override
			protected String doInBackground(String... params) {
				String failed = null;
				try {
					DataBaseHelperTempFromSdCard dbInstall = new DataBaseHelperTempFromSdCard();
					dbInstall.setDbName(dbName + ".sqlite");
					dbInstall.setDbPath(path);
					try {
						dbInstall.createDataBase(true);
					} catch (IOException e) {
						failed = "failed";
					} catch (Exception e) {
						failed = "failed";
					}
				} catch (Exception e) {
					failed = "failed";
				}
				return failed;
			}

			@Override
			protected void onPostExecute(String result) {
				// The listener runs only on success, so the dictionary row is written only for an
				// installed file. Either way the button takes clicks again, and after a failure it
				// offers the download again.
				if (dbName.equals(shown.url)) {
					btnInstall.setClickable(true);
				}
				if (result == null) {
					completeListner.onTaskCompleted();
				} else {
					if (dbName.equals(shown.url)) {
						btnInstall.setTexts(G.context.getString(R.string.dics_tab_download));
					}
					G.Toaster(R.string.installFailed, 2, false);
				}
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();

				// Swaps the progress panel for a disabled "installing" button, which onPostExecute
				// makes clickable again.
				if (dbName.equals(shown.url)) {
					llDownload.setVisibility(View.GONE);
					btnInstall.setVisibility(View.VISIBLE);
					btnInstall.setTexts(G.context.getString(R.string.installing));
					btnInstall.setClickable(false);
				}
			}
		}
	}
}
