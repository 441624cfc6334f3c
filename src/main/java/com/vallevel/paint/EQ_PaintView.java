package com.vallevel.paint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Transparent drawing surface laid over a question. Each finger stroke is kept as a path with the
 * pen (or eraser) and size it was drawn with, over an optional picture loaded from a saved
 * drawing. Strokes can be undone and redone; the drawing can be saved and loaded per user, session
 * and page, and exported as a PNG image.
 */
public class EQ_PaintView extends View {

    /** Set while the answer is locked: touches are ignored. */
    public boolean locked;
    /** Cleared when the question can no longer be answered: touches are ignored. */
    public boolean editable = true;
    /** Set while the canvas is hidden: touches are ignored. */
    public boolean disabled;
    /** Set when the drawing changed since it was last saved. */
    public boolean modified;
    /** Set when the user wiped the canvas, so the picture shown behind it goes as well. */
    public boolean resetBackground;

    /**
     * strokes and strokePaints are parallel: entry i of one goes with entry i of the other. Every
     * change touches both lists, and the undone lists pair the same way.
     */
    final List<Path> strokes = new ArrayList<>();
    final List<Paint> strokePaints = new ArrayList<>();
    final List<Path> undoneStrokes = new ArrayList<>();
    final List<Paint> undonePaints = new ArrayList<>();
    /**
     * Picture from a saved drawing, drawn under the strokes. Undo never removes it; only clear and
     * reset do.
     */
    Bitmap picture;
    int color = Color.BLACK;
    int size = 6;
    int eraserSize = 30;
    boolean eraser;
    Path currentStroke;

    public EQ_PaintView(Context context) {
        super(context);
    }

    public EQ_PaintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public void setEraserSize(int size) {
        eraserSize = size;
    }

    public int getEraserSize() {
        return eraserSize;
    }

    public void setPen() {
        eraser = false;
    }

    public void setEraser() {
        eraser = true;
    }

    /** Covers the whole canvas with the pen (or the eraser), as one stroke that undo takes back. */
    public void fill() {
        Path area = new Path();
        area.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        Paint paint = newStrokePaint();
        // FILL makes the rectangle solid. With the eraser, its CLEAR mode wipes the picture and
        // every earlier stroke.
        paint.setStyle(Paint.Style.FILL);
        strokes.add(area);
        strokePaints.add(paint);
        // A new stroke ends the redo history: what was undone can no longer come back.
        undoneStrokes.clear();
        undonePaints.clear();
        modified = true;
        invalidate();
    }

    public boolean hasContent() {
        // A loaded picture counts as content even without strokes, so saving keeps it.
        return picture != null || !strokes.isEmpty();
    }

    public boolean isEmpty() {
        return !hasContent();
    }

    public void undo() {
        if (!strokes.isEmpty()) {
            // The last stroke moves to the undone list together with its paint, so both pairs stay
            // aligned.
            undoneStrokes.add(strokes.remove(strokes.size() - 1));
            undonePaints.add(strokePaints.remove(strokePaints.size() - 1));
            modified = true;
            invalidate();
        }
    }

    public void redo() {
        if (!undoneStrokes.isEmpty()) {
            strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
            strokePaints.add(undonePaints.remove(undonePaints.size() - 1));
            modified = true;
            invalidate();
        }
    }

    /** Wipes the drawing; the wipe counts as a change to save. */
    public void clear() {
        // Tells the screen that the picture behind the canvas goes too; reset clears this flag
        // again.
        resetBackground = true;
        strokes.clear();
        strokePaints.clear();
        undoneStrokes.clear();
        undonePaints.clear();
        picture = null;
        currentStroke = null;
        modified = true;
        invalidate();
    }

    public void clearPaint() {
        clear();
    }

    /** Empties the canvas for a new page: nothing drawn, nothing to save. */
    public void reset() {
        clear();
        // Reset restores both flags after clear, so a fresh page counts as unchanged.
        modified = false;
        resetBackground = false;
    }

    public void release() {
        reset();
    }

    File paintFile(String userId, String sessionId, String key) {
        // userId and sessionId become folder names under the app's files directory.
        File dir = new File(getContext().getFilesDir(), "paint" + File.separator + userId + File.separator + sessionId);
        // The file is named by the hex hash of the key: key "3" hashes to 51 and becomes "33.png".
        // A null key is hashed as the text "null".
        return new File(dir, Integer.toHexString(String.valueOf(key).hashCode()) + ".png");
    }

    /** Saves the drawing of a page (key) for the user and session; an empty drawing removes it. */
    public void savePaint(String userId, String sessionId, String key) {
        File file = paintFile(userId, sessionId, key);
        // An empty drawing deletes any saved file and writes nothing.
        if (!hasContent()) {
            file.delete();
            modified = false;
            return;
        }
        // The saved image holds only the picture and strokes on a transparent bitmap, without the
        // page or background.
        Bitmap bitmap = render(null, null);
        // Before layout the view has no size. Nothing is saved, and modified stays set.
        if (bitmap == null) {
            return;
        }
        // Parent folders are created before the stream opens; a missing folder would make the open
        // fail.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // Only a completed write clears modified. After an IO error the drawing still counts
            // as changed.
            modified = false;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Shows the drawing saved for the page (key), or an empty canvas when there is none. */
    public void loadPaint(String userId, String sessionId, String key) {
        // Resetting first keeps the previous page's strokes off this page, and loading does not
        // count as a change.
        reset();
        File file = paintFile(userId, sessionId, key);
        if (file.exists()) {
            // The saved PNG becomes the picture under new strokes. A file that fails to decode
            // leaves the picture null.
            picture = BitmapFactory.decodeFile(file.getPath());
        }
        invalidate();
    }

    public void loadSketch(String userId, String sessionId, String key) {
        loadPaint(userId, sessionId, key);
    }

    public void load(String userId, String sessionId, String key) {
        loadPaint(userId, sessionId, key);
    }

    /**
     * The answer image: the page under the canvas (when given), the background picture, then the
     * drawing, as a PNG data URI ("data:image/png;base64,...").
     */
    public String exportImage(WebView page, ImageView background) {
        Bitmap bitmap = render(page, background);
        if (bitmap == null) {
            // Returns an empty string, not null, while the view has no size.
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        // NO_WRAP keeps the Base64 on one line, with no line breaks inside the data URI.
        return "data:image/png;base64," + Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
    }

    Bitmap render(WebView page, ImageView background) {
        // A bitmap cannot be created with a zero side, so a view that is not laid out renders
        // nothing.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (page != null) {
            // White comes first, so transparent parts of the page come out white in the PNG.
            canvas.drawColor(Color.WHITE);
            page.draw(canvas);
        }
        if (background != null && background.getDrawable() != null) {
            // Layer order is page, then background image, then the drawing on top.
            background.draw(canvas);
        }
        drawContent(canvas);
        return bitmap;
    }

    Paint newStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        if (eraser) {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paint.setStrokeWidth(eraserSize);
        } else {
            paint.setColor(color);
            paint.setStrokeWidth(size);
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unclaimed, so this view gets none of its later
        // events.
        if (locked || disabled || !editable || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentStroke = new Path();
                currentStroke.moveTo(x, y);
                // The stroke is listed at touch down so it shows while being drawn. Later moves
                // extend this same Path.
                strokes.add(currentStroke);
                // Colour, size and pen or eraser are fixed now; changing them mid-stroke does not
                // affect this stroke.
                strokePaints.add(newStrokePaint());
                undoneStrokes.clear();
                undonePaints.clear();
                modified = true;
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // Null when no stroke is open, for example after a cancel; such points are
                // dropped.
                if (currentStroke != null) {
                    currentStroke.lineTo(x, y);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    currentStroke = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel keeps what was drawn so far and drops only further points.
                currentStroke = null;
                break;
            default:
                // Other actions, such as a second finger, are neither handled nor claimed.
                return false;
        }
        invalidate();
        return true;
    }

    void drawContent(Canvas canvas) {
        // The offscreen layer keeps the eraser's CLEAR to the picture and strokes. Without it the
        // eraser would clear the view's backdrop, and in render the page and background image.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        if (picture != null) {
            canvas.drawBitmap(picture, 0, 0, null);
        }
        // Strokes are drawn oldest first, so later strokes and erasing cover earlier ones.
        for (int i = 0; i < strokes.size(); i++) {
            canvas.drawPath(strokes.get(i), strokePaints.get(i));
        }
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }
}
