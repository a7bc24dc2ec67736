/*
 * Hands out one repository per area. Each getter gives an anonymous Singleton to Singleton.get and
 * casts the result to the concrete repository type. The Singleton's create() builds the repository
 * from the API instance DataConfig.store holds for a given interface class; the shop, archive and
 * localStore entries also construct a new local helper. The factory keeps no state of its own, so
 * any reuse of instances depends on Singleton.get. Getter names and section labels often differ
 * from the repository type and API actually returned, so callers should rely on the declared
 * return type.
 */
package com.evneren.gugu.data.repository;

import com.evneren.gugu.data.local.history.SearchHistoryDefaults;
import com.evneren.gugu.data.local.media.LocalMediaLoader;
import com.evneren.gugu.data.remote.api.AiService;
import com.evneren.gugu.data.remote.api.AliService;
import com.evneren.gugu.data.remote.api.AppConfigApi;
import com.evneren.gugu.data.remote.api.AppUpgradeApi;
import com.evneren.gugu.data.remote.api.CloudPackageApi;
import com.evneren.gugu.data.remote.api.CommentApi;
import com.evneren.gugu.data.remote.api.CreationGroupApi;
import com.evneren.gugu.data.remote.api.DownloadApi;
import com.evneren.gugu.data.remote.api.EmotionApi;
import com.evneren.gugu.data.remote.api.MusicApi;
import com.evneren.gugu.data.remote.api.PlaceholderApi;
import com.evneren.gugu.data.remote.api.QiniuApi;
import com.evneren.gugu.data.remote.api.RawFileApi;
import com.evneren.gugu.data.remote.api.ResourcePackageApi;
import com.evneren.gugu.data.remote.api.ChumanShopApi;
import com.evneren.gugu.data.remote.api.ShortVideoEditorService;
import com.evneren.gugu.data.remote.api.ShortVideoService;
import com.evneren.gugu.data.remote.api.UpdateAlertApi;
import com.evneren.gugu.data.remote.api.UploadService;
import com.evneren.gugu.data.remote.api.UserApi;
import com.evneren.gugu.data.remote.api.UserAvatarApi;
import com.evneren.lib.data.DataConfig;
import com.evneren.lib.data.Repository;
import com.evneren.lib.data.Singletons;

/**
 * 仓库工厂
 */

public final class RepositoryFactory extends Singletons {

    // discover
    public static RemoteRepository getDiscoverRepository() {
        // Despite the discover label, callers receive a RemoteRepository wired to AppUpgradeApi; a
        // new anonymous Singleton is built on every call.
        return (RemoteRepository) Singleton.get(new Singleton<RemoteRepository>() {
            @Override
            public final RemoteRepository create() {
                return new RemoteRepository(DataConfig.store.get(AppUpgradeApi.class));
            }
        });
    }

    // user
    public static ProfileRepository getUserRepository() {
        // The user getter returns a ProfileRepository over UpdateAlertApi, while UserApi itself
        // backs the wallet getter.
        return (ProfileRepository) Singleton.get(new Singleton<ProfileRepository>() {
            @Override
            public final ProfileRepository create() {
                return new ProfileRepository(DataConfig.store.get(UpdateAlertApi.class));
            }
        });
    }

    // settings
    public static QiniuRepository getSettingsRepository() {
        // Settings callers receive a QiniuRepository over QiniuApi.
        return (QiniuRepository) Singleton.get(new Singleton<QiniuRepository>() {
            @Override
            public final QiniuRepository create() {
                return new QiniuRepository(DataConfig.store.get(QiniuApi.class));
            }
        });
    }

    // order
    public static UserRepository getOrderRepository() {
        // Order callers receive a UserRepository built on AppConfigApi, so the returned type says
        // nothing about orders.
        return (UserRepository) Singleton.get(new Singleton<UserRepository>() {
            @Override
            public final UserRepository create() {
                return new UserRepository(DataConfig.store.get(AppConfigApi.class));
            }
        });
    }

    // wallet
    public static UserRepository2 getWalletRepository() {
        // Wallet callers get UserRepository2, the only getter here wired to UserApi.
        return (UserRepository2) Singleton.get(new Singleton<UserRepository2>() {
            @Override
            public final UserRepository2 create() {
                return new UserRepository2(DataConfig.store.get(UserApi.class));
            }
        });
    }

    // message
    public static CacheRepository getMessageRepository() {
        // Message callers get a CacheRepository, whose package-private constructor this factory
        // can call because both classes share a package.
        return (CacheRepository) Singleton.get(new Singleton<CacheRepository>() {
            @Override
            public final CacheRepository create() {
                return new CacheRepository(DataConfig.store.get(CreationGroupApi.class));
            }
        });
    }

    // feed
    public static CommentRepository getFeedRepository() {
        // Feed callers receive a CommentRepository over CommentApi, while getCommentRepository
        // returns a different type.
        return (CommentRepository) Singleton.get(new Singleton<CommentRepository>() {
            @Override
            public final CommentRepository create() {
                return new CommentRepository(DataConfig.store.get(CommentApi.class));
            }
        });
    }

    // friend
    public static DownloadRepository getFriendRepository() {
        // Friend callers receive a DownloadRepository built on DownloadApi.
        return (DownloadRepository) Singleton.get(new Singleton<DownloadRepository>() {
            @Override
            public final DownloadRepository create() {
                return new DownloadRepository(DataConfig.store.get(DownloadApi.class));
            }
        });
    }

    // shop
    public static MenuRepository getShopRepository() {
        return (MenuRepository) Singleton.get(new Singleton<MenuRepository>() {
            @Override
            public final MenuRepository create() {
                // The shop entry is a MenuRepository over CloudPackageApi with a new
                // SearchHistoryDefaults; ChumanShopApi backs CouponRepository instead.
                return new MenuRepository(DataConfig.store.get(CloudPackageApi.class),
                        new SearchHistoryDefaults());
            }
        });
    }

    // asset
    public static ResourceListRepository getAssetRepository() {
        return (ResourceListRepository) Singleton.get(new Singleton<ResourceListRepository>() {
            @Override
            public final ResourceListRepository create() {
                // Asset callers receive a ResourceListRepository built on ResourcePackageApi.
                return new ResourceListRepository(DataConfig.store.get(ResourcePackageApi.class));
            }
        });
    }

    // archive
    public static ArchiveRepository getArchiveRepository() {
        return (ArchiveRepository) Singleton.get(new Singleton<ArchiveRepository>() {
            @Override
            public final ArchiveRepository create() {
                // Archive builds its own LocalMediaLoader, separate from the one
                // getLocalStoreRepository creates, so this factory never gives the two
                // repositories a shared loader instance.
                return new ArchiveRepository(DataConfig.store.get(PlaceholderApi.class), new LocalMediaLoader());
            }
        });
    }

    // coupon
    public static CouponRepository getCouponRepository() {
        return (CouponRepository) Singleton.get(new Singleton<CouponRepository>() {
            @Override
            public final CouponRepository create() {
                // Coupon callers get a CouponRepository wired to ChumanShopApi, which its
                // fetchCoupon query calls.
                return new CouponRepository(DataConfig.store.get(ChumanShopApi.class));
            }
        });
    }

    // localStore
    public static ImageRepository getLocalStoreRepository() {
        return (ImageRepository) Singleton.get(new Singleton<ImageRepository>() {
            @Override
            public final ImageRepository create() {
                // The only entry that takes nothing from DataConfig.store: the ImageRepository is
                // built from a new LocalMediaLoader alone.
                return new ImageRepository(new LocalMediaLoader());
            }
        });
    }

    // status
    public static StatusRepository getStatusRepository() {
        return (StatusRepository) Singleton.get(new Singleton<StatusRepository>() {
            @Override
            public final StatusRepository create() {
                // Status callers receive a StatusRepository over UserAvatarApi.
                return new StatusRepository(DataConfig.store.get(UserAvatarApi.class));
            }
        });
    }

    // comment
    public static BiTimeRepository getCommentRepository() {
        return (BiTimeRepository) Singleton.get(new Singleton<BiTimeRepository>() {
            @Override
            public final BiTimeRepository create() {
                // The getter name and section label differ from the type returned. Callers get an
                // BiTimeRepository over UploadService.
                return new BiTimeRepository(DataConfig.store.get(UploadService.class));
            }
        });
    }

    // report
    public static DictionaryRepository getReportRepository() {
        return (DictionaryRepository) Singleton.get(new Singleton<DictionaryRepository>() {
            @Override
            public final DictionaryRepository create() {
                // Report callers get a DictionaryRepository, whose fetchWordMap replaces
                // RequestHeaders' shared headers map each time it emits.
                return new DictionaryRepository(DataConfig.store.get(RawFileApi.class));
            }
        });
    }

    // rank
    public static AliModerationRepository getRankRepository() {
        return (AliModerationRepository) Singleton.get(new Singleton<AliModerationRepository>() {
            @Override
            public final AliModerationRepository create() {
                // Rank callers receive an AliModerationRepository built on AliService.
                return new AliModerationRepository(DataConfig.store.get(AliService.class));
            }
        });
    }

    // tag
    public static ShortVideoRepository getTagRepository() {
        return (ShortVideoRepository) Singleton.get(new Singleton<ShortVideoRepository>() {
            @Override
            public final ShortVideoRepository create() {
                // Tag callers receive a ShortVideoRepository built on ShortVideoService.
                return new ShortVideoRepository(DataConfig.store.get(ShortVideoService.class));
            }
        });
    }

    // log
    public static AiRepository getLogRepository() {
        return (AiRepository) Singleton.get(new Singleton<AiRepository>() {
            @Override
            public final AiRepository create() {
                // Log callers receive an AiRepository built on AiService.
                return new AiRepository(DataConfig.store.get(AiService.class));
            }
        });
    }

    // file
    public static ShortVideoEditorRepository getFileRepository() {
        return (ShortVideoEditorRepository) Singleton.get(new Singleton<ShortVideoEditorRepository>() {
            @Override
            public final ShortVideoEditorRepository create() {
                // File callers receive a ShortVideoEditorRepository over ShortVideoEditorService.
                return new ShortVideoEditorRepository(DataConfig.store.get(ShortVideoEditorService.class));
            }
        });
    }

    // task
    public static MusicRepository getTaskRepository() {
        return (MusicRepository) Singleton.get(new Singleton<MusicRepository>() {
            @Override
            public final MusicRepository create() {
                // Task callers receive a MusicRepository over MusicApi.
                return new MusicRepository(DataConfig.store.get(MusicApi.class));
            }
        });
    }

    // push
    public static EmotionRepository getPushRepository() {
        return (EmotionRepository) Singleton.get(new Singleton<EmotionRepository>() {
            @Override
            public final EmotionRepository create() {
                // Push callers receive an EmotionRepository over EmotionApi.
                return new EmotionRepository(DataConfig.store.get(EmotionApi.class));
            }
        });
    }
}
