// Stand-in for UpdateAppUtils 2.x (package model): look of the update dialog.
package model;

public class UiConfig {
    /**
     * "SIMPLE", "PLENTIFUL" or "CUSTOM"; this stand-in draws every type as a plain dialog.
     */
    private String uiType = "SIMPLE";

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }
}
