/*
 * Shows one photo as a mirror layout and lets the user edit and save it: copies of the decoded
 * bitmap, some flipped or rotated, are loaded into up to six background image views. onCreate
 * decodes the incoming image Uri into originalBitmap, looks up the views and wires every control;
 * the layout buttons (ic1–ic16) and the effect buttons (ef*) share the activity's onClick switch,
 * and each case redraws the background views from originalBitmap. Boolean fields such as
 * panelOpen, framesOpen, textOpen, fontsOpen, rotatedX and rotatedY record what the next tap on a
 * toggle control should undo, and panelOpen is shared by three buttons. saveImage snapshots
 * frameLayout into a PNG on external storage and then opens ImageViewer itself when offline, or,
 * when a network is available, starts a progress dialog, a one-second timer and an interstitial
 * load handled by separate listener classes.
 */
package com.callarex.echomirroreffects;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Layout.Alignment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.r.a_2;

import app.ui.AutoSaveTimerTask;
import app.ui.EditTextColorListener;
import app.ui.FilterOptionClickListener;
import app.ui.FontClickListener;
import app.ui.ImageEditAdListener;
import app.ui.NetworkChecker;
import app.editor.ui.SaveScanListener;
import app.ui.SharedState;
import app.ui.TouchScaleRotateListener;
import app.editor.ui.color.ColorPickerDialog;
import app.editor.ui.style.TextStyle;
import app.editor.ui.text.StickerText;

import com.bumptech.glide.Glide;
import com.callarex.echomirroreffects.Sticker.StickerView;
import com.callarex.echomirroreffects.college.CollageView;
import com.callarex.echomirroreffects.custom.StickerBtn;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own click listener for the 16 layout buttons and 23 effect buttons, so every
 * id that onCreate registers with setOnClickListener(this) needs a case in onClick, or the tap
 * falls to the empty default.
 */
public class ImageEdit extends AppCompatActivity implements View.OnClickListener {

    /**
     * The 39 sticker drawables offered in the sticker picker; the sticker button passes this array
     * to each new StickerAdapter, so its length is the item count and a bound position indexes
     * straight into it.
     */
    public static int[] stickerResIds = {
                R.mipmap.sticker_1,
                R.mipmap.sticker_2,
                R.mipmap.sticker_3,
                R.mipmap.sticker_4,
                R.mipmap.sticker_5,
                R.mipmap.sticker_6,
                R.mipmap.sticker_7,
                R.mipmap.sticker_8,
                R.mipmap.sticker_9,
                R.mipmap.sticker_10,
                R.mipmap.sticker_11,
                R.mipmap.sticker_12,
                R.mipmap.sticker_13,
                R.mipmap.sticker_14,
                R.mipmap.sticker_15,
                R.mipmap.sticker_16,
                R.mipmap.sticker_17,
                R.mipmap.sticker_18,
                R.mipmap.sticker_19,
                R.mipmap.sticker_20,
                R.mipmap.sticker_21,
                R.mipmap.sticker_22,
                 R.mipmap.sticker_23,
                R.mipmap.sticker_24,
                R.mipmap.sticker_25,
                R.mipmap.sticker_26,
                 R.mipmap.sticker_27,
                R.mipmap.sticker_28,
                R.mipmap.sticker_29,
                R.mipmap.sticker_30,
                R.mipmap.sticker_31,
                R.mipmap.sticker_32,
                R.mipmap.sticker_33,
                R.mipmap.sticker_34,
                R.mipmap.sticker_35,
                R.mipmap.sticker_36,
                R.mipmap.sticker_37,
                R.mipmap.sticker_38,
                R.mipmap.sticker_39
};


    /**
     * The overlay that holds image and text stickers; onCreate sets locked to false and
     * constrained to true, and edit mode is turned off before every save, on a tap on iconsPanel,
     * and turned on when the sticker panel is closed.
     */
    public StickerView stickerView;

    /**
     * Layout choices: ic1 to ic12 show iconsPanel and fill bgView1 to bgView4, while ic13 to ic16
     * hide it, show effectsPanel and fill bgView6 and bgView7.
     */
    public ImageView iconButton1, iconButton2, iconButton3, iconButton4, iconButton5, iconButton6, iconButton7, iconButton8,
            iconButton9, iconButton10, iconButton11, iconButton12, iconButton13, iconButton14, iconButton15, iconButton16;
    /**
     * Each effect button is paired with one a_2 method, used once on the button itself in onCreate
     * and on all six background views in its onClick case; the pairing does not follow the number
     * order, e.g. ef1 uses a, ef2 uses l and ef10 uses b, so both places must name the same method
     * for one button.
     */
    public ImageView effectButton19, effectButton20, effectButton21, effectButton22, originalEffectButton,
            effectButton1, effectButton2, effectButton3, effectButton4, effectButton5, effectButton6, effectButton7,
            effectButton8, effectButton9, effectButton10, effectButton11, effectButton12, effectButton13, effectButton14,
            effectButton15, effectButton16, effectButton17, effectButton18;
    /**
     * framesPanelLayout is opened by the frame button; framesPanelLayout2 holds effectList, which
     * the sticker button fills with the sticker grid, and it is handed to StickerAdapter as its
     * container.
     */
    public RelativeLayout framesPanelLayout,framesPanelLayout2;
    public ImageView frameButton, filtersButton, mirrorsButton, stickerButton, stickerTextButton, saveButton,
            flipHorizontalButton, flipVerticalButton, galleryButton, colorButton, cancelTextButton, fontButton, okTextButton;

    /**
     * iconScroll is opened by the mirrors button and effectScroll by the filters button; closing
     * either one through panelOpen hides both.
     */
    public HorizontalScrollView iconScroll, effectScroll;
    public LinearLayout iconsPanel, effectsPanel;
    public NetworkChecker networkChecker;
    public InterstitialAd interstitialAd;
    public StickerAdapter stickerAdapter;

    /**
     * Background image views that onClick fills: bgView1 to bgView4 for the layouts that show
     * iconsPanel, bgView6 and bgView7 for those that show effectsPanel.
     */
    public ImageView bgView1,bgView2,bgView3,bgView4,bgView6,bgView7;
    public LinearLayout frameLayout;
    public LinearLayout bottomBar;
    public CollageView collage;
    public ImageView hideButton;
    public LinearLayout saveLayout,saveLayout2;
    public GridView gridView;
    /**
     * Decoded once in onCreate from the Uri extra and never replaced here, so every layout and
     * every redraw is built from this bitmap; picking a new gallery image changes only collage.
     * BitmapFactory leaves it null if the stream cannot be decoded.
     */
    public Bitmap originalBitmap;
    /**
     * Holds frameLayout's drawing cache while saving; the bitmap belongs to the view's cache, so
     * it must be compressed before the cache is disabled.
     */
    public Bitmap frameBitmap;
    /**
     * Its textColor is the starting color of the color picker and the paint color of each new text
     * sticker.
     */
    public TextStyle textStyle;
    /**
     * Request code for the gallery pick; onActivityResult only treats results carrying 200 as a
     * pick, and any other code makes it load imageFile instead.
     */
    int RES_IMAGE_CODE = 200;
    /**
     * True means collage is at 0 degrees on that axis: a tap animates 0 to 180 and clears the
     * flag, the next tap animates 180 back to 0 and sets it again.
     */
    public boolean rotatedX = true;
    public boolean rotatedY = true;
    public Uri imageUri;
    /**
     * The Uri of the last gallery or camera result, set in onActivityResult and loaded into
     * collage.
     */
    public Uri resultUri;
    /**
     * Built in onCreate from the external storage root plus the image Uri's string form;
     * onActivityResult loads it into collage for any request code other than the gallery pick.
     */
    public File imageFile;
    public RecyclerView framesList;
    public RecyclerView effectList;
    public RecyclerView stickersList;
    /**
     * Toggled by the frame button; releasing the hide button also sets it false, so after a press
     * and release, which leave framesPanelLayout invisible, the next frame tap opens the panel
     * again instead of trying to close it.
     */
    public boolean framesOpen=false;
    /**
     * One flag shared by the mirrors, filters and sticker buttons. Example: start false, tap
     * mirrors, the flag becomes true and iconScroll shows; tapping filters now finds it true, sets
     * it false and hides every panel; only a second tap on filters opens effectScroll.
     */
    public boolean panelOpen=false;

    /**
     * Reset to 0 each time saveImage creates and schedules a new timer, before the first run.
     */
    public int timerTicks = 0;

    /**
     * Created per online save; on a failed write it is cancelled and set to null.
     */
    public Timer timer;
    /**
     * Shown for online saves with cancelable false, so the user cannot dismiss it; code must
     * cancel it.
     */
    public ProgressDialog progressDialog;
    /**
     * Path of the PNG last written by saveImage; the offline branch passes it to ImageViewer under
     * the extra "saved".
     */
    public String savedPath;
    /**
     * Created on the thread that calls saveImage, the main thread when called from a click
     * listener, so it posts to that thread's looper rather than to the Timer's thread.
     */
    public Handler handler;
    public boolean busy;
    /**
     * Opened and closed in onCreate around the decode of the incoming image.
     */
    public InputStream imageStream = null;

    /**
     * Takes the activity as a parameter, so callers must pass a live, fully set-up ImageEdit: it
     * reads textPanel, frameLayout and bottomBar and writes several of its fields. The text panel
     * is hidden before the snapshot so it does not appear in the saved image.
     */
    public static void saveImage(ImageEdit edit) {
        edit.textPanel.setVisibility(View.GONE);
        // toggleSoftInput flips the keyboard's state, so it is only called when the keyboard is
        // accepting text; otherwise the same call could open it.
        InputMethodManager imm = (InputMethodManager) edit.getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null && imm.isAcceptingText()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
        }
        // A new NetworkChecker is built on every save, and whether a network is available picks
        // the branch. The first branch adds a progress dialog, a ticking timer and an interstitial
        // load. The second opens ImageViewer straight away.
        edit.networkChecker = new NetworkChecker(edit);
        if (edit.networkChecker.isNetworkAvailable()) {
            // The cache must be enabled before getDrawingCache returns a bitmap of frameLayout as
            // it is drawn now; getDrawingCache can return null, and compress would then throw into
            // the catch below.
            edit.frameLayout.setDrawingCacheEnabled(true);
            edit.frameBitmap = edit.frameLayout.getDrawingCache();
            // Arguments are context, no title, message, not indeterminate, not cancelable.
            edit.progressDialog = ProgressDialog.show(edit, null,"please wait loading ...", false, false);
            // The timer, tick count and handler are all set before schedule because the delay of 0
            // lets the task run at once on the Timer's own thread; the period of 1000 ms then
            // repeats it about every second until cancelled.
            edit.timer = new Timer();
            edit.timerTicks = 0;
            edit.handler = new Handler();
            TimerTask updateTask = new AutoSaveTimerTask(edit);
            edit.timer.schedule(updateTask, 0L,1000L);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad load is asynchronous: ImageEditAdListener receives its result later, while
            // the file write below runs now on this thread.
            InterstitialAd.load(edit,edit.getString(R.string.AdmobInterstitial), adRequest, new ImageEditAdListener(edit));

            try {
                // The PNG goes into a fixed folder under the external storage root; mkdirs' result
                // is not checked, so if the folder cannot be made, opening the stream throws and
                // the catch handles it.
                String path = Environment.getExternalStorageDirectory().toString();
                File fileDirectory = new File(path+"/Echo Mirror Effects");
                if (!fileDirectory.exists()) {
                    fileDirectory.mkdirs();
                }
                // Names look like Saved_ followed by day, month, four-digit year, an underscore
                // and 24-hour hour, minute, second, then .png; two saves within the same second
                // get the same name, and FileOutputStream overwrites the earlier file.
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
                Date resultdate = new Date();
                String timestamp = "Saved_"+sdf.format(resultdate) + ".png";
                String fullpath = fileDirectory.getAbsolutePath()+"/"+timestamp;
                File savedImage = new File(fullpath);
                Log.e("path...",""+savedImage.getAbsolutePath());
                // try-with-resources closes the stream even when compress throws; PNG is lossless,
                // so the quality value 100 has no effect.
                try (FileOutputStream out = new FileOutputStream(savedImage)) {
                    edit.frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }

                // Asks the media scanner to index the new file so gallery apps can list it;
                // SaveScanListener receives the scan callback.
                MediaScannerConnection.scanFile(edit, new String[]{savedImage.toString()},
                        null, new SaveScanListener(edit));

                Toast.makeText(edit, "Image Save Successfully", Toast.LENGTH_SHORT).show();
                // Set only after the write and scan request succeeded.
                edit.savedPath = savedImage.getPath();
                // Disabling the cache discards the cached bitmap, which is why this comes after
                // compress.
                edit.frameLayout.setDrawingCacheEnabled(false);
            }catch (Exception e){
                e.printStackTrace();
                // Without a file there is nothing to view: the timer stops, and so the ad
                // callbacks open no viewer either.
                edit.timer.cancel();
                edit.timer = null;
                edit.progressDialog.cancel();
                Toast.makeText(edit, "Image Save Failed", Toast.LENGTH_SHORT).show();
            }
            // Runs after success and failure alike, unlike the offline branch where it is only on
            // the success path.
            edit.bottomBar.setVisibility(View.VISIBLE);
        }
        else {
            // Offline path: the same snapshot and write with no dialog, timer or ad.
            edit.frameLayout.setDrawingCacheEnabled(true);
            edit.frameBitmap = edit.frameLayout.getDrawingCache();
            try {
                String path = Environment.getExternalStorageDirectory().toString();
                File fileDirectory = new File(path+"/Echo Mirror Effects");
                if (!fileDirectory.exists()) {
                    fileDirectory.mkdirs();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
                Date resultdate = new Date();
                String timestamp = "Saved_"+sdf.format(resultdate) + ".png";
                String fullpath = fileDirectory.getAbsolutePath()+"/"+timestamp;
                File savedImage = new File(fullpath);
                Log.e("path...",""+savedImage.getAbsolutePath());
                try (FileOutputStream out = new FileOutputStream(savedImage)) {
                    edit.frameBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }

                MediaScannerConnection.scanFile(edit, new String[]{savedImage.toString()},
                        null, new SaveScanListener(edit));
                Toast.makeText(edit, "Image Save Successfully", Toast.LENGTH_SHORT).show();
                edit.bottomBar.setVisibility(View.VISIBLE);
                edit.savedPath = savedImage.getPath();
                edit.frameLayout.setDrawingCacheEnabled(false);
            }catch (Exception e){
                e.printStackTrace();
                Toast.makeText(edit, "Image Save Failed", Toast.LENGTH_SHORT).show();
                // Stops here so ImageViewer is not started without a file; bottomBar is left as it
                // was.
                return;
            }
            // Started only after the write succeeded, with the path just written.
            Intent showSaved = new Intent(edit, ImageViewer.class);
            showSaved.putExtra("saved", edit.savedPath);
            edit.startActivity(showSaved);
        }
    }

    /**
     * Shown by the text button and hidden by cancel, OK and saveImage.
     */
    public LinearLayout textPanel;
    public RecyclerView fontList;
    public EditText textInput;
    /**
     * Toggled only by the font button; closing makes fontList INVISIBLE, so it keeps its space in
     * the layout instead of collapsing as GONE would.
     */
    public boolean fontsOpen;
    /**
     * Asset file names for text stickers; SharedState.fontIndex picks one on OK, so it must lie in
     * 0 to 6, and FontAdapter shows one row per entry.
     */
    public String[] fontNames = {"font1.ttf", "font2.otf", "font3.ttf", "font4.otf", "font5.otf", "font6.otf", "font7.otf"};
    /**
     * Toggled only by the text button, while cancel and OK hide the panel without clearing it.
     * Example: tap opens and sets true; OK hides the panel but the flag stays true; the next tap
     * just hides again and sets false; only a third tap reopens the panel.
     */
    public boolean textOpen;
    /**
     * Returns to Start_Activity and finishes this activity, like onBackPressed.
     */
    public ImageView backButton;

    /**
     * Lays out the screen, looks up views, decodes the image, then attaches listeners; listeners
     * are attached after the lookups because they dereference those fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);

        try {
            // Hides the status bar for this window.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            iconScroll = (HorizontalScrollView) findViewById(R.id.hs_icons);
            effectScroll = (HorizontalScrollView) findViewById(R.id.hs_scrolleffect);
            mirrorsButton =  findViewById(R.id.imgmirros);
            iconsPanel = (LinearLayout) findViewById(R.id.linear_one);
            effectsPanel = (LinearLayout) findViewById(R.id.linear_two);
            networkChecker = new NetworkChecker(this);
            bgView1 = (ImageView) findViewById(R.id.collageBgView);
            bgView2 =  findViewById(R.id.collageBgView2);
            bgView3 = (ImageView) findViewById(R.id.collageBgView3);
            bgView4 = (ImageView) findViewById(R.id.collageBgView4);
            bgView6 = (ImageView) findViewById(R.id.collageBgView6);
            bgView7 = (ImageView) findViewById(R.id.collageBgView7);
            collage = (CollageView) findViewById(R.id.collageView1);
            frameButton = (ImageView) findViewById(R.id.imgFrame);
            filtersButton =  findViewById(R.id.imgFilters);
            framesPanelLayout =  findViewById(R.id.recycleframes);
            framesPanelLayout2 =  findViewById(R.id.recycleframes1);
            framesList =  findViewById(R.id.recycler_view);
            effectList =  findViewById(R.id.recycler_view1);
            stickersList = (RecyclerView) findViewById(R.id.stickers_recycleview);
            galleryButton = (ImageView) findViewById(R.id.imgGallery);
            ImageView addStickerButton =  findViewById(R.id.imgOverlay);
            ImageView addGlitterButton = (ImageView) findViewById(R.id.glitter);
            stickerButton = (ImageView) findViewById(R.id.imgSticker);
            saveButton = (ImageView) findViewById(R.id.imgSave);
            SeekBar seekbar = findViewById(R.id.seekbar);
            frameLayout = findViewById(R.id.frame);
            gridView =  findViewById(R.id.gridViews);
            ImageView textButton = (ImageView) findViewById(R.id.imgText);
            LinearLayoutCompat relativeAd = (LinearLayoutCompat) findViewById(R.id.mRootLayout);
            bottomBar =  findViewById(R.id.relative);
            hideButton = (ImageView) findViewById(R.id.visibility);
            saveLayout = (LinearLayout) findViewById(R.id.savefinal);
            saveLayout2 = (LinearLayout) findViewById(R.id.savefinal3);
            flipHorizontalButton = (ImageView) findViewById(R.id.fliphori);
            flipVerticalButton = (ImageView) findViewById(R.id.flipverti);
            stickerView = (StickerView) findViewById(R.id.stickerrrr);
            StickerBtn sticker_btn = (StickerBtn)findViewById(R.id.sticker_view);
            textStyle = new TextStyle();
            stickerTextButton = (ImageView) findViewById(R.id.imgStickerText);
            cancelTextButton = (ImageView) findViewById(R.id.cancle);
            fontButton = (ImageView) findViewById(R.id.textsymbol);
            colorButton = (ImageView) findViewById(R.id.colorsymbol);
            okTextButton = (ImageView) findViewById(R.id.ok);
            textInput = (EditText) findViewById(R.id.edittextstick);
            textPanel = (LinearLayout) findViewById(R.id.totaltext);
            fontList =  findViewById(R.id.recycletextfonts);
            backButton =(ImageView)findViewById(R.id.goback);
        } catch (RuntimeException e2) {
            e2.printStackTrace();
        }
        // A tap on the layout panel turns sticker edit mode off.
        iconsPanel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                ImageEdit.this.stickerView.setEditMode(false);
            }
        });
        try {
            // The image arrives as a Uri in the extra "image"; an IOException or
            // NullPointerException anywhere in this block skips the rest of it, leaving
            // originalBitmap and SharedState as they were.
            imageUri = getIntent().getParcelableExtra("image");
            Bitmap image = getIntent().getParcelableExtra("bitmap");
            // The Uri's string form is appended to the external storage path; onActivityResult
            // loads collage from this file for results other than the gallery pick.
            imageFile = new File(Environment.getExternalStorageDirectory() + "/" + imageUri);
            // The content resolver opens the Uri, so content and file Uris both work; the stream
            // is closed right after decoding.
            imageStream = getContentResolver().openInputStream(imageUri);
            originalBitmap = BitmapFactory.decodeStream(imageStream);
            imageStream.close();
            // Called before SharedState.imageUri is updated two lines below, so it receives the
            // value from before this activity's image.
            a_2.U(this, SharedState.imageUri);
            final RelativeLayout bgtap_en =  findViewById(R.id.recycleframes4);
            SharedState.imageUri = imageUri;
            SharedState.imageBitmap = originalBitmap;
        } catch (IOException | NullPointerException e2) {
            e2.printStackTrace();
        }
        // invalidate and postInvalidate request redraws after the flags change; postInvalidate
        // queues its redraw on the UI thread.
        stickerView.locked = false;
        stickerView.invalidate();
        stickerView.constrained = true;
        stickerView.postInvalidate();
        // The starting screen matches the ic1 case of onClick: bgView2 and bgView4 hidden,
        // iconsPanel shown, the original in bgView1 and its left-right mirror in bgView3.
        collage.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        hideButton.setVisibility(View.VISIBLE);
        saveLayout.setVisibility(View.VISIBLE);
        saveLayout2.setVisibility(View.VISIBLE);
        bgView2.setVisibility(View.GONE);
        bgView4.setVisibility(View.GONE);
        iconsPanel.setVisibility(View.VISIBLE);
        effectsPanel.setVisibility(View.GONE);
        Glide.with(this).load(originalBitmap).into(bgView1);
        Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView3);


        // Touch gestures on the collage view are handled by TouchScaleRotateListener.
        collage.setOnTouchListener(new TouchScaleRotateListener());

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent backIntent=new Intent(ImageEdit.this,Start_Activity.class);
                startActivity(backIntent);
                finish();
            }
        });

        // Flips collage upside down with a 500 ms rotationX animation between the fixed values 0
        // and 180; the flag decides the direction and changes before the animation starts. Open
        // sticker and grid panels are hidden first, but panelOpen is left unchanged.
        flipVerticalButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                framesPanelLayout2.setVisibility(View.GONE);
                stickersList.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);

                if (ImageEdit.this.rotatedX) {
                    ImageEdit.this.rotatedX = false;
                    Animator anim = ObjectAnimator.ofFloat(collage, "rotationX", 0.0f, 180.0f);
                    anim.setDuration(500);
                    anim.start();
                    return;
                }
                ImageEdit.this.rotatedX = true;
                Animator anim2 = ObjectAnimator.ofFloat(collage, "rotationX", 180.0f, 0.0f);
                anim2.setDuration(500);
                anim2.start();
            }
        });

        // Same as the vertical flip but around the Y axis, using rotatedY, giving a left-right
        // flip.
        flipHorizontalButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                framesPanelLayout2.setVisibility(View.GONE);
                stickersList.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);

                if (ImageEdit.this.rotatedY) {
                    ImageEdit.this.rotatedY = false;
                    Animator anim = ObjectAnimator.ofFloat(collage, "rotationY", 0.0f, 180.0f);
                    anim.setDuration(500);
                    anim.start();
                    return;
                }
                ImageEdit.this.rotatedY = true;
                Animator anim2 = ObjectAnimator.ofFloat(collage, "rotationY", 180.0f, 0.0f);
                anim2.setDuration(500);
                anim2.start();
            }
        });

        // When opening, iconScroll is set GONE and then VISIBLE, so the end state is iconScroll
        // shown and effectScroll and the other panels hidden.
        mirrorsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelOpen) {
                    panelOpen = false;
                    stickersList.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    framesPanelLayout.setVisibility(View.GONE);
                    framesPanelLayout2.setVisibility(View.GONE);
                    effectScroll.setVisibility(View.GONE);
                    iconScroll.setVisibility(View.GONE);
                    return;
                }
                else {
                    panelOpen = true;
                    effectScroll.setVisibility(View.GONE);
                    iconScroll.setVisibility(View.GONE);
                    iconScroll.setVisibility(View.VISIBLE);
                    stickersList.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    framesPanelLayout.setVisibility(View.GONE);
                    framesPanelLayout2.setVisibility(View.GONE);
                }
            }
        });
        // Mirrors the mirrors button with effectScroll as the panel to show; both share panelOpen.
        filtersButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (panelOpen) {
                    panelOpen = false;
                    iconScroll.setVisibility(View.GONE);
                    stickersList.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    framesPanelLayout.setVisibility(View.GONE);
                    framesPanelLayout2.setVisibility(View.GONE);
                    effectScroll.setVisibility(View.GONE);
                    return;
                }
                else {
                    panelOpen = true;
                    iconScroll.setVisibility(View.GONE);
                    effectScroll.setVisibility(View.VISIBLE);
                    stickersList.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    framesPanelLayout.setVisibility(View.GONE);
                    framesPanelLayout2.setVisibility(View.GONE);
                }
            }
        });
        // Each opening sets up framesList again as a three-column vertical grid with a cache of 40
        // item views.
        frameButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (framesOpen) {
                    framesOpen = false;
                    stickersList.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    framesPanelLayout.setVisibility(View.GONE);
                    return;
                }
                else {
                    framesOpen = true;
                    framesPanelLayout.setVisibility(View.VISIBLE);
                    framesList.setHasFixedSize(true);
                    framesList.setItemViewCacheSize(40);
                    framesList.setDrawingCacheEnabled(true);
                    framesList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    framesList.setNestedScrollingEnabled(false);
                    GridLayoutManager layoutManager = new GridLayoutManager(ImageEdit.this, 3, LinearLayoutManager.VERTICAL, false);
                    framesList.setLayoutManager(layoutManager);
                    framesList.setAdapter(null);
                }

            }
        });

        // Opening builds a new StickerAdapter over stickerResIds in effectList, laid out as one
        // horizontal row (span 1, HORIZONTAL); closing turns sticker edit mode on.
        stickerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if ( panelOpen) {
                    panelOpen = false;
                    stickersList.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    framesPanelLayout2.setVisibility(View.GONE);
                    framesPanelLayout.setVisibility(View.GONE);
                    stickerView.setEditMode(true);
                    return;
                }
                else {
                    panelOpen = true;
                    framesPanelLayout2.setVisibility(View.VISIBLE);
                    framesPanelLayout.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    stickersList.setVisibility(View.GONE);
                    effectList.setHasFixedSize(true);
                    effectList.setItemViewCacheSize(40);
                    effectList.setDrawingCacheEnabled(true);
                    effectList.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
                    effectList.setNestedScrollingEnabled(false);
                    stickerAdapter = new StickerAdapter(ImageEdit.this, stickerResIds, stickerView, framesPanelLayout2);
                    GridLayoutManager layoutManager = new GridLayoutManager(ImageEdit.this, 1, LinearLayoutManager.HORIZONTAL, false);
                    effectList.setLayoutManager(layoutManager);
                    effectList.setAdapter(stickerAdapter);
                }
            }
        });

        // Picks an image from shared external images; the result comes back to onActivityResult
        // under RES_IMAGE_CODE.
        galleryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                ImageEdit.this.startActivityForResult(pickIntent, RES_IMAGE_CODE);
            }
        });

        // All three save controls do the same two steps in the same order: edit mode off, then
        // saveImage.
        saveLayout.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                stickerView.setEditMode(false);
                saveImage(ImageEdit.this);
            }
        });

        saveLayout2.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                stickerView.setEditMode(false);
                saveImage(ImageEdit.this);
            }
        });
        saveButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                stickerView.setEditMode(false);
                saveImage(ImageEdit.this);
            }
        });

        // requestFocus comes before forcing the keyboard so the typed text goes into textInput.
        stickerTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (textOpen) {
                    textOpen  = false;
                    stickersList.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    framesPanelLayout2.setVisibility(View.GONE);
                    textPanel.setVisibility(View.GONE);
                    return;
                }
                else {
                    textOpen = true;
                    framesPanelLayout2.setVisibility(View.GONE);
                    textPanel.setVisibility(View.VISIBLE);
                    textInput.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.toggleSoftInputFromWindow(frameLayout.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
                    }
                }
            }
        });

        // Clears the field so the next opening starts empty; the keyboard toggle assumes it is
        // showing.
        cancelTextButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                textInput.setText("");
                textPanel.setVisibility(View.GONE);
            }
        });
        // Only exact empty text is skipped, so text of spaces still makes a sticker. The sticker's
        // fields are set before build, and build before addSticker. Example: fontIndex 2 gives
        // "font3.ttf"; createFromAsset throws if that asset does not exist.
        okTextButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                }
                textPanel.setVisibility(View.GONE);
                if (textInput.getText().toString().equals("")) { Log.i("keyboard", "donothing"); } else {
                    StickerText stickerText = new StickerText(ImageEdit.this);
                    stickerText.text = textInput.getText().toString();
                    int color = ImageEdit.this.textStyle.textColor;
                    stickerText.textPaint.setColor(color);
                    stickerText.alignment = Alignment.ALIGN_CENTER;
                    Typeface tf = Typeface.createFromAsset(ImageEdit.this.getAssets(), ImageEdit.this.fontNames[SharedState.fontIndex]);
                    stickerText.textPaint.setTypeface(tf);
                    stickerText.build();
                    stickerView.addSticker(stickerText);
                }
                textInput.setText("");
            }
        });

        // API 21 and later get the Material light alert dialog theme, older ones the Holo light
        // dialog theme; the picker starts from the current text color.
        colorButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                int color = ImageEdit.this.textStyle.textColor;
                int theme;
                if (Build.VERSION.SDK_INT >= 21) {
                    theme = android.R.style.Theme_Material_Light_Dialog_Alert;
                } else {
                    theme = android.R.style.Theme_Holo_Light_Dialog;
                }
                new ColorPickerDialog(ImageEdit.this, color, theme, new EditTextColorListener(ImageEdit.this)).show();
            }
        });
        // Each opening makes a new FontAdapter over fontNames and shows it as one horizontal row.
        fontButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (fontsOpen) {
                    fontsOpen = false;
                    fontList.setVisibility(View.INVISIBLE);
                    return;
                }
                fontsOpen = true;
                fontList.setVisibility(View.VISIBLE);
                fontAdapter = new FontAdapter(ImageEdit.this, textInput, textPanel, fontNames);
                GridLayoutManager layoutManager = new GridLayoutManager(ImageEdit.this, 1, LinearLayoutManager.HORIZONTAL, false);
                fontList.setLayoutManager(layoutManager);
                fontList.setAdapter(fontAdapter);
            }
        });
        // Holding the button hides the bars and panels for a clean view, and releasing restores
        // the bars and save layouts but not the frame panels. Returning true on ACTION_DOWN is
        // what makes the view receive the matching ACTION_UP.
        hideButton.setOnTouchListener(new OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        framesPanelLayout.setVisibility(View.INVISIBLE);
                        framesPanelLayout2.setVisibility(View.INVISIBLE);
                        bottomBar.setVisibility(View.GONE);
                        saveLayout.setVisibility(View.INVISIBLE);
                        saveLayout2.setVisibility(View.INVISIBLE);
                        break;
                    case MotionEvent.ACTION_UP:
                        bottomBar.setVisibility(View.VISIBLE);
                        saveLayout.setVisibility(View.VISIBLE);
                        saveLayout2.setVisibility(View.VISIBLE);
                        framesOpen = false;

                        break;
                }
                return true;
            }
        });

        // Every layout and effect button sends its clicks to this activity's onClick, which tells
        // them apart by view id.
        iconButton1 =  findViewById(R.id.ic1);
        iconButton1.setOnClickListener(this);
        iconButton2 =  findViewById(R.id.ic2);
        iconButton2.setOnClickListener(this);
        iconButton3 =  findViewById(R.id.ic3);
        iconButton3.setOnClickListener(this);
        iconButton4 =  findViewById(R.id.ic4);
        iconButton4.setOnClickListener(this);
        iconButton5 =  findViewById(R.id.ic5);
        iconButton5.setOnClickListener(this);
        iconButton6 =  findViewById(R.id.ic6);
        iconButton6.setOnClickListener(this);
        iconButton7 =  findViewById(R.id.ic7);
        iconButton7.setOnClickListener(this);
        iconButton8 =  findViewById(R.id.ic8);
        iconButton8.setOnClickListener(this);
        iconButton9 =  findViewById(R.id.ic9);
        iconButton9.setOnClickListener(this);
        iconButton10 =  findViewById(R.id.ic10);
        iconButton10.setOnClickListener(this);
        iconButton11 =  findViewById(R.id.ic11);
        iconButton11.setOnClickListener(this);
        iconButton12 =  findViewById(R.id.ic12);
        iconButton12.setOnClickListener(this);
        iconButton13 =  findViewById(R.id.ic13);
        iconButton13.setOnClickListener(this);
        iconButton14 =  findViewById(R.id.ic14);
        iconButton14.setOnClickListener(this);
        iconButton15 =  findViewById(R.id.ic15);
        iconButton15.setOnClickListener(this);
        iconButton16 =  findViewById(R.id.ic16);
        iconButton16.setOnClickListener(this);

        originalEffectButton =  findViewById(R.id.ef_original);
        originalEffectButton.setOnClickListener(this);
        effectButton1 =  findViewById(R.id.ef1);
        effectButton1.setOnClickListener(this);
        effectButton2 =  findViewById(R.id.ef2);
        effectButton2.setOnClickListener(this);
        effectButton3 =  findViewById(R.id.ef3);
        effectButton3.setOnClickListener(this);
        effectButton4 =  findViewById(R.id.ef4);
        effectButton4.setOnClickListener(this);
        effectButton5 =  findViewById(R.id.ef5);
        effectButton5.setOnClickListener(this);
        effectButton6 =  findViewById(R.id.ef6);
        effectButton6.setOnClickListener(this);
        effectButton7 =  findViewById(R.id.ef7);
        effectButton7.setOnClickListener(this);
        effectButton8 =  findViewById(R.id.ef8);
        effectButton8.setOnClickListener(this);
        effectButton9 =  findViewById(R.id.ef9);
        effectButton9.setOnClickListener(this);
        effectButton10 =  findViewById(R.id.ef10);
        effectButton10.setOnClickListener(this);
        effectButton11 =  findViewById(R.id.ef11);
        effectButton11.setOnClickListener(this);
        effectButton12 =  findViewById(R.id.ef12);
        effectButton12.setOnClickListener(this);
        effectButton13 =  findViewById(R.id.ef13);
        effectButton13.setOnClickListener(this);
        effectButton14 =  findViewById(R.id.ef14);
        effectButton14.setOnClickListener(this);
        effectButton15 =  findViewById(R.id.ef15);
        effectButton15.setOnClickListener(this);
        effectButton16 =  findViewById(R.id.ef16);
        effectButton16.setOnClickListener(this);
        effectButton17 =  findViewById(R.id.ef17);
        effectButton17.setOnClickListener(this);
        effectButton18 =  findViewById(R.id.ef18);
        effectButton18.setOnClickListener(this);
        effectButton19 =  findViewById(R.id.ef19);
        effectButton19.setOnClickListener(this);
        effectButton20 =  findViewById(R.id.ef20);
        effectButton20.setOnClickListener(this);
        effectButton21 =  findViewById(R.id.ef21);
        effectButton21.setOnClickListener(this);
        effectButton22 =  findViewById(R.id.ef22);
        effectButton22.setOnClickListener(this);

        // Each effect button gets the same a_2 method that its onClick case applies to the
        // background views.
        a_2.w(originalEffectButton);

        a_2.a(effectButton1);
        a_2.l(effectButton2);
        a_2.p(effectButton3);
        a_2.q(effectButton4);
        a_2.r(effectButton5);
        a_2.s(effectButton6);
        a_2.t(effectButton7);
        a_2.u(effectButton8);
        a_2.v(effectButton9);
        a_2.b(effectButton10);
        a_2.c(effectButton11);
        a_2.d(effectButton12);
        a_2.e(effectButton13);
        a_2.f(effectButton14);
        a_2.g(effectButton15);
        a_2.h(effectButton16);
        a_2.i(effectButton17);
        a_2.j(effectButton18);
        a_2.k(effectButton19);
        a_2.m(effectButton20);
        a_2.n(effectButton21);
        a_2.o(effectButton22);

    }


    /**
     * Non-static inner class: it loads images through the outer ImageEdit.this. It shows one item
     * per entry of stickers and gives each item a FilterOptionClickListener, which receives this
     * adapter and exposes its stickerView and container to that listener.
     */
    public class StickerAdapter extends RecyclerView.Adapter {
        public int[] defaultStickers = {
                R.mipmap.sticker_1,
                R.mipmap.sticker_2,
                R.mipmap.sticker_3,
                R.mipmap.sticker_4,
                R.mipmap.sticker_5,
                R.mipmap.sticker_6,
                R.mipmap.sticker_7,
                R.mipmap.sticker_8,
                R.mipmap.sticker_9,
                R.mipmap.sticker_10,
                R.mipmap.sticker_11,
                R.mipmap.sticker_12,
                R.mipmap.sticker_13,
                R.mipmap.sticker_14,
                R.mipmap.sticker_15,
                R.mipmap.sticker_16,
                R.mipmap.sticker_17,
                R.mipmap.sticker_18,
                R.mipmap.sticker_19,
                R.mipmap.sticker_20,
                R.mipmap.sticker_21,
                R.mipmap.sticker_22,
                R.mipmap.sticker_23,
                R.mipmap.sticker_24,
                R.mipmap.sticker_25,
                R.mipmap.sticker_26,
                R.mipmap.sticker_27,
                R.mipmap.sticker_28,
                R.mipmap.sticker_29,
                R.mipmap.sticker_30,
                R.mipmap.sticker_31,
                R.mipmap.sticker_32,
                R.mipmap.sticker_33,
                R.mipmap.sticker_34,
                R.mipmap.sticker_35,
                R.mipmap.sticker_36,
                R.mipmap.sticker_37,
                R.mipmap.sticker_38,
                R.mipmap.sticker_39};
        /**
         * The array actually displayed; its length is the item count and each position indexes
         * into it.
         */
        public int[] stickers;
        public StickerView stickerView;
        public RelativeLayout container;


        public class StickerViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;

            public StickerViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.imgSticker);
            }
        }

        public ImageEdit imageEdit;

        /**
         * Stores its arguments as they are passed; the caller supplies the sticker view to add to
         * and the panel holding the list.
         */
        public StickerAdapter(ImageEdit context, int[] stickers, StickerView stickerView, RelativeLayout container) {
            this.imageEdit = context;
            this.stickers = stickers;
            this.stickerView = stickerView;
            this.container = container;

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates frameadapter2 with attachToRoot false, since RecyclerView attaches item
            // views itself.
            return new StickerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frameadapter2, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            StickerViewHolder holder = (StickerViewHolder) viewHolder;
            Glide.with(ImageEdit.this).load(stickers[position]).into(holder.icon);
            // Holders are reused, so the listener is replaced on every bind to carry the current
            // position.
            holder.icon.setOnClickListener(new FilterOptionClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return stickers.length;
        }
    }

    public FontAdapter fontAdapter;

    /**
     * Lists the font files one row each; every bind builds the typeface from the asset at that
     * position and sets it on the row label, so each row shows its own font. Taps go to a
     * FontClickListener built with this adapter and the row position.
     */
    public class FontAdapter extends RecyclerView.Adapter {
        public EditText editText;
        public String[] fontFiles;


        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public FontViewHolder(View itemView) {
                super(itemView);
                label = itemView.findViewById(R.id.textView1);
            }
        }

        public ImageEdit imageEdit;

        /**
         * Stores the activity, the text field and the font file names.
         */
        public FontAdapter(ImageEdit context, EditText editText, LinearLayout textPanel, String[] fontFiles) {
            this.imageEdit = context;
            this.editText = editText;
            this.fontFiles = fontFiles;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FontViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.frameadapter3, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            FontViewHolder holder = (FontViewHolder) viewHolder;
            Typeface face = Typeface.createFromAsset(ImageEdit.this.getResources().getAssets(), fontFiles[position]);
            holder.label.setTypeface(face);
            holder.label.setOnClickListener(new FontClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return fontFiles.length;
        }
    }

    /**
     * preScale(-1, 1) flips across the vertical axis; createBitmap shifts the result back to the
     * origin and returns a new bitmap of the same size. Example: in a 100 px wide image, column 0
     * ends up at column 99.
     */
    public Bitmap mirrorHorizontal(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * preScale(1, -1) flips across the horizontal axis, so in a 50 px tall image row 0 ends up at
     * row 49.
     */
    public Bitmap mirrorVertical(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.preScale(1.0f, -1.0f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Scaling both axes by -1 equals a 180 degree turn: pixel (0, 0) of a 100 by 50 image ends up
     * at (99, 49).
     */
    public Bitmap rotate180(Bitmap source) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, -1.0f);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Only the gallery request code is treated as a pick; every other request code reloads
     * imageFile into collage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RES_IMAGE_CODE) {
            // Any result code other than RESULT_OK and RESULT_CANCELED leaves collage unchanged.
            if (resultCode == RESULT_OK) {
                // collage is cleared first so the old image is not shown while Glide loads the new
                // one.
                collage.setImageURI(null);
                resultUri = null;

               boolean isCamera = true;
                Uri imageUri;

                // Without returned data, or with a capture action, the result is the cached camera file
                if(data!=null && data.getData()!=null ) {
                    String action = data.getAction();
                    isCamera = action != null && action.equals( MediaStore.ACTION_IMAGE_CAPTURE);
                }

                // If the external cache directory is unavailable, imageUri, resultUri and
                // SharedState.imageUri all become null.
                if (isCamera) {
                    File externalCacheDir = getExternalCacheDir();
                    imageUri = externalCacheDir != null ? Uri
                            .fromFile(new File(externalCacheDir.getPath(), "pickImageResult.jpeg")) : null;
                } else {
                    // data and its Uri are non-null here, since isCamera only becomes false after
                    // both checks passed.
                    imageUri = data.getData();
                }
                resultUri = imageUri;
                SharedState.imageUri = imageUri;
                // SharedState.imageBitmap is set to the original bitmap, not the picked image, so
                // a later cancelled pick reloads the original into collage.
                SharedState.imageBitmap = originalBitmap;
                Glide.with(this).load(resultUri).into(collage);
                return;
            } else if (resultCode == RESULT_CANCELED) {
                Glide.with(this).load(SharedState.imageBitmap).into(collage);
                return;
            } else {
                return;
            }
        }
        Glide.with(this).load(imageFile).into(collage);
    }

    /**
     * Opens Start_Activity and finishes this one, so back leads to the start screen rather than to
     * whatever screen came before.
     */
    @Override
    public void onBackPressed() {
       startActivity(new Intent(ImageEdit.this,Start_Activity.class));
       finish();
    }

    /**
     * Each case returns; an id with no case reaches the empty default and changes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same state as the one onCreate sets: two views, the original on one side and its
            // mirror in bgView3.
            case R.id.ic1:
                bgView2.setVisibility(View.GONE);
                bgView4.setVisibility(View.GONE);
                iconsPanel.setVisibility(View.VISIBLE);
                effectsPanel.setVisibility(View.GONE);
                Glide.with(this).load(originalBitmap).into(bgView1);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView3);
                return;
            case R.id.ic2:
                iconsPanel.setVisibility(View.VISIBLE);
                effectsPanel.setVisibility(View.GONE);
                bgView2.setVisibility(View.GONE);
                bgView4.setVisibility(View.GONE);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView1);
                Glide.with(this).load(originalBitmap).into(bgView3);
                return;
            // Unlike ic1 and ic2 it does not touch bgView2 and bgView4, so after ic5 they stay
            // visible with their earlier images.
            case R.id.ic3:
                iconsPanel.setVisibility(View.VISIBLE);
                effectsPanel.setVisibility(View.GONE);
                Glide.with(this).load(originalBitmap).into(bgView1);
                Glide.with(this).load(originalBitmap).into(bgView3);
                return;
            case R.id.ic4:
                iconsPanel.setVisibility(View.VISIBLE);
                effectsPanel.setVisibility(View.GONE);
                Glide.with(this).load(originalBitmap).into(bgView1);
                Glide.with(this).load(rotate180(originalBitmap)).into(bgView3);
                return;
            // Shows all four views; bgView1 and bgView2 get the left-right mirror, bgView3 and
            // bgView4 the original.
            case R.id.ic5:
                iconsPanel.setVisibility(View.VISIBLE);
                effectsPanel.setVisibility(View.GONE);
                bgView1.setVisibility(View.VISIBLE);
                bgView2.setVisibility(View.VISIBLE);
                bgView3.setVisibility(View.VISIBLE);
                bgView4.setVisibility(View.VISIBLE);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView1);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView2);
                Glide.with(this).load(originalBitmap).into(bgView3);
                Glide.with(this).load(originalBitmap).into(bgView4);
                return;
            case R.id.ic6:
                iconsPanel.setVisibility(View.VISIBLE);
                effectsPanel.setVisibility(View.GONE);
                bgView1.setVisibility(View.VISIBLE);
                bgView2.setVisibility(View.VISIBLE);
                bgView3.setVisibility(View.VISIBLE);
                bgView4.setVisibility(View.VISIBLE);
                Glide.with(this).load(originalBitmap).into(bgView1);
                Glide.with(this).load(originalBitmap).into(bgView2);
                Glide.with(this).load(originalBitmap).into(bgView3);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView4);
                return;
            case R.id.ic7:
                iconsPanel.setVisibility(View.VISIBLE);
                effectsPanel.setVisibility(View.GONE);
                bgView1.setVisibility(View.VISIBLE);
                bgView2.setVisibility(View.VISIBLE);
                bgView3.setVisibility(View.VISIBLE);
                bgView4.setVisibility(View.VISIBLE);
                Glide.with(this).load(originalBitmap).into(bgView1);
                Glide.with(this).load(originalBitmap).into(bgView2);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView3);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView4);
                return;
            case R.id.ic8:
                iconsPanel.setVisibility(View.VISIBLE);
                effectsPanel.setVisibility(View.GONE);
                bgView1.setVisibility(View.VISIBLE);
                bgView2.setVisibility(View.VISIBLE);
                bgView3.setVisibility(View.VISIBLE);
                bgView4.setVisibility(View.VISIBLE);
                Glide.with(this).load(originalBitmap).into(bgView1);
                Glide.with(this).load(originalBitmap).into(bgView2);
                Glide.with(this).load(originalBitmap).into(bgView3);
                Glide.with(this).load(originalBitmap).into(bgView4);
                return;
            // Combines three versions: top-bottom mirrors in bgView1 and bgView3, the original in
            // bgView2 and a left-right mirror in bgView4.
            case R.id.ic9:
                iconsPanel.setVisibility(View.VISIBLE);
                effectsPanel.setVisibility(View.GONE);
                bgView1.setVisibility(View.VISIBLE);
                bgView2.setVisibility(View.VISIBLE);
                bgView3.setVisibility(View.VISIBLE);
                bgView4.setVisibility(View.VISIBLE);
                Glide.with(this).load(mirrorVertical(originalBitmap)).into(bgView1);
                Glide.with(this).load(originalBitmap).into(bgView2);
                Glide.with(this).load(mirrorVertical(originalBitmap)).into(bgView3);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView4);
                return;
            case R.id.ic10:
                iconsPanel.setVisibility(View.VISIBLE);
                effectsPanel.setVisibility(View.GONE);
                bgView1.setVisibility(View.VISIBLE);
                bgView2.setVisibility(View.VISIBLE);
                bgView3.setVisibility(View.VISIBLE);
                bgView4.setVisibility(View.VISIBLE);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView1);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView2);
                Glide.with(this).load(originalBitmap).into(bgView3);
                Glide.with(this).load(originalBitmap).into(bgView4);
                return;
            case R.id.ic11:
                iconsPanel.setVisibility(View.VISIBLE);
                effectsPanel.setVisibility(View.GONE);
                bgView1.setVisibility(View.VISIBLE);
                bgView2.setVisibility(View.VISIBLE);
                bgView3.setVisibility(View.VISIBLE);
                bgView4.setVisibility(View.VISIBLE);
                Glide.with(this).load(originalBitmap).into(bgView1);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView2);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView3);
                Glide.with(this).load(originalBitmap).into(bgView4);
                return;
            case R.id.ic12:
                iconsPanel.setVisibility(View.VISIBLE);
                effectsPanel.setVisibility(View.GONE);
                bgView1.setVisibility(View.VISIBLE);
                bgView2.setVisibility(View.VISIBLE);
                bgView3.setVisibility(View.VISIBLE);
                bgView4.setVisibility(View.VISIBLE);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView1);
                Glide.with(this).load(originalBitmap).into(bgView2);
                Glide.with(this).load(originalBitmap).into(bgView3);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView4);
                return;
            // Switches to the two-view panel: the original in bgView6 and its left-right mirror in
            // bgView7.
            case R.id.ic13:
                iconsPanel.setVisibility(View.GONE);
                effectsPanel.setVisibility(View.VISIBLE);

                Glide.with(this).load(originalBitmap).into(bgView6);
                Glide.with(this).load(mirrorHorizontal(originalBitmap)).into(bgView7);
                return;
            // Original in bgView6, top-bottom mirror in bgView7.
            case R.id.ic14:
                iconsPanel.setVisibility(View.GONE);
                effectsPanel.setVisibility(View.VISIBLE);

                Glide.with(this).load(originalBitmap).into(bgView6);
                Glide.with(this).load(mirrorVertical(originalBitmap)).into(bgView7);
                return;
            case R.id.ic15:
                iconsPanel.setVisibility(View.GONE);
                effectsPanel.setVisibility(View.VISIBLE);


                Glide.with(this).load(originalBitmap).into(bgView6);
                Glide.with(this).load(originalBitmap).into(bgView7);
                return;
            // The reverse of ic14: the top-bottom mirror in bgView6 and the original in bgView7.
            case R.id.ic16:
                iconsPanel.setVisibility(View.GONE);
                effectsPanel.setVisibility(View.VISIBLE);
                Glide.with(this).load(mirrorVertical(originalBitmap)).into(bgView6);
                Glide.with(this).load(originalBitmap).into(bgView7);
                return;
            // Every effect case applies one a_2 method to all six background views, whether or not
            // they are currently visible.
            case R.id.ef1:
                a_2.a(bgView1);
                a_2.a(bgView2);
                a_2.a(bgView3);
                a_2.a(bgView4);
                a_2.a(bgView6);
                a_2.a(bgView7);
                return;
            case R.id.ef10:
                a_2.b(bgView1);
                a_2.b(bgView2);
                a_2.b(bgView3);
                a_2.b(bgView4);
                a_2.b(bgView6);
                a_2.b(bgView7);
                return;
            case R.id.ef11:
                a_2.c(bgView1);
                a_2.c(bgView2);
                a_2.c(bgView3);
                a_2.c(bgView4);
                a_2.c(bgView6);
                a_2.c(bgView7);
                return;
            case R.id.ef12:
                a_2.d(bgView1);
                a_2.d(bgView2);
                a_2.d(bgView3);
                a_2.d(bgView4);
                a_2.d(bgView6);
                a_2.d(bgView7);
                return;
            case R.id.ef13:
                a_2.e(bgView1);
                a_2.e(bgView2);
                a_2.e(bgView3);
                a_2.e(bgView4);
                a_2.e(bgView6);
                a_2.e(bgView7);
                return;

            case R.id.ef14:
                a_2.f(bgView1);
                a_2.f(bgView2);
                a_2.f(bgView3);
                a_2.f(bgView4);
                a_2.f(bgView6);
                a_2.f(bgView7);
                return;
            case R.id.ef15:
                a_2.g(bgView1);
                a_2.g(bgView2);
                a_2.g(bgView3);
                a_2.g(bgView4);
                a_2.g(bgView6);
                a_2.g(bgView7);
                return;
            case R.id.ef16:
                a_2.h(bgView1);
                a_2.h(bgView2);
                a_2.h(bgView3);
                a_2.h(bgView4);
                a_2.h(bgView6);
                a_2.h(bgView7);
                return;
            case R.id.ef17:
                a_2.i(bgView1);
                a_2.i(bgView2);
                a_2.i(bgView3);
                a_2.i(bgView4);
                a_2.i(bgView6);
                a_2.i(bgView7);
                return;
            case R.id.ef18:
                a_2.j(bgView1);
                a_2.j(bgView2);
                a_2.j(bgView3);
                a_2.j(bgView4);
                a_2.j(bgView6);
                a_2.j(bgView7);
                return;
            case R.id.ef19:
                a_2.k(bgView1);
                a_2.k(bgView2);
                a_2.k(bgView3);
                a_2.k(bgView4);
                a_2.k(bgView6);
                a_2.k(bgView7);
                return;
            case R.id.ef2:
                a_2.l(bgView1);
                a_2.l(bgView2);
                a_2.l(bgView3);
                a_2.l(bgView4);
                a_2.l(bgView6);
                a_2.l(bgView7);
                return;
            case R.id.ef20:
                a_2.m(bgView1);
                a_2.m(bgView2);
                a_2.m(bgView3);
                a_2.m(bgView4);
                a_2.m(bgView6);
                a_2.m(bgView7);
                return;
            case R.id.ef21:
                a_2.n(bgView1);
                a_2.n(bgView2);
                a_2.n(bgView3);
                a_2.n(bgView4);
                a_2.n(bgView6);
                a_2.n(bgView7);
                return;
            case R.id.ef22:
                a_2.o(bgView1);
                a_2.o(bgView2);
                a_2.o(bgView3);
                a_2.o(bgView4);
                a_2.o(bgView6);
                a_2.o(bgView7);
                return;
            case R.id.ef3:
                a_2.p(bgView1);
                a_2.p(bgView2);
                a_2.p(bgView3);
                a_2.p(bgView4);
                a_2.p(bgView6);
                a_2.p(bgView7);
                return;
            case R.id.ef4:
                a_2.q(bgView1);
                a_2.q(bgView2);
                a_2.q(bgView3);
                a_2.q(bgView4);
                a_2.q(bgView6);
                a_2.q(bgView7);
                return;
            case R.id.ef5:
                a_2.r(bgView1);
                a_2.r(bgView2);
                a_2.r(bgView3);
                a_2.r(bgView4);
                a_2.r(bgView6);
                a_2.r(bgView7);
                return;
            case R.id.ef6:
                a_2.s(bgView1);
                a_2.s(bgView2);
                a_2.s(bgView3);
                a_2.s(bgView4);
                a_2.s(bgView6);
                a_2.s(bgView7);
                return;
            case R.id.ef7:
                a_2.t(bgView1);
                a_2.t(bgView2);
                a_2.t(bgView3);
                a_2.t(bgView4);
                a_2.t(bgView6);
                a_2.t(bgView7);
                return;
            case R.id.ef8:
                a_2.u(bgView1);
                a_2.u(bgView2);
                a_2.u(bgView3);
                a_2.u(bgView4);
                a_2.u(bgView6);
                a_2.u(bgView7);
                return;
            case R.id.ef9:
                a_2.v(bgView1);
                a_2.v(bgView2);
                a_2.v(bgView3);
                a_2.v(bgView4);
                a_2.v(bgView6);
                a_2.v(bgView7);
                return;
            // Applies a_2.w to all six views, the same method onCreate uses on the original-effect
            // button.
            case R.id.ef_original:
                a_2.w(bgView1);
                a_2.w(bgView2);
                a_2.w(bgView3);
                a_2.w(bgView4);
                a_2.w(bgView6);
                a_2.w(bgView7);
                return;
            default:
        }
    }

}
