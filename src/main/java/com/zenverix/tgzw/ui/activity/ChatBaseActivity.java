/*
 * Chat screens subclass this for their input field. initExpression must run first, because it
 * stores the field that showSoftInput and setImageSpan use. Emoji and mentions are both inserted
 * through insertAtCursor. A mention keeps its raw token in the text, while an ImageSpan drawn by
 * TextDrawable shows only "@name" in its place.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.data.enumeration.FaceEnum;
import com.zenverix.tgzw.ui.adapter.FaceAdapter;
import com.zenverix.tgzw.widget.airpanel.AirPanel;
import com.zenverix.tgzw.widget.airpanel.Util;

import java.util.Arrays;

/**
 * Shared input handling of the chat screens: the emoji grid, the soft keyboard and the @mention
 * span in the input field.
 */
public abstract class ChatBaseActivity<P extends BaseContract.Presenter> extends MVPActivity<P> {
    private static final int FACE_COLUMNS = 8;
    /**
     * Set by initExpression and null until then, so showSoftInput and setImageSpan depend on
     * initExpression having run.
     */
    private EditText inputEdit;

    /**
     * Fills faceList with the emoji; a tap puts the emoji into edit at the cursor.
     */
    protected void initExpression(final EditText edit, RecyclerView faceList) {
        inputEdit = edit;
        final FaceEnum[] faces = FaceEnum.values();
        FaceAdapter faceAdapter = new FaceAdapter();
        faceAdapter.setList(Arrays.asList(faces));
        faceAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // position indexes faces directly, because the adapter was filled with the same
                // array in the same order.
                insertAtCursor(edit, faces[position].getFace());
            }
        });
        faceList.setLayoutManager(new GridLayoutManager(this, FACE_COLUMNS));
        faceList.setAdapter(faceAdapter);
    }

    protected void hideSoftInput() {
        View view = getCurrentFocus();
        // Falls back to the window's decor view when nothing has focus, so hideKeyboard always
        // gets a view.
        Util.hideKeyboard(view != null ? view : getWindow().getDecorView());
    }

    /**
     * The keyboard takes the place of an open panel.
     */
    protected void showSoftInput() {
        // Only a lay_content view that implements AirPanel.Boss has a panel to close; on other
        // layouts this step is skipped.
        View panelBoss = findViewById(R.id.lay_content);
        if (panelBoss instanceof AirPanel.Boss) {
            ((AirPanel.Boss) panelBoss).closePanel();
        }
        inputEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Puts a mention at the cursor: the text holds the token "@{userId|userName}" that
     * FaceUtil.getAtPerson reads back, shown as "@userName".
     */
    protected void setImageSpan(String userId, String userName) {
        // For id "42" and name "Li" the token is "@{42|Li}", and the field shows "@Li".
        String token = "@{" + userId + "|" + userName + "}";
        SpannableString mention = new SpannableString(token);
        Drawable drawable = new TextDrawable("@" + userName, inputEdit.getPaint(), inputEdit.getCurrentTextColor());
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed just before or after the mention out of the
        // span, so the drawn name never covers it.
        mention.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, token.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        insertAtCursor(inputEdit, mention);
    }

    private static void insertAtCursor(EditText edit, CharSequence text) {
        Editable editable = edit.getText();
        int start = edit.getSelectionStart();
        int end = edit.getSelectionEnd();
        // A negative selection means the field has no cursor, so the text then goes at the end.
        if (start < 0 || end < 0) {
            start = end = editable.length();
        }
        // min and max handle a selection made backwards, and any selected text is replaced by the
        // inserted text.
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    /**
     * Draws one line of text in the input field's font, standing on the baseline.
     */
    private static class TextDrawable extends Drawable {
        private final String text;
        private final Paint paint;

        /**
         * Recolours a copy of the field's paint, so the field's own paint is left unchanged.
         */
        TextDrawable(String text, Paint textPaint, int color) {
            this.text = text;
            paint = new Paint(textPaint);
            paint.setColor(color);
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // The height is -ascent because ascent is negative (an ascent of -30 gives 30). draw
            // uses the bottom edge as the baseline, which ALIGN_BASELINE places on the line's
            // baseline.
            setBounds(0, 0, (int) Math.ceil(paint.measureText(text)), -fm.ascent);
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            canvas.drawText(text, getBounds().left, getBounds().bottom, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
