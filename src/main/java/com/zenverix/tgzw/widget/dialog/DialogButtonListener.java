/*
 * Run by a dialog's main button once the dialog is dismissed.
 */
package com.zenverix.tgzw.widget.dialog;

public interface DialogButtonListener {

    void onButtonClick();
}
