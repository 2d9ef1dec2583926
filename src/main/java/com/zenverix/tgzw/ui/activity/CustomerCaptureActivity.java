package com.zenverix.tgzw.ui.activity;

import android.view.View;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zenverix.tgzw.R;

/**
 * 扫一扫: the zxing scanner in the app's own frame. A read code comes back to the caller as
 * RESULT_OK with the text in the "SCAN_RESULT" extra.
 */
public class CustomerCaptureActivity extends CaptureActivity {

    @Override
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.activity_customer_capture);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return findViewById(R.id.dbv_custom);
    }
}
