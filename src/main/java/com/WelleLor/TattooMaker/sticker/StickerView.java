package com.WelleLor.TattooMaker.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers over the photo, the last on top. One finger drags a sticker; the icons on the
 * current sticker's corners act on it. Locked, it ignores touches and draws no border or icons.
 */
public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    // Added before the view had a size (so not drawn nor touched yet); onSizeChanged centres them.
    private final List<Sticker> unplaced = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private Sticker currentSticker;
    private OnStickerOperationListener listener;
    private boolean locked;
    private boolean constrained;

    // The gesture in progress: the touched icon, or else the dragged sticker.
    private BitmapStickerIcon touchedIcon;
    private Sticker draggedSticker;
    private final Matrix downMatrix = new Matrix();
    private PointF downCenter;
    private float downX;
    private float downY;
    private long downTime;
    private boolean moved;
    private Sticker lastClickedSticker;
    private long lastClickTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2f);
        borderPaint.setColor(Color.WHITE);
        iconPaint.setColor(Color.argb(160, 0, 0, 0));
    }

    public void setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    /** When true, a dragged sticker's centre stays inside the view. */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public boolean isNoneSticker() {
        return stickers.isEmpty();
    }

    /** Centres the sticker, shrunk to half the view's smaller side if bigger, and selects it. */
    public void addSticker(Sticker sticker) {
        stickers.add(sticker);
        currentSticker = sticker;
        if (getWidth() > 0 && getHeight() > 0) {
            place(sticker);
        } else {
            unplaced.add(sticker);
        }
        if (listener != null) {
            listener.onStickerAdded(sticker);
        }
        invalidate();
    }

    private void place(Sticker sticker) {
        float half = Math.min(getWidth(), getHeight()) / 2f;
        float scale = Math.min(1f, half / Math.max(sticker.getWidth(), sticker.getHeight()));
        Matrix matrix = sticker.getMatrix();
        matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f, (getHeight() - sticker.getHeight()) / 2f);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (width > 0 && height > 0) {
            for (Sticker sticker : unplaced) {
                place(sticker);
            }
            unplaced.clear();
        }
    }

    /**
     * Puts the sticker in the current one's place: same centre, rotation, flip and alpha, scaled
     * to fit the shown size of the current one (the same sticker passed again keeps its matrix).
     */
    public boolean replace(Sticker sticker) {
        Sticker old = currentSticker;
        if (old == null || sticker == null) {
            return false;
        }
        PointF center = old.getMappedCenter();
        float scale = old.getScale() * Math.min((float) old.getWidth() / sticker.getWidth(),
                (float) old.getHeight() / sticker.getHeight());
        float rotation = old.getRotation();
        Matrix matrix = sticker.getMatrix();
        matrix.setTranslate(center.x - sticker.getWidth() / 2f, center.y - sticker.getHeight() / 2f);
        matrix.postScale(scale, scale, center.x, center.y);
        matrix.postRotate(rotation, center.x, center.y);
        sticker.setFlippedHorizontally(old.isFlippedHorizontally());
        sticker.setAlpha(old.getAlpha());
        stickers.set(stickers.indexOf(old), sticker);
        if (unplaced.remove(old)) {
            unplaced.add(sticker);
        }
        currentSticker = sticker;
        invalidate();
        return true;
    }

    /** The top sticker left, if any, becomes current. */
    void removeCurrentSticker() {
        Sticker removed = currentSticker;
        if (removed == null) {
            return;
        }
        stickers.remove(removed);
        unplaced.remove(removed);
        currentSticker = stickers.isEmpty() ? null : stickers.get(stickers.size() - 1);
        if (listener != null) {
            listener.onStickerDeleted(removed);
        }
        invalidate();
    }

    void flipCurrentSticker() {
        if (currentSticker == null) {
            return;
        }
        currentSticker.setFlippedHorizontally(!currentSticker.isFlippedHorizontally());
        if (listener != null) {
            listener.onStickerFlipped(currentSticker);
        }
        invalidate();
    }

    /**
     * Scales by the finger's distance from the sticker's centre over that at ACTION_DOWN and
     * rotates by the change of its angle, about the centre. Ignored within an icon's radius of
     * the centre, where the sticker would vanish and the angle jump.
     */
    void zoomAndRotateCurrentSticker(MotionEvent event) {
        float distance = distanceFromCenter(event.getX(), event.getY());
        if (currentSticker == null || distance < BitmapStickerIcon.RADIUS) {
            return;
        }
        float scale = distance / distanceFromCenter(downX, downY);
        float degrees = angleFromCenter(event.getX(), event.getY()) - angleFromCenter(downX, downY);
        Matrix matrix = currentSticker.getMatrix();
        matrix.set(downMatrix);
        matrix.postScale(scale, scale, downCenter.x, downCenter.y);
        matrix.postRotate(degrees, downCenter.x, downCenter.y);
        invalidate();
    }

    void finishZoom() {
        if (currentSticker != null && listener != null) {
            listener.onStickerZoomFinished(currentSticker);
        }
    }

    private float distanceFromCenter(float x, float y) {
        return (float) Math.hypot(x - downCenter.x, y - downCenter.y);
    }

    private float angleFromCenter(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - downCenter.y, x - downCenter.x));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return onDown(event);
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.getIconEvent().onActionMove(this, event);
                } else if (draggedSticker != null) {
                    drag(event.getX() - downX, event.getY() - downY);
                }
                break;
            case MotionEvent.ACTION_UP:
                onUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                touchedIcon = null;
                draggedSticker = null;
                break;
        }
        return true;
    }

    /** An icon of the current sticker wins over the stickers; a touch on neither is not taken. */
    private boolean onDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        downTime = event.getEventTime();
        moved = false;
        touchedIcon = findIcon(downX, downY);
        draggedSticker = touchedIcon == null ? findSticker(downX, downY) : null;
        if (touchedIcon == null && draggedSticker == null) {
            return false;
        }
        if (draggedSticker != null) {
            currentSticker = draggedSticker;
        }
        downMatrix.set(currentSticker.getMatrix());
        downCenter = currentSticker.getMappedCenter();
        if (touchedIcon != null) {
            touchedIcon.getIconEvent().onActionDown(this, event);
        } else if (listener != null) {
            listener.onStickerTouchedDown(draggedSticker);
        }
        invalidate();
        return true;
    }

    /** Moves the sticker by dx,dy from where it was at ACTION_DOWN, once past the touch slop. */
    private void drag(float dx, float dy) {
        if (!moved && Math.hypot(dx, dy) < touchSlop) {
            return;
        }
        moved = true;
        if (constrained) {
            dx = Math.max(0, Math.min(getWidth(), downCenter.x + dx)) - downCenter.x;
            dy = Math.max(0, Math.min(getHeight(), downCenter.y + dy)) - downCenter.y;
        }
        Matrix matrix = draggedSticker.getMatrix();
        matrix.set(downMatrix);
        matrix.postTranslate(dx, dy);
        invalidate();
    }

    /** The icon's up, or a finished drag, or a click (a second one soon after: a double tap). */
    private void onUp(MotionEvent event) {
        Sticker sticker = draggedSticker;
        if (touchedIcon != null) {
            touchedIcon.getIconEvent().onActionUp(this, event);
        } else if (sticker != null && moved) {
            lastClickedSticker = null;
            if (listener != null) {
                listener.onStickerDragFinished(sticker);
            }
        } else if (sticker != null) {
            boolean doubleTap = sticker == lastClickedSticker
                    && downTime - lastClickTime <= ViewConfiguration.getDoubleTapTimeout();
            lastClickedSticker = doubleTap ? null : sticker;
            lastClickTime = event.getEventTime();
            if (listener != null) {
                listener.onStickerClicked(sticker);
                if (doubleTap) {
                    listener.onStickerDoubleTapped(sticker);
                }
            }
        }
        touchedIcon = null;
        draggedSticker = null;
        invalidate();
    }

    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            if (sticker.contains(x, y)) {
                return sticker;
            }
        }
        return null;
    }

    private BitmapStickerIcon findIcon(float x, float y) {
        if (placeIcons()) {
            for (BitmapStickerIcon icon : icons) {
                if (icon.getIconEvent() != null && icon.contains(x, y)) {
                    return icon;
                }
            }
        }
        return null;
    }

    /** Centres each icon on its corner of the current sticker; false if there is none shown. */
    private boolean placeIcons() {
        if (currentSticker == null) {
            return false;
        }
        float[] corners = currentSticker.getMappedCorners();
        for (BitmapStickerIcon icon : icons) {
            icon.setCenter(corners[2 * icon.getPosition()], corners[2 * icon.getPosition() + 1]);
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (locked || !placeIcons()) {
            return;
        }
        float[] c = currentSticker.getMappedCorners();
        // Left-top, right-top, right-bottom, left-bottom and back.
        canvas.drawLines(new float[]{c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7],
                c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]}, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            icon.draw(canvas, iconPaint);
        }
    }
}
