package com.zenverix.tgzw.widget.airpanel;

/**
 * A panel (emoji grid, more menu) that takes the place of the soft keyboard under the input bar.
 * The Boss is the layout that holds the panel and opens or closes it.
 */
public interface AirPanel {

    interface Boss {

        void setup(PanelListener listener);

        /**
         * Asks the listener to hide the keyboard, then shows the panel.
         */
        void openPanel();

        void closePanel();

        boolean isOpen();
    }

    interface PanelListener {

        void requestHideSoftKeyboard();
    }
}
