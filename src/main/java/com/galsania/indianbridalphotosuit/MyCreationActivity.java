/*
 * Lists the files of the app's folder on external storage, named by AppConfig.appName and sorted
 * by path, and shows each in a grid cell as a reduced decode. A tap stores that file's Uri in
 * AppConfig.shareImageUri and then starts CreationZoom, which reads it. The file array is built
 * once in onCreate, so pictures saved later appear only when the screen is created again.
 */
package com.galsania.indianbridalphotosuit;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

/**
 * The pictures that Final_Photo_Activity saved, from its folder, in a grid. A tap opens the
 * picture in CreationZoom.
 */
public class MyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppConfig.appName).listFiles();
        // listFiles returns null when the folder is missing or cannot be read; an empty array then
        // gives an empty grid instead of a crash.
        final File[] pictures = saved == null ? new File[0] : saved;
        Arrays.sort(pictures);

        GridView grid = (GridView) findViewById(R.id.grid);
        // Resource 0 is never inflated, because getView is overridden to make its own ImageView.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = new ImageView(MyCreationActivity.this);
                // A quarter of each side is plenty for a grid cell.
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Each side is divided by 4, so a 2000 by 1600 picture decodes at 500 by 400, a
                // sixteenth of the memory.
                options.inSampleSize = 4;
                // Every call decodes the file anew, since convertView is not reused.
                view.setImageBitmap(BitmapFactory.decodeFile(pictures[position].getPath(), options));
                view.setAdjustViewBounds(true);
                view.setPadding(8, 8, 8, 8);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Set before the activity starts, so CreationZoom finds this file's Uri.
                AppConfig.shareImageUri = Uri.fromFile(pictures[position]);
                startActivity(new Intent(MyCreationActivity.this, CreationZoom.class));
            }
        });
    }
}
