/*
 * Lists every entry in the save folder on external storage and sorts them by last-modified time,
 * descending. Each is shown as a 300-pixel-high, centre-cropped cell loaded by Glide. A tap passes
 * that file's path to ImageViewer under "saved".
 */
package com.callarex.echomirroreffects;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * My Creations: the images the editor saved, newest first. A tap opens one in ImageViewer.
 */
public class SavedFiles extends Activity {
    public ArrayList<File> files = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saved);
        // The folder ImageEdit.saveImage writes to; listFiles gives null while it doesn't exist.
        File[] saved = new File(Environment.getExternalStorageDirectory() + "/Echo Mirror Effects").listFiles();
        if (saved != null) {
            // Every entry in the folder is listed as it is, and the sort below orders them.
            files.addAll(Arrays.asList(saved));
        }
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b before a puts the newest first. Long.compare avoids the overflow
                // that subtracting two timestamps could cause.
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        GridView grid = findViewById(R.id.grid);
        // Resource id 0 is passed because getView builds its own ImageView and never inflates a
        // layout.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, files) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A recycled view is reused as it is. The GridView only hands back views that this
                // adapter made, so the cast holds.
                ImageView image = view != null ? (ImageView) view : new ImageView(SavedFiles.this);
                image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Glide decodes off the main thread. On a reused view, it replaces the earlier
                // request made on that view.
                Glide.with(SavedFiles.this).load(getItem(position)).into(image);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SavedFiles.this, ImageViewer.class);
                // position indexes files, the same list the adapter was built on, so the tapped
                // cell and the path match.
                intent.putExtra("saved", files.get(position).getPath());
                startActivity(intent);
            }
        });
    }
}
