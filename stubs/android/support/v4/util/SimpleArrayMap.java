// Stand-in for the support library's android.support.v4.util.SimpleArrayMap, which material-dialogs
// 0.9.6.0 was built against: the androidx.collection.SimpleArrayMap under the old name.
package android.support.v4.util;

public class SimpleArrayMap<K, V> extends androidx.collection.SimpleArrayMap<K, V> {
    public SimpleArrayMap() {
        super();
    }
}
