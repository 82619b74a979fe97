/*
 * Holds the text and state flags of one option row. Every field is public and mutable, so code
 * that renders the row can toggle selection or checking in place. The constructor sets the
 * independent booleans in the order they are declared.
 */
package com.pelvitec.sdk.adapters.models;

public class OptionItem {

    public String title;

    public boolean isTitle;
    public boolean isSelected;

    // Checkbox
    public boolean isCheckbox;
    public boolean isChecked;

    // Item position
    public boolean isItemTop;
    public boolean isItemBottom;

    public OptionItem(String title, boolean isTitle, boolean isSelected,
                      boolean isCheckbox, boolean isChecked,
                      boolean isItemTop, boolean isItemBottom) {
        this.title = title;
        this.isTitle = isTitle;
        this.isSelected = isSelected;
        this.isCheckbox = isCheckbox;
        this.isChecked = isChecked;
        this.isItemTop = isItemTop;
        this.isItemBottom = isItemBottom;
    }

}
