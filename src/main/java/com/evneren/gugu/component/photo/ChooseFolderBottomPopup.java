package com.evneren.gugu.component.photo;

import android.content.Context;
import android.view.Gravity;

/**
 * Folder list rising from the footer bar; the caller sets the popup's height to the area above
 * the footer.
 */
final class ChooseFolderBottomPopup extends ChooseFolderTopPopup {
    ChooseFolderBottomPopup(Context context) {
        super(context);
    }

    @Override
    int listGravity() {
        return Gravity.BOTTOM;
    }
}
