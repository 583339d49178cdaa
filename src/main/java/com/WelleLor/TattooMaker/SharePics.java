/*
 * Displays the image whose Uri arrives as the intent data and offers it through the system share
 * chooser.
 */
package com.WelleLor.TattooMaker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the picture MainActivity just saved (its Uri is the intent data) and shares it.
 */
public class SharePics extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_pics);
        Uri uri = getIntent().getData();
        ImageView picture = findViewById(R.id.sharePicId);
        picture.setImageURI(uri);
        findViewById(R.id.btn_back_id).setOnClickListener(view -> finish());
        findViewById(R.id.btn_share_id).setOnClickListener(view -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
                    .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(send, "Share"));
        });
    }
}
