/*
 * Holds the app's fixed catalogue of tattoo images as ten static arrays of drawable resource IDs,
 * one per category, plus a helper that decodes a bitmap from a file in the app's assets folder.
 * The arrays are plain public fields shared by every caller and are read by index with no bounds
 * checks here. Element order follows the numeric suffix of each resource name. The bitmap helper
 * reports any failure by returning null instead of throwing.
 */
package com.WelleLor.TattooMaker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Only static members are declared, so callers use the class name directly and never need an
 * instance.
 */
public class AssetUtils {
    /**
     * Holds 15 dragon drawables, where index i is dragon_(i+1), so valid indices run 0 to 14 and
     * lstDragons[14] is dragon_15. The blank line inside the initializer adds no element. Being
     * public, static and non-final, the field and its entries can be replaced by any caller, and
     * all readers share the change.
     */
    public static Integer[] lstDragons = {
            R.drawable.dragon_1,
            R.drawable.dragon_2,
            R.drawable.dragon_3,
            R.drawable.dragon_4,
            R.drawable.dragon_5,
            R.drawable.dragon_6,
            R.drawable.dragon_7,
            R.drawable.dragon_8,

            R.drawable.dragon_9,
            R.drawable.dragon_10,
            R.drawable.dragon_11,
            R.drawable.dragon_12,
            R.drawable.dragon_13,
            R.drawable.dragon_14,
            R.drawable.dragon_15


    };
    /**
     * Holds 32 skull drawables at indices 0 to 31. The trailing comma after skull_32 is legal Java
     * and creates no extra or null element, so lstSkull.length is 32.
     */
    public static Integer[] lstSkull = {
            R.drawable.skull_1,
            R.drawable.skull_2,
            R.drawable.skull_3,
            R.drawable.skull_4,
            R.drawable.skull_5,
            R.drawable.skull_6,
            R.drawable.skull_7,
            R.drawable.skull_8,
            R.drawable.skull_9,
            R.drawable.skull_10,
            R.drawable.skull_11,
            R.drawable.skull_12,
            R.drawable.skull_13,
            R.drawable.skull_14,
            R.drawable.skull_15,
            R.drawable.skull_16,
            R.drawable.skull_17,
            R.drawable.skull_18,
            R.drawable.skull_19,
            R.drawable.skull_20,
            R.drawable.skull_21,
            R.drawable.skull_22,
            R.drawable.skull_23,
            R.drawable.skull_24,
            R.drawable.skull_25,
            R.drawable.skull_26,
            R.drawable.skull_27,
            R.drawable.skull_28,
            R.drawable.skull_29,
            R.drawable.skull_30,
            R.drawable.skull_31,
            R.drawable.skull_32,

    };

    /**
     * Holds 13 love drawables at indices 0 to 12; for example, lstLove[7] is love_8, the first
     * entry after the blank line.
     */
    public static Integer[] lstLove = {
            R.drawable.love_1,
            R.drawable.love_2,
            R.drawable.love_3,
            R.drawable.love_4,
            R.drawable.love_5,
            R.drawable.love_6,
            R.drawable.love_7,

            R.drawable.love_8,
            R.drawable.love_9,
            R.drawable.love_10,
            R.drawable.love_11,
            R.drawable.love_12,
            R.drawable.love_13


    };

    /**
     * Holds 37 butterfly drawables at indices 0 to 36. Each int resource constant is autoboxed
     * into an Integer, and reading one back into an int unboxes it.
     */
    public static Integer[] lstButterfly = {
            R.drawable.butterfly_1,
            R.drawable.butterfly_2,
            R.drawable.butterfly_3,
            R.drawable.butterfly_4,
            R.drawable.butterfly_5,
            R.drawable.butterfly_6,
            R.drawable.butterfly_7,
            R.drawable.butterfly_8,
            R.drawable.butterfly_9,
            R.drawable.butterfly_10,
            R.drawable.butterfly_11,
            R.drawable.butterfly_12,
            R.drawable.butterfly_13,
            R.drawable.butterfly_14,
            R.drawable.butterfly_15,
            R.drawable.butterfly_16,
            R.drawable.butterfly_17,
            R.drawable.butterfly_18,
            R.drawable.butterfly_19,
            R.drawable.butterfly_20,
            R.drawable.butterfly_21,
            R.drawable.butterfly_22,
            R.drawable.butterfly_23,
            R.drawable.butterfly_24,
            R.drawable.butterfly_25,
            R.drawable.butterfly_26,
            R.drawable.butterfly_27,
            R.drawable.butterfly_28,
            R.drawable.butterfly_29,
            R.drawable.butterfly_30,
            R.drawable.butterfly_31,
            R.drawable.butterfly_32,
            R.drawable.butterfly_33,
            R.drawable.butterfly_34,
            R.drawable.butterfly_35,
            R.drawable.butterfly_36,
            R.drawable.butterfly_37


    };

    /**
     * Holds 28 girls drawables at indices 0 to 27; girls_7 sits at index 6 despite the blank line
     * before it.
     */
    public static Integer[] lstGirls = {
            R.drawable.girls_1,
            R.drawable.girls_2,
            R.drawable.girls_3,
            R.drawable.girls_4,
            R.drawable.girls_5,
            R.drawable.girls_6,

            R.drawable.girls_7,
            R.drawable.girls_8,
            R.drawable.girls_9,
            R.drawable.girls_10,
            R.drawable.girls_11,
            R.drawable.girls_12,
            R.drawable.girls_13,
            R.drawable.girls_14,
            R.drawable.girls_15,
            R.drawable.girls_16,
            R.drawable.girls_17,
            R.drawable.girls_18,
            R.drawable.girls_19,
            R.drawable.girls_20,
            R.drawable.girls_21,
            R.drawable.girls_22,
            R.drawable.girls_23,
            R.drawable.girls_24,
            R.drawable.girls_25,
            R.drawable.girls_26,
            R.drawable.girls_27,
            R.drawable.girls_28


    };

    /**
     * Holds 16 flower drawables at indices 0 to 15. A caller picking an entry by position should
     * bound the index by lstFlowers.length rather than a fixed count, since the lists differ in
     * size.
     */
    public static Integer[] lstFlowers = {
            R.drawable.flowers_1,
            R.drawable.flowers_2,
            R.drawable.flowers_3,
            R.drawable.flowers_4,
            R.drawable.flowers_5,
            R.drawable.flowers_6,
            R.drawable.flowers_7,
            R.drawable.flowers_8,

            R.drawable.flowers_9,
            R.drawable.flowers_10,
            R.drawable.flowers_11,
            R.drawable.flowers_12,
            R.drawable.flowers_13,
            R.drawable.flowers_14,
            R.drawable.flowers_15,
            R.drawable.flowers_16


    };

    /**
     * Holds 13 shape drawables at indices 0 to 12, the same length as lstLove.
     */
    public static Integer[] lstShapes = {
            R.drawable.shapes_1,
            R.drawable.shapes_2,
            R.drawable.shapes_3,
            R.drawable.shapes_4,
            R.drawable.shapes_5,
            R.drawable.shapes_6,
            R.drawable.shapes_7,
            R.drawable.shapes_8,
            R.drawable.shapes_9,
            R.drawable.shapes_10,
            R.drawable.shapes_11,
            R.drawable.shapes_12,
            R.drawable.shapes_13

    };

    /**
     * Holds 63 animal drawables at indices 0 to 62, so lstAnimals[62] is animals_63.
     */
    public static Integer[] lstAnimals = {
            R.drawable.animals_1,
            R.drawable.animals_2,
            R.drawable.animals_3,
            R.drawable.animals_4,
            R.drawable.animals_5,
            R.drawable.animals_6,
            R.drawable.animals_7,
            R.drawable.animals_8,
            R.drawable.animals_9,
            R.drawable.animals_10,
            R.drawable.animals_11,
            R.drawable.animals_12,
            R.drawable.animals_13,
            R.drawable.animals_14,
            R.drawable.animals_15,
            R.drawable.animals_16,
            R.drawable.animals_17,
            R.drawable.animals_18,
            R.drawable.animals_19,
            R.drawable.animals_20,
            R.drawable.animals_21,
            R.drawable.animals_22,
            R.drawable.animals_23,
            R.drawable.animals_24,
            R.drawable.animals_25,
            R.drawable.animals_26,
            R.drawable.animals_27,
            R.drawable.animals_28,
            R.drawable.animals_29,
            R.drawable.animals_30,
            R.drawable.animals_31,
            R.drawable.animals_32,
            R.drawable.animals_33,
            R.drawable.animals_34,
            R.drawable.animals_35,
            R.drawable.animals_36,
            R.drawable.animals_37,
            R.drawable.animals_38,
            R.drawable.animals_39,
            R.drawable.animals_40,
            R.drawable.animals_41,
            R.drawable.animals_42,
            R.drawable.animals_43,
            R.drawable.animals_44,
            R.drawable.animals_45,
            R.drawable.animals_46,
            R.drawable.animals_47,
            R.drawable.animals_48,
            R.drawable.animals_49,
            R.drawable.animals_50,
            R.drawable.animals_51,
            R.drawable.animals_52,
            R.drawable.animals_53,
            R.drawable.animals_54,
            R.drawable.animals_55,
            R.drawable.animals_56,
            R.drawable.animals_57,
            R.drawable.animals_58,
            R.drawable.animals_59,
            R.drawable.animals_60,
            R.drawable.animals_61,
            R.drawable.animals_62,
            R.drawable.animals_63


    };

    /**
     * Holds 14 eye drawables at indices 0 to 13.
     */
    public static Integer[] lstEyes = {
            R.drawable.eyes_1,
            R.drawable.eyes_2,
            R.drawable.eyes_3,
            R.drawable.eyes_4,
            R.drawable.eyes_5,
            R.drawable.eyes_6,
            R.drawable.eyes_7,

            R.drawable.eyes_8,
            R.drawable.eyes_9,
            R.drawable.eyes_10,
            R.drawable.eyes_11,
            R.drawable.eyes_12,
            R.drawable.eyes_13,
            R.drawable.eyes_14

    };

    /**
     * Holds 76 colorful drawables at indices 0 to 75, the longest list. The blank lines after
     * colorful_5 and colorful_30 are only spacing, so colorful_31 is at index 30.
     */
    public static Integer[] lstColorful = {
            R.drawable.colorful_1,
            R.drawable.colorful_2,
            R.drawable.colorful_3,
            R.drawable.colorful_4,
            R.drawable.colorful_5,


            R.drawable.colorful_6,
            R.drawable.colorful_7,
            R.drawable.colorful_8,
            R.drawable.colorful_9,
            R.drawable.colorful_10,
            R.drawable.colorful_11,
            R.drawable.colorful_12,
            R.drawable.colorful_13,
            R.drawable.colorful_14,
            R.drawable.colorful_15,
            R.drawable.colorful_16,
            R.drawable.colorful_17,
            R.drawable.colorful_18,
            R.drawable.colorful_19,
            R.drawable.colorful_20,
            R.drawable.colorful_21,
            R.drawable.colorful_22,
            R.drawable.colorful_23,
            R.drawable.colorful_24,
            R.drawable.colorful_25,
            R.drawable.colorful_26,
            R.drawable.colorful_27,
            R.drawable.colorful_28,
            R.drawable.colorful_29,
            R.drawable.colorful_30,

            R.drawable.colorful_31,
            R.drawable.colorful_32,
            R.drawable.colorful_33,
            R.drawable.colorful_34,
            R.drawable.colorful_35,
            R.drawable.colorful_36,
            R.drawable.colorful_37,
            R.drawable.colorful_38,
            R.drawable.colorful_39,
            R.drawable.colorful_40,
            R.drawable.colorful_41,
            R.drawable.colorful_42,
            R.drawable.colorful_43,
            R.drawable.colorful_44,
            R.drawable.colorful_45,
            R.drawable.colorful_46,
            R.drawable.colorful_47,
            R.drawable.colorful_48,
            R.drawable.colorful_49,
            R.drawable.colorful_50,
            R.drawable.colorful_51,
            R.drawable.colorful_52,
            R.drawable.colorful_53,
            R.drawable.colorful_54,
            R.drawable.colorful_55,
            R.drawable.colorful_56,
            R.drawable.colorful_57,
            R.drawable.colorful_58,
            R.drawable.colorful_59,
            R.drawable.colorful_60,
            R.drawable.colorful_61,
            R.drawable.colorful_62,
            R.drawable.colorful_63,
            R.drawable.colorful_64,
            R.drawable.colorful_65,
            R.drawable.colorful_66,
            R.drawable.colorful_67,
            R.drawable.colorful_68,
            R.drawable.colorful_69,
            R.drawable.colorful_70,
            R.drawable.colorful_71,
            R.drawable.colorful_72,
            R.drawable.colorful_73,
            R.drawable.colorful_74,
            R.drawable.colorful_75,
            R.drawable.colorful_76


    };


    /**
     * Reads fileName as a path inside the assets folder and decodes it at full size with default
     * options. The result is null when the asset cannot be opened, when any step throws, or when
     * BitmapFactory cannot recognise the data. Every caller must therefore check for null before
     * using the bitmap.
     */
    public static Bitmap loadBitmapFromAssets(Context context, String fileName) {
        Bitmap bitmap = null;

        try {
            // The passed Context supplies the AssetManager. A null context throws
            // NullPointerException here, which the catch below turns into a null result.
            AssetManager manager = context.getAssets();
            // open throws IOException for a missing or unreadable asset, such as a misspelled file
            // name, and control jumps straight to the catch without decoding.
            InputStream inputStream = manager.open(fileName);
            // decodeStream returns null rather than throwing when the bytes are not a supported
            // image, so null can also come back through the normal return path.
            bitmap = BitmapFactory.decodeStream(inputStream);
            // Closing comes after decoding because decodeStream consumes the stream. If close
            // itself throws, the already decoded bitmap is discarded and null is returned.
            inputStream.close(); // 사용한 스트림을 반납

        } catch (Exception e) {
            // Any exception, checked or runtime, is swallowed without logging, so the caller only
            // ever sees null.
            return null;
        }

        // This line is reached only when open, decode and close all finished without throwing,
        // though bitmap may still be null from decodeStream.
        return bitmap;
    }
}
