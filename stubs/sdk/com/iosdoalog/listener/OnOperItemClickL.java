// Stand-in for the dialog library's OnOperItemClickL (the library is not served by any registry):
// told which entry of an ActionSheetDialog was tapped.
package com.iosdoalog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
