/*
 * Shows the template drawables in a grid and opens the editor with the tapped one. The adapter's
 * array order defines each template's index, and that index is what the editor receives.
 */
package com.WelleLor.TattooMaker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Grid of template pictures; a pick opens MainActivity with count 2 and the template's position
 * as id, which MainActivity resolves through ImageAdapter.thumbImages.
 */
public class PhotoTempleteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_templete);
        findViewById(R.id.btn_back_id).setOnClickListener(view -> finish());
        GridView grid = findViewById(R.id.templateGridview);
        grid.setAdapter(new ImageAdapter(this));
        // The grid position doubles as the template index: tapping the third cell sends id 2,
        // which maps to thumbImages[2].
        grid.setOnItemClickListener((parent, view, position, id) -> startActivity(
                new Intent(this, MainActivity.class).putExtra("count", 2).putExtra("id", position)));
    }

    public static class ImageAdapter extends BaseAdapter {
        /**
         * Reordering this array changes which picture each id opens in MainActivity.
         */
        public final int[] thumbImages = {R.drawable.template_1, R.drawable.template_2,
                R.drawable.template_3, R.drawable.template_4, R.drawable.template_5, R.drawable.template_6};
        private final Context context;

        public ImageAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return thumbImages.length;
        }

        @Override
        public Object getItem(int position) {
            return thumbImages[position];
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, matching the index sent in the intent.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, and only new ones are inflated; passing the parent with
            // false gives layout params without attaching the view.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.image_view, parent, false);
            }
            ImageView imageView = convertView.findViewById(R.id.img_viewId);
            imageView.setImageResource(thumbImages[position]);
            return convertView;
        }
    }
}
