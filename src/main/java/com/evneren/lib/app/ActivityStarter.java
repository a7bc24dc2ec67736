/*
 * Starts activities for a host that is a Context, a support Fragment or a framework Fragment, set
 * by the constructor. Each start method branches on the host's runtime type and launches the
 * intent through that host. It then applies the slide transition on the owning Activity, but only
 * when both animation ids are nonzero. When a Context has no Activity beneath its wrappers, the
 * intent gets FLAG_ACTIVITY_NEW_TASK and is started with no result. A null host or any other type
 * only logs an error.
 */
package com.evneren.lib.app;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.evneren.lib.base.AppLog;

public final class ActivityStarter {
    /**
     * Public and not final, so it can be replaced after construction; every call checks its
     * runtime type again.
     */
    public Object host;
    /**
     * The transition override runs only while both this id and exitAnim are nonzero.
     */
    private int enterAnim = R.anim.push_left_in;
    private int exitAnim = R.anim.push_left_out;


    public ActivityStarter(Context context) {
        host = context;
    }

    public ActivityStarter(Fragment fragment) {
        host = fragment;
    }

    /**
     * For a fragment host this is its Activity, which is null while the fragment is not attached;
     * any other host gives null.
     */
    public final Context getContext() {
        if (host instanceof Context) {
            return (Context) host;
        } else if (host instanceof android.app.Fragment) {
            return ((android.app.Fragment) host).getActivity();
        } else if (host instanceof Fragment) {
            return ((Fragment) host).getActivity();
        }
        return null;
    }

    public final void startActivity(Intent intent) {
        if (host instanceof Context) {
            // Unwraps wrappers such as a themed context to reach the Activity, so the transition
            // can be applied to it.
            Activity activity = findActivity((Context) host);
            if (activity != null) {
                activity.startActivity(intent);
                // The transition override is placed right after the start call, which is where the
                // platform expects it.
                if (enterAnim != 0 && exitAnim != 0) {
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            } else {
                // No Activity behind the context: start in a new task
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Context) host).startActivity(intent);
            }
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivity(intent);
            // The fragment starts the intent itself; the Activity is fetched only to apply the
            // transition and is skipped if it is null.
            Activity activity = ((Fragment) host).getActivity();
            if (activity != null) {
                if (enterAnim != 0 && exitAnim != 0) {
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            }
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).startActivity(intent);
            Activity activity = ((android.app.Fragment) host).getActivity();
            if (activity != null) {
                if (enterAnim != 0 && exitAnim != 0) {
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            }
        } else {
            // Reached when host is null; the intent is not started.
            AppLog.error("startActivity is failed.");
        }
    }

    /**
     * Uses the same branches as startActivity; a fragment host receives the result in its own
     * onActivityResult.
     */
    public final void startActivityForResult(Intent intent, int requestCode) {
        if (host instanceof Context) {
            Activity activity = findActivity((Context) host);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
                if (enterAnim != 0 && exitAnim != 0) {
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            } else {
                // No Activity behind the context: start in a new task; requestCode is dropped
                // and no result comes back.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Context) host).startActivity(intent);
            }
        } else if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
            Activity activity = ((Fragment) host).getActivity();
            if (activity != null) {
                if (enterAnim != 0 && exitAnim != 0) {
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            }
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).startActivityForResult(intent, requestCode);
            Activity activity = ((android.app.Fragment) host).getActivity();
            if (activity != null) {
                if (enterAnim != 0 && exitAnim != 0) {
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            }
        } else {
            AppLog.error("startActivityForResult is failed.");
        }
    }


    // Prefers a fragment host; a plain context without Activity falls back to a new-task start without result
    public final void startFragmentForResult(Intent intent, int requestCode) {
        if (host instanceof Fragment) {
            ((Fragment) host).startActivityForResult(intent, requestCode);
            Activity activity = ((Fragment) host).getActivity();
            if (activity != null) {
                if (enterAnim != 0 && exitAnim != 0) {
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            }
        } else if (host instanceof android.app.Fragment) {
            ((android.app.Fragment) host).startActivityForResult(intent, requestCode);
            Activity activity = ((android.app.Fragment) host).getActivity();
            if (activity != null) {
                if (enterAnim != 0 && exitAnim != 0) {
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            }
        } else if (host instanceof Context) {
            Activity activity = findActivity((Context) host);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
                if (enterAnim != 0 && exitAnim != 0) {
                    activity.overridePendingTransition(enterAnim, exitAnim);
                }
            } else {
                // As in startActivityForResult, requestCode is lost on this path.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ((Context) host).startActivity(intent);
            }
        } else {
            AppLog.error("startActivityForResult is failed.");
        }
    }

    // Unwraps ContextWrappers until an Activity is found
    private static Activity findActivity(Context context) {
        // An Application or Service context unwraps to a base that is not a wrapper, so the loop
        // exits and null is returned.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            Context baseContext = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself would otherwise make this loop spin forever.
            if (context == baseContext) {
                break;
            }
            context = baseContext;
        }
        return null;
    }
}
