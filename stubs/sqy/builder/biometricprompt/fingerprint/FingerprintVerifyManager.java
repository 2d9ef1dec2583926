// Stand-in for the BiometricPrompt helper (sqy.builder.biometricprompt.fingerprint): answers as a phone
// with no fingerprint sensor, so building the manager (which starts the check) calls onHwUnavailable()
// at once and shows no prompt.
package sqy.builder.biometricprompt.fingerprint;

import android.app.Activity;

public class FingerprintVerifyManager {
    private FingerprintVerifyManager(Builder builder) {
        if (builder.callback != null) {
            builder.callback.onHwUnavailable();
        }
    }

    public static class Builder {
        private final Activity activity;
        private FingerprintCallback callback;
        private int fingerprintColor;
        private int cancelTextColor;
        private boolean enableAndroidP;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder callback(FingerprintCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder fingerprintColor(int color) {
            this.fingerprintColor = color;
            return this;
        }

        public Builder cancelTextColor(int color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder enableAndroidP(boolean enable) {
            this.enableAndroidP = enable;
            return this;
        }

        public FingerprintVerifyManager build() {
            return new FingerprintVerifyManager(this);
        }
    }
}
