/*
 * Shows the fixed sticker drawables in a grid, each as a padded ImageView. A tap sets RESULT_OK
 * with that drawable's id and finishes, returning to whichever screen started this one for a
 * result. Leaving with back sets no result, so the caller receives RESULT_CANCELED.
 */
package com.galsania.indianbridalphotosuit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * The stickers to choose from. A tap returns RESULT_OK with the sticker's drawable id in the
 * "res" extra.
 */
public class StickerSelectorListActivity extends AppCompatActivity {
    /**
     * Boxed Integers because ArrayAdapter holds objects; the position indexes this array directly.
     */
    private static final Integer[] STICKERS = {R.drawable.sticker1, R.drawable.sticker2,
            R.drawable.sticker3, R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        GridView grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(new ArrayAdapter<Integer>(this, 0, STICKERS) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = new ImageView(StickerSelectorListActivity.this);
                view.setImageResource(STICKERS[position]);
                view.setPadding(16, 16, 16, 16);
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast unboxes, so the extra is stored as an int and reads back with
                // getIntExtra.
                setResult(RESULT_OK, new Intent().putExtra("res", (int) STICKERS[position]));
                finish();
            }
        });
    }
}
