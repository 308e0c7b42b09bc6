/*
 * Lets the user load a picture into a pan-and-zoom view under a mask overlay, choose one of three
 * masks from a popup strip, attach a short note and save the result. Every button and the note
 * text share onClick, which dispatches by view id to saving, the image picker menu, the mask popup
 * or the note dialog. A picked image arrives in onActivityResult, is stored in pickedBitmap and
 * shown at half scale, and saveImage will not start until that field is set. Mask item clicks, the
 * note dialog's OK button, the font setup and the save each go to a separate listener or Runnable
 * that receives this activity, and several fields such as maskImageView, noteTextView and
 * savedFile are package-visible. The note font is read from the app files directory, and a
 * background thread is started for it when the file is absent.
 */
package com.quararex.dungeonstriker.game;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.quararex.dungeonstriker.R;
import com.quararex.dungeonstriker.game.adapter.CaptureMaskListAdapter;
import com.quararex.dungeonstriker.main.BaseActivity;
import com.quararex.dungeonstriker.utils.ImagePicker;
import com.quararex.dungeonstriker.utils.StorageUtils;
import com.quararex.dungeonstriker.utils.ToastUtils;
import com.quararex.dungeonstriker.widgets.HorizontalListView;
import com.quararex.dungeonstriker.widgets.TouchImageView;

import java.io.File;

@SuppressLint("NewApi")
public class CaptureImageActivity extends BaseActivity implements
        View.OnClickListener
    {
        private static final String TAG = CaptureImageActivity.class.getName();

        /**
         * Request code given to startActivityForResult for the camera. onActivityResult does not
         * branch on it and passes it on to ImagePicker.
         */
        private static final int REQUEST_IMAGE_CAPTURE = 1;

        /**
         * Request code for the gallery picker. It reaches ImagePicker the same way the camera code
         * does.
         */
        private static final int REQUEST_PICK_IMAGE = 2;

        private TouchImageView captureImageView;

        /**
         * Passed to the mask list adapter together with maskThumbResIds, so position i in the
         * names, thumbnails and maskResIds refers to the same mask and all three must keep the
         * same order and length.
         */
        private final String[] maskNames =
        { "marsk_1", "marsk_2", "marsk_3" };

        /**
         * Full-size overlay drawables. Index 0 is shown when the screen opens.
         */
        final int[] maskResIds =
        { R.drawable.mask_1, R.drawable.mask_2, R.drawable.mask_3 };

        private final int[] maskThumbResIds =
        { R.drawable.mask_1_thumb, R.drawable.mask_2_thumb,
                R.drawable.mask_3_thumb, };

        ImageView maskImageView;

        RelativeLayout contentLayout;

        private Button maskSelectButton;

        private RelativeLayout footerLayout;

        private PopupWindow maskPopup;

        TextView noteTextView;

        private Button maskToggleButton;

        File cameraOutputFile;

        /**
         * The last saved picture: the first save creates it, later saves overwrite it.
         */
        File savedFile;

        private CaptureMaskListAdapter maskAdapter;

        private HorizontalListView maskListView;

        /**
         * Null until an activity result decodes to a bitmap. saveImage checks it before doing
         * anything.
         */
        private Bitmap pickedBitmap;

        @Override
        public void onCreate(Bundle savedInstanceState)
            {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.capture_image_layout);
                // Must follow setContentView, because initViews looks up views in that layout.
                initViews();
            }

        /**
         * Turns the base class's right title button into the save button, which onClick handles as
         * the right_btn case.
         */
        @Override
        protected void initTitleBar()
            {
                super.initTitleBar();
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setText(R.string.capture_save_label);
                // Removing the background leaves only the save label visible on the title bar.
                rightButton.setBackgroundDrawable(null);
                rightButton.setOnClickListener(this);
            }

        @Override
        protected void onActivityResult(int requestCode, int resultCode,
                Intent data)
            {
                super.onActivityResult(requestCode, resultCode, data);
                // Any result other than RESULT_OK, such as a cancelled camera or picker, only
                // shows a toast and leaves the current image in place.
                if (resultCode == RESULT_OK)
                    {
                        // ImagePicker decodes from the request code and data, so camera and
                        // gallery results take the same path here.
                        pickedBitmap = ImagePicker.getBitmapFromResult(activity, false,
                                requestCode, data);
                        if (pickedBitmap != null)
                            {
                                captureImageView.setImageBitmap(pickedBitmap);
                                // Reset first, then zoom to half scale and anchor at offset 0,0,
                                // so each new image starts from the same view state whatever the
                                // previous image was zoomed or panned to.
                                captureImageView.resetMatrix();
                                captureImageView.zoomTo(0.5f);
                                captureImageView.fixTranslation(0, 0);
                            }
                    }
                else
                    ToastUtils.showToast(activity,
                            activity.getString(R.string.capture_no_image_choose_label));
            }

        private void initViews()
            {
                captureImageView = (TouchImageView) findViewById(R.id.capture_image_iv);
                maskImageView = (ImageView) findViewById(R.id.mask_image_iv);
                // The first mask is shown by default, matching position 0 of the popup list.
                maskImageView.setImageResource(maskResIds[0]);
                contentLayout = (RelativeLayout) findViewById(R.id.content_rl);
                noteTextView = (TextView) findViewById(R.id.note_tv);
                noteTextView.setOnClickListener(this);
                // May start a background thread when the font file has to be fetched first, so the
                // note can appear in the default font at first.
                applyTypeface(noteTextView);
                findViewById(R.id.image_picker_btn).setOnClickListener(this);
                maskSelectButton = (Button) findViewById(R.id.mask_select_btn);
                maskSelectButton.setOnClickListener(this);
                footerLayout = (RelativeLayout) findViewById(R.id.footer_rl);
            }

        public void onClick(View view)
            {
                switch (view.getId())
                    {
                        case R.id.right_btn:
                            saveImage();
                            break;
                        case R.id.image_picker_btn:
                            ImagePicker.showPickerMenu(activity, footerLayout);
                            break;
                        case R.id.mask_select_btn:
                            showMaskPopup();
                            break;
                        case R.id.note_tv:
                            // The current note seeds the dialog so it can be edited instead of
                            // retyped.
                            showNoteDialog(noteTextView.getText().toString());
                            break;
                    }
            }

        /**
         * Builds the popup and its list only on the first call. After that, a call while the popup
         * is showing dismisses it and any other call shows it. A new adapter is set on every call.
         */
        private void showMaskPopup()
            {
                if (maskPopup == null)
                    {
                        View view = getLayoutInflater().inflate(
                                R.layout.capture_mask_module_layout, null);
                        maskPopup = new PopupWindow(view,
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        maskListView = (HorizontalListView) view
                                .findViewById(R.id.mask_module_lv);
                        // A non-null background together with focusability lets a tap outside or
                        // the back key dismiss the popup on older Android versions.
                        maskPopup.setBackgroundDrawable(new PaintDrawable());
                        maskPopup.setFocusable(true);
                        maskListView
                                .setOnItemClickListener(new CaptureImageItemClickListener(
                                        this));
                    }
                maskAdapter = new CaptureMaskListAdapter(
                        getApplicationContext(), maskNames, maskThumbResIds);
                maskListView.setAdapter(maskAdapter);
                maskPopup.setAnimationStyle(R.style.PopupAnimation);
                // Showing a window for a finishing activity would fail with a bad window token, so
                // in that state the popup is neither shown nor dismissed.
                if (!activity.isFinishing())
                    {
                        if (maskPopup.isShowing())
                            {
                                maskPopup.dismiss();
                            }
                        else
                            {
                                // Placed at the bottom of the screen and raised by the footer's
                                // height, so it sits just above the footer.
                                maskPopup
                                        .showAtLocation(
                                                findViewById(R.id.mask_select_btn),
                                                Gravity.BOTTOM, 0,
                                                footerLayout.getHeight());
                            }
                    }
            }

        /**
         * Uses the font file from the app's private files directory when it is there. Otherwise
         * the path and view go to a FontDownloadRunnable on a new thread.
         */
        private void applyTypeface(TextView view)
            {
                String path = getFilesDir().getAbsolutePath() + "/"
                        + "huakang_wawati_font.ttf";
                if (new File(path).exists())
                    {
                        ToastUtils.log(TAG, "Typeface file exist, just set to textview");
                        setTypefaceOnView(view, path);
                    }
                else
                    {
                        ToastUtils.log(TAG, "Typeface file no exist, try to copy and set to textview");
                        new Thread(new FontDownloadRunnable(this, path, view))
                                .start();
                    }
            }

        final void setTypefaceOnView(TextView view, String path)
            {
                // runOnUiThread lets this be called from a worker thread: it runs the runnable at
                // once on the UI thread, or posts it there.
                runOnUiThread(new TypefaceLoadRunnable(this, path, view));
            }

        private void showNoteDialog(String originalNote)
            {
                LayoutInflater inflater = LayoutInflater.from(this);
                View view = inflater.inflate(R.layout.capture_editbox_layout,
                        null);
                EditText editText = (EditText) view
                        .findViewById(R.id.editText1);
                // Filters also apply to setText, so a longer existing note is shown cut to 28
                // characters.
                InputFilter filter = new InputFilter.LengthFilter(28);
                editText.setFilters(new InputFilter[]
                    { filter });
                // An existing note is fully selected, so typing replaces it. An empty or null note
                // shows the hint instead.
                if (originalNote != null && !"".equals(originalNote))
                    {
                        editText.setText(originalNote);
                        editText.selectAll();
                    }
                else
                    {
                        editText.setHint(activity
                                .getString(R.string.capture_write_note_hint_label));
                    }

                // OK hands the EditText to CaptureTextDialogListener. Cancel has no listener and
                // only closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(this).setTitle(
                        activity.getString(R.string.capture_write_note_title_label))
                        .setView(view)
                        .setPositiveButton(android.R.string.ok,
                                new CaptureTextDialogListener(this, editText))
                        .setNegativeButton(android.R.string.cancel, null)
                        .create();
                dialog.show();
            }

        /**
         * Checks pickedBitmap, then shows a progress dialog and runs the save on a new thread.
         * SaveBitmapRunnable receives the dialog.
         */
        private void saveImage()
            {
                if (pickedBitmap == null)
                    {
                        ToastUtils.showToast(activity,
                                activity.getResources()
                                        .getString(R.string.no_bitmap_label));
                        return;
                    }
                ProgressDialog dialog = new ProgressDialog(this);
                dialog.setMessage(activity.getString(R.string.capture_dealing_picture_label));
                // Taps outside cannot dismiss the dialog while the save runs. The back key is not
                // blocked here.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                new Thread(new SaveBitmapRunnable(this, dialog)).start();
            }

        /**
         * EXTRA_OUTPUT asks the camera app to write the photo to the StorageUtils temp file
         * instead of returning it in the result data. The other extras are not part of the
         * standard capture intent and only matter to camera apps that read them.
         */
        private void launchCamera()
            {
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra("camerasensortype", 2);
                cameraIntent.putExtra("autofocus", true); // 自动对焦
                cameraIntent.putExtra("fullScreen", false);
                cameraIntent.putExtra("showActionIcons", false);
                cameraIntent
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri
                                .fromFile(StorageUtils.getTempImageFile()));
                startActivityForResult(cameraIntent, REQUEST_IMAGE_CAPTURE);
            }

        private void pickImage()
            {
                Intent i = new Intent();
                i.setAction(Intent.ACTION_GET_CONTENT);
                // CATEGORY_OPENABLE limits the choice to content that can be opened as a stream.
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(i, REQUEST_PICK_IMAGE);
            }

        @Override
        public boolean onCreateOptionsMenu(Menu menu)
            {
                return super.onPrepareOptionsMenu(menu);
            }

        @Override
        public boolean onOptionsItemSelected(MenuItem item)
            {
                // Item id 1 switches the overlay between VISIBLE and INVISIBLE and updates both
                // the item title and the toggle button text. A GONE overlay matches neither
                // branch, so nothing changes then.
                switch (item.getItemId())
                    {
                        case 1:
                            if (maskImageView.getVisibility() == View.VISIBLE)
                                {
                                    maskImageView.setVisibility(View.INVISIBLE);
                                    maskToggleButton.setText("显示遮罩");
                                    item.setTitle("显示遮罩");
                                }
                            else if (maskImageView.getVisibility() == View.INVISIBLE)
                                {
                                    maskImageView.setVisibility(View.VISIBLE);
                                    maskToggleButton.setText("隐藏遮罩");
                                    item.setTitle("隐藏遮罩");
                                }
                            break;
                    }
                // Super is still called, so the base class also sees every item.
                return super.onOptionsItemSelected(item);
            }
    }
