/*
 * The Cauly and Pangle adapters' own rules, with their callbacks fired directly where the
 * stand-in networks would not reach a branch.
 */
package com.prilatec.adapter.fnc.adview;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.fsn.cauly.CaulyAdView;
import com.prilatec.sdk.AdEntry;
import com.prilatec.sdk.Common;
import com.prilatec.sdk.adview.BaseAdView;
import com.prilatec.sdk.arpm.model.ARPMEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdapterRulesTest {
    ViewGroup content;

    /**
     * Records each adapter report in order, as "success", "click" or the failure type name,
     * instead of sending it to Dart.
     */
    static class Host extends BaseAdView {
        final List<String> reports = new ArrayList<>();

        Host(Context context) {
            super(context);
        }

        @Override
        public void loadSuccess(AdEntry entry) {
            reports.add("success");
        }

        @Override
        public void loadFailed(String type, AdEntry entry) {
            reports.add(type);
        }

        @Override
        public void loadClicked(AdEntry entry) {
            reports.add("click");
        }
    }

    @Before
    public void start() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        content = activity.findViewById(android.R.id.content);
        // Sets the static initialized flag that BaseAdView.load checks; the direct adapter calls
        // below do not go through that check.
        Common.initializeSdk(activity);
    }

    Host host() {
        // Each host is added to the content view so it is attached to a window and receives
        // visibility and detach events.
        Host host = new Host(content.getContext());
        content.addView(host);
        return host;
    }

    static AdEntry entry(String adtype, String adcode, String pubid) {
        // Width and height are strings here, unlike the Integers in FlutterCommonTest; AdEntry
        // passes both through String.valueOf, so the adapters see the same text.
        return new AdEntry(Map.of("adtype", adtype, "adcode", adcode, "pubid", pubid, "size", "320x50", "width", "320", "height", "50"));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void caulyReportsChargeableAdsAsSuccessAndFreeAdsAsFailure() {
        Host host = host();
        // The listener below is fired directly with false and reports TYPE_FAIL at once; only the
        // idle that follows lets this plain load deliver its ad as success, hence the order
        // asserted.
        new AdViewCauly().loadAdview(host, entry("cauly", "app", ""), null);
        AdViewCauly free = new AdViewCauly();
        free.adViewListener.onReceiveAd((CaulyAdView) free.loadAdview(host, entry("cauly", "app", ""), null), false);
        idle();
        assertEquals(List.of("TYPE_FAIL", "success"), host.reports);
    }

    @Test
    public void caulyReportsCode200AsNoFillAndOtherCodesAsFailure() {
        Host host = host();
        AdViewCauly noFill = new AdViewCauly();
        // The test expects code 200 to be reported as TYPE_NOFILL and 500 as TYPE_FAIL; both
        // reports arrive without idling the looper.
        noFill.adViewListener.onFailedToReceiveAd((CaulyAdView) noFill.loadAdview(host, entry("cauly", "app", ""), null), 200, "");
        AdViewCauly failed = new AdViewCauly();
        failed.adViewListener.onFailedToReceiveAd((CaulyAdView) failed.loadAdview(host, entry("cauly", "app", ""), null), 500, "");
        assertEquals(List.of("TYPE_NOFILL", "TYPE_FAIL"), host.reports);
    }

    @Test
    public void caulyTimesOutAfter3000msUnlessItsWindowIsHidden() throws Exception {
        // waiting is never hidden and is expected to fail with TYPE_FAIL once 3000 ms pass; hidden
        // goes through BaseAdView.load so onWindowVisibilityChanged can pause its adapter, and it
        // must report nothing.
        Host waiting = host();
        new AdViewCauly().loadAdview(waiting, entry("cauly", "app", ""), null);
        Host hidden = host();
        hidden.load(entry("cauly", "app", ""), null);
        hidden.dispatchWindowVisibilityChanged(View.GONE);
        // The wait is real time and must stay above 3000 ms, then idling delivers whatever the
        // timeout queued.
        Thread.sleep(4000);
        idle();
        assertEquals(List.of("TYPE_FAIL"), waiting.reports);
        assertEquals(List.of(), hidden.reports);
    }

    @Test
    public void pangleReportsInitFailureNoFillOtherErrorsEmptyListsAndRenderFailure() {
        Host noSize = host();
        // No adtype and zero width and height; the test expects TYPE_FAIL, as for an empty adcode,
        // while an empty pubid is expected to give TYPE_NOFILL.
        new AdViewPangle().loadAdview(noSize, new AdEntry(Map.of("adcode", "app", "pubid", "slot", "width", 0, "height", 0)), null);
        Host noApp = host();
        new AdViewPangle().loadAdview(noApp, entry("pangle", "", "slot"), null);
        Host noSlot = host();
        new AdViewPangle().loadAdview(noSlot, entry("pangle", "app", ""), null);
        idle();
        assertEquals(List.of("TYPE_FAIL"), noSize.reports);
        assertEquals(List.of("TYPE_FAIL"), noApp.reports);
        assertEquals(List.of("TYPE_NOFILL"), noSlot.reports);
        // These fire on the listener of the last load, noSlot's: an error code and an empty ad
        // list each add TYPE_FAIL after its earlier TYPE_NOFILL.
        TTAdManager.lastListener.onError(40000, "");
        TTAdManager.lastListener.onNativeExpressAdLoad(List.of());
        assertEquals(List.of("TYPE_NOFILL", "TYPE_FAIL", "TYPE_FAIL"), noSlot.reports);
    }

    @Test
    public void pangleShowsARenderedAdCentredOnWhiteWithItsLabelUntilDestroyed() {
        Host host = host();
        AdViewPangle pangle = new AdViewPangle();
        // With a slot and a label the load renders: success is reported, the host turns white, the
        // ad is centred at round(320 × density) pixels wide, and the label is the second child.
        pangle.loadAdview(host, entry("pangle", "app", "slot"), new ARPMEntry("AD"));
        idle();
        assertEquals(List.of("success"), host.reports);
        assertEquals(Color.WHITE, ((ColorDrawable) host.getBackground()).getColor());
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) host.getChildAt(0).getLayoutParams();
        assertEquals(Gravity.CENTER, params.gravity);
        assertEquals(Math.round(320 * host.getResources().getDisplayMetrics().density), params.width);
        assertEquals("AD", ((TextView) host.getChildAt(1)).getText().toString());
        // The click before onDestroy is reported and the one after it is not, so the reports end
        // with a single click.
        host.getChildAt(0).performClick();
        pangle.onDestroy();
        host.getChildAt(0).performClick();
        assertEquals(List.of("success", "click"), host.reports);
    }
}
