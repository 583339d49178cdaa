/*
 * Lets the user place tattoo stickers on a background photo and save the result: the photo comes
 * from a content Uri or a bundled template, picture stickers come back from a gallery screen, and
 * text stickers come from an input dialog. Tool buttons in a bottom bar open side panels for text,
 * transparency and blend filters, colour adjustment, and erasing; each handler re-colours the
 * whole button set and hides the other panels, so one panel shows at a time. The eraser copies the
 * current sticker's bitmap into a view-sized working canvas, records finger strokes as transparent
 * paths with a bounded undo/redo history, and writes the result back at full size as a new
 * sticker. Saving draws the image container into a PNG in the shared Pictures collection and opens
 * a share screen. Banner, interstitial and rewarded ads load around these flows, and earning a
 * reward hides the animated watermark.
 */
package com.WelleLor.TattooMaker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Layout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.WelleLor.TattooMaker.sticker.BitmapStickerIcon;
import com.WelleLor.TattooMaker.sticker.DeleteIconEvent;
import com.WelleLor.TattooMaker.sticker.DrawableSticker;
import com.WelleLor.TattooMaker.sticker.FlipHorizontallyEvent;
import com.WelleLor.TattooMaker.sticker.Sticker;
import com.WelleLor.TattooMaker.sticker.StickerView;
import com.WelleLor.TattooMaker.sticker.TextSticker;
import com.WelleLor.TattooMaker.sticker.ZoomIconEvent;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends AppCompatActivity {
    FrameLayout frameLayout1;
    /**
     * Frame animation of the watermark's background, started once in onCreate and left running
     * until a reward hides the watermark.
     */
    AnimationDrawable anim1;
    /**
     * Holder for the banner; loadBanner empties it and adds a new AdView on each call, and
     * getAdSize reads its laid-out width.
     */
    private FrameLayout adContainerView;
    private AdView adView;
    /**
     * Thirty font preview labels; each shows its own font file and, on click, stores that typeface
     * in custom_font and applies it through changeTypeFont.
     */
    TextView enFont1, enFont2, enFont3, enFont4, enFont5, enFont6, enFont7, enFont8, enFont9, enFont10,
            enFont11, enFont12, enFont13, enFont14, enFont15, enFont16, enFont17, enFont18, enFont19,
            enFont20, enFont21, enFont22, enFont23, enFont24, enFont25, enFont26, enFont27, enFont28,
            enFont29, enFont30;
    /**
     * Input field of the most recently opened text dialog; each dialogTextfun call reassigns it
     * and that dialog's done handler reads it back.
     */
    EditText editText;

    /**
     * Length of the interstitial countdown that onCreate starts; its finish only clears
     * interstitialTimerIsInProgress.
     */
    private static final long INTERSTITIAL_LENGTH_MILLISECONDS = 3000L;
    private InterstitialAd interstitialAd;

    /**
     * True from resumeInterstitialAdTimer until the countdown finishes; while it is true, onResume
     * restarts the countdown from interstitialTimerMilliseconds.
     */
    private boolean interstitialTimerIsInProgress;

    /**
     * Milliseconds left on the interstitial countdown, refreshed every 50 ms by onTick so that a
     * restart can carry on from roughly where it stopped.
     */
    private long interstitialTimerMilliseconds;

    private CountDownTimer interstitialCountDownTimer;
    /**
     * Length of the reward countdown in seconds; createTimer multiplies it by 1000.
     */
    private static final long COUNTER_TIME = 10;
    /**
     * Set by pauseTime in onPause and cleared whenever the countdown is recreated; onResume only
     * restarts a countdown that was paused.
     */
    private boolean timePaused;
    /**
     * Set when the countdown finishes while a rewarded ad is loaded; once true, onResume no longer
     * restarts the countdown.
     */
    private boolean timeOver;
    /**
     * Seconds left on the reward countdown, rounded up by onTick; resumeTime restarts from this
     * value.
     */
    private long timeRemaining = COUNTER_TIME;
    private RewardedAd rewardedAd;
    /**
     * True while a RewardedAd.load request is outstanding, so that startTime does not send a
     * second request.
     */
    boolean isLoading;

    private NativeAd native1Ad;

    LinearLayout saveBut;
    LinearLayout Adjust, Transparency, Erase, addTattoo, addTextTattoo;
    ImageView Adjust_icon, Transparency_icon, Erase_icon, addTattoo_icon, addTextTattoo_icon;
    ImageView Adjust_point, Transparency_point, Erase_point, addTattoo_point, addTextTattoo_point;
    TextView Adjust_txt, Transparency_txt, Erase_txt, addTattoo_txt, addTextTattoo_txt;
    LinearLayout LinEraser, LinAdjust;
    LinearLayout linEffects;
    LinearLayout NormalEffect, OverlayEffect, MultiplyEffect;
    ImageView imageView;
    ImageView ic_normalEffect, ic_overlayEffect, ic_multiplyEffect;
    TextView txt_normalEffect, txt_overlayEffect, txt_multiplyEffect;
    LinearLayout linTransparency;

    LinearLayout linFonts;
    LinearLayout typeFont, colorFont, addText;
    LinearLayout linBrightness, linContrast, linSaturation, linSharpen;
    ImageView brightness_icon, contrast_icon, saturation_icon, sharpen_icon;
    TextView brightness_txt, contrast_txt, saturation_txt, sharpen_txt;
    RelativeLayout RelTypeFont;
    LinearLayout RelColorFont;
    ImageView img_addTxt, img_typeFont, img_colorFont;
    TextView txt_addTxt, txt_typeFont, txt_colorFont;
    Dialog dialog;
    ImageView chooseColor;
    ImageView WaterMark;

    int countShowAds = 0;
    /**
     * Index into the template adapter's thumbImages, read from the "id" extra when counter is 2.
     */
    int position = 0;
    /**
     * Background source chosen by the launching intent's "count" extra: 1 decodes the intent's
     * data Uri, 2 uses a bundled template; any other value leaves the photo empty.
     */
    int counter = 0;

    CardView color2, color3, color4, color5, color6, color7, color8, color9, color10,
            color11, color12, color13, color14, color15, color16, color17, color18,
            color19, color20, color21, color22, color23, color24, color25;

    private ImageView imgMain;
    String InputValueOfText;

    /**
     * Measured size of imgMain, read in onWindowFocusChanged and copied onto linImage and
     * stickerView.
     */
    int height, width;
    //-------------------------------text
    public static Typeface custom_font;
    Typeface customFont;
    /**
     * Colour for new text stickers and the colour picker's starting value; onCreate replaces this
     * initial value before any dialog or swatch reads it.
     */
    public static int currentColor = 123456;
    //---------------------------------------addTattoo
    Animation alphaAnim;
    private StickerView stickerView;

    ImageView erasePerviewBg;
    /**
     * Background photo bitmap, shown both in imgMain and behind the eraser preview.
     */
    Bitmap src;
    /**
     * adjustSeekBar drives the colour adjustments below; seekbar drives the current sticker's
     * transparency.
     */
    SeekBar adjustSeekBar, seekbar;
    /**
     * What seekBarAdjust changes: 0 brightness, 1 contrast, 2 saturation, 3 sharpen. Each change
     * starts from adjustSource, the current sticker's drawable before adjustedSticker replaced it.
     */
    private int adjustMode;
    private BitmapDrawable adjustSource;
    /**
     * The sticker the adjust seek bar created last; when the current sticker is no longer this
     * one, the user has moved on and its drawable becomes the new adjustSource.
     */
    private Sticker adjustedSticker;
    /**
     * Move events counted in the current one-finger stroke, up to initialDrawingCountLimit (20);
     * reaching the limit sets isMultipleTouchErasing so a second finger no longer switches the
     * gesture to pan or zoom.
     */
    private int initialDrawingCount;
    private int initialDrawingCountLimit = 20;
    /**
     * Vertical distance in screen pixels between the finger and the point that erases, so the
     * finger does not hide the spot; sbOffset sets it in the range 0 to 350.
     */
    private int offset = 250;
    /**
     * Most strokes kept for undo; when a new stroke would exceed it, the oldest is baked into
     * lastEditedBitmap and can no longer be undone.
     */
    private int undoLimit = 10;
    /**
     * True when resizeBitmapByCanvas produced a smaller copy; makeHighResolutionOutput then scales
     * the erase mask back up to originalBitmap's size.
     */
    private boolean isImageResized;
    /**
     * Set once any point of the current stroke lands inside the working bitmap; a stroke that
     * stays fully outside it is not stored for undo.
     */
    private boolean isTouchOnBitmap;
    /**
     * Brush width in screen pixels; the width seek bar maps its 0 to 150 progress onto 20 to 170.
     */
    private float brushSize = 70;
    /**
     * The working bitmap shown in touchImageView; strokes draw into it through canvasMaster, and
     * UpdateCanvas rebuilds it from lastEditedBitmap plus the stored paths.
     */
    private Bitmap bitmapMaster;
    private Canvas canvasMaster;
    /**
     * originalBitmap fitted to the view, or originalBitmap itself when no shrinking was needed.
     */
    private Bitmap resizedBitmap;
    /**
     * The current sticker's bitmap taken when the eraser panel opens; makeHighResolutionOutput
     * erases from it at full size.
     */
    private Bitmap originalBitmap;
    /**
     * Full-size erase result that the done button wraps into a new sticker.
     */
    private Bitmap highResolutionOutput;
    /**
     * Base image for replays: a mutable copy of resizedBitmap plus every stroke that has fallen
     * off the undo list.
     */
    private Bitmap lastEditedBitmap;
    /**
     * paths and brushSizes are parallel: index i of brushSizes is the bitmap-pixel width of stroke
     * i, and undo, redo and the undo limit move entries from both lists together.
     */
    private ArrayList<Path> paths = new ArrayList<Path>();
    private ArrayList<Path> redoPaths = new ArrayList<Path>();
    private Vector<Integer> brushSizes = new Vector<Integer>();
    private Vector<Integer> redoBrushSizes = new Vector<Integer>();
    /**
     * Stroke width in bitmap pixels, set at stroke start as brushSize divided by the zoom, so an
     * erased line matches the on-screen brush at any zoom.
     */
    private int updatedBrushSize;
    private float currenty;
    private float currentx;
    /**
     * The stroke being drawn, in working-bitmap coordinates; addDrawingPathToArrayList stores it
     * and starts a fresh Path.
     */
    private Path drawingPath;
    /**
     * Latched after 20 move events of one stroke, so later events with two pointers still go to
     * erasing; cleared on each down and up event.
     */
    private boolean isMultipleTouchErasing;
    private BrushImageView brushImageView;
    /**
     * Touch state of the eraser: 0 idle, 1 one-finger erasing, 2 pan or zoom handed to
     * touchImageView.
     */
    private int touchMode = 0;
    private static final String TAG = "MainActivity";
    /**
     * imageViewWidth and imageViewHeight form the box resizeBitmapByCanvas fits the sticker bitmap
     * into: the screen width and the eraser container's height.
     */
    private int imageViewWidth;
    private int imageViewHeight;
    /**
     * Display size in pixels, filled in onCreate before initViews uses it for the eraser container
     * height.
     */
    private Point mainViewSize;
    private RelativeLayout linImage;
    private LinearLayout llTopBar;
    private RelativeLayout rlImageViewContainer;
    private TouchImageView touchImageView;
    private ImageView ivUndo, ivRedo, ivDone, ivCancel;
    private SeekBar sbOffset, sbWidth;

    /**
     * Builds the whole screen: starts ad loading and the reward countdown, loads the background
     * chosen by the intent, finds the views and wires every tool button, panel, seek bar, font and
     * colour swatch. Some click lambdas read fields assigned further down, such as the tool icons
     * or the panels; this works because lambdas only run on clicks, after onCreate has returned.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.elementColor));

        setContentView(R.layout.main_activity);
        // The completion callback is empty, and ad loads below start without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        adContainerView =  findViewById(R.id.endLayout1Id);
        // Posting defers loadBanner until after layout, so getAdSize can read the container's real
        // width instead of 0.
        adContainerView.post(new Runnable() {
            @Override
            public void run() {
                loadBanner();
            }
        });
        loadInterstitialAd();
        startInterstitialAdTimer();

        // Starts the rewarded ad load and sets isLoading, so the startTime call below does not
        // request a second one.
        loadRewardedAd();

        startTime();

        //-------------------------- addTattoo
        stickerView = findViewById(R.id.sticker_view);
        WaterMark = findViewById(R.id.waterMarkId);
        WaterMark.setBackgroundResource(R.drawable.animation_for_watermark);
        anim1 = (AnimationDrawable) WaterMark.getBackground();
        anim1.start();
        // Tapping the watermark offers a rewarded video; earning the reward hides the watermark.
        WaterMark.setOnClickListener(view -> {
            dialogAds();
        });
        linImage = findViewById(R.id.linImage_Id);
        imgMain = findViewById(R.id.mainImg_Id);

        erasePerviewBg = findViewById(R.id.erasePerviewBg_Id);
        customFont = Typeface.createFromAsset(getAssets(), "font/font1.ttf");
        //---------------------- save ---

        saveBut = findViewById(R.id.butSaveId);
        //-----------------------background image

        Intent i = getIntent();
        // getExtras is null when the intent carries no extras, and the getInt below would then
        // throw outside the try.
        Bundle value = i.getExtras();
        counter = value.getInt("count");
        // Any failure here is swallowed and leaves the photo empty; decodeUri itself returns null
        // on error, which setImageBitmap then shows as no image.
        try {
            if (counter == 1) {
                Uri imagepath = getIntent().getData();
                src = decodeUri(imagepath);
                imgMain.setImageBitmap(src);
                erasePerviewBg.setImageBitmap(src);
            } else if (counter == 2) {
                position = value.getInt("id");
                // The adapter is created only to reach its thumbImages table of drawable ids;
                // position must be a valid index into it.
                PhotoTempleteActivity.ImageAdapter imageAdapter = new PhotoTempleteActivity.ImageAdapter(this);
                src = BitmapFactory.decodeResource(getResources(),
                        imageAdapter.thumbImages[position]);
                imgMain.setImageBitmap(src);
                erasePerviewBg.setImageBitmap(src);
            }
        } catch (Exception ignored) {
        }
        //--------------------------------------------------add Text
        currentColor = ContextCompat.getColor(this, R.color.block);
        custom_font = Typeface.createFromAsset(getAssets(), "font/font1.ttf");
        addText = findViewById(R.id.addTextButId);
        typeFont = findViewById(R.id.typeFontButId);
        colorFont = findViewById(R.id.colorFontButId);

        // icons
        img_addTxt = findViewById(R.id.ic_addText_Id);
        img_typeFont = findViewById(R.id.ic_typeFont_Id);
        img_colorFont = findViewById(R.id.ic_colorFont_Id);
        // txt
        txt_addTxt = findViewById(R.id.addText_txt_Id);
        txt_typeFont = findViewById(R.id.typeFont_txt_Id);
        txt_colorFont = findViewById(R.id.colorFont_txt_Id);
        // show layout
        RelTypeFont = findViewById(R.id.linTypeFontId);
        RelColorFont = findViewById(R.id.linColor1Id);

        //------------------------ Effects
        linEffects = findViewById(R.id.linEffectsId);

        NormalEffect = findViewById(R.id.normalEffectId);
        OverlayEffect = findViewById(R.id.overlayEffectId);
        MultiplyEffect = findViewById(R.id.multiplyEffectId);
        // ic
        ic_normalEffect = findViewById(R.id.ic_normalEffect_Id);
        ic_overlayEffect = findViewById(R.id.ic_overlay_Id);
        ic_multiplyEffect = findViewById(R.id.ic_multiply_Id);

        //txt
        txt_normalEffect = findViewById(R.id.txt_normalEffect_Id);
        txt_overlayEffect = findViewById(R.id.txt_overlay_Id);
        txt_multiplyEffect = findViewById(R.id.txt_multiply_Id);

        //------------------------------------ Adjust
        linBrightness = findViewById(R.id.brightnessBtnId);
        linContrast = findViewById(R.id.contrastBtnId);
        linSaturation = findViewById(R.id.saturationBtnId);
        linSharpen = findViewById(R.id.sharpenBtnId);
        // ic
        brightness_icon = findViewById(R.id.ic_brightness_Id);
        contrast_icon = findViewById(R.id.ic_contrast_Id);
        saturation_icon = findViewById(R.id.ic_saturation_Id);
        sharpen_icon = findViewById(R.id.ic_sharpen_Id);
        // txt
        brightness_txt = findViewById(R.id.txt_brightness_Id);
        contrast_txt = findViewById(R.id.txt_contrast_Id);
        saturation_txt = findViewById(R.id.txt_saturation_Id);
        sharpen_txt = findViewById(R.id.txt_sharpen_Id);

        adjustSeekBar = findViewById(R.id.seekBarAdjust);
        adjustSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Any other current sticker becomes the new source; a text sticker's cast throws.
                try {
                    // Identity comparison: while the user keeps dragging on the sticker this
                    // listener produced, adjustSource stays the untouched original, so each step
                    // starts over instead of stacking. Example: brightness to 70 and then back to
                    // 60 gives the 60 result from the original, not 60 applied on top of 70.
                    if (stickerView.getCurrentSticker() != adjustedSticker) {
                        adjustSource = (BitmapDrawable) stickerView.getCurrentSticker().getDrawable();
                    }
                    // Each progress change builds a new drawable and sticker and remembers it,
                    // which is what the identity check above relies on.
                    adjustedSticker = new DrawableSticker(adjustedDrawable(i));
                    stickerView.replace(adjustedSticker);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Set listeners
        linBrightness.setOnClickListener(view -> {
            // Only one adjustment shows at a time: after switching modes, moving the bar again
            // rebuilds from adjustSource, so the previous mode's change is replaced rather than
            // combined.
            adjustMode = 0;
            brightness_icon.setBackgroundResource(R.drawable.ic_brightness_selected);
            brightness_txt.setTextColor(getResources().getColor(R.color.white));

            contrast_icon.setBackgroundResource(R.drawable.ic_contrast_unselected);
            contrast_txt.setTextColor(getResources().getColor(R.color.gray));

            saturation_icon.setBackgroundResource(R.drawable.ic_saturation_unselected);
            saturation_txt.setTextColor(getResources().getColor(R.color.gray));

            sharpen_icon.setBackgroundResource(R.drawable.ic_sharpen_unselected);
            sharpen_txt.setTextColor(getResources().getColor(R.color.gray));

        });

        linContrast.setOnClickListener(view -> {
            adjustMode = 1;
            brightness_icon.setBackgroundResource(R.drawable.ic_brightness_unselected);
            brightness_txt.setTextColor(getResources().getColor(R.color.gray));

            contrast_icon.setBackgroundResource(R.drawable.ic_contrast_selected);
            contrast_txt.setTextColor(getResources().getColor(R.color.white));

            saturation_icon.setBackgroundResource(R.drawable.ic_saturation_unselected);
            saturation_txt.setTextColor(getResources().getColor(R.color.gray));

            sharpen_icon.setBackgroundResource(R.drawable.ic_sharpen_unselected);
            sharpen_txt.setTextColor(getResources().getColor(R.color.gray));

        });


        linSaturation.setOnClickListener(view -> {
            adjustMode = 2;
            brightness_icon.setBackgroundResource(R.drawable.ic_brightness_unselected);
            brightness_txt.setTextColor(getResources().getColor(R.color.gray));

            contrast_icon.setBackgroundResource(R.drawable.ic_contrast_unselected);
            contrast_txt.setTextColor(getResources().getColor(R.color.gray));

            saturation_icon.setBackgroundResource(R.drawable.ic_saturation_selected);
            saturation_txt.setTextColor(getResources().getColor(R.color.white));

            sharpen_icon.setBackgroundResource(R.drawable.ic_sharpen_unselected);
            sharpen_txt.setTextColor(getResources().getColor(R.color.gray));

        });

        linSharpen.setOnClickListener(view -> {
            adjustMode = 3;
            brightness_icon.setBackgroundResource(R.drawable.ic_brightness_unselected);
            brightness_txt.setTextColor(getResources().getColor(R.color.gray));

            contrast_icon.setBackgroundResource(R.drawable.ic_contrast_unselected);
            contrast_txt.setTextColor(getResources().getColor(R.color.gray));

            saturation_icon.setBackgroundResource(R.drawable.ic_saturation_unselected);
            saturation_txt.setTextColor(getResources().getColor(R.color.gray));

            sharpen_icon.setBackgroundResource(R.drawable.ic_sharpen_selected);
            sharpen_txt.setTextColor(getResources().getColor(R.color.white));

        });

        //--------------------- buttons new
        //------------------------------------ Text

        addText.setOnClickListener(view -> {
            img_addTxt.setBackgroundResource(R.drawable.ic_add_tattoo_selected);
            txt_addTxt.setTextColor(getResources().getColor(R.color.white));

            img_typeFont.setBackgroundResource(R.drawable.ic_font_type_unselected);
            txt_typeFont.setTextColor(getResources().getColor(R.color.gray));


            img_colorFont.setBackgroundResource(R.drawable.ic_color_text_unselected);
            txt_colorFont.setTextColor(getResources().getColor(R.color.gray));

            // Mode 0 opens an empty dialog that adds a new text sticker on done.
            dialogTextfun(0, "");
            // Hides both text subpanels so only the dialog is in front.
            if (RelTypeFont.isShown()) {
                RelTypeFont.setVisibility(View.GONE);
            }
            if (RelColorFont.isShown()) {
                RelColorFont.setVisibility(View.GONE);
            }

        });

        //------------------- btnShowLin
        typeFont.setOnClickListener(view -> {
            img_addTxt.setBackgroundResource(R.drawable.ic_add_tattoo_unselected);
            txt_addTxt.setTextColor(getResources().getColor(R.color.gray));

            img_typeFont.setBackgroundResource(R.drawable.ic_font_type_selected);
            txt_typeFont.setTextColor(getResources().getColor(R.color.white));


            img_colorFont.setBackgroundResource(R.drawable.ic_color_text_unselected);
            txt_colorFont.setTextColor(getResources().getColor(R.color.gray));

            // The font list and the colour row share space; showing one hides the other.
            if (!RelTypeFont.isShown()) {
                RelTypeFont.setVisibility(View.VISIBLE);
            }
            if (RelColorFont.isShown()) {
                RelColorFont.setVisibility(View.GONE);
            }
        });

        colorFont.setOnClickListener(view -> {
            img_addTxt.setBackgroundResource(R.drawable.ic_add_tattoo_unselected);
            txt_addTxt.setTextColor(getResources().getColor(R.color.gray));

            img_typeFont.setBackgroundResource(R.drawable.ic_font_type_unselected);
            txt_typeFont.setTextColor(getResources().getColor(R.color.gray));


            img_colorFont.setBackgroundResource(R.drawable.ic_color_text_selected);
            txt_colorFont.setTextColor(getResources().getColor(R.color.white));


            if (RelTypeFont.isShown()) {
                RelTypeFont.setVisibility(View.GONE);
            }
            if (!RelColorFont.isShown()) {
                RelColorFont.setVisibility(View.VISIBLE);
            }
        });

        NormalEffect.setOnClickListener(view -> {
            ic_normalEffect.setBackgroundResource(R.drawable.ic_normal_selected);
            txt_normalEffect.setTextColor(getResources().getColor(R.color.white));

            ic_overlayEffect.setBackgroundResource(R.drawable.ic_overlay_unselected);
            txt_overlayEffect.setTextColor(getResources().getColor(R.color.gray));

            ic_multiplyEffect.setBackgroundResource(R.drawable.ic_multiply_unselected);
            txt_multiplyEffect.setTextColor(getResources().getColor(R.color.gray));

            // The filter is cleared on the sticker's own drawable, which is then wrapped in a new
            // sticker that replaces the current one; any exception leaves things as they were.
            try {
                Drawable selectedSticker = stickerView.getCurrentSticker().getDrawable();
                if (selectedSticker != null) {
                    selectedSticker.clearColorFilter();
                    stickerView.replace(new DrawableSticker(selectedSticker));
                }
            } catch (Exception ignored) {
            }
        });

        OverlayEffect.setOnClickListener(view -> {
            ic_normalEffect.setBackgroundResource(R.drawable.ic_normal_unselected);
            txt_normalEffect.setTextColor(getResources().getColor(R.color.gray));

            ic_overlayEffect.setBackgroundResource(R.drawable.ic_overlay_selected);
            txt_overlayEffect.setTextColor(getResources().getColor(R.color.white));

            ic_multiplyEffect.setBackgroundResource(R.drawable.ic_multiply_unselected);
            txt_multiplyEffect.setTextColor(getResources().getColor(R.color.gray));

            try {
                Drawable selectedSticker = stickerView.getCurrentSticker().getDrawable();
                if (selectedSticker != null) {
                    // SRC_ATOP tints only where the sticker has pixels, keeping its transparent
                    // areas clear.
                    selectedSticker.setColorFilter(getResources().getColor(R.color.overlayColor),
                            PorterDuff.Mode.SRC_ATOP);
                    stickerView.replace(new DrawableSticker(selectedSticker));
                }
            } catch (Exception ignored) {
            }
        });

        MultiplyEffect.setOnClickListener(view -> {
            ic_normalEffect.setBackgroundResource(R.drawable.ic_normal_unselected);
            txt_normalEffect.setTextColor(getResources().getColor(R.color.gray));

            ic_overlayEffect.setBackgroundResource(R.drawable.ic_overlay_unselected);
            txt_overlayEffect.setTextColor(getResources().getColor(R.color.gray));

            ic_multiplyEffect.setBackgroundResource(R.drawable.ic_multiply_selected);
            txt_multiplyEffect.setTextColor(getResources().getColor(R.color.white));

            try {
                Drawable selectedSticker = stickerView.getCurrentSticker().getDrawable();
                // MULTIPLY darkens each channel by multiplying it with overlayColor's channel, so
                // dark lines stay dark and light areas take on the colour.
                selectedSticker.setColorFilter(getResources().getColor(R.color.overlayColor),
                        PorterDuff.Mode.MULTIPLY);
                stickerView.replace(new DrawableSticker(selectedSticker));

            } catch (Exception ignored) {
            }
        });


        imageView = findViewById(R.id.imageId);
        // Tapping the image selects the add-tattoo look in the bar, flips the sticker view between
        // locked and unlocked, and closes the open side panel.
        imageView.setOnClickListener(view -> {
            addTattoo_icon.setBackgroundResource(R.drawable.ic_add_tattoo_selected);
            addTattoo_txt.setTextColor(getResources().getColor(R.color.white));
            addTattoo_point.setBackgroundResource(R.drawable.oval_orange);
            addTextTattoo_icon.setBackgroundResource(R.drawable.ic_add_text_unselected);
            addTextTattoo_txt.setTextColor(getResources().getColor(R.color.gray));
            addTextTattoo_point.setBackgroundResource(R.drawable.oval_gray);
            Adjust_icon.setBackgroundResource(R.drawable.ic_adjust_unselected);
            Adjust_txt.setTextColor(getResources().getColor(R.color.gray));
            Adjust_point.setBackgroundResource(R.drawable.oval_gray);
            Transparency_icon.setBackgroundResource(R.drawable.ic_transparency_unselected);
            Transparency_txt.setTextColor(getResources().getColor(R.color.gray));
            Transparency_point.setBackgroundResource(R.drawable.oval_gray);
            Erase_icon.setBackgroundResource(R.drawable.ic_erase_unselected);
            Erase_txt.setTextColor(getResources().getColor(R.color.gray));
            Erase_point.setBackgroundResource(R.drawable.oval_gray);

            // Each tap inverts the lock state; SaveImages also locks it before capturing.
            stickerView.setLocked(!stickerView.isLocked());

            // FOR HIDE ANY THING IN RIGHT LAYOUT
            if (linTransparency.isShown()) {
                linTransparency.setVisibility(View.GONE);
            }
            if (linFonts.isShown()) {
                linFonts.setVisibility(View.GONE);
            }
            if (LinAdjust.isShown()) {
                LinAdjust.setVisibility(View.GONE);
            }
        });
        // Panels are looked up here, after listeners that use them were set; those listeners only
        // run later on clicks.
        linTransparency = findViewById(R.id.linTransparencyId);
        LinEraser = findViewById(R.id.eraserLinId);
        LinAdjust = findViewById(R.id.linAdjustId);
        linFonts = findViewById(R.id.linFontsId);
//---------------------------------------- anim
        alphaAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.animator.alpha0);

        addTattoo = findViewById(R.id.butAddTattooId);
        addTextTattoo = findViewById(R.id.butAddTextTattooId);
        Adjust = findViewById(R.id.btn_adjust_Id);
        Transparency = findViewById(R.id.btnTransparency_Id);
        Erase = findViewById(R.id.btn_erase_Id);
        addTattoo_icon = findViewById(R.id.ic_add_tattoo_id);
        addTextTattoo_icon = findViewById(R.id.ic_add_txt_id);
        Adjust_icon = findViewById(R.id.ic_adjust_Id);
        Transparency_icon = findViewById(R.id.ic_Transparency_Id);
        Erase_icon = findViewById(R.id.ic_erase_Id);
        addTattoo_txt = findViewById(R.id.txt_add_tattoo);
        addTextTattoo_txt = findViewById(R.id.txt_add_txt_id);
        Adjust_txt = findViewById(R.id.txt_adjust_Id);
        Transparency_txt = findViewById(R.id.txt_btnTransparencyId);
        Erase_txt = findViewById(R.id.txt_erase_Id);
        addTattoo_point = findViewById(R.id.point_add_tattoo);
        addTextTattoo_point = findViewById(R.id.point_add_txt_id);
        Adjust_point = findViewById(R.id.point__adjust_Id);
        Transparency_point = findViewById(R.id.point_btnTransparencyId);
        Erase_point = findViewById(R.id.point_erase_Id);
//-------------------------------- Click btn

        addTattoo.setOnClickListener(view -> {

            addTattoo_icon.setBackgroundResource(R.drawable.ic_add_tattoo_selected);
            addTattoo_txt.setTextColor(getResources().getColor(R.color.white));

            addTattoo_point.setBackgroundResource(R.drawable.oval_orange);


            addTextTattoo_icon.setBackgroundResource(R.drawable.ic_add_text_unselected);
            addTextTattoo_txt.setTextColor(getResources().getColor(R.color.gray));

            addTextTattoo_point.setBackgroundResource(R.drawable.oval_gray);


            Adjust_icon.setBackgroundResource(R.drawable.ic_adjust_unselected);
            Adjust_txt.setTextColor(getResources().getColor(R.color.gray));
            Adjust_point.setBackgroundResource(R.drawable.oval_gray);


            Transparency_icon.setBackgroundResource(R.drawable.ic_transparency_unselected);
            Transparency_txt.setTextColor(getResources().getColor(R.color.gray));
            Transparency_point.setBackgroundResource(R.drawable.oval_gray);


            Erase_icon.setBackgroundResource(R.drawable.ic_erase_unselected);
            Erase_txt.setTextColor(getResources().getColor(R.color.gray));
            Erase_point.setBackgroundResource(R.drawable.oval_gray);


            // Request code 1 is what onActivityResult checks for the chosen tattoo.
            Intent j = new Intent(MainActivity.this, TattooGallery.class);
            startActivityForResult(j, 1);

            if (linFonts.isShown()) {
                linFonts.setVisibility(View.GONE);
            }
            if (linTransparency.isShown()) {
                linTransparency.setVisibility(View.GONE);
            }
            if (LinEraser.isShown()) {
                LinEraser.setVisibility(View.GONE);
            }
            if (LinAdjust.isShown()) {
                LinAdjust.setVisibility(View.GONE);
            }

        });

        addTextTattoo.setOnClickListener(view -> {
            addTattoo_icon.setBackgroundResource(R.drawable.ic_add_tattoo_unselected);
            addTattoo_txt.setTextColor(getResources().getColor(R.color.gray));
            addTattoo_point.setBackgroundResource(R.drawable.oval_gray);

            addTextTattoo_icon.setBackgroundResource(R.drawable.ic_add_text_selected);
            addTextTattoo_txt.setTextColor(getResources().getColor(R.color.white));
            addTextTattoo_point.setBackgroundResource(R.drawable.oval_orange);


            Adjust_icon.setBackgroundResource(R.drawable.ic_adjust_unselected);
            Adjust_txt.setTextColor(getResources().getColor(R.color.gray));
            Adjust_point.setBackgroundResource(R.drawable.oval_gray);


            Transparency_icon.setBackgroundResource(R.drawable.ic_transparency_unselected);
            Transparency_txt.setTextColor(getResources().getColor(R.color.gray));
            Transparency_point.setBackgroundResource(R.drawable.oval_gray);


            Erase_icon.setBackgroundResource(R.drawable.ic_erase_unselected);
            Erase_txt.setTextColor(getResources().getColor(R.color.gray));
            Erase_point.setBackgroundResource(R.drawable.oval_gray);


            // Text buttons
            img_addTxt.setBackgroundResource(R.drawable.ic_add_tattoo_selected);
            txt_addTxt.setTextColor(getResources().getColor(R.color.white));

            img_typeFont.setBackgroundResource(R.drawable.ic_font_type_unselected);
            txt_typeFont.setTextColor(getResources().getColor(R.color.gray));


            img_colorFont.setBackgroundResource(R.drawable.ic_color_text_unselected);
            txt_colorFont.setTextColor(getResources().getColor(R.color.gray));

            // Toggles the text panel; opening it also closes both subpanels so it starts on the
            // base row of buttons.
            if (linFonts.isShown()) {
                linFonts.setVisibility(View.GONE);
            } else {
                RelColorFont.setVisibility(View.GONE);
                RelTypeFont.setVisibility(View.GONE);
                linFonts.setVisibility(View.VISIBLE);
            }
            if (linTransparency.isShown()) {
                linTransparency.setVisibility(View.GONE);
            }
            if (LinEraser.isShown()) {
                LinEraser.setVisibility(View.GONE);
            }
            if (LinAdjust.isShown()) {
                LinAdjust.setVisibility(View.GONE);
            }
        });
        Adjust.setOnClickListener(view -> {
            // Adjust, transparency and erase all refuse to open without a sticker and show a toast
            // instead.
            if (stickerView.isNoneSticker()) {
                showToast(getResources().getString(R.string.addTattooFirst));
            } else {

                addTattoo_icon.setBackgroundResource(R.drawable.ic_add_tattoo_unselected);
                addTattoo_txt.setTextColor(getResources().getColor(R.color.gray));
                addTattoo_point.setBackgroundResource(R.drawable.oval_gray);

                addTextTattoo_icon.setBackgroundResource(R.drawable.ic_add_text_unselected);
                addTextTattoo_txt.setTextColor(getResources().getColor(R.color.gray));
                addTextTattoo_point.setBackgroundResource(R.drawable.oval_gray);


                Adjust_icon.setBackgroundResource(R.drawable.ic_adjust_selected);
                Adjust_txt.setTextColor(getResources().getColor(R.color.white));
                Adjust_point.setBackgroundResource(R.drawable.oval_orange);


                Transparency_icon.setBackgroundResource(R.drawable.ic_transparency_unselected);
                Transparency_txt.setTextColor(getResources().getColor(R.color.gray));
                Transparency_point.setBackgroundResource(R.drawable.oval_gray);


                Erase_icon.setBackgroundResource(R.drawable.ic_erase_unselected);
                Erase_txt.setTextColor(getResources().getColor(R.color.gray));
                Erase_point.setBackgroundResource(R.drawable.oval_gray);

                // Opening the adjust panel always starts in brightness mode with its button
                // highlighted.
                adjustMode = 0;
                brightness_icon.setBackgroundResource(R.drawable.ic_brightness_selected);
                brightness_txt.setTextColor(getResources().getColor(R.color.white));

                contrast_icon.setBackgroundResource(R.drawable.ic_contrast_unselected);
                contrast_txt.setTextColor(getResources().getColor(R.color.gray));

                saturation_icon.setBackgroundResource(R.drawable.ic_saturation_unselected);
                saturation_txt.setTextColor(getResources().getColor(R.color.gray));

                sharpen_icon.setBackgroundResource(R.drawable.ic_sharpen_unselected);
                sharpen_txt.setTextColor(getResources().getColor(R.color.gray));

                if (linFonts.isShown()) {
                    linFonts.setVisibility(View.GONE);
                }
                if (linTransparency.isShown()) {
                    linTransparency.setVisibility(View.GONE);
                }
                if (LinEraser.isShown()) {
                    LinEraser.setVisibility(View.GONE);
                }
                // The adjust panel toggles: a second tap on the same button closes it.
                if (LinAdjust.isShown()) {
                    LinAdjust.setVisibility(View.GONE);
                } else {
                    LinAdjust.setVisibility(View.VISIBLE);
                }

            }
        });
        Transparency.setOnClickListener(view -> {
            if (stickerView.isNoneSticker()) {
                showToast(getResources().getString(R.string.addTattooFirst));
            } else {

                // Blend filters apply to picture stickers only, so the effects row is hidden for a
                // text sticker; onStickerClicked keeps the row in step when the selection changes
                // later.
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    linEffects.setVisibility(View.GONE);
                } else {
                    linEffects.setVisibility(View.VISIBLE);
                }


                addTattoo_icon.setBackgroundResource(R.drawable.ic_add_tattoo_unselected);
                addTattoo_txt.setTextColor(getResources().getColor(R.color.gray));
                addTattoo_point.setBackgroundResource(R.drawable.oval_gray);

                addTextTattoo_icon.setBackgroundResource(R.drawable.ic_add_text_unselected);
                addTextTattoo_txt.setTextColor(getResources().getColor(R.color.gray));
                addTextTattoo_point.setBackgroundResource(R.drawable.oval_gray);


                Adjust_icon.setBackgroundResource(R.drawable.ic_adjust_unselected);
                Adjust_txt.setTextColor(getResources().getColor(R.color.gray));
                Adjust_point.setBackgroundResource(R.drawable.oval_gray);


                Transparency_icon.setBackgroundResource(R.drawable.ic_transparency_selected);
                Transparency_txt.setTextColor(getResources().getColor(R.color.white));
                Transparency_point.setBackgroundResource(R.drawable.oval_orange);


                Erase_icon.setBackgroundResource(R.drawable.ic_erase_unselected);
                Erase_txt.setTextColor(getResources().getColor(R.color.gray));
                Erase_point.setBackgroundResource(R.drawable.oval_gray);

                // The normal filter is highlighted each time the panel opens, whatever filter the
                // sticker already carries.
                ic_normalEffect.setBackgroundResource(R.drawable.ic_normal_selected);
                txt_normalEffect.setTextColor(getResources().getColor(R.color.white));

                ic_overlayEffect.setBackgroundResource(R.drawable.ic_overlay_unselected);
                txt_overlayEffect.setTextColor(getResources().getColor(R.color.gray));

                ic_multiplyEffect.setBackgroundResource(R.drawable.ic_multiply_unselected);
                txt_multiplyEffect.setTextColor(getResources().getColor(R.color.gray));

                if (linFonts.isShown()) {
                    linFonts.setVisibility(View.GONE);
                }
                if (linTransparency.isShown()) {
                    linTransparency.setVisibility(View.GONE);
                } else {
                    linTransparency.setVisibility(View.VISIBLE);
                }
                if (LinEraser.isShown()) {
                    LinEraser.setVisibility(View.GONE);
                }
                if (LinAdjust.isShown()) {
                    LinAdjust.setVisibility(View.GONE);
                }

            }
        });
        //-------------------------------------------------------------erase
        drawingPath = new Path();
        // mainViewSize is assigned inside the call and must be set before initViews, which
        // computes the eraser container height from it.
        getWindowManager().getDefaultDisplay().getSize(mainViewSize = new Point());
        initViews();
        Erase.setOnClickListener(v -> {
            if (stickerView.isNoneSticker()) {
                showToast(getResources().getString(R.string.addTattooFirst));
            } else {

                // The eraser works on bitmaps only, so a text sticker gets a toast instead.
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    showToast(getResources().getString(R.string.select_tattoo));
                } else {

                    addTattoo_icon.setBackgroundResource(R.drawable.ic_add_tattoo_unselected);
                    addTattoo_txt.setTextColor(getResources().getColor(R.color.gray));
                    addTattoo_point.setBackgroundResource(R.drawable.oval_gray);

                    addTextTattoo_icon.setBackgroundResource(R.drawable.ic_add_text_unselected);
                    addTextTattoo_txt.setTextColor(getResources().getColor(R.color.gray));
                    addTextTattoo_point.setBackgroundResource(R.drawable.oval_gray);


                    Adjust_icon.setBackgroundResource(R.drawable.ic_adjust_unselected);
                    Adjust_txt.setTextColor(getResources().getColor(R.color.gray));
                    Adjust_point.setBackgroundResource(R.drawable.oval_gray);


                    Transparency_icon.setBackgroundResource(R.drawable.ic_transparency_unselected);
                    Transparency_txt.setTextColor(getResources().getColor(R.color.gray));
                    Transparency_point.setBackgroundResource(R.drawable.oval_gray);


                    Erase_icon.setBackgroundResource(R.drawable.ic_erase_selected);
                    Erase_txt.setTextColor(getResources().getColor(R.color.white));
                    Erase_point.setBackgroundResource(R.drawable.oval_orange);

                    if (linFonts.isShown()) {
                        linFonts.setVisibility(View.GONE);
                    }
                    if (LinEraser.isShown()) {
                        LinEraser.setVisibility(View.GONE);
                    } else {
                        LinEraser.setVisibility(View.VISIBLE);
                        try {
                            // The sticker drawable must be a BitmapDrawable; anything else throws,
                            // the catch ignores it, and the panel shows without a loaded image.
                            originalBitmap = ((BitmapDrawable) stickerView.getCurrentSticker().getDrawable()).getBitmap();
                            // Dropping these references first keeps setBitMap from recycling them;
                            // resizedBitmap may be the previous sticker's own bitmap, since
                            // resizeBitmapByCanvas can return originalBitmap unchanged.
                            resizedBitmap = null;
                            bitmapMaster = null;


                            setBitMap();
                            // Places the brush indicator in the middle of the screen so it is
                            // visible before the first touch.
                            updateBrush(mainViewSize.x / 2, mainViewSize.y / 2);
                        } catch (Exception ignored) {
                        }

                    }
                    if (linTransparency.isShown()) {
                        linTransparency.setVisibility(View.GONE);
                    }
                    if (LinAdjust.isShown()) {
                        LinAdjust.setVisibility(View.GONE);
                    }

                }

            }
        });

        //-----------------------normal ---------------------------------------------------------
        Drawable drawableClose = ContextCompat.getDrawable(this, R.drawable.sticker_ic_close_white_18dp);
        // Close, zoom and flip icons for the selected sticker, each given the event that runs when
        // it is tapped.
        BitmapStickerIcon stickerIconClose = new BitmapStickerIcon(drawableClose, 0);
        stickerIconClose.setIconEvent(new DeleteIconEvent());
        // For Zoom
        Drawable drawableZoom = ContextCompat.getDrawable(this, R.drawable.sticker_ic_scale_white_18dp);
        BitmapStickerIcon stickerIconZoom = new BitmapStickerIcon(drawableZoom, 3);
        stickerIconZoom.setIconEvent(new ZoomIconEvent());
        // For Flip
        Drawable drawableFlip = ContextCompat.getDrawable(this, R.drawable.sticker_ic_flip_white_18dp);
        BitmapStickerIcon stickerIconFlip = new BitmapStickerIcon(drawableFlip, 1);
        stickerIconFlip.setIconEvent(new FlipHorizontallyEvent());
        stickerView.setIcons(Arrays.asList(stickerIconClose, stickerIconZoom, stickerIconFlip));
        // Starts unlocked so stickers can be moved; constrained keeps them within the view's
        // bounds.
        stickerView.setLocked(false);
        stickerView.setConstrained(true);
        // For Text
        TextSticker textSticker = new TextSticker(this);
        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background);
        textSticker.setDrawable(drawable);
        textSticker.setText("Hello, world!");
        textSticker.setTextColor(Color.BLACK);
        textSticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
        textSticker.resizeText();
        // Logic for Change Text and Effects
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerAdded");
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // Keeps the effects row in step with the kind of sticker just clicked, like the
                // transparency button does.
                if (sticker instanceof TextSticker) {
                    if (linEffects.isShown()) {
                        linEffects.setVisibility(View.GONE);
                    }
                } else {
                    if (!linEffects.isShown()) {
                        linEffects.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDeleted");
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerDragFinished");
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerTouchedDown");
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerZoomFinished");
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
                Log.d(TAG, "onStickerFlipped");
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
                Log.d(TAG, "onDoubleTapped: double tap will be with two click");
                // The cast fails for a picture sticker and the catch ignores it, so only a text
                // sticker opens the editor, prefilled with its text in replace mode.
                try {
                    TextSticker sticker1 = (TextSticker) stickerView.getCurrentSticker();

                    String previousText = sticker1.getText();
                    dialogTextfun(1, previousText);
                } catch (Exception ignored) {
                }

            }
        });

        seekbar = findViewById(R.id.seekBar);
        seekbar.setProgress(80);
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress below 20 is raised to 20, so alpha never falls below 50 and a sticker
                // cannot vanish; the starting progress of 80 gives alpha 200, and 100 gives 250.
                if (i < 20) {
                    i = 20;
                }
                int alpha = (int) (i * 2.5);
                try {
                    stickerView.getCurrentSticker().setAlpha(alpha);
                    // Replacing the sticker with itself makes the view redraw with the new alpha.
                    stickerView.replace(stickerView.getCurrentSticker());
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        //----------------------- Save
        saveBut.setOnClickListener(view -> {
            // Saving goes through the permission check, which saves at once when allowed or after
            // the user grants the request.
            isStoragePermissionGranted();
        });

        enFont1 = findViewById(R.id.enFont1);
        // Each typeface is created once here and captured by its click lambda, so clicks do not
        // reload the font file.
        Typeface enF1 = Typeface.createFromAsset(getAssets(), "font/font1.ttf");
        enFont1.setTypeface(enF1);
        enFont1.setOnClickListener(view -> {
            custom_font = enF1;
            changeTypeFont();
        });


        enFont2 = findViewById(R.id.enFont2);
        Typeface enF2 = Typeface.createFromAsset(getAssets(), "font/font2.ttf");
        enFont2.setTypeface(enF2);
        enFont2.setOnClickListener(view -> {
            custom_font = enF2;
            changeTypeFont();
        });

        enFont3 = findViewById(R.id.enFont3);
        Typeface enF3 = Typeface.createFromAsset(getAssets(), "font/font3.ttf");
        enFont3.setTypeface(enF3);
        enFont3.setOnClickListener(view -> {
            custom_font = enF3;
            changeTypeFont();
        });


        enFont4 = findViewById(R.id.enFont4);
        Typeface enF4 = Typeface.createFromAsset(getAssets(), "font/font4.ttf");
        enFont4.setTypeface(enF4);
        enFont4.setOnClickListener(view -> {
            custom_font = enF4;
            changeTypeFont();
        });

        enFont5 = findViewById(R.id.enFont5);
        Typeface enF5 = Typeface.createFromAsset(getAssets(), "font/font5.ttf");
        enFont5.setTypeface(enF5);
        enFont5.setOnClickListener(view -> {
            custom_font = enF5;
            changeTypeFont();
        });


        enFont6 = findViewById(R.id.enFont6);
        Typeface enF6 = Typeface.createFromAsset(getAssets(), "font/font6.ttf");
        enFont6.setTypeface(enF6);
        enFont6.setOnClickListener(view -> {
            custom_font = enF6;
            changeTypeFont();
        });


        enFont7 = findViewById(R.id.enFont7);
        Typeface enF7 = Typeface.createFromAsset(getAssets(), "font/font7.ttf");
        enFont7.setTypeface(enF7);
        enFont7.setOnClickListener(view -> {
            custom_font = enF7;
            changeTypeFont();
        });

        enFont8 = findViewById(R.id.enFont8);
        Typeface enF8 = Typeface.createFromAsset(getAssets(), "font/font8.ttf");
        enFont8.setTypeface(enF8);
        enFont8.setOnClickListener(view -> {
            custom_font = enF8;
            changeTypeFont();
        });

        enFont9 = findViewById(R.id.enFont9);
        Typeface enF9 = Typeface.createFromAsset(getAssets(), "font/font9.ttf");
        enFont9.setTypeface(enF9);
        enFont9.setOnClickListener(view -> {
            custom_font = enF9;
            changeTypeFont();
        });


        enFont10 = findViewById(R.id.enFont10);

        Typeface enF10 = Typeface.createFromAsset(getAssets(), "font/font10.ttf");
        enFont10.setTypeface(enF10);
        enFont10.setOnClickListener(view -> {
            custom_font = enF10;
            changeTypeFont();
        });


        enFont11 = findViewById(R.id.enFont11);
        Typeface enF11 = Typeface.createFromAsset(getAssets(), "font/font11.ttf");
        enFont11.setTypeface(enF11);
        enFont11.setOnClickListener(view -> {
            custom_font = enF11;
            changeTypeFont();
        });

        enFont12 = findViewById(R.id.enFont12);
        Typeface enF12 = Typeface.createFromAsset(getAssets(), "font/font12.ttf");
        enFont12.setTypeface(enF12);
        enFont12.setOnClickListener(view -> {
            custom_font = enF12;
            changeTypeFont();
        });

        enFont13 = findViewById(R.id.enFont13);
        Typeface enF13 = Typeface.createFromAsset(getAssets(), "font/font13.ttf");
        enFont13.setTypeface(enF13);
        enFont13.setOnClickListener(view -> {
            custom_font = enF13;
            changeTypeFont();
        });

        enFont14 = findViewById(R.id.enFont14);
        Typeface enF14 = Typeface.createFromAsset(getAssets(), "font/font14.ttf");
        enFont14.setTypeface(enF14);
        enFont14.setOnClickListener(view -> {
            custom_font = enF14;
            changeTypeFont();
        });

        enFont15 = findViewById(R.id.enFont15);
        Typeface enF15 = Typeface.createFromAsset(getAssets(), "font/font15.ttf");
        enFont15.setTypeface(enF15);
        enFont15.setOnClickListener(view -> {
            custom_font = enF15;
            changeTypeFont();
        });

        enFont16 = findViewById(R.id.enFont16);
        Typeface enF16 = Typeface.createFromAsset(getAssets(), "font/font16.ttf");
        enFont16.setTypeface(enF16);
        enFont16.setOnClickListener(view -> {
            custom_font = enF16;
            changeTypeFont();
        });

        enFont17 = findViewById(R.id.enFont17);
        Typeface enF17 = Typeface.createFromAsset(getAssets(), "font/font17.ttf");
        enFont17.setTypeface(enF17);
        enFont17.setOnClickListener(view -> {
            custom_font = enF17;
            changeTypeFont();
        });

        enFont18 = findViewById(R.id.enFont18);
        Typeface enF18 = Typeface.createFromAsset(getAssets(), "font/font18.ttf");
        enFont18.setTypeface(enF18);
        enFont18.setOnClickListener(view -> {
            custom_font = enF18;
            changeTypeFont();
        });

        enFont19 = findViewById(R.id.enFont19);
        Typeface enF19 = Typeface.createFromAsset(getAssets(), "font/font19.ttf");
        enFont19.setTypeface(enF19);
        enFont19.setOnClickListener(view -> {
            custom_font = enF19;
            changeTypeFont();
        });

        enFont20 = findViewById(R.id.enFont20);
        Typeface enF20 = Typeface.createFromAsset(getAssets(), "font/font20.ttf");
        enFont20.setTypeface(enF20);
        enFont20.setOnClickListener(view -> {
            custom_font = enF20;
            changeTypeFont();
        });

        enFont21 = findViewById(R.id.enFont21);
        Typeface enF21 = Typeface.createFromAsset(getAssets(), "font/font21.ttf");
        enFont21.setTypeface(enF21);
        enFont21.setOnClickListener(view -> {
            custom_font = enF21;
            changeTypeFont();
        });

        enFont22 = findViewById(R.id.enFont22);
        Typeface enF22 = Typeface.createFromAsset(getAssets(), "font/font22.ttf");
        enFont22.setTypeface(enF22);
        enFont22.setOnClickListener(view -> {
            custom_font = enF22;
            changeTypeFont();
        });

        enFont23 = findViewById(R.id.enFont23);
        Typeface enF23 = Typeface.createFromAsset(getAssets(), "font/font23.ttf");
        enFont23.setTypeface(enF23);
        enFont23.setOnClickListener(view -> {
            custom_font = enF23;
            changeTypeFont();
        });

        enFont24 = findViewById(R.id.enFont24);
        Typeface enF24 = Typeface.createFromAsset(getAssets(), "font/font24.ttf");
        enFont24.setTypeface(enF24);
        enFont24.setOnClickListener(view -> {
            custom_font = enF24;
            changeTypeFont();
        });

        enFont25 = findViewById(R.id.enFont25);
        Typeface enF25 = Typeface.createFromAsset(getAssets(), "font/font25.ttf");
        enFont25.setTypeface(enF25);
        enFont25.setOnClickListener(view -> {
            custom_font = enF25;
            changeTypeFont();
        });

        enFont26 = findViewById(R.id.enFont26);
        Typeface enF26 = Typeface.createFromAsset(getAssets(), "font/font26.ttf");
        enFont26.setTypeface(enF26);
        enFont26.setOnClickListener(view -> {
            custom_font = enF26;
            changeTypeFont();
        });

        enFont27 = findViewById(R.id.enFont27);
        Typeface enF27 = Typeface.createFromAsset(getAssets(), "font/font27.ttf");
        enFont27.setTypeface(enF27);
        enFont27.setOnClickListener(view -> {
            custom_font = enF27;
            changeTypeFont();
        });

        enFont28 = findViewById(R.id.enFont28);
        Typeface enF28 = Typeface.createFromAsset(getAssets(), "font/font28.ttf");
        enFont28.setTypeface(enF28);
        enFont28.setOnClickListener(view -> {
            custom_font = enF28;
            changeTypeFont();
        });

        enFont29 = findViewById(R.id.enFont29);
        Typeface enF29 = Typeface.createFromAsset(getAssets(), "font/font29.ttf");
        enFont29.setTypeface(enF29);
        enFont29.setOnClickListener(view -> {
            custom_font = enF29;
            changeTypeFont();
        });

        enFont30 = findViewById(R.id.enFont30);
        Typeface enF30 = Typeface.createFromAsset(getAssets(), "font/font30.ttf");
        enFont30.setTypeface(enF30);
        enFont30.setOnClickListener(view -> {
            custom_font = enF30;
            changeTypeFont();
        });
        chooseColor = findViewById(R.id.chooseColorId);
        chooseColor.setOnClickListener(view -> {

            // The picker opens only for a selected text sticker; otherwise a toast says what to
            // select or add.
            if (!stickerView.isNoneSticker()) {
                if (stickerView.getCurrentSticker() instanceof TextSticker) {
                    openDialog(false);
                } else {
                    showToast(getString(R.string.select_tattooText));
                }
            } else {
                showToast(getString(R.string.addTextTattooFirst));
            }


        });
        //--------------------- cardColor
        color2 = findViewById(R.id.color2);
        // Every swatch passes its card to ChangeColorFont, which reads the colour from the card's
        // background.
        color2.setOnClickListener(view -> {
            ChangeColorFont(color2);

        });

        color3 = findViewById(R.id.color3);
        color3.setOnClickListener(view -> {
            ChangeColorFont(color3);
        });

        color4 = findViewById(R.id.color4);
        color4.setOnClickListener(view -> {
            ChangeColorFont(color4);
        });

        color5 = findViewById(R.id.color5);
        color5.setOnClickListener(view -> {
            ChangeColorFont(color5);
        });

        color6 = findViewById(R.id.color6);
        color6.setOnClickListener(view -> {
            ChangeColorFont(color6);
        });

        color7 = findViewById(R.id.color7);
        color7.setOnClickListener(view -> {
            ChangeColorFont(color7);
        });

        color8 = findViewById(R.id.color8);
        color8.setOnClickListener(view -> {
            ChangeColorFont(color8);
        });

        color9 = findViewById(R.id.color9);
        color9.setOnClickListener(view -> {
            ChangeColorFont(color9);
        });

        color10 = findViewById(R.id.color10);
        color10.setOnClickListener(view -> {
            ChangeColorFont(color10);
        });

        color11 = findViewById(R.id.color11);
        color11.setOnClickListener(view -> {
            ChangeColorFont(color11);
        });

        color12 = findViewById(R.id.color12);
        color12.setOnClickListener(view -> {
            ChangeColorFont(color12);
        });

        color13 = findViewById(R.id.color13);
        color13.setOnClickListener(view -> {
            ChangeColorFont(color13);
        });

        color14 = findViewById(R.id.color14);
        color14.setOnClickListener(view -> {
            ChangeColorFont(color14);
        });

        color15 = findViewById(R.id.color15);
        color15.setOnClickListener(view -> {
            ChangeColorFont(color15);
        });

        color16 = findViewById(R.id.color16);
        color16.setOnClickListener(view -> {
            ChangeColorFont(color16);
        });

        color17 = findViewById(R.id.color17);
        color17.setOnClickListener(view -> {
            ChangeColorFont(color17);
        });

        color18 = findViewById(R.id.color18);
        color18.setOnClickListener(view -> {
            ChangeColorFont(color18);
        });

        color19 = findViewById(R.id.color19);
        color19.setOnClickListener(view -> {
            ChangeColorFont(color19);
        });

        color20 = findViewById(R.id.color20);
        color20.setOnClickListener(view -> {
            ChangeColorFont(color20);
        });

        color21 = findViewById(R.id.color21);
        color21.setOnClickListener(view -> {
            ChangeColorFont(color21);
        });

        color22 = findViewById(R.id.color22);
        color22.setOnClickListener(view -> {
            ChangeColorFont(color22);
        });

        color23 = findViewById(R.id.color23);
        color23.setOnClickListener(view -> {
            ChangeColorFont(color23);
        });

        color24 = findViewById(R.id.color24);
        color24.setOnClickListener(view -> {
            ChangeColorFont(color24);
        });

        color25 = findViewById(R.id.color25);
        color25.setOnClickListener(view -> {
            ChangeColorFont(color25);
        });

    }

    /**
     * Takes the swatch card's default background colour, keeps it in currentColor so later text
     * stickers start with it too, and applies it to the selected text sticker.
     */
    private void ChangeColorFont(CardView color) {
        if (!stickerView.isNoneSticker()) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                currentColor = color.getCardBackgroundColor().getDefaultColor();
                stickerView.replace(((TextSticker) stickerView.getCurrentSticker()).setTextColor(currentColor));
            } else {
                showToast(getString(R.string.select_tattooText));
            }
        } else {
            showToast(getString(R.string.addTextTattooFirst));
        }
    }

    /**
     * Applies custom_font, just set by a font label, to the selected text sticker; other cases
     * only show a toast.
     */
    private void changeTypeFont() {
        if (!stickerView.isNoneSticker()) {
            if (stickerView.getCurrentSticker() instanceof TextSticker) {
                stickerView.replace(((TextSticker) stickerView.getCurrentSticker()).setTypeface(custom_font));
            } else {
                showToast(getString(R.string.select_tattooText));
            }
        } else {
            showToast(getString(R.string.addTextTattooFirst));
        }
    }

    /**
     * Sizes the image container and the sticker view to imgMain's measured size, so stickers stay
     * over the photo and the saved capture matches it. It runs on every focus change, losing focus
     * included, and reads whatever size imgMain has at that moment.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        height = imgMain.getHeight();
        width = imgMain.getWidth();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        linImage.setLayoutParams(layoutParams);
        stickerView.setLayoutParams(layoutParams);
    }

    /**
     * Adds the sticker the gallery returned: "count" picks the category table and "id" the
     * drawable in it, defaulting to 1 and 0; a count outside 1 to 10 adds nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            int id = data.getIntExtra("id", 0);
            int count = data.getIntExtra("count", 1);
            if (count == 1) {
                Drawable drawable = ContextCompat.getDrawable(this, AssetUtils.lstDragons[id]);
                stickerView.addSticker(new DrawableSticker(drawable));
            } else if (count == 2) {
                Drawable drawable = ContextCompat.getDrawable(this, AssetUtils.lstSkull[id]);
                stickerView.addSticker(new DrawableSticker(drawable));
            } else if (count == 3) {
                Drawable drawable = ContextCompat.getDrawable(this, AssetUtils.lstLove[id]);
                stickerView.addSticker(new DrawableSticker(drawable));
            } else if (count == 4) {
                Drawable drawable = ContextCompat.getDrawable(this, AssetUtils.lstButterfly[id]);
                stickerView.addSticker(new DrawableSticker(drawable));
            } else if (count == 5) {
                Drawable drawable = ContextCompat.getDrawable(this, AssetUtils.lstGirls[id]);
                stickerView.addSticker(new DrawableSticker(drawable));
            } else if (count == 6) {
                Drawable drawable = ContextCompat.getDrawable(this, AssetUtils.lstFlowers[id]);
                stickerView.addSticker(new DrawableSticker(drawable));
            } else if (count == 7) {
                Drawable drawable = ContextCompat.getDrawable(this, AssetUtils.lstShapes[id]);
                stickerView.addSticker(new DrawableSticker(drawable));
            } else if (count == 8) {
                Drawable drawable = ContextCompat.getDrawable(this, AssetUtils.lstAnimals[id]);
                stickerView.addSticker(new DrawableSticker(drawable));
            } else if (count == 9) {
                Drawable drawable = ContextCompat.getDrawable(this, AssetUtils.lstEyes[id]);
                stickerView.addSticker(new DrawableSticker(drawable));
            } else if (count == 10) {
                Drawable drawable = ContextCompat.getDrawable(this, AssetUtils.lstColorful[id]);
                stickerView.addSticker(new DrawableSticker(drawable));
            }
            TattooGallery.count = 10;
        }
    }

    // This method is gives the Uri and returns as bitmap
    private Bitmap decodeUri(Uri uri) {
        try {
            BitmapFactory.Options options1 = new BitmapFactory.Options();
            options1.inJustDecodeBounds = true;
            // Each pass opens a new stream because the bounds pass consumes the first.
            InputStream boundsStream = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(boundsStream, null, options1);
            boundsStream.close();
            int width_temp = options1.outWidth;
            int height_temp = options1.outHeight;
            int scale = 1;
            while (true) {
                if (width_temp / 2 < 400 || height_temp / 2 < 400)
                    break;
                width_temp /= 2;
                height_temp /= 2;
                scale *= 2;
            }
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inSampleSize = scale;
            InputStream bitmapStream = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(bitmapStream, null, options2);
            bitmapStream.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

     //---------------- Fun ID Radom
    public String myId() {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) {

            int digit = (int) (Math.random() * 9);
            sb.append(digit);
        }

        return sb.toString();
    }

    /**
     * Renders the view into an ARGB bitmap of its current size; the view must be laid out, since
     * createBitmap rejects a zero width or height.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    // Confirm Exit Dialog
    @Override
    public void onBackPressed() {
        if (!linFonts.isShown() && !linTransparency.isShown() && !LinEraser.isShown()
                && !LinAdjust.isShown()) {
            showDialog();
        } else {
            linFonts.setVisibility(View.GONE);
            linTransparency.setVisibility(View.GONE);
            LinEraser.setVisibility(View.GONE);
            LinAdjust.setVisibility(View.GONE);
            addTattoo_icon.setBackgroundResource(R.drawable.ic_add_tattoo_selected);
            addTattoo_txt.setTextColor(getResources().getColor(R.color.white));
            addTattoo_point.setBackgroundResource(R.drawable.oval_orange);

            addTextTattoo_icon.setBackgroundResource(R.drawable.ic_add_text_unselected);
            addTextTattoo_txt.setTextColor(getResources().getColor(R.color.gray));
            addTextTattoo_point.setBackgroundResource(R.drawable.oval_gray);


            Adjust_icon.setBackgroundResource(R.drawable.ic_adjust_unselected);
            Adjust_txt.setTextColor(getResources().getColor(R.color.gray));
            Adjust_point.setBackgroundResource(R.drawable.oval_gray);

            Transparency_icon.setBackgroundResource(R.drawable.ic_transparency_unselected);
            Transparency_txt.setTextColor(getResources().getColor(R.color.gray));
            Transparency_point.setBackgroundResource(R.drawable.oval_gray);

            Erase_icon.setBackgroundResource(R.drawable.ic_erase_unselected);
            Erase_txt.setTextColor(getResources().getColor(R.color.gray));
            Erase_point.setBackgroundResource(R.drawable.oval_gray);
        }
    }

    private void showDialog() {
        Dialog dialog = new Dialog(MainActivity.this);
        dialog.setContentView(R.layout.confirm_exit_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        TextView yes = dialog.findViewById(R.id.yes_btn_id);
        TextView no = dialog.findViewById(R.id.no_btn_id);

        // On yes, a ready interstitial is shown and the screen then finishes through the normal
        // back handling.
        yes.setOnClickListener(v -> {
            displayInterstitialAd();
            dialog.dismiss();
            MainActivity.super.onBackPressed();
        });
        no.setOnClickListener(v -> dialog.dismiss());
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }


    /**
     * On Android 6 and later, saves at once when write storage permission is held; otherwise it
     * requests it with code 1 and onRequestPermissionsResult saves after a grant. Earlier versions
     * save directly. Save errors are swallowed, and the save button ignores the returned value.
     */
    public boolean isStoragePermissionGranted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                try {
                    SaveImages();
                } catch (Exception ignored) {
                }
                return true;

            } else {

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);

                return false;
            }
        } else {
            try {
                SaveImages();
            } catch (Exception ignored) {
            }
            return true;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; the request code is not, so any granted request here
        // leads to a save.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
            try {
                SaveImages();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Locks the sticker view, captures linImage as a PNG, stores it in the Pictures folder's
     * "Tattoo Maker" directory and opens SharePics with the path and content Uri, then offers an
     * interstitial. On Android 10 and later it goes through MediaStore; earlier it writes a file
     * and registers it.
     */
    public void SaveImages() throws IOException {

        if (!stickerView.isLocked()) {
            stickerView.setLocked(true);
        }
        Bitmap bm = screenShot(linImage);
        String myFileName = "Img_" + myId() + ".png";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, myFileName);
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "Tattoo Maker");
            // insert returns the new row's Uri, which both the output stream and the share screen
            // use.
            Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            OutputStream fos = resolver.openOutputStream(imageUri);
            bm.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
            // This path is relative to the storage root, unlike the absolute path the older branch
            // passes.
            String pathc = Environment.DIRECTORY_PICTURES + File.separator + "Tattoo Maker/" + myFileName;
            Intent intent = new Intent(MainActivity.this, SharePics.class);
            intent.putExtra("path", pathc);
            intent.setData(imageUri);
            startActivity(intent);
        } else {
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/Tattoo Maker");
                if (!myDir.exists()) {
                    myDir.mkdirs();
                }

                File file1 = new File(myDir.getAbsolutePath() + "/" + myFileName);
                FileOutputStream out = new FileOutputStream(file1);
                bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DISPLAY_NAME, myFileName);
                values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
                values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
                values.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
                File parent = file1.getParentFile();
                String path = parent.toString().toLowerCase();
                String name1 = parent.getName().toLowerCase();
                // Bucket id and name come from the lowercased parent folder, so files saved here
                // share one media bucket.
                values.put(MediaStore.Images.ImageColumns.BUCKET_ID, path.hashCode());
                values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name1);
                values.put(MediaStore.Images.Media.SIZE, file1.length());
                // Records the absolute file path in the media row so the gallery can find the file
                // written above.
                values.put("_data", file1.getAbsolutePath());
                Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                String pathc = root + "/Tattoo Maker/" + myFileName;
                Intent intent = new Intent(this, SharePics.class);
                intent.putExtra("path", pathc);
                intent.setData(uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the share screen has been started, for both branches, unless the newer branch
        // threw earlier.
        displayInterstitialAd();
    }

    @SuppressLint("SetTextI18n")
    public void showToast(String text) {

        LayoutInflater inflater = getLayoutInflater();
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast, null);
        TextView toast1 = layout.findViewById(R.id.toastId);
        toast1.setText(text);
        Toast toast = new Toast(MainActivity.this);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM, 0, 350);
        toast.show();

    }


    /**
     * Opens the colour picker at currentColor. OK stores the colour even when the current sticker
     * is not text; only applying it is skipped, by the ignored cast failure.
     */
    private void openDialog(boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(MainActivity.this, currentColor, supportsAlpha,
                new AmbilWarnaDialog.OnAmbilWarnaListener() {
                    @Override
                    public void onOk(AmbilWarnaDialog dialog, int color) {
                        currentColor = color;
                        try {
                            ((TextSticker) stickerView.getCurrentSticker()).setTextColor(currentColor);
                            stickerView.replace(stickerView.getCurrentSticker());
                        } catch (Exception ignored) {
                        }
                    }

                    @Override
                    public void onCancel(AmbilWarnaDialog dialog) {

                    }
                });
        dialog.show();
    }

    /**
     * Hides the keyboard only when some view has focus, using that view's window token.
     */
    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Shows the text dialog prefilled with previousText; n 0 adds a new sticker, n 1 replaces the
     * current one. The new sticker takes currentColor and custom_font as they are on done, so an
     * edited text picks up those values rather than the old sticker's colour and font.
     */
    public void dialogTextfun(int n, String previousText) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.text_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        editText = dialog.findViewById(R.id.editText);
        editText.setText(previousText);
        TextView cancel = dialog.findViewById(R.id.cancelId);
        TextView done = dialog.findViewById(R.id.doneId);
        cancel.setOnClickListener(v -> dialog.cancel());
        done.setOnClickListener(v -> {
            InputValueOfText = editText.getText().toString();
            // Input with only whitespace adds nothing; the dialog still closes.
            if (!InputValueOfText.trim().equalsIgnoreCase("")) {
                TextSticker sticker = new TextSticker(this);
                sticker.setText(InputValueOfText);
                sticker.setTextColor(currentColor);
                sticker.setTypeface(custom_font);
                sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                sticker.resizeText();
                if (n == 1) {
                    // double tap: replace the current text
                    stickerView.replace(sticker);

                } else if (n == 0) {
                    stickerView.addSticker(sticker);
                }
            }
            dialog.cancel();
        });
        dialog.show();
    }

    /**
     * Asks whether to watch a rewarded video; yes tries to show it and closes the dialog.
     */
    public void dialogAds() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.reward_video_dialog);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);

        TextView yes = dialog.findViewById(R.id.yes_btn_id);
        TextView no = dialog.findViewById(R.id.no_btn_id);
        yes.setOnClickListener(v -> {
            displayRewardedVideoAd();
            dialog.dismiss();
        });
        no.setOnClickListener(v -> dialog.dismiss());
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }


    //---------------------add google Ads---------------------------------//

    private void loadBanner() {
        // Create an ad view.
        adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.banner_ad_unit_id1));

        adContainerView.removeAllViews();
        adContainerView.addView(adView);

        AdSize adSize = getAdSize();
        // Set the adaptive ad size to the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Converts the container width in pixels to density-independent pixels for an adaptive banner,
     * falling back to the screen width before layout. Example: 1080 pixels at density 2.75 gives
     * 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    //----------------------- interstitial Video Ad----------------//

    // Load interstitial ad
    public void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.admob_interstetial_ad), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                interstitialAd = ad;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        interstitialAd = null;
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        interstitialAd = null;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                    }
                });

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                interstitialAd = null;
            }
        });
    }

    /**
     * Shows the ad only if one is ready, then starts a new load in every case.
     */
    public void displayInterstitialAd() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
        loadInterstitialAd();
    }

    /**
     * Loads an ad if none is held, then runs the 3000 ms countdown.
     */
    private void startInterstitialAdTimer() {
        if (interstitialAd == null) {
            loadInterstitialAd();
        }

        resumeInterstitialAdTimer(INTERSTITIAL_LENGTH_MILLISECONDS);
    }

    /**
     * Cancels any earlier countdown so only one timer updates the shared fields.
     */
    private void createInterstitialAdTimer(long milliseconds) {
        if (interstitialCountDownTimer != null) {
            interstitialCountDownTimer.cancel();
        }

        interstitialCountDownTimer = new CountDownTimer(milliseconds, 50) {
            @Override
            public void onTick(long millisUntilFinished) {
                interstitialTimerMilliseconds = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                interstitialTimerIsInProgress = false;
            }
        };
    }

    /**
     * The flag is set before the timer starts; onResume reads it to decide whether to restart.
     */
    private void resumeInterstitialAdTimer(long milliseconds) {
        interstitialTimerIsInProgress = true;
        interstitialTimerMilliseconds = milliseconds;

        createInterstitialAdTimer(interstitialTimerMilliseconds);
        interstitialCountDownTimer.start();
    }

    /**
     * Loads only when no rewarded ad is held; isLoading stays true until either callback runs.
     */
    private void loadRewardedAd() {
        if (rewardedAd == null) {
            isLoading = true;
            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(this, getString(R.string.reward_video_ad_id),
                    adRequest, new RewardedAdLoadCallback() {


                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                            rewardedAd = null;
                            isLoading = false;

                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd ad) {
                            rewardedAd = ad;

                            isLoading = false;

                        }
                    });
        }
    }

    /**
     * With no ad loaded, shows an error toast. Otherwise earning the reward hides the watermark,
     * dismissal clears the ad and loads another, and a failed show clears it without reloading.
     */
    private void displayRewardedVideoAd() {
        if (rewardedAd == null) {
            showToast(getString(R.string.error));
        } else {
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    rewardedAd = null;

                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    rewardedAd = null;

                    loadRewardedAd();

                }

                @Override
                public void onAdShowedFullScreenContent() {


                }
            });
            rewardedAd.show(this, rewardItem -> {
                WaterMark.setVisibility(View.GONE);
            });


        }
    }


    //---------------------- timer
    private void pauseTime() {
        countDownTimer.cancel();
        timePaused = true;
    }

    /**
     * Restarts from the seconds left when paused; timeRemaining is rounded up, so up to a second
     * is added back.
     */
    private void resumeTime() {
        createTimer(timeRemaining);
        timePaused = false;
    }

    /**
     * Loads a rewarded ad if none is held or pending, then starts a full countdown.
     */
    private void startTime() {
        if (rewardedAd == null && !isLoading) {
            loadRewardedAd();
        }

        createTimer(COUNTER_TIME);
        timePaused = false;
        timeOver = false;

    }

    private CountDownTimer countDownTimer;

    /**
     * Counts down time seconds with 50 ms ticks; each tick stores the seconds left rounded up, for
     * example 9950 ms gives 10 and 50 ms gives 1. At the end, a missing rewarded ad restarts the
     * whole cycle through startTime, which retries the load; a loaded one sets timeOver.
     */
    private void createTimer(long time) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(time * 1000, 50) {
            @Override

            public void onTick(long millisUnitFinished) {
                timeRemaining = ((millisUnitFinished / 1000) + 1);

            }

            @Override

            public void onFinish() {
                if (rewardedAd == null) {
                    MainActivity.this.startTime();
                } else {

                    timeOver = true;
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Pauses the banner and the reward countdown before the activity pauses.
     */
    @Override
    public void onPause() {
        // Pause ad and timer
        if (adView != null) {
            adView.pause();
        }
        pauseTime();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume ad and timer
        if (adView != null) {
            adView.resume();
        }
        // Restarts the interstitial countdown from the milliseconds it had left, but only if it
        // had not finished.
        if (interstitialTimerIsInProgress) {
            resumeInterstitialAdTimer(interstitialTimerMilliseconds);
        }
        // A finished countdown stays finished; a paused one restarts from timeRemaining.
        if (!timeOver) {
            if (timePaused) {
                resumeTime();
            }
        }
    }

    /**
     * Destroys the banner, then recycles the eraser bitmaps and drops their references.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();

        //-------------------- for draw
        if (lastEditedBitmap != null) {
            lastEditedBitmap.recycle();
            lastEditedBitmap = null;
        }
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (resizedBitmap != null) {
            resizedBitmap.recycle();
            resizedBitmap = null;
        }
        if (bitmapMaster != null) {
            bitmapMaster.recycle();
            bitmapMaster = null;
        }
        if (highResolutionOutput != null) {
            highResolutionOutput.recycle();
            highResolutionOutput = null;
        }
    }



    /**
     * Routes touches on the eraser image: one finger, or a stroke latched by
     * isMultipleTouchErasing, erases; two fingers pan or zoom.
     */
    private class OnTouchListner implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // getAction() keeps the pointer index bits, so the ACTION_POINTER_UP comparisons below
            // match only when the lifted pointer has index 0.
            int maskedAction = event.getAction();
            if (event.getPointerCount() == 1 || isMultipleTouchErasing) {
                if (maskedAction == MotionEvent.ACTION_DOWN) {
                    isTouchOnBitmap = false;
                    // touchImageView also sees the down event, so a pan or zoom that follows
                    // starts from this point.
                    touchImageView.onTouchEvent(event);
                    // touchMode 1 marks a one-finger erase in progress. Only in this mode do
                    // move events draw and up events store the path.
                    touchMode = 1;
                    initialDrawingCount = 0;
                    isMultipleTouchErasing = false;
                    moveTopoint(event.getX(), event.getY());
                    updateBrush(event.getX(), event.getY());
                } else if (maskedAction == MotionEvent.ACTION_MOVE) {
                    if (touchMode == 1) {
                        currentx = event.getX();
                        currenty = event.getY();
                        updateBrush(currentx, currenty);
                        lineTopoint(bitmapMaster, currentx, currenty);
                        drawOnTouchMove();
                    }
                } else if (maskedAction == MotionEvent.ACTION_UP || maskedAction == MotionEvent.ACTION_POINTER_UP) {
                    if (touchMode == 1) {
                        if (isTouchOnBitmap) {
                            addDrawingPathToArrayList();
                        }
                    }
                    isMultipleTouchErasing = false;
                    initialDrawingCount = 0;
                    touchMode = 0;
                }
            } else {
                // A second finger before the stroke is latched drops it: UpdateCanvas redraws
                // without the partial stroke, which was never stored, and the path is cleared.
                if (initialDrawingCount > 0) {
                    UpdateCanvas();
                    drawingPath.reset();
                    initialDrawingCount = 0;

                }
                touchImageView.onTouchEvent(event);
                touchMode = 2;
            }
            // Resetting again after either branch means a pan or zoom gesture (touchMode 2) also
            // ends in the idle state.
            if (maskedAction == MotionEvent.ACTION_UP || maskedAction == MotionEvent.ACTION_POINTER_UP) {
                touchMode = 0;
            }
            return true;
        }
    }

    private class OnWidthSeekbarChangeListner implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
            // Progress 0 to 150 maps to widths 20 to 170.
            brushSize = progress + 20.0f;
            updateBrushWidth();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekbar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekbar) {}
    }

    private class OnOffsetSeekbarChangeListner implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
            // The indicator moves with the new offset at once, before the next touch.
            offset = progress;
            updateBrushOffset();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekbar) {}

        @Override
        public void onStopTrackingTouch(SeekBar seekbar) {}
    }

    /**
     * A new drawable of adjustSource's bitmap with the adjustMode adjustment at seekBarAdjust's
     * progress (0 to 100; 50 leaves it unchanged, and so does up to 50 for sharpen).
     */
    private Drawable adjustedDrawable(int progress) {
        // Maps progress 0 to 100 onto amount -1 to 1; progress 75 gives 0.5.
        float amount = (progress - 50) / 50f;
        Bitmap bitmap = adjustSource.getBitmap();
        ColorMatrix matrix = new ColorMatrix();
        if (adjustMode == 2) {
            // 0 is grey and 2 doubles the saturation.
            matrix.setSaturation(amount + 1);
        } else if (adjustMode < 2) {
            // Brightness adds -128 to 128 to each colour channel; contrast scales them by 0 to 2
            // about mid grey.
            float scale = adjustMode == 1 ? amount + 1 : 1;
            // Example for contrast at progress 75: scale 1.5 and shift 128 * (1 - 1.5) = -64, so
            // 200 becomes 236 and 128 stays 128. Brightness at 75 keeps scale 1 and adds 64.
            float shift = adjustMode == 1 ? 128 * (1 - scale) : 128 * amount;
            matrix.set(new float[]{scale, 0, 0, 0, shift, 0, scale, 0, 0, shift, 0, 0, scale, 0, shift, 0, 0, 0, 1, 0});
        } else if (amount > 0) {
            // Sharpen: each colour channel becomes (1 + 4 * amount) times itself minus amount
            // times its four neighbours. Pixels at the border stand in for missing neighbours.
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height], sharpened = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = 0; i < pixels.length; i++) {
                // The column comes from i % width and the row edge from comparing with width, so
                // pixel 0 uses itself as its left and upper neighbour.
                int left = i % width > 0 ? i - 1 : i, right = i % width < width - 1 ? i + 1 : i;
                int up = i >= width ? i - width : i, down = i + width < pixels.length ? i + width : i;
                // Alpha is copied unchanged; only the three colour channels are sharpened.
                sharpened[i] = pixels[i] & 0xff000000;
                for (int bits = 0; bits < 24; bits += 8) {
                    int around = (pixels[left] >> bits & 0xff) + (pixels[right] >> bits & 0xff)
                            + (pixels[up] >> bits & 0xff) + (pixels[down] >> bits & 0xff);
                    // Example at progress 75 (amount 0.5): a flat area of 100 gives 100 * 3 - 400
                    // * 0.5 = 100, unchanged, while a pixel brighter than its neighbours grows
                    // further.
                    float value = (pixels[i] >> bits & 0xff) * (1 + 4 * amount) - around * amount;
                    // Clamps to 0 to 255 before shifting back, so values cannot spill into the
                    // next channel.
                    sharpened[i] |= Math.max(0, Math.min(255, Math.round(value))) << bits;
                }
            }
            // The density is kept so the new drawable has the same intrinsic size as the source.
            int density = bitmap.getDensity();
            bitmap = Bitmap.createBitmap(sharpened, width, height, Bitmap.Config.ARGB_8888);
            bitmap.setDensity(density);
        }
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        // For sharpen, and for adjustments at the neutral point, the matrix is still the identity,
        // so the filter changes nothing.
        drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
        return drawable;
    }

    /**
     * A handler taking a View, as a layout onClick needs; it behaves like the back button.
     */
    public void ExitFun(View view) {
        onBackPressed();
    }

    /**
     * Finds the eraser views and sizes the image container to the screen height minus the top
     * bar's layout height. That height must be a fixed pixel size, since the WRAP_CONTENT and
     * MATCH_PARENT constants are negative.
     */
    public void initViews() {
        touchImageView = findViewById(R.id.drawingImageView);
        brushImageView = findViewById(R.id.brushContainingView);
        llTopBar = findViewById(R.id.ll_top_bar);
        rlImageViewContainer = findViewById(R.id.rl_image_view_container);
        ivUndo = findViewById(R.id.iv_undo);
        ivRedo = findViewById(R.id.iv_redo);
        ivDone = findViewById(R.id.iv_done);
        ivCancel = findViewById(R.id.iv_cancel);
        sbOffset = findViewById(R.id.sb_offset);
        sbWidth = findViewById(R.id.sb_width);
        rlImageViewContainer.getLayoutParams().height = mainViewSize.y - llTopBar.getLayoutParams().height;
        imageViewWidth = mainViewSize.x;
        imageViewHeight = rlImageViewContainer.getLayoutParams().height;
        ivUndo.setOnClickListener(v -> undo());

        ivRedo.setOnClickListener(v -> redo());

        // Done builds the full-size result from the working bitmap and puts it in place of the
        // current sticker; cancel only hides the panel and keeps the sticker as it was.
        ivDone.setOnClickListener(v -> {

            makeHighResolutionOutput();
            BitmapDrawable d = new BitmapDrawable(getResources(), highResolutionOutput);
            stickerView.replace(new DrawableSticker(d));
            if (LinEraser.isShown()) {
                LinEraser.setVisibility(View.GONE);
            }
        });

        ivCancel.setOnClickListener(v -> {
            if (LinEraser.isShown()) {
                LinEraser.setVisibility(View.GONE);
            }
        });

        touchImageView.setOnTouchListener(new OnTouchListner());

        //Max ==> 20-170
        sbWidth.setMax(150);
        sbWidth.setProgress((int) (brushSize - 20.0f));
        sbWidth.setOnSeekBarChangeListener(new OnWidthSeekbarChangeListner());

//Max ==> 0-350
        sbOffset.setMax(350);
        sbOffset.setProgress(offset);
        sbOffset.setOnSeekBarChangeListener(new OnOffsetSeekbarChangeListner());
    }

    /**
     * Empties both histories and disables both buttons; setBitMap calls it for each newly loaded
     * sticker.
     */
    public void resetPathArrays() {
        ivUndo.setEnabled(false);
        ivRedo.setEnabled(false);
        paths.clear();
        brushSizes.clear();
        redoPaths.clear();
        redoBrushSizes.clear();
    }

    /**
     * A new stroke makes the redo history invalid, so it is cleared when one starts.
     */
    public void resetRedoPathArrays() {
        ivRedo.setEnabled(false);
        redoPaths.clear();
        redoBrushSizes.clear();
    }

    /**
     * Moves the newest stroke and its width to the redo lists, then rebuilds the image without it.
     * Strokes already baked in by the undo limit cannot be undone.
     */
    public void undo() {

        int totalpath = paths.size();
        if (totalpath != 0) {
            if (totalpath == 1) {
                ivUndo.setEnabled(false);
            }
            redoPaths.add(paths.remove(totalpath - 1));
            redoBrushSizes.add(brushSizes.remove(totalpath - 1));

            if (!ivRedo.isEnabled()) {
                ivRedo.setEnabled(true);
            }

            UpdateCanvas();
        }
    }

    /**
     * Moves the newest undone stroke back to the undo lists and replays all stored strokes.
     */
    public void redo() {
        int totalRedoPath = redoPaths.size();
        if (totalRedoPath != 0) {

            if (totalRedoPath == 1) {
                ivRedo.setEnabled(false);
            }
            paths.add(redoPaths.remove(totalRedoPath - 1));
            brushSizes.add(redoBrushSizes.remove(totalRedoPath - 1));

            if (!ivUndo.isEnabled()) {
                ivUndo.setEnabled(true);
            }
            UpdateCanvas();
        }
    }

    /**
     * Builds the eraser's bitmaps for originalBitmap: the fitted copy, a mutable base copy, and a
     * working bitmap showing that base, then clears the stroke history. Failures are swallowed,
     * leaving the previous state.
     */
    public void setBitMap() {

        try {
            isImageResized = false;
            if (resizedBitmap != null) {
                resizedBitmap.recycle();
                resizedBitmap = null;
            }
            if (bitmapMaster != null) {
                bitmapMaster.recycle();
                bitmapMaster = null;
            }
            canvasMaster = null;

            resizedBitmap = resizeBitmapByCanvas();
            // The mutable copy lets strokes be baked into the base later without touching
            // resizedBitmap, which can be the sticker's own bitmap.
            lastEditedBitmap = resizedBitmap.copy(Bitmap.Config.ARGB_8888, true);
            bitmapMaster = Bitmap.createBitmap(lastEditedBitmap.getWidth(), lastEditedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            canvasMaster = new Canvas(bitmapMaster);
            canvasMaster.drawBitmap(lastEditedBitmap, 0, 0, null);

            touchImageView.setImageBitmap(bitmapMaster);
            resetPathArrays();
            touchImageView.setPan(false);
            brushImageView.invalidate();
        } catch (Exception ignored) {
        }
    }

    /**
     * Fits the sticker bitmap to the view box: landscape images fill imageViewWidth, others fill
     * imageViewHeight, keeping the aspect ratio. Example: 2000 by 1000 with a 1080 width gives
     * 1080 by 540 at ratio 0.54. If the target is larger in either side, the original is returned
     * unscaled and isImageResized stays false.
     */
    public Bitmap resizeBitmapByCanvas() {
        float desiredWidth;
        float desiredHeight;
        float width = originalBitmap.getWidth();
        float height = originalBitmap.getHeight();
        if (width > height) {
            desiredWidth = imageViewWidth;
            desiredHeight = (desiredWidth * height / width);
        } else {
            desiredHeight = imageViewHeight;
            desiredWidth = (desiredHeight * width / height);
        }

        if (desiredWidth > width || desiredHeight > height)
            return originalBitmap;

        Bitmap bitmap = Bitmap.createBitmap((int) desiredWidth, (int) desiredHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float scaleRatio = (desiredWidth / width);
        Matrix matrix = new Matrix();
        // Both branches keep the aspect ratio, so this works out to zero apart from float
        // rounding.
        float translateY = ((desiredHeight - height * scaleRatio) / 2.0f);
        matrix.postTranslate(0, translateY);
        // preScale after postTranslate scales first and translates second.
        matrix.preScale(scaleRatio, scaleRatio);
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        canvas.drawBitmap(originalBitmap, matrix, paint);
        isImageResized = true;
        return bitmap;
    }

    /**
     * Starts a stroke in bitmap coordinates: the erase point sits offset pixels above the finger,
     * then translation is removed and zoom divided out. Example: touch (540, 1200), offset 250,
     * translation (0, 100), zoom 2 gives (270, 425).
     */
    private void moveTopoint(float x, float y) {
        float zoom = getImageViewZoom();
        y -= offset;
        if (redoPaths.size() > 0)
            resetRedoPathArrays();

        PointF point = getImageViewTranslation();
        int currx = (int) ((x - point.x) / zoom);
        int curry = (int) ((y - point.y) / zoom);
        drawingPath.moveTo(currx, curry);
        // Fixes the stroke width at this zoom for the whole stroke.
        updatedBrushSize = (int) (brushSize / zoom);
    }

    /**
     * Extends the stroke with the same mapping as moveTopoint, counting moves for the two-finger
     * latch and noting whether any point lies strictly inside the bitmap.
     */
    private void lineTopoint(Bitmap bitmap, float x, float y) {
        if (initialDrawingCount < initialDrawingCountLimit) {
            initialDrawingCount++;
            if (initialDrawingCount == initialDrawingCountLimit) {
                isMultipleTouchErasing = true;
            }
        }
        float zoom = getImageViewZoom();
        y -= offset;
        PointF point = getImageViewTranslation();
        int currx = (int) ((x - point.x) / zoom);
        int curry = (int) ((y - point.y) / zoom);
        if (!isTouchOnBitmap && currx > 0 && currx < bitmap.getWidth() && curry > 0 && curry < bitmap.getHeight()) {
            isTouchOnBitmap = true;
        }
        drawingPath.lineTo(currx, curry);
    }

    /**
     * Stores the finished stroke. At the limit of 10, the oldest is first drawn into
     * lastEditedBitmap and removed, so the image keeps its effect while the lists keep at most 10
     * entries.
     */
    private void addDrawingPathToArrayList() {

        if (paths.size() >= undoLimit) {
            UpdateLastEiditedBitmapForUndoLimit();
            paths.remove(0);
            brushSizes.remove(0);
        }

        if (paths.size() == 0) {
            ivUndo.setEnabled(true);
            ivRedo.setEnabled(false);
        }
        brushSizes.add(updatedBrushSize);
        paths.add(drawingPath);
        drawingPath = new Path();
    }

    /**
     * Draws the whole stroke so far in transparent colour with SRC mode, which replaces the
     * covered pixels with transparency instead of blending over them.
     */
    private void drawOnTouchMove() {
        Paint drawingPaint = new Paint();
        drawingPaint.setStrokeWidth(updatedBrushSize);
        drawingPaint.setColor(Color.TRANSPARENT);
        drawingPaint.setStyle(Paint.Style.STROKE);
        drawingPaint.setAntiAlias(true);
        drawingPaint.setStrokeJoin(Paint.Join.ROUND);
        drawingPaint.setStrokeCap(Paint.Cap.ROUND);
        drawingPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvasMaster.drawPath(drawingPath, drawingPaint);
        touchImageView.invalidate();
    }

    /**
     * Bakes only the first stored stroke into lastEditedBitmap with the same transparent SRC paint
     * that drew it; the caller then removes that entry.
     */
    public void UpdateLastEiditedBitmapForUndoLimit() {
        Canvas canvas = new Canvas(lastEditedBitmap);
        int lmt = 1, brsize = 0, i;

        for (i = 0; i < lmt; i++) {
            brsize = brushSizes.get(i);
            Paint drawpaint = new Paint();
            drawpaint.setColor(Color.TRANSPARENT);
            drawpaint.setStyle(Paint.Style.STROKE);
            drawpaint.setAntiAlias(true);
            drawpaint.setStrokeJoin(Paint.Join.ROUND);
            drawpaint.setStrokeCap(Paint.Cap.ROUND);
            drawpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            drawpaint.setStrokeWidth(brsize);
            canvas.drawPath(paths.get(i), drawpaint);
        }
    }

    /**
     * Rebuilds the working bitmap: clears it, draws the base, then replays every stored stroke in
     * order; undo, redo and dropped strokes rely on this.
     */
    public void UpdateCanvas() {
        int brsize;

        canvasMaster.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvasMaster.drawBitmap(lastEditedBitmap, 0, 0, null);

        for (int i = 0; i < paths.size(); i++) {
            brsize = brushSizes.get(i);
            Paint drawpaint = new Paint();
            drawpaint.setColor(Color.TRANSPARENT);
            drawpaint.setStyle(Paint.Style.STROKE);
            drawpaint.setAntiAlias(true);
            drawpaint.setStrokeJoin(Paint.Join.ROUND);
            drawpaint.setStrokeCap(Paint.Cap.ROUND);
            drawpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
            drawpaint.setStrokeWidth(brsize);
            canvasMaster.drawPath(paths.get(i), drawpaint);
        }
        touchImageView.invalidate();
    }

    /**
     * The indicator takes a radius, half of the brush width.
     */
    public void updateBrushWidth() {
        brushImageView.width = brushSize / 2.0f;
        brushImageView.invalidate();
    }

    /**
     * Moves the indicator by the change in offset only. Example: from 250 to 300 shifts it 50
     * pixels.
     */
    public void updateBrushOffset() {
        float dOffset = offset - brushImageView.offset;
        brushImageView.centery += dOffset;
        brushImageView.offset = offset;
        brushImageView.invalidate();
    }

    /**
     * Places the indicator at the finger with the current offset and width.
     */
    public void updateBrush(float x, float y) {
        brushImageView.offset = offset;
        brushImageView.centerx = x;
        brushImageView.centery = y;
        brushImageView.width = brushSize / 2.0f;
        brushImageView.invalidate();
    }

    public float getImageViewZoom() {
        return touchImageView.getCurrentZoom();
    }

    public PointF getImageViewTranslation() {
        return touchImageView.getTransForm();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Applies the erasing at full size. When the working bitmap was shrunk, a mask starts white
     * and, through DST_OUT with the scaled working bitmap, keeps white only where the working
     * bitmap is transparent; drawing that mask with DST_OUT over a copy of the original then
     * clears those areas at full resolution. Otherwise the working bitmap already has full size
     * and is copied.
     */
    private void makeHighResolutionOutput() {
        Bitmap bitmapTemp;
        if (isImageResized) {
            bitmapTemp = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas canvasTemp = new Canvas(bitmapTemp);
            Paint maskPaint = new Paint();
            maskPaint.setColor(Color.WHITE);
            Rect source = new Rect(0, 0, bitmapMaster.getWidth(), bitmapMaster.getHeight());
            Rect dest = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
            canvasTemp.drawRect(dest, maskPaint);
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            // Stretching the working bitmap from its own size to the original's scales the erased
            // areas back up.
            canvasTemp.drawBitmap(bitmapMaster, source, dest, maskPaint);

            highResolutionOutput = null;
            highResolutionOutput = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), originalBitmap.getConfig());
            Canvas canvas=new Canvas(highResolutionOutput);
            canvas.drawBitmap(originalBitmap, 0, 0, null);
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(bitmapTemp,0,0,paint);
            if(bitmapTemp!=null && !bitmapTemp.isRecycled()){
                bitmapTemp.recycle();
            }
        } else {
            highResolutionOutput = null;
            highResolutionOutput = bitmapMaster.copy(bitmapMaster.getConfig(), true);
        }
    }
}
