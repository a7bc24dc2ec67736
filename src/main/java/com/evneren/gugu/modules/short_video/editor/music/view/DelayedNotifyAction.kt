/*
 * Refreshes both music lists in full, 100 ms after being invoked.
 */
package com.evneren.gugu.modules.short_video.editor.music.view

import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class DelayedNotifyAction(val factory: CreatePlayerFactory) : () -> Unit {
    override fun invoke() {
        // The timer is bound to the fragment's DESTROY_VIEW event, so it does not emit once the
        // view is gone. Results are observed on the main thread because the consumer touches
        // adapters.
        Observable.timer(100, TimeUnit.MILLISECONDS).compose(
            factory.fragment.bindUntilEvent<Long>(
                FragmentEvent.DESTROY_VIEW
            )
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(NotifyDataSetChangedConsumer(this))
    }
}
