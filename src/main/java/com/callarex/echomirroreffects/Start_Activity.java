/*
 * Home screen that sends the user to photo picking, saved creations, sharing and store pages, and
 * drives the image flow from pick to crop to edit. On API 23 and later, the photo frames tile
 * requests storage permissions with code 141 and opens the gallery picker with code 200 only once
 * they are granted; on older versions it opens the picker directly. onActivityResult resolves the
 * picked URI, stores it in SharedState.imageUri, starts a UCrop session into a new DCIM/Camera
 * file, then passes the cropped URI to ImageEdit. onCreate also starts an update check, a banner
 * ad and an icon request, and onBackPressed uses SharedState.iconAdsList to choose the exit
 * dialog.
 */
package com.callarex.echomirroreffects;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.CancelButtonListener;
import app.ui.CancelOptionListener;
import app.ui.ExitCancelListener;
import app.ui.ExitClickListener;
import app.ui.ExitConfirmListener;
import app.ui.IconsCallback;
import app.ui.NetworkChecker;
import app.ui.Prefs;
import app.ui.SharedState;
import app.ui.UpdateAvailableListener;

import com.callarex.echomirroreffects.adds.ApiClient;
import com.callarex.echomirroreffects.adds.ApiService;
import com.callarex.echomirroreffects.adds.IconAdds;
import com.callarex.echomirroreffects.adds.IconExitAdds;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class Start_Activity extends AppCompatActivity {


    public LinearLayout photoFramesLayout;
    public LinearLayout myCreationsLayout;
    public LinearLayout sharingLayout;
    public RelativeLayout rateUsLayout;
    public TextView rateTextView;
    public ImageView rateImageView;
    /**
     * Static, so the last picked URI is shared by every instance of this activity; each successful
     * pick result overwrites it, possibly with null.
     */
    public static Uri selectedImageUri;
    public String packageName;

    /**
     * Created once in onCreate and kept so the update info task stays reachable from the activity.
     */
    public AppUpdateManager manager;
    public Task<AppUpdateInfo> requestTask;

    /**
     * The exit dialog fields are rebuilt from scratch on every back press that shows the ad
     * dialog.
     */
    public IconExitAdds exitAdsAdapter;
    public View exitDialogView;
    public AlertDialog exitDialog;
    public AlertDialog.Builder exitDialogBuilder;
    public List<IconAdds.Data> iconAdsData, exitIconAdsData;
    public NetworkChecker networkHelper;
    public AdView bannerAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature only takes effect before setContentView, which is why this block
        // runs first; any exception is printed and startup continues.
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_start);

        // Prefs.prefs is static, so the "bokeh" preferences are opened once per process and reused
        // by later instances.
        if (Prefs.prefs == null)
            Prefs.prefs = getSharedPreferences("bokeh", MODE_PRIVATE);

        ImageView headerImage = findViewById(R.id.headerimg);
        networkHelper = new NetworkChecker(this);

        LinearLayout photoWithBlendLayout = this.findViewById(R.id.photowithblend);
        photoFramesLayout = this.findViewById(R.id.photoframes);
        myCreationsLayout = this.findViewById(R.id.mycreations);
        sharingLayout = this.findViewById(R.id.sharing);

        rateUsLayout=findViewById(R.id.rate_us);
         rateTextView = findViewById(R.id.ratetext);
         rateImageView = findViewById(R.id.rateimage);

        photoFramesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Storage is a runtime permission from API 23, so the picker opens from
                // onRequestPermissionsResult under code 141; older versions grant it at install
                // and open the picker at once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    requestPermissions(PERMISSIONS, 141);

                } else {
                    Intent pickIntent = new Intent(Intent.ACTION_PICK,

                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(pickIntent, 200);

                }

            }
        });
        myCreationsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Start_Activity.this, SavedFiles.class);
                startActivity(intent);

            }
        });
        sharingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The shared text is the store link built from this app's package name; if no
                    // app can take ACTION_SEND, the exception is printed and nothing else happens.
                    packageName = getApplicationContext().getPackageName();
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + packageName);
                    sharingIntent.setType("text/plain");
                    startActivity(sharingIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // The stored "rate" flag picks the tile label: false shows "Rate us", true shows "More
        // Apps [AD]".
        if (!Prefs.prefs.getBoolean("rate", false)) {
            rateTextView.setText("Rate us");
            rateImageView.setImageResource(R.mipmap.icon_star);

        }else{
            rateTextView.setText("More Apps [AD]");
            rateImageView.setImageResource(R.mipmap.icon_moreapp);

        }
        rateUsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // On the first tap the flag is committed and the label switched before the store
                // opens, so the switch sticks even if the user leaves the store. A market URI
                // needs a store app; without one, ActivityNotFoundException falls back to the web
                // page. Every later tap opens the publisher listing instead.
                if (!Prefs.prefs.getBoolean("rate", false)) {
                    Prefs.prefsEditor = Prefs.prefs.edit();
                    Prefs.prefsEditor.putBoolean("rate", true);
                    Prefs.prefsEditor.commit();
                    rateTextView.setText("More Apps [AD]");
                    rateImageView.setImageResource(R.mipmap.icon_moreapp);


                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                + getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + getPackageName())));

                    }
                } else {


                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                .parse("market://search?q=pub:Sample+Studio")));

                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));

                    }
                }
            }

        });

        TextView title1=findViewById(R.id.title1);

        // Creates instance of the manager.
        manager = AppUpdateManagerFactory.create(this);

        // Task that checks for an available update.
        requestTask = manager.getAppUpdateInfo();

        // Listens for the result of the update check.
        requestTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new UpdateAvailableListener(this));

        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView = findViewById(R.id.adView);
        // The banner loads asynchronously; onCreate does not wait for it.
        bannerAdView.loadAd(adRequest);

        ApiService service = ApiClient.getClient().create(ApiService.class);
        // enqueue sends the request asynchronously and returns at once; IconsCallback gets this
        // activity to handle the reply.
        service.getIcons(" https://icons.example/apps/")
                .enqueue(new IconsCallback(this));

    }

    /**
     * Creates a temp JPEG under DCIM/Camera, making the folder where it is missing. createTempFile
     * adds random digits, so names look like JPEG_<millis>_<digits>.jpg and stay unique.
     */
    public final File createImageFile() {
        String imageFileName = "JPEG_" + System.currentTimeMillis() + "_";


        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // The mkdirs result is ignored; it returns false when the folder already exists, which is
        // harmless.
        file.mkdirs();
        File image = null;
        try {
            // On IOException the method returns null; the caller wraps Uri.fromFile in a
            // NullPointerException catch, which absorbs that case.
            image = File.createTempFile(imageFileName,  ".jpg", file);
        } catch (IOException | NullPointerException e) {
            e.printStackTrace();
        }

        return image;
    }

    /**
     * One callback serves crop (UCrop.REQUEST_CROP), pick (200) and update (111). The checks are
     * not exclusive: a successful crop result is logged here and then also forwarded to ImageEdit
     * further down.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // For a crop result with data, only the output URI is logged here, or "Error" shown if
        // UCrop gives none. With no data and a non-cancel result, the error is reported instead.
        if (requestCode == UCrop.REQUEST_CROP) {
            try {
                if (data != null) {
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        Log.d("result",""+resultUri);
                    } else {
                        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show();
                    }
                }
                else if (resultCode != RESULT_CANCELED) {
                    handleCropError(data);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Checked for any request code, since UCrop.RESULT_ERROR is a result code; handleCropError
        // reads the error from the intent.
        if (resultCode == UCrop.RESULT_ERROR) {
                handleCropError(data);
            }



        // A result with no data or no data URI counts as a camera capture, pointing at
        // pickImageResult.jpeg in the external cache. Otherwise it counts as a capture only when
        // the action is ACTION_IMAGE_CAPTURE. For example, a gallery pick returning a content URI
        // with a null action gives isCamera false, so that content URI is used.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            final boolean isCamera;
            if (data == null || data.getData() == null) {
                isCamera = true;
            } else {
                final String action = data.getAction();
                if (action == null) {
                    isCamera = false;
                } else {
                    isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
                }
            }

            if (isCamera) {
                File externalCacheDir = getExternalCacheDir();
                if (externalCacheDir != null) {
                    selectedImageUri = Uri.fromFile(new File(externalCacheDir.getPath(), "pickImageResult.jpeg"));
                } else {
                    selectedImageUri = null;
                }
            } else {
                selectedImageUri = data.getData();
            }
            boolean requirePermissions = false;
            // Without read permission on API 23+, opening and closing a stream tests real access.
            // Only a FileNotFoundException caused by an ErrnoException sets requirePermissions and
            // requests the permission with code 0. Other exceptions leave it false, so the flow
            // continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                try {
                    getContentResolver().openInputStream(selectedImageUri).close();
                } catch (FileNotFoundException e) {
                    Throwable cause = e.getCause();
                    requirePermissions = cause instanceof ErrnoException;
                } catch (Exception e) {
                    // ignore, for example SecurityException
                }

                if (requirePermissions) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                }
            }
            // Skipped while a permission request is pending, so neither SharedState nor the crop
            // is touched until access is known.
            if (!requirePermissions) {
                SharedState.imageUri=selectedImageUri;

                // Cropping starts only when data is present, so a null-data result stores the
                // cache URI in SharedState but opens no crop screen.
                if(data!=null) {
                    try {
                        // UCrop writes into this fresh temp file and reports back through
                        // onActivityResult with UCrop.REQUEST_CROP.
                        Uri destinationUri = Uri.fromFile(createImageFile());
                        UCrop.of(selectedImageUri, destinationUri)

                                .start(Start_Activity.this);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }

            }
        }
        // Runs after the earlier crop block, which only logged; here a successful crop sends its
        // output URI to ImageEdit under the "image" extra.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {
            Uri resultUri = UCrop.getOutput(data);
            Intent intent = new Intent(this, ImageEdit.class);
            intent.putExtra("image",resultUri);
            startActivity(intent);
        }


        //In App update Start

        Log.d("UpdateReq2", "Start Download");
        // Results under code 111 are only logged; neither outcome changes any state.
        if (requestCode == 111) {
            // Handle the user's approval, cancel, or any other decision they make
            // to close the in app update.
            Log.d("UpdateReq3", "Start Download");
            if (resultCode != RESULT_OK) {
                Log.d("UpdateStatus", "Update flow failed! Result code: " + resultCode);
            } else {
                Log.d("UpdateReq0Fail", "Start Download");
            }
        }
    }

    /**
     * Reads the error that UCrop put in the result intent, logging it and showing its message in a
     * long toast; when there is none it shows a short generic toast.
     */
    public final void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("Tag", "handleCropError: ", cropError);
            Toast.makeText(this, cropError.getMessage(), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this, "Unexpected Error", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * super.onBackPressed is never called, so back does not finish the activity here; it only
     * shows one of two dialogs.
     */
    @Override
    public void onBackPressed() {
//Below code is for exit dialog
        if (networkHelper.isNetworkAvailable() && SharedState.iconAdsList.size() != 0) {
            exitDialogBuilder = new AlertDialog.Builder(Start_Activity.this);
            exitDialogView = getLayoutInflater().inflate(R.layout.exitadds, null);
            exitDialogBuilder.setView(exitDialogView);
            exitDialog = exitDialogBuilder.create();

            int noofcolums = 2;

            TextView exitadd_no_tv = exitDialogView.findViewById(R.id.no);
            TextView exitadd_yes_tv = exitDialogView.findViewById(R.id.Yes);
            TextView header = exitDialogView.findViewById(R.id.header);
            RecyclerView exitadd_icon_recyclerView = exitDialogView.findViewById(R.id.camera_viewr);
            ImageView imagecancel = exitDialogView.findViewById(R.id.cancel);
            LinearLayout exit = exitDialogView.findViewById(R.id.Exit);

            exitadd_icon_recyclerView.setHasFixedSize(true);
            exitadd_icon_recyclerView.setItemViewCacheSize(20);
            exitadd_icon_recyclerView.setDrawingCacheEnabled(true);
            exitadd_icon_recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);


            // Capacity is capped at 4, which fills a 2 by 2 grid: 7 icons give 4, and 3 icons give
            // 3.
            int capacity = 0;
            Log.d("adds", "" + SharedState.iconAdsList);
            if (SharedState.iconAdsList.size() == 0) {
                capacity = 0;
                header.setText("");
            }
            else if (SharedState.iconAdsList.size() >= 4) {
                capacity = 4;
                header.setText("[AD] More Apps");
            } else {
                capacity = SharedState.iconAdsList.size();
                header.setText("[AD] More Apps");

            }

            // The adapter receives the full shared list plus the capacity limit.
            exitAdsAdapter = new IconExitAdds(this, SharedState.iconAdsList, capacity);
            exitadd_icon_recyclerView.setAdapter(exitAdsAdapter);
            exitadd_icon_recyclerView.setHasFixedSize(true);
            exitadd_icon_recyclerView.setItemViewCacheSize(4);
            exitadd_icon_recyclerView.setDrawingCacheEnabled(true);
            exitadd_icon_recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            exitadd_icon_recyclerView.setLayoutManager(new GridLayoutManager(this, noofcolums));

            // A transparent window background lets the inflated layout's own background and edges
            // show instead of the default dialog frame.
            exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            imagecancel.setOnClickListener(new CancelButtonListener(this));
            exitadd_no_tv.setOnClickListener(new CancelOptionListener(this));
            exit.setOnClickListener(new ExitClickListener(this));

            // Touches outside do not dismiss the dialog; its own controls or the back key still
            // can.
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.show();

        } else {
            // Exit and Cancel are handled by listeners that receive this activity.
            MaterialAlertDialogBuilder exitApp = new MaterialAlertDialogBuilder(this, R.style.Theme_MaterialComponents_Light_Dialog_Alert);
            exitApp.setMessage("Are you sure want to Exit?");
            exitApp.setPositiveButton("Exit", new ExitConfirmListener(this));
            exitApp.setNegativeButton("Cancel", new ExitCancelListener(this));
            exitApp.create().show();
        }
    }




        /**
         * Handles only code 141 and checks only the first result, which is WRITE_EXTERNAL_STORAGE.
         * For example, [GRANTED, DENIED] still opens the picker. A denial or an empty array, which
         * a cancelled prompt can give, shows the toast.
         */
        @Override
        public void onRequestPermissionsResult ( int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

            if (requestCode == 141) {
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    Intent pickIntent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                    startActivityForResult(pickIntent, 200);

                } else {

                    Toast.makeText(this, "Please give Permission", Toast.LENGTH_SHORT).show();

                }
            }
        }

    }
