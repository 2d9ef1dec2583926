// Stand-in for the support library's android.support.v7.widget.AppCompatEditText, which material-dialogs
// 0.9.6.0 was built against: the androidx.appcompat.widget.AppCompatEditText under the old name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {
    public AppCompatEditText(Context context) {
        super(context);
    }

    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
