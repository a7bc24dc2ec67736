/*
 * Serves menu content over CloudPackageApi. It keeps per-key use histories in UserSettings as JSON
 * lists of (id, seconds) pairs, and turns them into an {id: seconds} object that is sent with
 * package list requests. Other endpoints are wrapped in the shared
 * ResponseMapper/ResponseTransformer chain. getPackageDetail also back-fills ids into nested
 * resources and pushes returned balances into CurrencyStore, while getColors builds its list from
 * the small function classes in this package.
 */
package com.evneren.gugu.data.repository;

import com.evneren.lib.data.response.ResponseTransformer;

import com.evneren.lib.data.response.ResponseMapper;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.evneren.gugu.data.component.currency.CurrencyStore;
import com.evneren.gugu.data.local.LocalDataStore;
import com.evneren.gugu.data.local.db.HistoryStore;
import com.evneren.gugu.data.model.menu.MenuClassifyResult;
import com.evneren.gugu.data.model.menu.ResourceInfo;
import com.evneren.gugu.data.model.menu.ResourceInfoAtom;
import com.evneren.gugu.data.model.menu.ResourcePackageInfo;
import com.evneren.gugu.data.model.user.UserAsset;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.remote.api.CloudPackageApi;
import com.evneren.lib.json.JsonUtils;
import com.evneren.lib.data.response.ApiService;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class MenuRepository extends ApiService<CloudPackageApi> {
    private LocalDataStore localDataSource;

    public MenuRepository(CloudPackageApi api, LocalDataStore localDataSource) {
        super(api);
        this.localDataSource = localDataSource;
    }

    /**
     * addHistory trims at most one entry per call, which keeps the cap as long as the stored list
     * was already within it, because each call adds exactly one.
     */
    private static final int USE_HISTORY_LIMIT = 30;

    /**
     * Moves the given id to the front of the stored use history (id, seconds), keeping at most 30 entries.
     */
    public final void addHistory(String key, String id) {
        String historyJson = UserSettings.getSettings().getString(key, "", key);

        List<Pair<String, Long>> useHistory;
        // A missing or empty setting is treated as an empty history.
        if (TextUtils.isEmpty(historyJson)) {
            useHistory = new ArrayList<>();
        } else {
            useHistory = JsonUtils.fromJson(historyJson, new TypeToken<List<Pair<String, Long>>>(){
            });
        }

        // Scans from the end and removes only the first match it finds; any other copies of the id
        // stay.
        for (int i = useHistory.size() - 1; i >= 0; i--) {
            if (useHistory.get(i).first.equals(id)) {
                useHistory.remove(i);
                break;
            }
        }

        // The timestamp is stored in seconds, not milliseconds.
        useHistory.add(0, new Pair<>(id, System.currentTimeMillis() / 1000));

        // Example: with 30 entries and a new id, the insert makes 31 and the last, oldest entry is
        // dropped to get back to 30; re-adding an existing id removes it first, so the size does
        // not grow.
        if (useHistory.size() > USE_HISTORY_LIMIT) {
            useHistory.remove(useHistory.size() - 1);
        }
        UserSettings.getSettings().put(key, JsonUtils.toJson(useHistory));
    }

    /**
     * Returns "" when nothing is stored; otherwise each pair becomes a property, e.g. [("7",100)]
     * gives {"7":100}, and a repeated id keeps the value of its later entry.
     */
    public final String getHistoryJson(String key) {
        String historyJson = UserSettings.getSettings().getString(key, "", key);
        if (TextUtils.isEmpty(historyJson)) {
            return "";
        }
        List<Pair<String, Long>> historyList = JsonUtils.fromJson(historyJson, new TypeToken<List<Pair<String, Long>>>(){
        });

        JsonObject jsonObject = new JsonObject();
        for (Pair<String, Long> item : historyList) {
            jsonObject.addProperty(item.first, item.second);
        }

        return jsonObject.toString();
    }

    /**
     * Column 1 reads the material history, column 2 the scene history, and any other column sends
     * an empty history. A start below 1 is raised to 1, and each page asks for 100 items.
     */
    public final Observable<List<ResourcePackageInfo>> getHistoryPackages(int columnId, int start) {
        String historyJson = null;
        if (columnId == 1) {
            historyJson = getHistoryJson("USE_HISTORY_MATERIAL");
        } else if (columnId == 2) {
            historyJson = getHistoryJson("USE_HISTORY_SCENE");
        }
        if (TextUtils.isEmpty(historyJson)) {
            historyJson = "";
        }

        if (start <= 0) {
            start = 1;
        }

        return api.getBatchPicture(start, 100, historyJson, columnId, 1)
                .compose(new ResponseMapper())
                .compose(new ResponseTransformer())
                .map(new ResourcePackageVrFilter(this));
    }

    /**
     * The history here comes from HistoryStore under "0_" plus the column id, e.g. column "5"
     * reads "0_5", not from UserSettings.
     */
    public final Observable<List<ResourcePackageInfo>> getResourcePackages(String columnId, int currentPage) {
        String historyJson = HistoryStore.getHistoryJson("0_".concat(String.valueOf(columnId)));
        return api.getColumnPackageList(columnId, currentPage, 100, historyJson, 1, null, null, null, 1)
                .compose(new ResponseMapper())
                .compose(new ResponseTransformer())
                .map(new ResourcePackageVrFilterAlt(this));
    }

    /**
     * doOnNext changes the received package in place before it reaches subscribers.
     */
    public final Observable<ResourcePackageInfo> getPackageDetail(String packageId, int columnId) {
        return api.getPackageInfoStatic(packageId, "android", null, columnId)
                .compose(new ResponseMapper())
                .compose(new ResponseTransformer())
                .doOnNext(new Consumer<ResourcePackageInfo>() {
                    @Override
                    public void accept(ResourcePackageInfo resourcePackageInfo) throws Exception {
                        //补充信息
                        if (resourcePackageInfo.resources != null
                                && resourcePackageInfo.resources.size() > 0) {
                            // Copies the package's category and id onto each resource, and onto
                            // each ResourceInfoAtom child together with the parent resource's id
                            // as resId; children of other types are left as they are.
                            for (ResourceInfo resource : resourcePackageInfo.resources) {
                                resource.categoryId = resourcePackageInfo.categoryId;
                                resource.packageId = resourcePackageInfo.id;

                                if (resource.list == null
                                        || resource.list.size() <= 0) {
                                    continue;
                                }
                                for (Object item : resource.list) {
                                    if (item instanceof ResourceInfoAtom) {
                                        ResourceInfoAtom child = (ResourceInfoAtom) item;
                                        child.categoryId = resourcePackageInfo.categoryId;
                                        child.packageId = resourcePackageInfo.id;
                                        child.resId = resource.id;
                                    }
                                }
                            }
                        }

                        // Balances change only when the reply carries assets. Coins and gems go
                        // through setters, while the gold gem count is set on the field, persisted
                        // under "key_gold_gem" and emitted to goldGemSubject, all while holding
                        // CurrencyStore.LOCK.
                        UserAsset userAsset = resourcePackageInfo.assets;
                        if (userAsset != null) {
                            CurrencyStore.getInstance().setCoin(userAsset.getCoins());
                            CurrencyStore.getInstance().setGem(userAsset.getGems());
                            CurrencyStore currencyStore = CurrencyStore.getInstance();
                            int goldGems = userAsset.getGoldGems();
                            synchronized (CurrencyStore.LOCK) {
                                currencyStore.goldGem = goldGems;
                                currencyStore.store.setInt("key_gold_gem", currencyStore.goldGem);
                                currencyStore.goldGemSubject.onNext(Integer.valueOf(goldGems));
                            }
                        }
                    }
                });
    }

    /**
     * Reports a resource use through the removeSpdiyTag endpoint with the given id and remark.
     */
    public final Observable<Object> reportResourceUse(String sxdId, String remark) {
        return api.removeSpdiyTag(sxdId, remark, 1)
                .compose(new ResponseMapper())
                .compose(new ResponseTransformer());
    }

    /**
     * Calls buyCloudPackage and writes each returned UserAsset's gems and coins into CurrencyStore
     * before subscribers see it.
     */
    public final Observable<UserAsset> getUserAsset(String packageId) {
        return api.buyCloudPackage(packageId)
                .compose(new ResponseMapper())
                .compose(new ResponseTransformer())
                .doOnNext(new Consumer<UserAsset>() {
                    @Override
                    public void accept(UserAsset userAsset) throws Exception {
                        CurrencyStore.getInstance().setGem(userAsset.getGems());
                        CurrencyStore.getInstance().setCoin(userAsset.getCoins());
                    }
                });
    }

    /**
     * The pure colours: white and black first, then the server's parsable colours other than those.
     */
    public final Single<List<Integer>> getColors() {
        // Example: a server list ["#FF0000","#FFFFFF","bad"] parses to [red, white, 0], the filter
        // keeps [red], and the prepender returns [white, black, red], so white and black never
        // appear twice.
        return api.getPureColorList()
                .compose(new ResponseMapper())
                .compose(new ResponseTransformer())
                .flatMap(new ObservableListWrapper(this))
                .map(new ColorParser(this))
                .filter(new VisibleColorPredicate(this))
                .toList()
                .map(new TransparentColorPrepender(this));
    }

    /**
     * One page (20) of the scene pictures of a column.
     */
    public final Observable<List<ResourceInfoAtom>> listScenePackage(String columnId, int page) {
        // Reads the reply's "list" field as List<ResourceInfoAtom> through
        // ResourceInfoAtomListToken before the shared processing step.
        return api.getScenePackageInfoByColumn(columnId, page, 20)
                .compose(ApiService.extractField("list", new ResourceInfoAtomListToken(this)))
                .compose(ApiService.<List<ResourceInfoAtom>>process());
    }

    /**
     * Fetches the category columns for columnId, with the other two request values fixed at 0 and
     * null.
     */
    public final Observable<MenuClassifyResult> getMenuClassify(int columnId) {
        return api.getCategoryColumn(columnId, 0, null)
                .compose(new ResponseMapper())
                .compose(new ResponseTransformer());
    }
}
