// Stand-in for androidx.viewbinding (not served by the Maven registry): the one type the binding classes implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
