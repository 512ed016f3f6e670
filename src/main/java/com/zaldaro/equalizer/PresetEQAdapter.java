package com.zaldaro.equalizer;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Lists the preset names, one row a name, so that a row's position is the preset's index.
 */
public class PresetEQAdapter extends ArrayAdapter<String> {

	public PresetEQAdapter(Context context) {
		// The rows follow the array's order; sorting or filtering would break position-as-index.
		super(context, android.R.layout.simple_list_item_1, EQValues.soundEffect);
	}
}
