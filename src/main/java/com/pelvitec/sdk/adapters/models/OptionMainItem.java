/*
 * Pairs an icon, kept as an int, with a title for one entry.
 */
package com.pelvitec.sdk.adapters.models;

public class OptionMainItem {

    public int icon;
    public String title;

    public OptionMainItem(int mIcon, String mTitle) {
        icon = mIcon;
        title = mTitle;
    }

}
