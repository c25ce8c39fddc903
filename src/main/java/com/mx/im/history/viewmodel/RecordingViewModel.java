/*
 * Drives a voice-recording overlay: recording() shows the layout with the move_up_to_cancel hint,
 * moveUp and moveDown swap the hint as the gesture changes, stopRecording hides it, and
 * setVoiceIndicatorImage swaps the indicator image. Every method uses the binding set in onCreate,
 * so it must run first.
 */
package com.mx.im.history.viewmodel;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.mx.framework.viewmodel.IncludeViewModel;
import com.mx.pay.R;

import app.databinding.ImChatVoiceRecordingBinding;

public class RecordingViewModel extends IncludeViewModel {

	private ImChatVoiceRecordingBinding binding;

	@Override
	protected void onLoadData() {}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = (ImChatVoiceRecordingBinding) getDataBinding();
	}

	public void recording() {
		binding.recordingLayout.setVisibility(View.VISIBLE);
		binding.hintText.setText(getActivity().getString(R.string.move_up_to_cancel));
		binding.hintText.setTextColor(Color.WHITE);
		binding.hintText.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Restores the same hint as recording() without changing visibility.
	 */
	public void moveUp() {
		binding.hintText.setText(getActivity().getString(R.string.move_up_to_cancel));
		binding.hintText.setTextColor(Color.WHITE);
		binding.hintText.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Only the text and colour change; the background keeps whatever value it was given last.
	 */
	public void moveDown() {
		binding.hintText.setText(getActivity().getString(R.string.release_to_cancel));
		binding.hintText.setTextColor(Color.WHITE);

	}

	public void stopRecording() {

		// INVISIBLE keeps the layout's space in the parent.
		binding.recordingLayout.setVisibility(View.INVISIBLE);
	}

	public void setVoiceIndicatorImage(Drawable drawable) {
		binding.voiceIndicator.setImageDrawable(drawable);
	}
}
