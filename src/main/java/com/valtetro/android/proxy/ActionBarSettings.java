package com.valtetro.android.proxy;

/**
 * What a host may set on an ordering screen's action bar.
 */
public interface ActionBarSettings {
    void setActionBarImageResource(int resId);

    void setActionBarTitle(String title);

    void setActionBarTitleFontFromAssets(String fontName);

    void setActionBarTitleFontSize(float size);
}
