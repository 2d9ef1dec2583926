// Stand-in for UpdateAppUtils 2.x (package listener): result of the downloaded apk's signature check.
package listener;

public interface Md5CheckResultListener {
    /**
     * result: the downloaded apk is signed with the same certificate (MD5) as the installed app.
     */
    void onResult(boolean result);
}
