/*
 * Takes a saved image's path from the intent and shows the decoded bitmap. It then lists, once
 * each, every package that answers an image ACTION_SEND, followed by a last "more" entry.
 * shareIntent builds the same intent for the lookup and for the tap, so every listed package has
 * declared that it accepts it. A tap pins the intent to that package, or for "more" wraps it in
 * the system chooser.
 */
package com.callarex.echomirroreffects;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import app.ui.AppListAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows a saved image (the "saved" extra) over a grid of the apps that take a shared image; a tap
 * shares it to that app, "more" through the system's chooser.
 */
public class ImageViewer extends Activity {
    public String savedPath;
    public ArrayList<String> packages = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);
        // Without the extra, savedPath is null and shareIntent then sends no stream.
        savedPath = getIntent().getStringExtra("saved");
        ((ImageView) findViewById(R.id.image)).setImageBitmap(BitmapFactory.decodeFile(savedPath));

        for (ResolveInfo info : getPackageManager().queryIntentActivities(shareIntent(), 0)) {
            // One package can offer several matching activities, so contains keeps each package
            // only once.
            if (!packages.contains(info.activityInfo.packageName)) {
                packages.add(info.activityInfo.packageName);
            }
        }
        // The label "more" doubles as a marker: the click handler compares against this exact
        // string to choose the chooser path.
        packages.add("more");
        GridView grid = findViewById(R.id.grid);
        grid.setAdapter(new AppListAdapter(this, packages));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent share = shareIntent();
                // position indexes packages directly, in the same order that was handed to
                // AppListAdapter.
                if (packages.get(position).equals("more")) {
                    startActivity(Intent.createChooser(share, "Share image"));
                } else {
                    // setPackage narrows the intent to that package. If several of its activities
                    // match, the system asks which one to use.
                    startActivity(share.setPackage(packages.get(position)));
                }
            }
        });
    }

    public Intent shareIntent() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        if (savedPath != null) {
            // A file Uri built from the saved path is what the receiving app is given to read.
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(savedPath)));
        }
        return share;
    }
}
