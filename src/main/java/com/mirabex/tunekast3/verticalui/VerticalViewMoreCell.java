/*
 * A "more" cell that, when tapped and marked ready, sends a menu-item intent chosen by the block's
 * item type. One branch uses the weather URL, one the traffic URL, and a generic branch builds the
 * intent from the cell's own destination fields. Before sending, checkLoginOrResume() looks for a
 * saved login token for the cell's login type. If no token is saved and the login details are set,
 * it opens WebContentActivity for a result instead of broadcasting. clearBlockData() resets the
 * fields and the ready flag, so a reused view ignores taps until setReady(true) is called again.
 */
package com.mirabex.tunekast3.verticalui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mirabex.tunekast3.R;
import com.mirabex.tunekast3.activities.WebContentActivity;
import com.mirabex.tunekast3.ui.MenuActions;
import com.mirabex.tunekast3.utils.MirabexAppUtils;
import com.axhive.utils.StringUtils;

import java.io.Serializable;

public class VerticalViewMoreCell extends VerticalItemView {
@Override
public void clearBlockData() {
    super.clearBlockData();

    // Resetting readiness turns taps into no-ops until the binder calls setReady(true) again.
    isReady = false;
    url = "";
    srcUrl = "";
    destType = "";
    line1 = "";
    line2 = "";
    imgUrl = "";
    imgMd5 = "";

    // Extended data is attached only when it is non-null, so clearing it drops the EXTENDED_DATA
    // extra from the next generic tap.
    extendedData = null;
}

public void setExtendedData(Serializable extendedData) {
    this.extendedData = extendedData;
}

public Serializable getExtendedData() {
    return extendedData;
}

public String getUrl() {
    return url;
}

public void setReady(boolean isReady) {
    this.isReady = isReady;
}

/**
 * Optional payload, sent as a Serializable extra in the generic branch only.
 */
private Serializable extendedData;

private String url = "";
private String srcUrl = "";
private String destType = "";
private String line1 = "";
private String line2 = "";
private String imgUrl = "";

private String imgMd5 = "";

/**
 * Used as the next-screen title only by the weather and traffic branches; the generic branch uses
 * line1 instead.
 */
private String nextScreenTitle = "";

/**
 * Guards the click handler: taps are ignored until setReady(true) is called.
 */
private boolean isReady = false;

    public VerticalViewMoreCell(Context ctx) {

        super(ctx);
    }

    public void setNextScreenTitle(String nextScreenTitle) {
        this.nextScreenTitle = nextScreenTitle;
    }

    public VerticalViewMoreCell(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public VerticalViewMoreCell(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
    }

    public void setSrcUrl(String srcUrl){
        this.srcUrl = srcUrl;
    }

    @Override
    public void initialize() {
        super.initialize();

        setClickable(true);


        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isReady) {
                    // Item type 12 sends the weather action with the weather URL from the station
                    // profile, and 13 sends the traffic action; any other type, or missing data,
                    // falls through to the generic branch.
                    if(data != null  && BlockFactory.getItemTypeFromLocalId(data.getType()) == 12) {
                        Intent	intent	=	new	Intent();
                        intent.setAction("com.mirabex.tunekast1641_53.menuItemClicked");
                        intent.putExtra("com.mirabex.tunekast1641_53.USE_NAME",	true);//	if true -	the menu item extra is a	human-readable	name	of	the	action
                        intent.putExtra("com.mirabex.tunekast1641_53.menuItemExtras",	MenuActions.WEATHER_MENU_NAME);
                        intent.putExtra("com.mirabex.tunekast1641_53.EXTRA_APP_REF_NAME",	MenuActions.EVENT_WEATHER);

                        intent.putExtra("nxt_scrn_url",controller.getMainActivity().getStationProfile().getWeatherUrl());
                        intent.putExtra("nxt_scrn_title",nextScreenTitle);

                        if (analyticsEvent != null && analyticsEvent.supported()) {
                            intent.putExtra("com.mirabex.tunekast1641_53.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                        }
                        checkLoginOrResume(intent);
                    } else if(data != null  && BlockFactory.getItemTypeFromLocalId(data.getType()) == 13) {
                        Intent	intent	=	new	Intent();
                        intent.setAction("com.mirabex.tunekast1641_53.menuItemClicked");
                        intent.putExtra("com.mirabex.tunekast1641_53.USE_NAME",	true);//	if true -	the menu item extra is a	human-readable	name	of	the	action
                        intent.putExtra("com.mirabex.tunekast1641_53.menuItemExtras",	MenuActions.TRAFFIC_NAME);
                        intent.putExtra("com.mirabex.tunekast1641_53.EXTRA_APP_REF_NAME",	MenuActions.EVENT_TRAFFIC);

                        intent.putExtra("nxt_scrn_url",controller.getMainActivity().getStationProfile().getTrafficUrl());
                        intent.putExtra("nxt_scrn_title",nextScreenTitle);

                        if (analyticsEvent != null && analyticsEvent.supported()) {
                            intent.putExtra("com.mirabex.tunekast1641_53.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                        }
                        checkLoginOrResume(intent);
                    } else {
                        Intent	intent	=	new	Intent();
                        intent.setAction("com.mirabex.tunekast1641_53.menuItemClicked");
                        intent.putExtra("com.mirabex.tunekast1641_53.USE_NAME",	true);//	if true -	the menu item extra is a	human-readable	name	of	the	action
                        // The generic branch uses destType both as the action name and as the app
                        // reference name, and url both as the next-screen URL and the view type.
                        intent.putExtra("com.mirabex.tunekast1641_53.menuItemExtras",	destType);
                        intent.putExtra("com.mirabex.tunekast1641_53.EXTRA_APP_REF_NAME",	destType);

                        intent.putExtra("nxt_scrn_url",url);
                        intent.putExtra("src_url",srcUrl);
                        intent.putExtra("nxt_scrn_title",line1);
                        intent.putExtra("view_type",url);

                        if (analyticsEvent != null && analyticsEvent.supported()) {
                            intent.putExtra("com.mirabex.tunekast1641_53.EXTRA_ANALYTIC_EVENT", analyticsEvent.getAnalyticsEventName());
                        }
                        if (extendedData != null) {
                            intent.putExtra("EXTENDED_DATA", extendedData);
                        }
                        checkLoginOrResume(intent);
                    }
                }
            }
        });

        // The icon is tinted with the theme colour; SRC_IN keeps the icon's alpha shape and
        // replaces its colours.
        ImageView	v	=	findViewById(R.id.more_view_image_view);
        v.setColorFilter(controller.getUiManager().getThemeColor(), PorterDuff.Mode.SRC_IN);
    }

    private void checkLoginOrResume(Intent intent) {
        // Tokens are stored under a key made of stored_login_token_ plus the login type, for
        // example stored_login_token_abc for type abc; a missing token reads as an empty string.
        String saved = PreferenceManager.getDefaultSharedPreferences(controller.getMainActivity()).getString("stored_login_token_" + loginType,"");
        // Login is forced only when no token is saved and the title, URL and type are all present;
        // otherwise the intent is broadcast unchanged.
        if(saved.isEmpty() && loginTitle != null && StringUtils.isNotEmpty(loginUrl) && StringUtils.isNotEmpty(loginType))
        {
            intent.putExtra("content_url",loginUrl);
            intent.putExtra("login_title",loginTitle);
            intent.putExtra("login_token",loginType);
            // The same intent, now carrying both the menu extras and the login extras, becomes the
            // activity launch intent, so the destination details travel with the login screen.
            intent.setClass(controller.getMainActivity(), WebContentActivity.class);
            MirabexAppUtils.openActivityForResult(controller.getMainActivity(), WebContentActivity.class, intent, 1499);
        }
        else {
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
    }

    public String getDestType() {
        return destType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getLine2() {
        return line2;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public String getImgMd5() {
        return imgMd5;
    }

    public void setImgMd5(String imgMd5) {
        this.imgMd5 = imgMd5;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
