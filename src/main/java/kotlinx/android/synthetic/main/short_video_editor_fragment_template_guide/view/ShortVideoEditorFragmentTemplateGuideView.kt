/*
 * Typed lookups of the template guide's container and text, found afresh under the receiving view
 * on every read.
 */
package kotlinx.android.synthetic.main.short_video_editor_fragment_template_guide.view

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.evneren.gugu.editor.R

val View.cl_template_guide: ConstraintLayout get() = findViewById(R.id.cl_template_guide)
val View.tv_template_guide: TextView get() = findViewById(R.id.tv_template_guide)
