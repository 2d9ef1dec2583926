package com.zenverix.tgzw.widget.airpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A LinearLayout in one of two roles. When its window holds another AirPanelLinearLayout, it is
 * the Boss of that other one, the panel: opening shows the panel, closing hides it (GONE).
 * Otherwise it is a panel itself and opens and closes by its own visibility.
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
        View root = getRootView();
        View panel = root instanceof ViewGroup ? findPanel((ViewGroup) root) : null;
        return panel != null ? panel : this;
    }

    private View findPanel(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AirPanelLinearLayout && child != this) {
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
