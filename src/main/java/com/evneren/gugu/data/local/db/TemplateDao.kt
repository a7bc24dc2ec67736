/*
 * Room DAO for video templates in tb_template and their category membership in tb_template_ref.
 * Category reads go through the ref table in a subquery and return an Observable. appendTemplates
 * and replaceTemplates write templates and refs together, and updatePath records a template's
 * local file path.
 */
package com.evneren.gugu.data.local.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.evneren.gugu.data.model.short_video.TempLateRef
import com.evneren.gugu.data.model.short_video.TemplateInfo
import io.reactivex.Observable

@Dao
@JvmSuppressWildcards
interface TemplateDao {

    @Query("Select * From tb_template Where id = :templateId")
    fun getTemplate(templateId: String): TemplateInfo

    @Query("Select * From tb_template Where id in(:ids)")
    fun getTemplatesByIds(ids: List<String>): List<TemplateInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(templateInfo: TemplateInfo)

    /**
     * REPLACE overwrites every column of the stored row with the same id, including _filePath.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(templateInfo: List<TemplateInfo>)

    @Query("delete from tb_template where id = :templateId")
    fun deleteById(templateId: String)

    @Query("Select * From tb_template Where id in(Select templateId From tb_template_ref Where categoryId = :categoryId)")
    fun getTemplatesByCategory(categoryId: String): Observable<List<TemplateInfo>>

    @Delete
    fun deleteTemplates(templateInfo: List<TemplateInfo>)

    /**
     * Refs are keyed by an autoincrement index, so the same category and template pair can be
     * stored more than once.
     */
    @Insert
    fun insertRefs(templateRef: List<TempLateRef>)

    /**
     * Changes only _filePath; if the id is unknown, no row changes.
     */
    @Query("Update tb_template Set _filePath = :path Where id = :templateId")
    fun updatePath(templateId: String, path: String)

    /**
     * Templates are written before their refs, and both writes share one transaction.
     */
    @Transaction
    fun appendTemplates(categoryId: String, templates: List<TemplateInfo>) {
        insertAll(templates)
        insertRefs(templates.map { TempLateRef(categoryId = categoryId, templateId = it.id) })
    }

    @Transaction
    fun replaceTemplates(categoryId: String, templates: List<TemplateInfo>) {
        // Takes the category's first emission, then inside the success callback deletes those
        // templates and writes the new ones with their refs. An error from the query goes to the
        // empty handler, so nothing is written and nothing is thrown.
        getTemplatesByCategory(categoryId).firstOrError()
            .subscribe({refTemplates ->
                deleteTemplates(refTemplates)
                insertAll(templates)
                insertRefs(templates.map { TempLateRef(categoryId = categoryId, templateId = it.id) })}, {})
    }
}
