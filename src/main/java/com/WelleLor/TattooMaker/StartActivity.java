/*
 * Home screen whose buttons lead to the photo picker, the template grid or the About_us screen. A
 * picked image returns through onActivityResult and opens the editor.
 */
package com.WelleLor.TattooMaker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Launcher: pick a photo to edit, open the templates, or open About_us.
 */
public class StartActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks, so it reacts only to the photo pick.
     */
    static final int PICK_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.btn_photo_id).setOnClickListener(view -> startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PHOTO));
        findViewById(R.id.btn_templates_id).setOnClickListener(view ->
                startActivity(new Intent(this, PhotoTempleteActivity.class)));
        findViewById(R.id.btn_about_id).setOnClickListener(view ->
                startActivity(new Intent(this, About_us.class)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MainActivity reads count 1 as "the photo is the intent's data Uri".
        if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // Reached only after a successful pick that returned a Uri; a cancelled pick opens
            // nothing.
            startActivity(new Intent(this, MainActivity.class).putExtra("count", 1).setData(data.getData()));
        }
    }
}
