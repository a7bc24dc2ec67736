/*
 * Turns a spinner position into three strings: a config URL, an API URL and a server mode name.
 * Positions arrive on selectionSubject and are mapped into a Triple. That Triple is then split
 * into three streams that the activity subscribes to separately.
 */
package com.evneren.gugu.modules.choose_server

import androidx.lifecycle.ViewModel
import io.reactivex.subjects.PublishSubject

class ChooseServerViewModel : ViewModel() {
    internal val selectionSubject = PublishSubject.create<Int>()

    /**
     * Positions 0 to 8 line up with the activity's titles, and any other value falls to the else
     * case. Without share, each of the three derived streams runs this mapping on its own.
     */
    private val configData = selectionSubject.map {
        when (it) {
            1 -> Triple("http://config2.mangareader.example/staging.php", "http://api-dev.mangareader.example/secure/", "staging")
            0 -> Triple("http://config2.mangareader.example/demo.php", "http://api-demo.mangareader.example/secure/", "demo")
            2 -> Triple("http://config2.mangareader.example/config2.php", "http://api-api2.mangareader.example/secure/", "api2")
            3 -> Triple("http://config.mangareader.example/config.php", "http://api.mangareader.example/secure/", "official")
            4 -> Triple("http://config2.mangareader.example/config_alpha.php", "http://api-alpha.mangareader.example/secure/", "api2")
            5 -> Triple("http://config2.mangareader.example/demo.php", "http://api-demo-cf.mangareader.example/secure/", "demo")
            6 -> Triple("http://config2.mangareader.example/staging.php", "http://api-dev-cf.mangareader.example/secure/", "staging")
            7 -> Triple("http://config2.mangareader.example/config2.php", "http://api-api2-cf.mangareader.example/secure/", "api2")
            8 -> Triple("http://config.mangareader.example/config.php", "http://api-gray.mangareader.example/secure/", "official")
            else -> Triple("http://config.mangareader.example/config.php", "http://api.comicstudio.example/secure/", "official")
        }
    }
    /**
     * Like the subject, each derived stream emits only for selections made after it is subscribed.
     */
    internal val configUrl = configData.map { it.first }
    internal val apiUrl = configData.map { it.second }
    internal val serverName = configData.map { it.third }
}
