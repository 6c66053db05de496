package com.torlanix.wifiadvisor.ui.smartchannelwizard.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroller of one recommendation page, inflated from sc_recommendation_layout. It scrolls the
 * description lines that RecommendationDialogAdapter adds under its first text view.
 */
public class RecommendationScrollView extends ScrollView {

	public RecommendationScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
