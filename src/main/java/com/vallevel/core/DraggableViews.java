/*
 * Lets a view be dragged or placed inside its parent by rewriting its FrameLayout margins, so the
 * moved views must have FrameLayout layout params. enableDrag attaches a listener that turns
 * finger movement into margin changes on the container three levels above the touched view.
 * moveWithinParent centres a view on a given point. Both clamp the margins so the view stays
 * inside its parent.
 */
package com.vallevel.core;

import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DraggableViews {

	public static void enableDrag(View target){
		target.setOnTouchListener(new DragTouchListener());
	}
	/**
	 * Example: with a 1000x800 parent, a 200x100 target and the point (50, 400), left = -50 is
	 * clamped to 0 and right becomes 800. The margins end as left 0, top 350, right 800, bottom
	 * 350.
	 */
	public static void moveWithinParent(View target, View parent, int x, int y){
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) target.getLayoutParams();

		int w = target.getWidth();
		int h = target.getHeight();

		int left = x - w / 2;
		int top = y - h / 2;
		int bottom = parent.getHeight() - top - h;
		int right = parent.getWidth() - left - w;

		if (left < 0){
			left = 0;
			right = parent.getWidth() - w;
		}
		if (top < 0){
			top = 0;
			bottom = parent.getHeight() - h;
		}
		if (right < 0){
			right = 0;
			left = parent.getWidth() - w;
		}

		if (bottom < 0){
			bottom = 0;
			top = parent.getHeight() - h;
		}
		lp.leftMargin = left;
		lp.topMargin = top;
		lp.bottomMargin = bottom;
		lp.rightMargin = right;
		target.setLayoutParams(lp);

		target.postInvalidate();

	}
	static private class DragTouchListener implements View.OnTouchListener {
		/**
		 * The last raw pointer position, updated after each move so each step adds only the new
		 * delta.
		 */
		private int lastX;
		private int lastY;

		@Override
		public boolean onTouch(View view, MotionEvent motionEvent) {
			switch (motionEvent.getAction()){
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates keep the deltas stable while the view itself moves under
				// the finger.
				lastX = (int) motionEvent.getRawX();
				lastY = (int) motionEvent.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:

				int dx = (int) motionEvent.getRawX() - lastX;
				int dy = (int) motionEvent.getRawY() - lastY;

				// the dragged container is three levels above the touched view
				view = (View) view.getParent().getParent().getParent();

				View parent = (View) view.getParent();

				FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();

				int left = lp.leftMargin + dx;
				int top = lp.topMargin + dy;
				int bottom = parent.getHeight() - top - view.getHeight();
				int right = parent.getWidth() - left - view.getWidth();

				if (left < 0){
					left = 0;
					right = parent.getWidth() - view.getWidth();
				}
				if (top < 0){
					top = 0;
					bottom = parent.getHeight() - view.getHeight();
				}
				if (right < 0){
					right = 0;
					left = parent.getWidth() - view.getWidth();
				}

				if (bottom < 0){
					bottom = 0;
					top = parent.getHeight() - view.getHeight();
				}
				lp.leftMargin = left;
				lp.topMargin = top;
				lp.bottomMargin = bottom;
				lp.rightMargin = right;
				view.setLayoutParams(lp);

				lastX = (int) motionEvent.getRawX();
				lastY = (int) motionEvent.getRawY();
				view.postInvalidate();
			}
			// Consumes every event, so the rest of the touch stream keeps arriving here.
			return true;
		}
	}
}
