package apistub;

/**
 * Part of the API server stand-in ({@link ApiServer}): the one list of the route classes, one a
 * part. Each class {@code apistub.<Part>Routes} has {@code public static void register()} calling
 * {@link ApiServer#route}; a part that has not written its class yet is skipped.
 */
final class Routes {
    private static final String[] PARTS = {
            "DataRemoteRoutes", "LibRoutes", "DataLocalRoutes", "CommonRoutes", "ComponentRoutes",
            "StartRoutes", "WelcomeRoutes", "HomeUserRoutes", "WebShareRoutes", "DetailRoutes",
            "PublishRoutes", "EditorMainRoutes", "EditorClipRoutes", "EditorStickerRoutes",
            "EditorMusicRoutes", "EditorCaptionRoutes", "RestRoutes", "WelcomeHomeRoutes",
            "WebDetailPublishRoutes",
    };

    static void registerAll() {
        for (String part : PARTS) {
            Class<?> type;
            try {
                type = Class.forName("apistub." + part);
            } catch (ClassNotFoundException notWrittenYet) {
                continue;
            }
            try {
                type.getMethod("register").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("apistub." + part + ".register()", e);
            }
        }
    }

    private Routes() {
    }
}
