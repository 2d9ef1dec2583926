// Stand-in for the BiometricPrompt helper (sqy.builder.biometricprompt.fingerprint): outcome of a
// fingerprint check.
package sqy.builder.biometricprompt.fingerprint;

public interface FingerprintCallback {
    void onSucceeded();

    void onFailed();

    void onUsepwd();

    void onCancel();

    void onNoneEnrolled();

    void onHwUnavailable();
}
