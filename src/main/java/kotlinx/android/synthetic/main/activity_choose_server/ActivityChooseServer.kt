/*
 * Extension properties on any Activity for the server picker, the server text field and the
 * confirm button. Each read runs findViewById again, and nothing is cached.
 */
package kotlinx.android.synthetic.main.activity_choose_server

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import cn.sydelia.chumanlite.R

// Views of activity_choose_server, as ChooseServerActivity reads them.
val Activity.choose_server: Spinner get() = findViewById(R.id.choose_server)
val Activity.et_server: EditText get() = findViewById(R.id.et_server)
val Activity.btn_ok: Button get() = findViewById(R.id.btn_ok)
