// Stand-in for the Google Mobile Ads SDK's banner view: a plain slot that layouts can hold.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain View here. The SDK's AdView is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the request and shows no ad: there is no ad service behind this stand-in. */
    public void loadAd(AdRequest request) {
    }
}
