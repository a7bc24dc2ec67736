/*
 * Lets the user pick a server from a spinner and confirm it. Each spinner position is pushed into
 * the view model, whose derived config URL and server name are written to UserSettings and whose
 * API URL becomes the text field's hint. Pressing OK stores the custom API URL, returns RESULT_OK
 * and closes the screen.
 */
package com.evneren.gugu.modules.choose_server

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import cn.sydelia.chumanlite.R
import com.jakewharton.rxbinding2.view.RxView
import com.evneren.gugu.common.base.BaseActivity
import com.evneren.gugu.common.utils.ui.ViewObservables
import com.evneren.gugu.data.preference.UserSettings
import com.evneren.lib.app.ActivityStarter
import kotlinx.android.synthetic.main.activity_choose_server.*
import java.util.concurrent.TimeUnit

/**
 * 选择服务器
 */
class ChooseServerActivity : BaseActivity() {
    companion object {
        /**
         * Request code shared by start and isResultOk, so the caller can recognise the result
         * coming from this screen.
         */
        private const val RC_START = 4941

        @JvmStatic
        fun start(activityStarter: ActivityStarter) {
            activityStarter.startActivityForResult(Intent(activityStarter.context, ChooseServerActivity::class.java), RC_START)
        }

        @JvmStatic
        fun isResultOk(requestCode: Int, resultCode: Int): Boolean {
            // True only for this screen's request code together with RESULT_OK, which the OK
            // button is the one place here to set.
            return requestCode == RC_START && resultCode == Activity.RESULT_OK
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_server)
        val model = ViewModelProvider(this).get(ChooseServerViewModel::class.java)
        // Titles are indexed by spinner position, and each position must match the same case in
        // the view model's when mapping.
        val titles = arrayOf("demo服", "测试服", "api2", "正式服", "alpha服", "demo-cf服", "dev-cf服", "api2-cf服", "gray-cf服")
        val adapter = ArrayAdapter(this, R.layout.item_choose_server, titles)
        // Holds the URL saved on OK: each selection resets it, and typing in the field replaces
        // it.
        var apiCustomUrl = ""
        choose_server.adapter = adapter
        choose_server.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The raw position is emitted into a PublishSubject, which delivers only to
                // subscribers present at that moment.
                model.selectionSubject.onNext(position)
            }
        }
        model.configUrl.compose(bindToLifecycle<String>()).subscribe {
            UserSettings.settings.put("config_url", it.toString())
        }
        model.serverName.compose(bindToLifecycle<String>()).subscribe{
            UserSettings.settings.put("server_mode", it.toString())
        }
        model.apiUrl.compose(bindToLifecycle<String>()).subscribe {
            et_server.hint = it
            // Only API URLs containing "-cf" become the default custom URL; for example position 5
            // gives an api-demo-cf URL, which is kept, while position 0 gives an empty string.
            apiCustomUrl = if (it.contains("-cf")){
                it
            }else {
                ""
            }
        }
        ViewObservables.textChanges(et_server).compose(bindToLifecycle()).subscribe {
            // Typed text overrides the selection's default until the next selection resets it.
            apiCustomUrl = it.editable().toString()
        }
        RxView.clicks(btn_ok).compose(bindToLifecycle<Any>())
            .throttleFirst(500, TimeUnit.MILLISECONDS)
            .subscribe {
                UserSettings.settings.put("api_custom_url", apiCustomUrl)
                setResult(Activity.RESULT_OK)
                finish()
            }
    }

    /**
     * Back is swallowed, so OK is the only way out of the screen.
     */
    override fun onBackPressed() {
    }
}
