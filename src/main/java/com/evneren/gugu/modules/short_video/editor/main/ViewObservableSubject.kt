package com.evneren.gugu.modules.short_video.editor.main

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.subjects.PublishSubject

/** What the editor view posts to its view model; the view model's streams subscribe to it. */
class ViewObservableSubject<T : Any> : Observable<T>() {
  private val subject = PublishSubject.create<T>()

  fun post(value: T) = subject.onNext(value)

  override fun subscribeActual(observer: Observer<in T>) = subject.subscribe(observer)
}
