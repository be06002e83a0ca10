/*
 * The view that holds one network's banner. load hands the entry to the adapter of its network
 * (cauly or pangle), after dropping any earlier ad; the adapter reports back through loadSuccess,
 * loadFailed and loadClicked. The window being hidden or shown pauses or resumes the adapter, and
 * detaching the view destroys its ad.
 */
package com.prilatec.sdk.adview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.prilatec.adapter.fnc.adview.AdViewCauly;
import com.prilatec.adapter.fnc.adview.AdViewPangle;
import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.AdOption;
import com.prilatec.sdk.Common;
import com.prilatec.sdk.LogUtil;
import com.prilatec.sdk.arpm.ARPMLabel;
import com.prilatec.sdk.arpm.model.ARPMEntry;
import com.prilatec.sdk.defined.ADS;

public class BaseAdView extends FrameLayout {
    public ARPMLabel mArpmLabel = new ARPMLabel();
    public AdOption adOpt = new AdOption(false);
    private AdViewCauly mCauly;
    private AdViewPangle mPangle;

    public BaseAdView(Context context) {
        super(context);
    }

    public void load(AdEntry entry, ARPMEntry labelEntry) {
        onDestroy();
        removeAllViews();
        setBackground(null);
        if (!Common.isInitialized()) {
            loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), entry);
        } else if ("cauly".equals(entry.getAdtype())) {
            mCauly = new AdViewCauly();
            mCauly.loadAdview(this, entry, labelEntry);
        } else if ("pangle".equals(entry.getAdtype())) {
            mPangle = new AdViewPangle();
            mPangle.loadAdview(this, entry, labelEntry);
        } else {
            loadFailed(ADS.LOGTYPE.TYPE_FAIL.getName(), entry);
        }
    }

    /** Sizes the view to the entry's width and height in dp, centred in this one. */
    public View setPlaceCenter(View view, AdEntry entry) {
        float density = getResources().getDisplayMetrics().density;
        view.setLayoutParams(new LayoutParams(Math.round(Float.parseFloat(entry.getWidth()) * density),
                Math.round(Float.parseFloat(entry.getHeight()) * density), Gravity.CENTER));
        return view;
    }

    public void loadSuccess(AdEntry entry) {
        LogUtil.write_Log("BaseAdView", "loadSuccess : " + entry.getAdtype());
    }

    public void loadFailed(String type, AdEntry entry) {
        LogUtil.write_Log("BaseAdView", "loadFailed : " + entry.getAdtype() + " " + type);
    }

    public void loadClicked(AdEntry entry) {
        LogUtil.write_Log("BaseAdView", "loadClicked : " + entry.getAdtype());
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (mCauly == null) return;
        if (visibility == VISIBLE) mCauly.onResume();
        else mCauly.onPause();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDestroy();
    }

    private void onDestroy() {
        if (mCauly != null) mCauly.onDestroy();
        if (mPangle != null) mPangle.onDestroy();
        mCauly = null;
        mPangle = null;
    }
}
