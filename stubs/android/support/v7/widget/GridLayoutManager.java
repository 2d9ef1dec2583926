// Stand-in for the support library's android.support.v7.widget.GridLayoutManager: material-dialogs
// 0.9.6.0 only tests a layout manager for this type (the app passes none), so it exists as a type only.
package android.support.v7.widget;

public class GridLayoutManager extends LinearLayoutManager {
    private GridLayoutManager() {
        super(null);
    }
}
