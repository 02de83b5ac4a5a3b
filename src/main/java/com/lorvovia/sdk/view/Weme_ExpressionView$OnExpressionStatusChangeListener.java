package com.lorvovia.sdk.view;

/**
 * Callbacks for changes in the input area and the emotion panel.
 */
public interface Weme_ExpressionView$OnExpressionStatusChangeListener {

    void onInputManagerChange(boolean isShowInput);

    /**
     * true after the panel's first draw, false on hide.
     */
    void onChange(boolean isShowExpression);
}
