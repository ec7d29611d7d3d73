package com.mobile.show;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.mobile.TiandyLink.R;

import java.util.ArrayList;
import java.util.List;

/**
 * DDNS stream panel: resolution code, frame rate, bit rate and stream type (0 main, 1 sub),
 * each picked from a Spinner. The getters give the picks as the caller parses them: the
 * resolution as its position, the others as decimal text.
 */
public class MfrmResoRationSetting extends LinearLayout implements View.OnClickListener {

	/**
	 * Codes 0 to 15 are shown as numbers, so a spinner position equals the code.
	 */
	private static final int RESOLUTION_COUNT = 16;
	private static final int[] FRAME_RATES = {1, 2, 3, 5, 8, 10, 12, 15, 20, 25, 30};
	private static final int[] BIT_RATES = {64, 128, 256, 384, 512, 768, 1024, 1536, 2048, 3072, 4096, 6144, 8192};

	private static MfrmResoRationSetting instance;

	private Spinner resolutionSpinner, frameRateSpinner, bitRateSpinner, typeSpinner;
	/**
	 * Fields, because select adds to them and the adapters show these same lists.
	 */
	private List<String> frameRates = new ArrayList<String>(), bitRates = new ArrayList<String>();
	private View.OnClickListener listener;

	/** One panel per screen: a new one is made when the screen (context) changes. */
	public static MfrmResoRationSetting getInstance(Context context, AttributeSet attrs) {
		// Reused for the same context only; another context gets a new panel and the old one is
		// dropped.
		if (instance == null || instance.getContext() != context) {
			instance = new MfrmResoRationSetting(context, attrs);
		}
		return instance;
	}

	public MfrmResoRationSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_resoration_setting, this);
		resolutionSpinner = (Spinner) findViewById(R.id.reso_resolution);
		frameRateSpinner = (Spinner) findViewById(R.id.reso_frame_rate);
		bitRateSpinner = (Spinner) findViewById(R.id.reso_bit_rate);
		typeSpinner = (Spinner) findViewById(R.id.reso_type);
		List<String> resolutions = new ArrayList<String>();
		for (int i = 0; i < RESOLUTION_COUNT; i++)
			resolutions.add(String.valueOf(i));
		for (int v : FRAME_RATES)
			frameRates.add(String.valueOf(v));
		for (int v : BIT_RATES)
			bitRates.add(String.valueOf(v));
		List<String> types = new ArrayList<String>();
		types.add(context.getString(R.string.views_stream_main));
		types.add(context.getString(R.string.views_stream_sub));
		resolutionSpinner.setAdapter(adapter(resolutions));
		frameRateSpinner.setAdapter(adapter(frameRates));
		bitRateSpinner.setAdapter(adapter(bitRates));
		typeSpinner.setAdapter(adapter(types));
		// Until preset, the panel shows the values the standard stream gets (see the caller).
		setCurrentItem(2, "15", "256", "1");
		findViewById(R.id.reso_confirm).setOnClickListener(this);
	}

	private ArrayAdapter<String> adapter(List<String> items) {
		// The Holo theme wrapper sets how the spinner rows look.
		ArrayAdapter<String> a = new ArrayAdapter<String>(new ContextThemeWrapper(getContext(), android.R.style.Theme_Holo),
				android.R.layout.simple_spinner_item, items);
		a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return a;
	}

	/** Presets the panel with the stream's current values; a frame or bit rate not in the list is added to it. */
	public void setCurrentItem(int resolution, String frameRate, String bitRate, String type) {
		// A code outside 0 to 15 leaves the current resolution selected.
		if (resolution >= 0 && resolution < RESOLUTION_COUNT)
			resolutionSpinner.setSelection(resolution);
		select(frameRateSpinner, frameRates, frameRate);
		select(bitRateSpinner, bitRates, bitRate);
		// Any type but "0", null included, selects the sub stream.
		typeSpinner.setSelection("0".equals(type) ? 0 : 1);
	}

	private void select(Spinner spinner, List<String> items, String value) {
		// Only a positive decimal without a leading zero is taken; "0", "015" or "" leave the
		// selection as it is.
		if (value == null || !value.matches("[1-9][0-9]*"))
			return;
		if (!items.contains(value)) {
			// Added at the end, so the list is no longer in order; e.g. "24" comes after "30".
			items.add(value);
			((ArrayAdapter<?>) spinner.getAdapter()).notifyDataSetChanged();
		}
		spinner.setSelection(items.indexOf(value));
	}

	public void setListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public int getResoRationIndex() {
		return resolutionSpinner.getSelectedItemPosition();
	}

	public String getframeRateValue() {
		return (String) frameRateSpinner.getSelectedItem();
	}

	public String getCodeRateValue() {
		return (String) bitRateSpinner.getSelectedItem();
	}

	public String getType() {
		// "0" for main, "1" for sub.
		return String.valueOf(typeSpinner.getSelectedItemPosition());
	}

	@Override
	public void onClick(View v) {
		// Confirm is handed on to the listener; with none set it does nothing.
		if (listener != null)
			listener.onClick(v);
	}
}
