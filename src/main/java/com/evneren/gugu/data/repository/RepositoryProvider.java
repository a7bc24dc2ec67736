/*
 * Static forwarders that hand out repositories from RepositoryFactory under the names callers use.
 * Several names share one factory getter: getFriendRepository, providerDownload and
 * provideFileRepository all return what RepositoryFactory.getFriendRepository() returns, and both
 * short-video methods use getFileRepository().
 */
package com.evneren.gugu.data.repository;

/**
 * The repositories of {@link RepositoryFactory} under the names the feature code asks for them.
 */
public final class RepositoryProvider {

    /**
     * The factory getter has a different name from this method; this returns whatever
     * getWalletRepository() yields, typed as UserRepository2.
     */
    public static UserRepository2 providerUser() {
        return RepositoryFactory.getWalletRepository();
    }

    public static ShortVideoEditorRepository providerShortVideoEditorRepo() {
        return RepositoryFactory.getFileRepository();
    }

    public static ShortVideoEditorRepository provideShortVideoRepository() {
        return RepositoryFactory.getFileRepository();
    }

    public static MenuRepository providerMenuRepository() {
        return RepositoryFactory.getShopRepository();
    }

    public static DownloadRepository getFriendRepository() {
        return RepositoryFactory.getFriendRepository();
    }

    public static DownloadRepository providerDownload() {
        return RepositoryFactory.getFriendRepository();
    }

    public static DownloadRepository provideFileRepository() {
        return RepositoryFactory.getFriendRepository();
    }

    public static BiTimeRepository provideBiRepository() {
        return RepositoryFactory.getCommentRepository();
    }

    public static StatusRepository getStatusRepository() {
        return RepositoryFactory.getStatusRepository();
    }

    public static RemoteRepository getHomeRepository() {
        return RepositoryFactory.getDiscoverRepository();
    }

    public static ImageRepository providerSchoolRepository() {
        return RepositoryFactory.getLocalStoreRepository();
    }

    /**
     * The private constructor keeps the class from being instantiated elsewhere; every member is
     * static.
     */
    private RepositoryProvider() {
    }
}
