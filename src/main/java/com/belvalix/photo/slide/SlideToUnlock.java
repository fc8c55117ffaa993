package com.belvalix.photo.slide;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Slider on the lock screen. Its handle let go at the end calls onUnlock once; let go anywhere
 * short of it, the handle goes back to the start.
 */
public class SlideToUnlock extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	public interface OnUnlockListener {
		void onUnlock();
	}

	private OnUnlockListener onUnlockListener;

	public SlideToUnlock(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnSeekBarChangeListener(this);
	}

	public void setOnUnlockListener(OnUnlockListener listener) {
		onUnlockListener = listener;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		boolean reachedEnd = getProgress() >= getMax();
		setProgress(0);
		if (reachedEnd && onUnlockListener != null) {
			onUnlockListener.onUnlock();
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}
}
