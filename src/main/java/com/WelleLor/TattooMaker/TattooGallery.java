/*
 * Shows a grid of tattoo images split into ten categories and returns the tapped image to the
 * activity that opened this one. A row of ten text tabs sets the static count, restyles the tabs
 * so only the chosen one is orange with white text, and installs a fresh ImageAdapter. That
 * adapter reads count on every getCount and getView call to pick one of the AssetUtils image
 * arrays. Tapping a cell finishes the activity with count and the cell position as result extras.
 * A banner ad is built after the container's first layout so its width can size an adaptive
 * banner, and it is resumed and destroyed along with the activity.
 */
package com.WelleLor.TattooMaker;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

/**
 * The selection only reaches a caller that started this activity for a result, since the grid
 * click hands data back through setResult rather than opening another screen.
 */
public class TattooGallery extends AppCompatActivity {
    /**
     * Back arrow in the layout; its handler resets count and then runs the framework's back
     * handling.
     */
    ImageView btnBack;
    /**
     * The grid's adapter is replaced on every tab click, so any state kept on an adapter instance
     * is lost at each switch.
     */
    GridView TattooGridView;
    private ArrayList<String> tattoo;
    /**
     * Selected category, 1 to 10, read directly by ImageAdapter. Because it is static it outlives
     * this activity for as long as the process lives. Back navigation resets it to 10, and so
     * does onCreate, to match the tab the layout highlights. Any value outside 1..10 gives an
     * empty grid, since getCount returns 0.
     */
    public static int count = 10;

    /**
     * The ten category tabs are declared in category order: the first sets count to 1 and the last
     * sets it to 10, and each tab's handler restyles all ten.
     */
    TextView TattooDragons;
    TextView TattooSkull;
    TextView TattooLove;
    TextView TattooButterfly;
    TextView TattooGirls;
    TextView TattooFlowers;
    TextView TattooShapes;
    TextView TattooAnimals;
    TextView TattooEyes;
    TextView TattooColorful;

    /**
     * Created only in loadBanner, so it stays null until the posted call has run; onResume and
     * onDestroy check for that.
     */
    private AdView adView;
    /**
     * Holds the banner; getAdSize uses its measured width as the ad width.
     */
    private FrameLayout adContainerView;

    /**
     * Public with no arguments because the framework creates activities through this constructor.
     */
    public TattooGallery() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById below, which would otherwise find no views and return
        // null.
        setContentView(R.layout.activity_tattoo_gallery);
        // Has to happen before the grid gets its adapter further down, because the adapter reads
        // count on its first getCount; without it, a category left over from an earlier visit in
        // the same process would be shown.
        count = 10;
        TattooDragons = findViewById(R.id.tattooPackege1_id);
        TattooSkull = findViewById(R.id.tattooPackege2_id);
        TattooLove = findViewById(R.id.tattooPackege3_id);
        TattooButterfly = findViewById(R.id.tattooPackege4_id);
        TattooGirls = findViewById(R.id.tattooPackege5_id);
        TattooFlowers = findViewById(R.id.tattooPackege6_id);
        TattooShapes = findViewById(R.id.tattooPackege7_id);
        TattooAnimals = findViewById(R.id.tattooPackege8_id);
        TattooEyes = findViewById(R.id.tattooPackege9_id);
        TattooColorful = findViewById(R.id.tattooPackege10_id);


        // Starts the ads SDK; the completion callback is empty, so the banner request does not
        // wait for it.
        MobileAds.initialize(this, initializationStatus -> {
        });
        adContainerView = findViewById(R.id.endLayout1Id);
        // Posting to the container queues loadBanner behind the pending layout, so getAdSize
        // normally sees a measured width; the zero check there covers the case where it has not
        // been measured.
        adContainerView.post(this::loadBanner);


        btnBack = findViewById(R.id.btn_back_id);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count = 10;
                // Calls the superclass back handling directly and skips this class's onBackPressed
                // override, which is why count is reset on the line above as well.
                TattooGallery.super.onBackPressed();
            }
        });
        TattooGridView = findViewById(R.id.tattooGridview);
        // The adapter keeps no category of its own; it reads the static count each time the grid
        // asks for cells.
        TattooGridView.setAdapter(new ImageAdapter(this));
        TattooGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The two extras identify the image the same way getView chose it: count 3 with
                // position 5 is the cell that showed lstLove[5].
                Intent i = new Intent();
                i.putExtra("count", count);
                i.putExtra("id", position);
                // Back navigation never calls setResult, so leaving that way ends with the
                // framework's cancelled result and none of these extras.
                setResult(RESULT_OK, i);
                finish();
            }
        });
        // The ten tab handlers all follow the same order: set count, restyle all ten tabs with
        // only the tapped one orange on white, then install a new adapter. Changing how a tab is
        // styled means editing all ten handlers.
        TattooDragons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set first, because the adapter built at the end of this handler reads count as
                // soon as the grid queries it.
                count = 1;
                TattooDragons.setBackgroundResource(R.drawable.bg_lin_orange);
                TattooDragons.setTextColor(getResources().getColor(R.color.white));

                TattooSkull.setBackgroundResource(R.drawable.bg_lin);
                TattooSkull.setTextColor(getResources().getColor(R.color.gray));

                TattooLove.setBackgroundResource(R.drawable.bg_lin);
                TattooLove.setTextColor(getResources().getColor(R.color.gray));

                TattooButterfly.setBackgroundResource(R.drawable.bg_lin);
                TattooButterfly.setTextColor(getResources().getColor(R.color.gray));

                TattooGirls.setBackgroundResource(R.drawable.bg_lin);
                TattooGirls.setTextColor(getResources().getColor(R.color.gray));

                TattooFlowers.setBackgroundResource(R.drawable.bg_lin);
                TattooFlowers.setTextColor(getResources().getColor(R.color.gray));

                TattooShapes.setBackgroundResource(R.drawable.bg_lin);
                TattooShapes.setTextColor(getResources().getColor(R.color.gray));

                TattooAnimals.setBackgroundResource(R.drawable.bg_lin);
                TattooAnimals.setTextColor(getResources().getColor(R.color.gray));

                TattooEyes.setBackgroundResource(R.drawable.bg_lin);
                TattooEyes.setTextColor(getResources().getColor(R.color.gray));

                TattooColorful.setBackgroundResource(R.drawable.bg_lin);
                TattooColorful.setTextColor(getResources().getColor(R.color.gray));
                // A new adapter makes the GridView drop its cells and call getCount and getView
                // again under the new count; changing count alone would not tell the grid that its
                // data changed.
                TattooGridView.setAdapter(new ImageAdapter(TattooGallery.this));


            }
        });
        // Category 2, drawn from AssetUtils.lstSkull; the steps are the same as in the first tab's
        // handler.
        TattooSkull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                count = 2;

                TattooDragons.setBackgroundResource(R.drawable.bg_lin);
                TattooDragons.setTextColor(getResources().getColor(R.color.gray));

                TattooSkull.setBackgroundResource(R.drawable.bg_lin_orange);
                TattooSkull.setTextColor(getResources().getColor(R.color.white));

                TattooLove.setBackgroundResource(R.drawable.bg_lin);
                TattooLove.setTextColor(getResources().getColor(R.color.gray));

                TattooButterfly.setBackgroundResource(R.drawable.bg_lin);
                TattooButterfly.setTextColor(getResources().getColor(R.color.gray));

                TattooGirls.setBackgroundResource(R.drawable.bg_lin);
                TattooGirls.setTextColor(getResources().getColor(R.color.gray));

                TattooFlowers.setBackgroundResource(R.drawable.bg_lin);
                TattooFlowers.setTextColor(getResources().getColor(R.color.gray));

                TattooShapes.setBackgroundResource(R.drawable.bg_lin);
                TattooShapes.setTextColor(getResources().getColor(R.color.gray));

                TattooAnimals.setBackgroundResource(R.drawable.bg_lin);
                TattooAnimals.setTextColor(getResources().getColor(R.color.gray));

                TattooEyes.setBackgroundResource(R.drawable.bg_lin);
                TattooEyes.setTextColor(getResources().getColor(R.color.gray));

                TattooColorful.setBackgroundResource(R.drawable.bg_lin);
                TattooColorful.setTextColor(getResources().getColor(R.color.gray));
                TattooGridView.setAdapter(new ImageAdapter(TattooGallery.this));


            }
        });
        // Category 3, drawn from AssetUtils.lstLove.
        TattooLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                count = 3;

                TattooDragons.setBackgroundResource(R.drawable.bg_lin);
                TattooDragons.setTextColor(getResources().getColor(R.color.gray));

                TattooSkull.setBackgroundResource(R.drawable.bg_lin);
                TattooSkull.setTextColor(getResources().getColor(R.color.gray));

                TattooLove.setBackgroundResource(R.drawable.bg_lin_orange);
                TattooLove.setTextColor(getResources().getColor(R.color.white));

                TattooButterfly.setBackgroundResource(R.drawable.bg_lin);
                TattooButterfly.setTextColor(getResources().getColor(R.color.gray));

                TattooGirls.setBackgroundResource(R.drawable.bg_lin);
                TattooGirls.setTextColor(getResources().getColor(R.color.gray));

                TattooFlowers.setBackgroundResource(R.drawable.bg_lin);
                TattooFlowers.setTextColor(getResources().getColor(R.color.gray));

                TattooShapes.setBackgroundResource(R.drawable.bg_lin);
                TattooShapes.setTextColor(getResources().getColor(R.color.gray));

                TattooAnimals.setBackgroundResource(R.drawable.bg_lin);
                TattooAnimals.setTextColor(getResources().getColor(R.color.gray));

                TattooEyes.setBackgroundResource(R.drawable.bg_lin);
                TattooEyes.setTextColor(getResources().getColor(R.color.gray));

                TattooColorful.setBackgroundResource(R.drawable.bg_lin);
                TattooColorful.setTextColor(getResources().getColor(R.color.gray));

                TattooGridView.setAdapter(new ImageAdapter(TattooGallery.this));


            }
        });
        // Category 4, drawn from AssetUtils.lstButterfly.
        TattooButterfly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                count = 4;

                TattooDragons.setBackgroundResource(R.drawable.bg_lin);
                TattooDragons.setTextColor(getResources().getColor(R.color.gray));

                TattooSkull.setBackgroundResource(R.drawable.bg_lin);
                TattooSkull.setTextColor(getResources().getColor(R.color.gray));

                TattooLove.setBackgroundResource(R.drawable.bg_lin);
                TattooLove.setTextColor(getResources().getColor(R.color.gray));

                TattooButterfly.setBackgroundResource(R.drawable.bg_lin_orange);
                TattooButterfly.setTextColor(getResources().getColor(R.color.white));

                TattooGirls.setBackgroundResource(R.drawable.bg_lin);
                TattooGirls.setTextColor(getResources().getColor(R.color.gray));

                TattooFlowers.setBackgroundResource(R.drawable.bg_lin);
                TattooFlowers.setTextColor(getResources().getColor(R.color.gray));

                TattooShapes.setBackgroundResource(R.drawable.bg_lin);
                TattooShapes.setTextColor(getResources().getColor(R.color.gray));

                TattooAnimals.setBackgroundResource(R.drawable.bg_lin);
                TattooAnimals.setTextColor(getResources().getColor(R.color.gray));

                TattooEyes.setBackgroundResource(R.drawable.bg_lin);
                TattooEyes.setTextColor(getResources().getColor(R.color.gray));

                TattooColorful.setBackgroundResource(R.drawable.bg_lin);
                TattooColorful.setTextColor(getResources().getColor(R.color.gray));
                TattooGridView.setAdapter(new ImageAdapter(TattooGallery.this));


            }
        });
        // Category 5, drawn from AssetUtils.lstGirls.
        TattooGirls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                count = 5;

                TattooDragons.setBackgroundResource(R.drawable.bg_lin);
                TattooDragons.setTextColor(getResources().getColor(R.color.gray));

                TattooSkull.setBackgroundResource(R.drawable.bg_lin);
                TattooSkull.setTextColor(getResources().getColor(R.color.gray));

                TattooLove.setBackgroundResource(R.drawable.bg_lin);
                TattooLove.setTextColor(getResources().getColor(R.color.gray));

                TattooButterfly.setBackgroundResource(R.drawable.bg_lin);
                TattooButterfly.setTextColor(getResources().getColor(R.color.gray));

                TattooGirls.setBackgroundResource(R.drawable.bg_lin_orange);
                TattooGirls.setTextColor(getResources().getColor(R.color.white));

                TattooFlowers.setBackgroundResource(R.drawable.bg_lin);
                TattooFlowers.setTextColor(getResources().getColor(R.color.gray));

                TattooShapes.setBackgroundResource(R.drawable.bg_lin);
                TattooShapes.setTextColor(getResources().getColor(R.color.gray));

                TattooAnimals.setBackgroundResource(R.drawable.bg_lin);
                TattooAnimals.setTextColor(getResources().getColor(R.color.gray));

                TattooEyes.setBackgroundResource(R.drawable.bg_lin);
                TattooEyes.setTextColor(getResources().getColor(R.color.gray));

                TattooColorful.setBackgroundResource(R.drawable.bg_lin);
                TattooColorful.setTextColor(getResources().getColor(R.color.gray));
                TattooGridView.setAdapter(new ImageAdapter(TattooGallery.this));


            }
        });
        // Category 6, drawn from AssetUtils.lstFlowers.
        TattooFlowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                count = 6;

                TattooDragons.setBackgroundResource(R.drawable.bg_lin);
                TattooDragons.setTextColor(getResources().getColor(R.color.gray));

                TattooSkull.setBackgroundResource(R.drawable.bg_lin);
                TattooSkull.setTextColor(getResources().getColor(R.color.gray));

                TattooLove.setBackgroundResource(R.drawable.bg_lin);
                TattooLove.setTextColor(getResources().getColor(R.color.gray));

                TattooButterfly.setBackgroundResource(R.drawable.bg_lin);
                TattooButterfly.setTextColor(getResources().getColor(R.color.gray));

                TattooGirls.setBackgroundResource(R.drawable.bg_lin);
                TattooGirls.setTextColor(getResources().getColor(R.color.gray));

                TattooFlowers.setBackgroundResource(R.drawable.bg_lin_orange);
                TattooFlowers.setTextColor(getResources().getColor(R.color.white));

                TattooShapes.setBackgroundResource(R.drawable.bg_lin);
                TattooShapes.setTextColor(getResources().getColor(R.color.gray));

                TattooAnimals.setBackgroundResource(R.drawable.bg_lin);
                TattooAnimals.setTextColor(getResources().getColor(R.color.gray));

                TattooEyes.setBackgroundResource(R.drawable.bg_lin);
                TattooEyes.setTextColor(getResources().getColor(R.color.gray));

                TattooColorful.setBackgroundResource(R.drawable.bg_lin);
                TattooColorful.setTextColor(getResources().getColor(R.color.gray));
                TattooGridView.setAdapter(new ImageAdapter(TattooGallery.this));


            }
        });
        // Category 7, drawn from AssetUtils.lstShapes.
        TattooShapes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                count = 7;

                TattooDragons.setBackgroundResource(R.drawable.bg_lin);
                TattooDragons.setTextColor(getResources().getColor(R.color.gray));

                TattooSkull.setBackgroundResource(R.drawable.bg_lin);
                TattooSkull.setTextColor(getResources().getColor(R.color.gray));

                TattooLove.setBackgroundResource(R.drawable.bg_lin);
                TattooLove.setTextColor(getResources().getColor(R.color.gray));

                TattooButterfly.setBackgroundResource(R.drawable.bg_lin);
                TattooButterfly.setTextColor(getResources().getColor(R.color.gray));

                TattooGirls.setBackgroundResource(R.drawable.bg_lin);
                TattooGirls.setTextColor(getResources().getColor(R.color.gray));

                TattooFlowers.setBackgroundResource(R.drawable.bg_lin);
                TattooFlowers.setTextColor(getResources().getColor(R.color.gray));

                TattooShapes.setBackgroundResource(R.drawable.bg_lin_orange);
                TattooShapes.setTextColor(getResources().getColor(R.color.white));

                TattooAnimals.setBackgroundResource(R.drawable.bg_lin);
                TattooAnimals.setTextColor(getResources().getColor(R.color.gray));

                TattooEyes.setBackgroundResource(R.drawable.bg_lin);
                TattooEyes.setTextColor(getResources().getColor(R.color.gray));

                TattooColorful.setBackgroundResource(R.drawable.bg_lin);
                TattooColorful.setTextColor(getResources().getColor(R.color.gray));
                TattooGridView.setAdapter(new ImageAdapter(TattooGallery.this));


            }
        });
        // Category 8, drawn from AssetUtils.lstAnimals.
        TattooAnimals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                count = 8;

                TattooDragons.setBackgroundResource(R.drawable.bg_lin);
                TattooDragons.setTextColor(getResources().getColor(R.color.gray));

                TattooSkull.setBackgroundResource(R.drawable.bg_lin);
                TattooSkull.setTextColor(getResources().getColor(R.color.gray));

                TattooLove.setBackgroundResource(R.drawable.bg_lin);
                TattooLove.setTextColor(getResources().getColor(R.color.gray));

                TattooButterfly.setBackgroundResource(R.drawable.bg_lin);
                TattooButterfly.setTextColor(getResources().getColor(R.color.gray));

                TattooGirls.setBackgroundResource(R.drawable.bg_lin);
                TattooGirls.setTextColor(getResources().getColor(R.color.gray));

                TattooFlowers.setBackgroundResource(R.drawable.bg_lin);
                TattooFlowers.setTextColor(getResources().getColor(R.color.gray));

                TattooShapes.setBackgroundResource(R.drawable.bg_lin);
                TattooShapes.setTextColor(getResources().getColor(R.color.gray));

                TattooAnimals.setBackgroundResource(R.drawable.bg_lin_orange);
                TattooAnimals.setTextColor(getResources().getColor(R.color.white));

                TattooEyes.setBackgroundResource(R.drawable.bg_lin);
                TattooEyes.setTextColor(getResources().getColor(R.color.gray));

                TattooColorful.setBackgroundResource(R.drawable.bg_lin);
                TattooColorful.setTextColor(getResources().getColor(R.color.gray));
                TattooGridView.setAdapter(new ImageAdapter(TattooGallery.this));


            }
        });
        // Category 9, drawn from AssetUtils.lstEyes.
        TattooEyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                count = 9;

                TattooDragons.setBackgroundResource(R.drawable.bg_lin);
                TattooDragons.setTextColor(getResources().getColor(R.color.gray));

                TattooSkull.setBackgroundResource(R.drawable.bg_lin);
                TattooSkull.setTextColor(getResources().getColor(R.color.gray));

                TattooLove.setBackgroundResource(R.drawable.bg_lin);
                TattooLove.setTextColor(getResources().getColor(R.color.gray));

                TattooButterfly.setBackgroundResource(R.drawable.bg_lin);
                TattooButterfly.setTextColor(getResources().getColor(R.color.gray));

                TattooGirls.setBackgroundResource(R.drawable.bg_lin);
                TattooGirls.setTextColor(getResources().getColor(R.color.gray));

                TattooFlowers.setBackgroundResource(R.drawable.bg_lin);
                TattooFlowers.setTextColor(getResources().getColor(R.color.gray));

                TattooShapes.setBackgroundResource(R.drawable.bg_lin);
                TattooShapes.setTextColor(getResources().getColor(R.color.gray));

                TattooAnimals.setBackgroundResource(R.drawable.bg_lin);
                TattooAnimals.setTextColor(getResources().getColor(R.color.gray));

                TattooEyes.setBackgroundResource(R.drawable.bg_lin_orange);
                TattooEyes.setTextColor(getResources().getColor(R.color.white));

                TattooColorful.setBackgroundResource(R.drawable.bg_lin);
                TattooColorful.setTextColor(getResources().getColor(R.color.gray));
                TattooGridView.setAdapter(new ImageAdapter(TattooGallery.this));


            }
        });
        // Category 10, drawn from AssetUtils.lstColorful; it is also the value onCreate sets, so
        // the grid shown on entry is the one this tab selects.
        TattooColorful.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                count = 10;

                TattooDragons.setBackgroundResource(R.drawable.bg_lin);
                TattooDragons.setTextColor(getResources().getColor(R.color.gray));

                TattooSkull.setBackgroundResource(R.drawable.bg_lin);
                TattooSkull.setTextColor(getResources().getColor(R.color.gray));

                TattooLove.setBackgroundResource(R.drawable.bg_lin);
                TattooLove.setTextColor(getResources().getColor(R.color.gray));

                TattooButterfly.setBackgroundResource(R.drawable.bg_lin);
                TattooButterfly.setTextColor(getResources().getColor(R.color.gray));

                TattooGirls.setBackgroundResource(R.drawable.bg_lin);
                TattooGirls.setTextColor(getResources().getColor(R.color.gray));

                TattooFlowers.setBackgroundResource(R.drawable.bg_lin);
                TattooFlowers.setTextColor(getResources().getColor(R.color.gray));

                TattooShapes.setBackgroundResource(R.drawable.bg_lin);
                TattooShapes.setTextColor(getResources().getColor(R.color.gray));

                TattooAnimals.setBackgroundResource(R.drawable.bg_lin);
                TattooAnimals.setTextColor(getResources().getColor(R.color.gray));

                TattooEyes.setBackgroundResource(R.drawable.bg_lin);
                TattooEyes.setTextColor(getResources().getColor(R.color.gray));

                TattooColorful.setBackgroundResource(R.drawable.bg_lin_orange);
                TattooColorful.setTextColor(getResources().getColor(R.color.white));
                TattooGridView.setAdapter(new ImageAdapter(TattooGallery.this));


            }
        });

    }

    /**
     * Builds a new banner each time it runs and swaps it into the container, then requests an ad
     * sized to the container width. The ad unit id comes from a string resource.
     */
    private void loadBanner() {
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id1));
        // Clearing first keeps at most one banner in the container if this method runs more than
        // once.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        // The size and the unit id are both set before loadAd, which needs both of them.
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width from pixels to dp, because the adaptive banner call takes a dp
     * width, and asks for a banner anchored for the current orientation. Example: a 1080 px
     * container at density 2.625 gives 1080 / 2.625 = 411.43, which becomes 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Fills outMetrics for the default display; only density and widthPixels are read from it.
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            // widthPixels is the width of the whole display, so the fallback assumes the banner
            // spans the full screen.
            adWidthPixels = outMetrics.widthPixels;
        }

        // The cast truncates rather than rounds, so the requested width can be up to one dp
        // narrower than the space and is never wider.
        int adWidth = (int) (adWidthPixels / density);

        // Only the width comes from this method; the ads SDK chooses the banner height for that
        // width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    @Override
    public void onBackPressed() {
        // Resets the category so the next visit starts from category 10 rather than the tab last
        // tapped here.
        count = 10;
        super.onBackPressed();
    }

    /**
     * Static nested class, so it holds no hidden reference to a TattooGallery; its only link to
     * the gallery is the static count, and the Activity it receives is used only to build an
     * inflater.
     */
    public static class ImageAdapter extends BaseAdapter {

        private Activity context;

        /**
         * Reassigned on every getView call, so it only ever refers to the cell bound most recently
         * and carries nothing between calls.
         */
        ImageView imageView;

        @Override
        public int getCount() {
            if (TattooGallery.count == 1) {
                return AssetUtils.lstDragons.length;
            } else if (TattooGallery.count == 2) {
                return AssetUtils.lstSkull.length;
            } else if (TattooGallery.count == 3) {
                return AssetUtils.lstLove.length;
            } else if (TattooGallery.count == 4) {
                return AssetUtils.lstButterfly.length;
            } else if (TattooGallery.count == 5) {
                return AssetUtils.lstGirls.length;
            } else if (TattooGallery.count == 6) {
                return AssetUtils.lstFlowers.length;
            } else if (TattooGallery.count == 7) {
                return AssetUtils.lstShapes.length;
            } else if (TattooGallery.count == 8) {
                return AssetUtils.lstAnimals.length;
            }  else if (TattooGallery.count == 9) {
                return AssetUtils.lstEyes.length;
            }  else if (TattooGallery.count == 10) {
                return AssetUtils.lstColorful.length;
            }

            return 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * The activity is kept only to create a LayoutInflater in getView.
         */
        public ImageAdapter(Activity c) {
            context = c;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled view already contains img_viewId, so inflation happens only the first
            // time a cell is built.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                convertView = inflater.inflate(R.layout.image_view, null);

            }

            imageView = convertView.findViewById(R.id.img_viewId);
            // Each branch overwrites the image, so while count is in range a recycled cell never
            // keeps the picture from its previous position.
            if (TattooGallery.count == 1) {
                imageView.setImageResource(AssetUtils.lstDragons[position]);
            } else if (TattooGallery.count == 2) {
                imageView.setImageResource(AssetUtils.lstSkull[position]);
            } else if (TattooGallery.count == 3) {
                imageView.setImageResource(AssetUtils.lstLove[position]);
            } else if (TattooGallery.count == 4) {
                imageView.setImageResource(AssetUtils.lstButterfly[position]);
            } else if (TattooGallery.count == 5) {
                imageView.setImageResource(AssetUtils.lstGirls[position]);
            } else if (TattooGallery.count == 6) {
                imageView.setImageResource(AssetUtils.lstFlowers[position]);
            } else if (TattooGallery.count == 7) {
                imageView.setImageResource(AssetUtils.lstShapes[position]);
            } else if (TattooGallery.count == 8) {
                imageView.setImageResource(AssetUtils.lstAnimals[position]);
            }  else if (TattooGallery.count == 9) {
                imageView.setImageResource(AssetUtils.lstEyes[position]);
            }  else if (TattooGallery.count == 10) {
                imageView.setImageResource(AssetUtils.lstColorful[position]);
            }

            return convertView;
        }

        /**
         * Returns the device display width in pixels, taken from the system Resources; it is not a
         * dp value and not the grid's width.
         */
        public int getScreenWidth() {
            return Resources.getSystem().getDisplayMetrics().widthPixels;
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // The check matters on first start: onResume runs after onCreate, and the posted
        // loadBanner may not have created adView yet.
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Releases the banner; adView is null if the activity is destroyed before loadBanner has
        // run.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
