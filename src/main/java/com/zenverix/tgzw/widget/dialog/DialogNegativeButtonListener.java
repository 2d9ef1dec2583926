/*
 * Run by the negative button once the dialog is dismissed.
 */
package com.zenverix.tgzw.widget.dialog;

public interface DialogNegativeButtonListener {

    void onNegativeButtonClick();
}
