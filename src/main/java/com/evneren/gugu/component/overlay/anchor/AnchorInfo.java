package com.evneren.gugu.component.overlay.anchor;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchors a loading layer tracks: one item per anchored view.
 */
public final class AnchorInfo {
    public final List<AnchorItem> items = new ArrayList<>();
}
