package com.evrinex.talvario.shared.components.form.common.entity.viewmodel;

/**
 * One row of a check form as MaterialFormListAdapter shows it: the item's type ("hidden" for the
 * qualified / unqualified choice, "check", or a plain description), whether it can still be
 * changed, its standard text, the checked radio button's view id (-1 for none) and the result
 * text shown once it can no longer be changed.
 */
public class RadioOptionCell {

    private String itemType;
    private boolean editable;
    private String standard;
    private int checkResult;
    private String checkResultText;

    public RadioOptionCell(String itemType, boolean editable, String standard, int checkResult,
                           String checkResultText) {
        this.itemType = itemType;
        this.editable = editable;
        this.standard = standard;
        this.checkResult = checkResult;
        this.checkResultText = checkResultText;
    }

    public String getItemType() {
        return itemType;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getStandard() {
        return standard;
    }

    public int getCheckResult() {
        return checkResult;
    }

    public String getCheckResultText() {
        return checkResultText;
    }
}
