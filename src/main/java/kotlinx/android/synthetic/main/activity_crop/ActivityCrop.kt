/*
 * Extension getters on any Activity for the crop screen's title bar, tab labels, image and
 * overlay, scale controls and containers. Nothing is cached, so each property access runs
 * findViewById again. Code that reads a view many times should hold it in a local. R is
 * com.feature.album.res.R, so the ids come from that module. The view under each id must be of the
 * declared type.
 */
package kotlinx.android.synthetic.main.activity_crop

import android.app.Activity
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evneren.gugu.component.photo.crop.view.CropImageView
import com.evneren.gugu.component.photo.crop.view.HorizontalProgressWheelView
import com.evneren.gugu.component.photo.crop.view.OverlayView
import com.evneren.lib.app.widget.titlebar.TitleBar
import com.feature.album.res.R

// Views of activity_crop, as CropActivity reads them.
val Activity.title_bar: TitleBar get() = findViewById(R.id.title_bar)
/**
 * Typed only as View, like cutView and the two layouts below, so widget-specific calls need a
 * cast.
 */
val Activity.view_indicator_line: View get() = findViewById(R.id.view_indicator_line)
val Activity.tv_cut: TextView get() = findViewById(R.id.tv_cut)
val Activity.tv_filter: TextView get() = findViewById(R.id.tv_filter)
val Activity.cutView: View get() = findViewById(R.id.cutView)
val Activity.recyclerView: RecyclerView get() = findViewById(R.id.recyclerView)
val Activity.seekbar: SeekBar get() = findViewById(R.id.seekbar)
/**
 * CropImageView and OverlayView come from the crop view package rather than the platform.
 */
val Activity.crop_image_view: CropImageView get() = findViewById(R.id.crop_image_view)
val Activity.overlay_view: OverlayView get() = findViewById(R.id.overlay_view)
val Activity.tv_scale_value: TextView get() = findViewById(R.id.tv_scale_value)
val Activity.scale_scroll_wheel: HorizontalProgressWheelView get() = findViewById(R.id.scale_scroll_wheel)
val Activity.layout_controls: View get() = findViewById(R.id.layout_controls)
val Activity.rl_crop_root: View get() = findViewById(R.id.rl_crop_root)
