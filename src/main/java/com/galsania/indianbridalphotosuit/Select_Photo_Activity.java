/*
 * Home screen. The gallery button starts a pick for any image, and onActivityResult decodes the
 * chosen image into AppConfig.selectedBitmap before starting Frame_Selection_Activity; the other
 * button opens MyCreationActivity. A receiver registered in onCreate and unregistered in onDestroy
 * finishes this screen when an "ACTION_CLOSE" broadcast arrives. Back opens Exit_Activity instead
 * of leaving.
 */
package com.galsania.indianbridalphotosuit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Home screen: a photo picked from the gallery goes on to the frames, and the saved creations can
 * be opened. Back asks on Exit_Activity whether to leave. The other screens close the app with
 * the "ACTION_CLOSE" broadcast, on which this screen finishes.
 */
public class Select_Photo_Activity extends AppCompatActivity {

    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        // Paired with the unregister in onDestroy; both must stay, since unregistering a receiver
        // that was never registered throws.
        registerReceiver(closeReceiver, new IntentFilter("ACTION_CLOSE"));

        findViewById(R.id.btn_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The request code 1 here must match the check in onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        findViewById(R.id.btn_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Select_Photo_Activity.this, MyCreationActivity.class));
            }
        });
    }

    /**
     * Request code 1 is the gallery pick. A cancelled pick leaves this screen as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK and a non-null Intent must both hold before data.getData() is read.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            try {
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                // Stored in the shared field before the next screen starts, so that screen finds
                // the photo there.
                AppConfig.selectedBitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                startActivity(new Intent(this, Frame_Selection_Activity.class));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so this screen stays open behind Exit_Activity.
        startActivity(new Intent(this, Exit_Activity.class));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(closeReceiver);
        super.onDestroy();
    }
}
