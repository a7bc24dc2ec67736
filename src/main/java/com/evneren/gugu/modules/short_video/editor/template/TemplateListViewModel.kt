/*
 * Loads template categories on demand and reports load status on a separate stream. Each onRefresh
 * call pushes into refreshSubject, and flatMap turns every push into a new request. That request
 * emits Loading, then Success with the list or Failure with the error. Errors are replaced by an
 * empty observable, so a failed request ends only its own inner call and later refreshes still
 * work.
 */
package com.evneren.gugu.modules.short_video.editor.template

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.reflect.TypeToken
import com.evneren.gugu.app.base.mvvm.LoadStatus
import com.evneren.gugu.app.base.mvvm.RxViewModel
import com.evneren.gugu.data.model.short_video.TemplateCategory
import com.evneren.gugu.data.repository.RepositoryFactory
import com.evneren.gugu.data.repository.ShortVideoEditorRepository
import com.evneren.lib.data.response.ApiService
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class TemplateListViewModel(
    private val repository: ShortVideoEditorRepository
) : RxViewModel(), TemplateCategoryContract {

    private val refreshSubject: PublishSubject<Boolean> = PublishSubject.create()
    private val statusSubject: PublishSubject<LoadStatus> = PublishSubject.create()

    // get template categories: id, name
    private val categoriesFlow: Observable<List<TemplateCategory>> = refreshSubject.flatMap {
        statusSubject.onNext(LoadStatus.Loading())
        repository.api
            .getTplCategoryList()
            .compose(ApiService.extractField("list", object : TypeToken<List<TemplateCategory>>() {}))
            .compose(ApiService.process())
            .doOnNext {
                // doOnNext runs before the list is passed downstream, so subscribers see Success
                // before the categories arrive.
                statusSubject.onNext(LoadStatus.Success())
            }.doOnError { e ->
                statusSubject.onNext(LoadStatus.Failure(e))
            }.onErrorResumeNext(Observable.empty<List<TemplateCategory>>())
    }.compose(toObservable())

    val refreshAction: TemplateCategoryContract.Actions = object : TemplateCategoryContract.Actions {
        override fun onRefresh() { refreshSubject.onNext(true) }
    }
    val dataSource: TemplateCategoryContract.Streams = object : TemplateCategoryContract.Streams {
        // template categories stream
        override fun getCategories() = categoriesFlow

        // LoadStatus stream... Loading + Failure + Success
        override fun getStateStream() = statusSubject
    }

    /**
     * ViewModelProvider.Factory creating TemplateListViewModel
     */
    class TemplateListViewModelFactory : ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always builds this view model with the file repository; the cast
         * is unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TemplateListViewModel(
                repository = RepositoryFactory.getFileRepository()
            ) as T
        }
    }
}
