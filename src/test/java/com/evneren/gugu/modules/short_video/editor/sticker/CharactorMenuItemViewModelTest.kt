/*
 * Exercises CharactorMenuItemViewModel for the beauty tab against the server's "sticker_packages"
 * table, which setUp refills before each test with one free and one priced package. The view model
 * is built lazily from RepositoryProvider, so it first exists when a test touches it, after the
 * table is ready. Each test subscribes recorders to the streams it checks, lists the packages
 * through refresh, picks one through actions.useResource, and waits with idleUntil for the
 * emission it expects. The lists are synchronized because the streams can emit on other threads.
 */
package com.evneren.gugu.modules.short_video.editor.sticker

import com.evneren.gugu.modules.short_video.editor.idleUntil
import com.evneren.gugu.data.ApiStandIn
import com.evneren.gugu.data.model.menu.ResourceInfo
import com.evneren.gugu.data.model.menu.ResourceInfoAtom
import com.evneren.gugu.data.model.menu.ResourcePackageInfo
import com.evneren.gugu.data.repository.RepositoryProvider
import com.evneren.lib.device.AppContext
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Collections

/**
 * The character sticker menu: the packages of a tab are listed from the server; picking a
 * resource of a free package takes the package (the server marks it bought) and uses it, while a
 * priced package is handed to the buy view instead; a refused take shows the error and uses
 * nothing.
 */
@RunWith(RobolectricTestRunner::class)
class CharactorMenuItemViewModelTest {
    /**
     * Kept so tests can read has_buy back from the same JsonObjects the server holds, and can
     * remove one so a take fails.
     */
    private lateinit var packages: MutableList<JsonObject>

    @Before
    fun setUp() {
        AppContext.init(RuntimeEnvironment.getApplication())
        packages = ApiStandIn.start().state.table("sticker_packages")
        // Cleared so the table holds exactly these two rows whatever it held before.
        packages.clear()
        packages.add(stored("free", 0))
        packages.add(stored("paid", 50))
    }

    /**
     * A cost of 0 makes the free package and 50 the priced one; has_buy starts at 0, and a
     * successful take turns it to 1.
     */
    private fun stored(id: String, cost: Int) = JsonObject().apply {
        addProperty("package_id", id)
        addProperty("name", id)
        addProperty("cloud_columns_id", StickerTab.BEAUTY.id)
        addProperty("discount_cost", cost)
        addProperty("type", 2)
        addProperty("has_buy", 0)
    }

    /**
     * Returns a subscriber that appends every emitted item to list.
     */
    private fun <T> record(list: MutableList<T>): (T) -> Unit = { list.add(it) }

    /**
     * Lazy so it is built after setUp; JUnit makes a new test object for each test, so each test
     * gets its own view model.
     */
    private val viewModel by lazy {
        CharactorMenuItemViewModel(StickerTab.BEAUTY, RepositoryProvider.providerMenuRepository(),
                RepositoryProvider.providerShortVideoEditorRepo())
    }

    /**
     * The resource and atom are empty; the tests only look at what happens to the package.
     */
    private fun pick(pkg: ResourcePackageInfo) =
            viewModel.actions.useResource(pkg, ResourceInfo<ResourceInfo<*>>(), ResourceInfoAtom())

    /**
     * Subscribes before refresh so the list is not missed, then waits for at least one emission
     * and casts the last list's items.
     */
    private fun listed(): List<ResourcePackageInfo> {
        val lists = Collections.synchronizedList(mutableListOf<List<Any>>())
        viewModel.streams.listStream().subscribe(record(lists))
        viewModel.actions.refresh()
        assertTrue(idleUntil { lists.isNotEmpty() })
        return lists.last().map { it as ResourcePackageInfo }
    }

    @Test
    fun aFreePackageIsTakenAndUsedAPaidOneAsksToBuy() {
        val taken = Collections.synchronizedList(mutableListOf<ResourcePackageInfo>())
        val used = Collections.synchronizedList(mutableListOf<ResourcePackageInfo>())
        val toBuy = Collections.synchronizedList(mutableListOf<ResourcePackageInfo>())
        viewModel.streams.buyResourceSuccess().subscribe(record(taken))
        viewModel.streams.packageDetailStream().subscribe(record(used))
        viewModel.streams.showBuyResrouceView().subscribe(record(toBuy))
        // Destructured by position, so the first listed package is taken as the free one, which
        // the next assert confirms.
        val (free, paid) = listed()
        assertEquals(listOf("free", "paid"), listOf(free.id, paid.id))

        pick(free)
        assertTrue(idleUntil { used.isNotEmpty() })
        assertEquals("free", taken.single().id)
        // The server's own row now has has_buy 1.
        assertEquals(1, packages[0].get("has_buy").asInt)

        pick(paid)
        assertTrue(idleUntil { toBuy.isNotEmpty() })
        assertEquals("paid", toBuy.single().id)
        // Still one: the priced pick never reached packageDetailStream.
        assertEquals(1, used.size)
        assertEquals(0, packages[1].get("has_buy").asInt)
    }

    @Test
    fun aFreePackageTheServerRefusesShowsTheErrorAndIsNotUsed() {
        val states = Collections.synchronizedList(mutableListOf<ToastState>())
        val taken = Collections.synchronizedList(mutableListOf<ResourcePackageInfo>())
        viewModel.streams.useResourceStateStream().subscribe(record(states))
        viewModel.streams.buyResourceSuccess().subscribe(record(taken))
        val free = listed()[0]
        // Removed after listing, so the view model holds a package the server no longer has and
        // the take is refused with "package not found".
        packages.removeAt(0)

        pick(free)
        assertTrue(idleUntil { states.any { it is ToastState.ErrorToast } })
        assertEquals("package not found", (states.last() as ToastState.ErrorToast).message)
        assertTrue(taken.isEmpty())
    }
}
