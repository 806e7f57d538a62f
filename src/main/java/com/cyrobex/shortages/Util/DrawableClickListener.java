package com.cyrobex.shortages.Util;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** Touch listeners that turn a tap on a compound drawable into a click. */
public class DrawableClickListener {

    /** Calls onDrawableClick when a touch lifts on the view's right-hand drawable. */
    public static abstract class RightDrawableClickListener implements View.OnTouchListener {
        private final TextView view;

        public RightDrawableClickListener(TextView view) {
            this.view = view;
        }

        public abstract boolean onDrawableClick();

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            Drawable right = view.getCompoundDrawables()[2];
            if (right != null && event.getAction() == MotionEvent.ACTION_UP
                    && event.getX() >= view.getWidth() - view.getPaddingRight() - right.getBounds().width()) {
                return onDrawableClick();
            }
            return false;
        }
    }
}
