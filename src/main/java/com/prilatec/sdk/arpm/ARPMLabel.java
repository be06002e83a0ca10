/*
 * Shows an ARPMEntry's label text in the top corner of a banner; nothing when there is no entry.
 */
package com.prilatec.sdk.arpm;

import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilatec.adapter.fnc.FNCLog;
import com.prilatec.sdk.arpm.model.ARPMEntry;

public class ARPMLabel {
    public void labelInBanner(ARPMEntry entry, FrameLayout banner, String id) {
        if (entry == null) return;
        FNCLog.write(id, "label : " + entry.getLabel());
        TextView label = new TextView(banner.getContext());
        label.setText(entry.getLabel());
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.WHITE);
        banner.addView(label, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }
}
