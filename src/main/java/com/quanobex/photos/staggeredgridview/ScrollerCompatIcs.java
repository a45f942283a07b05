/*
 * Returns a Scroller's current velocity through getCurrVelocity, which is marked as needing API
 * level 14.
 */
package com.quanobex.photos.staggeredgridview;

import android.annotation.TargetApi;
import android.widget.Scroller;

class ScrollerCompatIcs {
        @TargetApi(14)
        public static float getCurrVelocity(Scroller scroller) {
            return scroller.getCurrVelocity();
        }
    }
