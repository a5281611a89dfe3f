/*
 * Binds each translation item to a row that shows its word, its meaning and an icon loaded from a
 * remote image path, plus a play button and a tap menu. getView recycles rows through a
 * ViewHolder, and its fill call sets the texts, starts or cancels the image load, aligns the
 * meaning and sets two click listeners. The play button picks a Google or robot speech player from
 * the stored SpeechType preference and toggles it on and off. Tapping the box opens a popup to add
 * the word to a book, copy the meaning or share it.
 */
package com.alrivo.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrivo.dictionary.AddWordToBookDialog;
import com.alrivo.dictionary.G;
import com.alrivo.helper.HelperUtil;
import com.alrivo.lib.TextToSpeechWithGoogle;
import com.alrivo.lib.TextToSpeechWithRobot;
import com.alrivo.structure.StructureTranslate;
import com.gc.materialdesign.R;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class AdapterTranslate extends ArrayAdapter<StructureTranslate> {

    public AdapterTranslate(ArrayList<StructureTranslate> arrayList) {
        super(G.context, R.layout.adapter_translate, arrayList);
        // The loader is a static field that is set here, so fill depends on an adapter having been
        // constructed before any row is bound.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final StructureTranslate item = getItem(position);

        ViewHolder viewHolder;

        // A new row is inflated with attachToRoot false and tagged with its holder, and a recycled
        // row reuses that holder, so the findViewById lookups run once per row view.
        if (convertView == null) {
            convertView = G.inflater.inflate(R.layout.adapter_translate, parent, false);

            viewHolder = new ViewHolder(convertView);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Fill runs on every call because a recycled view still holds the texts, listeners and
        // image of its previous item.
        viewHolder.fill(this, item, position);

        return convertView;
    }

    /**
     * One holder lives with each row view, not with each item, so its two players carry over when
     * the row is recycled for another word.
     */
    static class ViewHolder {
        TextToSpeechWithGoogle googlePlayer = null;
        TextToSpeechWithRobot robotPlayer = null;
        ProgressBarCircularIndeterminate pbcPlay;
        private LinearLayout llProgress;
        private LinearLayout llBox;
        TextView txtWord;
        private TextView txtMeaning;
        ImageView imgIcon;
        ImageView imgPlay;

        public ViewHolder(View view) {
            llProgress = (LinearLayout) view.findViewById(R.id.llProgress);
            llBox = (LinearLayout) view.findViewById(R.id.llBox);
            txtWord = (TextView) view.findViewById(R.id.txtWord);
            txtMeaning = (TextView) view.findViewById(R.id.txtMeaning);
            imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            imgPlay = (ImageView) view.findViewById(R.id.imgPlay);
            pbcPlay = (ProgressBarCircularIndeterminate) view.findViewById(R.id.pbcPlay);
        }

        public void fill(final ArrayAdapter<StructureTranslate> adapter, final StructureTranslate item, final int position) {

            // Rows with a null or empty image name skip the loader and show the layout's icon, in
            // place of the image a recycled row may still show or be loading.
            if (item.img != null && item.img.length() > 0) {
                try {
                    // The static options are rebuilt on each bind with the launcher icon as the
                    // placeholder while loading, for an empty URI and on failure.
                    setImageLoaderOptions(R.drawable.ic_launcher);

                    // The full URL is the base path joined directly to the item's image name, with
                    // no separator added.
                    imageLoader.displayImage(G.imagesUrl + item.img, imgIcon, options,
                            new SimpleImageLoadingListener() {

                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                }

                                @Override
                                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                    imgIcon.setImageResource(R.drawable.ic_launcher);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                                }

                            });
                } catch (Exception e) {
                }
            } else {
                imageLoader.cancelDisplayTask(imgIcon);
                imgIcon.setImageResource(R.drawable.ic_launcher);
            }

            // The progress area is hidden and the content box shown on every bind, so a recycled
            // row always ends up in the loaded state.
            llProgress.setVisibility(View.GONE);
            llBox.setVisibility(View.VISIBLE);
            txtWord.setText(item.word);
            txtMeaning.setText(item.meaning);

            // Meanings that HelperUtil.isEnglish rejects are right-aligned, the others left-aligned.
            if (!HelperUtil.isEnglish(item.meaning)) {
                txtMeaning.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            } else {
                txtMeaning.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }

            imgPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With SpeechType 1, Google speech is used (and without a connection the
                    // delayed task only shows a toast); with 2, Google is used when a connection
                    // exists and the robot otherwise; any other value, including the default 0,
                    // uses the robot.
                    switch (G.preference.getInt("SpeechType", 0)) {
                        case 1: {
                            speechWithGoogle(item.word, item.word.length());
                        }
                        break;
                        case 2: {
                            if (HelperUtil.isConnectingToInternet(G.context))
                                speechWithGoogle(item.word, item.word.length());
                            else
                                speechWithRobot(item.word);
                        }
                        break;
                        default: {
                            speechWithRobot(item.word);
                        }
                        break;
                    }
                }
            });

            llBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popMenu(txtWord, item);
                }
            });
        }

        // Starts playback, or stops it if it is already playing
        final void speechWithGoogle(final String word, final int length) {
            boolean playIt;

            // playIt is false only when a Google player already exists and reports that it is
            // playing; in that case the tap stops it below.
            if (googlePlayer == null)
                playIt = true;
            else {
                if (googlePlayer.getPlayStatus())
                    playIt = false;
                else
                    playIt = true;
            }

            if (playIt) {
                // The connection is checked again when the task runs 300 ms later, because the
                // state may have changed since the tap.
                G.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (HelperUtil.isConnectingToInternet(G.context)) {
                            // the player of an earlier tap stops, so two never play at once
                            if (googlePlayer != null)
                                googlePlayer.stopPlay();
                            googlePlayer = new TextToSpeechWithGoogle(word, length, pbcPlay, imgPlay);
                            googlePlayer.execute();
                        } else
                            G.Toaster(R.string.connectToNet, 2, false);
                    }
                }, 300);

            } else {
                // The player is set to null after stopping, so the next tap creates a fresh one.
                googlePlayer.stopPlay();
                googlePlayer = null;
            }
        }

        // Starts playback, or stops it if it is already playing
        final void speechWithRobot(final String word) {

            boolean playIt;

            // Same toggle as the Google path: the tap stops a robot player only while it reports
            // that it is playing.
            if (robotPlayer == null)
                playIt = true;
            else {
                if (robotPlayer.getPlayStatus())
                    playIt = false;
                else
                    playIt = true;
            }

            if (playIt) {
                G.HANDLER.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Robot playback starts 200 ms after the tap and needs no connection
                        // check.
                        // the player of an earlier tap stops, so two never play at once
                        if (robotPlayer != null)
                            robotPlayer.stopPlay();
                        robotPlayer = new TextToSpeechWithRobot(word, pbcPlay, imgPlay);
                        robotPlayer.execute();
                    }
                }, 200);

            } else {
                // Setting the player to null lets the next tap start a new one instead of stopping
                // again.
                robotPlayer.stopPlay();
                robotPlayer = null;
            }
        }
    }

    /**
     * Both loading and failure show the given resource, the image is cached on disk and not in
     * memory, and the view is reset before each load so a recycled row does not briefly show the
     * old icon.
     */
    private static void setImageLoaderOptions(int resource) {
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(resource) // resource or drawable
                .showImageForEmptyUri(resource) // resource or drawable
                .showImageOnFail(resource) // resource or drawable
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true)
                .build();
    }

    /**
     * These fields are shared by every adapter and holder, so each constructor call and each bind
     * overwrites the same loader and options.
     */
    private static ImageLoader imageLoader;
    private static DisplayImageOptions options;
    private static boolean result = false;

    /**
     * The popup is anchored under the given view, which fill passes as the row's word text view.
     */
    static void popMenu(View _view, final StructureTranslate item) {

        final PopupWindow popupWindow = new PopupWindow(G.CurrentActivity);

        // The menu is inflated with no parent because the popup window supplies its own container.
        View layout = G.inflater.inflate(R.layout.menu_options, null);

        layout.findViewById(R.id.txtAddWordToBook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is prepared before the popup is dismissed and shown only after that,
                // so the popup never stays on top of the dialog.
                AddWordToBookDialog addWordToBookDialog = new AddWordToBookDialog(item.word, item.meaning);

                addWordToBookDialog.prepare();

                popupWindow.dismiss();

                addWordToBookDialog.showDialog();
            }
        });

        layout.findViewById(R.id.txtCopyMean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The success toast appears only when the copy reports success, but the popup
                // closes in both cases.
                if (HelperUtil.copyToClipboard(G.context, "translate", item.meaning))
                    G.Toaster(R.string.translate_sentense_copy_success, 2, true);
                popupWindow.dismiss();
            }
        });

        layout.findViewById(R.id.txtShareWord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The meaning is shared, not the word, under a fixed title and the chooser text
                // taken from resources.
                HelperUtil.shareText(G.CurrentActivity,"Translate" , item.meaning, G.context.getResources().getString(R.string.share_with));
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(layout);

        // Both dimensions wrap the menu content, so the popup is as large as its three options.
        popupWindow.setWindowLayoutMode(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);

        // A color value of 0 is fully transparent, so only the menu layout itself is visible; a
        // background drawable is also set so outside taps can close the popup.
        final ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);

        popupWindow.showAsDropDown(_view);
    }
}
