/*
 * A FrameLayout subclass that adds no behaviour of its own to FrameLayout.
 */
package com.pelvitec.sdk.views.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container around a refreshable view; setEnabled(false) turns the pull gesture off, and no
 * caller turns it on yet.
 */
public class PullToRefreshView extends FrameLayout {

    /**
     * Layout inflation calls this (Context, AttributeSet) form when the view is declared in XML.
     */
    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
