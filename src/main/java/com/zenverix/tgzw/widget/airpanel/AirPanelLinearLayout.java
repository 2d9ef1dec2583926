package com.zenverix.tgzw.widget.airpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A LinearLayout in one of two roles. One that holds another AirPanelLinearLayout is the Boss of
 * that inner one, the panel: opening shows it, closing hides it (GONE). One that holds none is a
 * panel itself and opens and closes by its own visibility.
 */
public class AirPanelLinearLayout extends LinearLayout implements AirPanel.Boss {
    private AirPanel.PanelListener listener;

    public AirPanelLinearLayout(Context context) {
        super(context);
    }

    public AirPanelLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AirPanelLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setup(AirPanel.PanelListener listener) {
        this.listener = listener;
    }

    @Override
    public void openPanel() {
        if (listener != null) {
            listener.requestHideSoftKeyboard();
        }
        getPanel().setVisibility(VISIBLE);
    }

    @Override
    public void closePanel() {
        getPanel().setVisibility(GONE);
    }

    @Override
    public boolean isOpen() {
        return getPanel().getVisibility() == VISIBLE;
    }

    private View getPanel() {
        View panel = findPanel(this);
        return panel != null ? panel : this;
    }

    private static View findPanel(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AirPanelLinearLayout) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View panel = findPanel((ViewGroup) child);
                if (panel != null) {
                    return panel;
                }
            }
        }
        return null;
    }
}
