/*
 * Draws 26 letters in equal horizontal bands down the view and maps a touch's y back to a band, so
 * drawing and touch share one division of the height by the letter count. The caller marks the
 * shown letter through setCurrentChar and learns of touched letters through the listener.
 */
package com.branevan.page_zhcy;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical strip of the letters A to Z, each drawn in its own slot, with the current char marked in
 * another colour ("" marks none). Touching or sliding over the strip hands the letter under the
 * finger to the listener.
 */
public class SideBarView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Compared with equals against each letter, so a value outside A to Z marks no letter. It is
     * package-visible, so tests in the package read it directly.
     */
    String currentChar = "";
    private OnTouchLetterChangeListener listener;

    public interface OnTouchLetterChangeListener {
        void onTouchLetterChange(String letter);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCurrentChar(String currentChar) {
        this.currentChar = currentChar;
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With a height of 520 a slot is 20 pixels, giving a text size of 14, letter A's baseline
        // at 16 and C's at 56.
        float slot = getHeight() / (float) LETTERS.length;
        paint.setTextSize(slot * 0.7f);
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(LETTERS[i].equals(currentChar) ? Color.RED : Color.DKGRAY);
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // The cast truncates toward zero. With a height of 520, y 95 gives 95*26/520 = 4.75,
            // so index 4 (E). Any y from -19 up to 0 still gives 0, and a y at or past the bottom
            // gives 26 or more, which the check drops.
            int index = (int) (event.getY() * LETTERS.length / getHeight());
            if (index >= 0 && index < LETTERS.length && listener != null) {
                listener.onTouchLetterChange(LETTERS[index]);
                // Redraws so the colour mark shows any letter the listener set through
                // setCurrentChar.
                invalidate();
            }
        }
        // Claiming every event, the down included, keeps the following move events coming to this
        // view.
        return true;
    }
}
