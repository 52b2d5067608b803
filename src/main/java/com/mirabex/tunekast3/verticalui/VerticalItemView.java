package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Base of the vertical screen's cells: set the controller, then call initialize. */
public abstract class VerticalItemView extends RelativeLayout {

    protected VerticalUiController controller;
    protected VerticalItem data;
    protected AnalyticsEvent analyticsEvent;
    protected String loginTitle;
    protected String loginUrl;
    protected String loginType;

    public VerticalItemView(Context ctx) {
        super(ctx);
    }

    public VerticalItemView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public VerticalItemView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    /** Where a cell looks up its views and sets its listeners, once the controller is set. */
    public void initialize() {
    }

    /** Forgets the item, so that the cell can be reused. */
    public void clearBlockData() {
        data = null;
        analyticsEvent = null;
        loginTitle = null;
        loginUrl = null;
        loginType = null;
    }

    public void setController(VerticalUiController controller) {
        this.controller = controller;
    }

    public VerticalItem getData() {
        return data;
    }

    public void setData(VerticalItem data) {
        this.data = data;
    }

    public void setAnalyticsEvent(AnalyticsEvent analyticsEvent) {
        this.analyticsEvent = analyticsEvent;
    }

    public void setLogin(String loginTitle, String loginUrl, String loginType) {
        this.loginTitle = loginTitle;
        this.loginUrl = loginUrl;
        this.loginType = loginType;
    }
}
