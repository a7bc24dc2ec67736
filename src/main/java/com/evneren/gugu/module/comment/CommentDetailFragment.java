/*
 * Shows one comment and its paged replies in a bottom-sheet dialog, and lets the user reply, like,
 * follow and delete from it. Data comes from a CommentDataSource and user actions go to a
 * CommentActionListener; each is found lazily on the activity, the parent fragment or the target
 * fragment. The adapter list keeps a fixed shape: the top comment at index 0, the reply count as
 * an Integer at index 1, replies after it, and the shared load-more marker last when another page
 * may exist. loadFirstPage zips the comment with the first reply page, and scrolling onto the
 * marker fetches further pages keyed by lastCommentId. A ReplyDraft holds the reply prefix, the
 * target ids and the typed text, and the text watcher keeps the prefix and the text apart.
 */
package com.evneren.gugu.module.comment;

import org.greenrobot.eventbus.EventBus;
import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.trello.rxlifecycle2.android.FragmentEvent;
import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonElement;
import com.evneren.gugu.common.base.BaseDialogFragment;
import com.evneren.gugu.common.base.adapter.AdapterUtils;
import com.evneren.gugu.common.base.adapter.LoadMoreItemConverter;
import com.evneren.gugu.common.utils.format.NumberFormatUtils;
import com.evneren.gugu.common.utils.ui.KeyboardHeightObservable;
import com.evneren.gugu.common.widget.SelectionEditText;
import com.evneren.gugu.common.widget.stateful.ComicLoadingWidget;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.component.bi.BiManagerUtils;
import com.evneren.gugu.data.model.comment.PostComment;
import com.evneren.gugu.data.model.comment.PostReplyInfo;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.module.comment.adapter.CommentAdapter;
import com.evneren.gugu.module.comment.adapter.ReplyCountDelegate;
import com.evneren.gugu.modules.payload.TitledPayload;
import com.evneren.gugu.resources.R;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.device.ScreenMetrics;
import com.evneren.lib.exception.ExceptionMessages;
import com.evneren.lib.exception.ResourceException;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.HtmlBuilder;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.recyclerview.MultipleTypeRecyclerAdapter;
import com.evneren.lib.recyclerview.decoration.ColorDividerItemDecoration;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives CommentAdapter callbacks. Each override below either forwards to one listener method or
 * starts a request, and that pairing follows the code, not the names; for example, onCommentClick
 * calls onReply.
 */
public class CommentDetailFragment extends BaseDialogFragment implements CommentAdapter.CommentListener {
    public interface OnReplyDeletedListener {
        /**
         * isFirst is true when the deleted comment is the top comment, and in that case the dialog
         * also closes.
         */
        void onReplyDeleted(String commentId, boolean isFirst);
    }

    private int commentType;
    private String objectId;
    private String commentId;
    private String firstCommentId;
    private boolean showFloor;
    private boolean showReplyButton;
    private TextView titleView;
    private RecyclerView recyclerView;
    private ComicLoadingWidget loadingWidget;
    private SelectionEditText inputEditText;
    private TextView sendButton;
    private View bottomLayout;
    private View touchOutsideView;
    /**
     * A single marker instance. It is appended last when a page is full, the scroll listener
     * detects it by type, and onNextPageLoaded removes it by this same reference.
     */
    private final AdapterUtils loadMoreItem = new AdapterUtils();
    private LinearLayoutManager layoutManager;
    private MultipleTypeRecyclerAdapter adapter;
    /**
     * Cursor sent with the next page request. "0" requests the first page, and the value stays "0"
     * if the first page has no replies.
     */
    private String lastCommentId = "0";
    /**
     * True while a page request is in flight, so the scroll listener doesn't start a second one.
     * Every success and error handler clears it.
     */
    private boolean isLoading = false;
    /**
     * Set only at the end of showReplyTarget, after displayText has been built. Until then the
     * text watcher ignores edits, and whenever it is true displayText is non-null.
     */
    private boolean isReplying = false;
    private ReplyDraft replyDraft = new ReplyDraft();
    /**
     * Public so a host can assign them directly. When left null, getDataSource and
     * getActionListener fill them from the host chain.
     */
    public CommentDataSource dataSource;
    public CommentActionListener actionListener;
    public OnReplyDeletedListener deleteListener;

    public static CommentDetailFragment newInstance(String objectId, String commentId, String firstCommentId) {
        CommentDetailFragment fragment = new CommentDetailFragment();
        Bundle args = new Bundle();
        // This factory only creates type 4. The delete handlers send tracking only for type 4, and
        // onSendClick tracks types 0 and 1.
        args.putInt("EXTRA_COMMENT_TYPE", 4);
        args.putString("EXTRA_COMMENT_OBJ_ID", objectId);
        args.putString("EXTRA_COMMENT_ID", commentId);
        args.putString("EXTRA_FIRST_COMMENT_ID", firstCommentId);
        args.putBoolean("EXTRA_IS_SHOW_FLOOR", false);
        args.putBoolean("EXTRA_IS_SHOW_COMMENT_REPLY_BTN", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: type 0, null ids and both flags false.
        if (getArguments() != null) {
            commentType = getArguments().getInt("EXTRA_COMMENT_TYPE");
            objectId = getArguments().getString("EXTRA_COMMENT_OBJ_ID");
            commentId = getArguments().getString("EXTRA_COMMENT_ID");
            firstCommentId = getArguments().getString("EXTRA_FIRST_COMMENT_ID");
            showFloor = getArguments().getBoolean("EXTRA_IS_SHOW_FLOOR");
            showReplyButton = getArguments().getBoolean("EXTRA_IS_SHOW_COMMENT_REPLY_BTN");
        }
        setStyle(STYLE_NO_FRAME, R.style.Dialog_ReplyComment);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Making the dialog's bottom-sheet container match its parent lets the sheet cover the
        // full screen height.
        Dialog dialog = getDialog();
        if (dialog != null) {
            View v = dialog.findViewById(R.id.design_bottom_sheet);
            v.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        final View view = getView();
        if (view != null) {
            // Posted so that setPeekHeight reads the height after the view has been measured.
            // Reading it synchronously here could return 0.
            view.post(new Runnable() {
                @Override
                public void run() {
                    setPeekHeight(view);
                }
            });
        }
    }

    /**
     * Sets the sheet's peek height to the content's full measured height, so the sheet opens
     * showing the whole view instead of a partial peek. The parent must carry CoordinatorLayout
     * params, as it does inside a BottomSheetDialog, and the behavior can be null when none is
     * attached.
     */
    private static void setPeekHeight(View view) {
        View parent = (View) view.getParent();
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) (parent).getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        BottomSheetBehavior sheetBehavior = (BottomSheetBehavior) behavior;
        if (sheetBehavior != null) {
            sheetBehavior.setPeekHeight(view.getMeasuredHeight());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comment_reply, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids EventBus's exception on a second registration when the view is
        // recreated. The matching unregister is in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        titleView = view.findViewById(R.id.tv_reply_title);
        recyclerView = view.findViewById(R.id.rv_content);
        loadingWidget = view.findViewById(R.id.loading_layout);
        loadingWidget.setOnLoadingAgainClickListener(v -> onRetryClick(v));
        inputEditText = view.findViewById(R.id.et_input);
        sendButton = view.findViewById(R.id.btn_send);
        bottomLayout = view.findViewById(R.id.v_bottom);
        touchOutsideView = view.findViewById(R.id.v_touch_outside);

        // throttleFirst drops repeat taps within one second. This stream ends at DESTROY_VIEW,
        // while the close and send streams use bindToLifecycle, which ends at the event opposite
        // the current lifecycle state.
        RxView.clicks(touchOutsideView)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> onTouchOutsideClick(value));

        View closeButton = view.findViewById(R.id.btn_close);
        RxView.clicks(closeButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> onCloseClick(value));
        RxView.clicks(sendButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> onSendClick(value));

        // The registered delegates render the mixed item list built in onFirstPageLoaded:
        // PostComment items, the Integer count and the AdapterUtils marker.
        adapter = MultipleTypeRecyclerAdapter.create(view.getContext());
        adapter.register(new CommentAdapter(this, showFloor, showReplyButton))
                .register(new LoadMoreItemConverter())
                .register(new ReplyCountDelegate());
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ColorDividerItemDecoration());
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (isLoading) {
                    return;
                }

                // Nothing loads before layout has items or any item is visible.
                int itemCount = layoutManager.getItemCount();
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                if (itemCount <= 0 || lastVisible < 0) {
                    return;
                }
                Object lastItem = adapter.items.contents.get(adapter.items.contents.size() - 1);
                // Loads only when the last position is visible and the final item is the marker.
                // For example, with 33 items and lastVisible 32, --itemCount gives 32 and a match.
                // After a short page there is no marker, so scrolling never loads again.
                if (lastVisible >= --itemCount && lastItem instanceof AdapterUtils) { // load more item
                    final CommentDataSource dataSource = getDataSource();
                    if (dataSource != null) {
                        // load next page
                        isLoading = true;
                        // Passes lastCommentId as the cursor. onNextPageLoaded updates it from the
                        // returned page.
                        dataSource.loadReplies(commentType, commentId, lastCommentId, firstCommentId)
                                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe((Consumer<PostReplyInfo>) pageInfo -> onNextPageLoaded(pageInfo),
                                        (Consumer<Throwable>) e -> onNextPageError(e));
                    }
                }
            }
        });

        inputEditText = view.findViewById(R.id.et_input);
        inputEditText.setOnClickListener(this::onInputClick);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable s) {
                // Edits made before a reply target exists are ignored entirely.
                if (!isReplying) {
                    return;
                }
                final int prefixLen = replyDraft.displayText.length();
                if (replyDraft.displayText != null && replyDraft.displayText.length() > 0 && s.length() > prefixLen) {
                    // If the character at the end of the prefix no longer matches, the prefix was
                    // edited, so the text is rebuilt as prefix plus saved content and the watcher
                    // returns. That setText re-enters this watcher, which then finds the prefix
                    // intact.
                    if (s.charAt(prefixLen - 1) != replyDraft.displayText.charAt(prefixLen - 1)) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        final boolean isEmpty = replyDraft.content == null || replyDraft.content.length() == 0;
                        if (!isEmpty) {
                            inputEditText.setText(builder.append(replyDraft.displayText).append(replyDraft.content));
                        } else {
                            inputEditText.setText(replyDraft.displayText);
                        }
                        return;
                    }
                }

                // Everything after the prefix is the draft. With a 6-character prefix and 10
                // characters of text, content is characters 6 to 9; if the text is exactly the
                // prefix, content is empty.
                if (s.length() > prefixLen) {
                    replyDraft.content = s.subSequence(prefixLen, s.length()).toString();
                } else {
                    replyDraft.content = "";
                }
                // Sending is possible only while there is text beyond the prefix.
                if (replyDraft.content.length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(DimenUtils.getColor(R.color.color_fc6970));
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(DimenUtils.getColor(R.color.color_999999));
                }

                // Text shorter than the prefix means the user deleted into it, so the prefix is
                // restored alone. Content was already set to "" above.
                if (s.length() < prefixLen) {
                    inputEditText.setText(replyDraft.displayText);
                }
            }
        });

        FragmentActivity activity = getActivity();
        KeyboardHeightObservable keyboard = new KeyboardHeightObservable(activity);
        // The 80 ms debounce collapses bursts of height changes while the keyboard animates into
        // one update.
        keyboard.debounce(80L, TimeUnit.MILLISECONDS)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(height -> onKeyboardHeightChanged(height));

        loadFirstPage();
    }

    private void onRetryClick(View v) {
        loadFirstPage();
    }

    private void onTouchOutsideClick(Object value) throws Exception {
        hideKeyboard(inputEditText);
        touchOutsideView.setVisibility(View.GONE);
    }

    private void onCloseClick(Object value) throws Exception {
        dismiss();
    }

    private void onInputClick(View v) {
        // Only resolves and caches the action listener; nothing is called on it.
        getActionListener();
    }

    /**
     * Sizes the bottom spacer under the input so it sits above the keyboard.
     */
    private void onKeyboardHeightChanged(Integer height) throws Exception {
        Rect rect = new Rect();
        inputEditText.getWindowVisibleDisplayFrame(rect);

        int rect_bottom = rect.bottom;
        // The touch-outside view appears whenever a keyboard height is reported. Tapping it hides
        // the keyboard and the view again.
        if (height > 0) {
            touchOutsideView.setVisibility(View.VISIBLE);
        }
        // The spacer collapses to 0 when screen height minus (visible bottom plus keyboard height)
        // exceeds 150 dp; otherwise it takes the keyboard height. For example, with a 2000 px
        // screen, visible bottom 1200 and keyboard 800, the gap is 0, so the spacer becomes 800.
        // With keyboard 0 the spacer ends at 0 either way.
        if (ScreenMetrics.getScreenHeight() - (rect_bottom + height) > ScreenMetrics.dpToPx(150.0F)) {
            bottomLayout.getLayoutParams().height = 0;
            bottomLayout.requestLayout();
        } else {
            bottomLayout.getLayoutParams().height = height;
            bottomLayout.requestLayout();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Resolves the source once and caches it, checking the activity first, then the parent
     * fragment, then the target fragment. It returns null when none implements the interface;
     * callers then skip their request, and requestReplyInfo emits an error.
     */
    private CommentDataSource getDataSource() {
        if (dataSource == null) {
            if (getActivity() instanceof CommentDataSource) {
                dataSource = (CommentDataSource) getActivity();
            } else if (getParentFragment() instanceof CommentDataSource) {
                dataSource = (CommentDataSource) getParentFragment();
            } else if (getTargetFragment() instanceof CommentDataSource) {
                dataSource = (CommentDataSource) getTargetFragment();
            }
        }
        return dataSource;
    }

    /**
     * Same lookup order and caching as getDataSource, but for the action listener. It may return
     * null.
     */
    private CommentActionListener getActionListener() {
        if (actionListener == null) {
            if (getActivity() instanceof CommentActionListener) {
                actionListener = (CommentActionListener) getActivity();
            } else if (getParentFragment() instanceof CommentActionListener) {
                actionListener = (CommentActionListener) getParentFragment();
            } else if (getTargetFragment() instanceof CommentActionListener) {
                actionListener = (CommentActionListener) getTargetFragment();
            }
        }
        return actionListener;
    }

    /**
     * zip emits once both the comment and the first reply page (cursor "0") arrive, and errors if
     * either fails. Without a data source it errors with a ResourceException, which shows the
     * first-page error state.
     */
    private Observable<PostReplyInfo> requestReplyInfo() {
        CommentDataSource dataSource = getDataSource();
        if (dataSource != null) {
            return Observable.zip(
                    dataSource.loadComment(commentType, commentId),
                    dataSource.loadReplies(commentType, commentId, "0", firstCommentId), CommentDetailFragment::mergeFirstComment);
        } else {
            return Observable.error(new ResourceException(R.string.gugu_data_init_error));
        }
    }

    /**
     * Puts the comment at index 0, which onFirstPageLoaded relies on. When the page has no
     * replies, it returns a fresh PostReplyInfo with count 0 and only the comment, discarding the
     * loaded page's other fields.
     */
    private static PostReplyInfo mergeFirstComment(PostComment firstComment, PostReplyInfo pageInfo) throws Exception {
        if (pageInfo.commentList != null && pageInfo.commentList.size() > 0) {
            pageInfo.commentList.add(0, firstComment);
        } else {
            pageInfo = new PostReplyInfo();
            pageInfo.commentList = new ArrayList<>();
            pageInfo.commentList.add(firstComment);
            pageInfo.count = 0;
        }
        return pageInfo;
    }

    /**
     * Clears the list first so a retry starts empty. Setting isLoading before subscribing blocks
     * scroll-triggered loads until the first page settles.
     */
    private void loadFirstPage() {
        adapter.items.contents.clear();
        adapter.notifyDataSetChanged();

        isLoading = true;
        requestReplyInfo().compose(bindUntilEvent(FragmentEvent.DESTROY))
                .doOnSubscribe(disposable -> showLoading(true, disposable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<PostReplyInfo>) pageInfo -> onFirstPageLoaded(pageInfo),
                        (Consumer<Throwable>) e -> onFirstPageError(e));
    }

    /**
     * Its only caller passes true. The disposable argument is only there to match doOnSubscribe.
     */
    private void showLoading(boolean isFirst, Disposable disposable) throws Exception {
        if (isFirst) {
            loadingWidget.setVisibility(View.VISIBLE);
            loadingWidget.showState(0, null);
        }
    }

    private void onFirstPageLoaded(PostReplyInfo pageInfo) throws Exception {
        isLoading = false;

        // Shows widget state 2 and leaves the list empty.
        if (pageInfo.commentList == null || pageInfo.commentList.size() <= 0) {
            loadingWidget.setVisibility(View.VISIBLE);
            loadingWidget.showState(2, null);
            return;
        }
        loadingWidget.setVisibility(View.GONE);
        PostComment topComment = pageInfo.commentList.get(0);
        // Marked as not a reply so the removal loop in onDeleteResult never removes it; deleting
        // it closes the dialog instead.
        topComment.setReply(false);
        // targetId stays the top comment's id for this dialog, while sourceText follows the
        // current reply target. onSendSuccess compares the two.
        replyDraft.targetId = topComment.getCommentId();

        // update toolbar
        if (showFloor) {
            titleView.setText(DimenUtils.getString(R.string.reply_post_comment_floor, topComment.getFloor()));
        } else {
            titleView.setText(DimenUtils.getString(R.string.reply_post_comment_user, topComment.getNickName()));
        }
        // Sets the reply prefix for the top comment without focusing the input or opening the
        // keyboard.
        showReplyTarget(topComment, false);

        adapter.items.contents.add(topComment);
        pageInfo.commentList.remove(0); // remove top comment
        // Example: replies with ids a, b and c give cursor c. No replies keeps "0".
        String lastId = "0";
        if (pageInfo.commentList.size() > 0) {
            lastId = pageInfo.commentList.get(pageInfo.commentList.size() - 1).getCommentId();
        }
        lastCommentId = lastId;

        // The count sits at index 1, between the top comment and the replies. onNextPageLoaded
        // replaces it in place.
        adapter.items.contents.add(Integer.valueOf(pageInfo.count));
        adapter.items.contents.addAll(pageInfo.commentList);

        // load more item
        if (pageInfo.commentList.size() >= 30) {
            adapter.items.contents.add(loadMoreItem);
        }

        // When a firstCommentId was passed, the first reply becomes the reply target and the
        // keyboard opens.
        if (!TextUtils.isEmpty(firstCommentId) && pageInfo.commentList.size() > 0) {
            onMoreClick(pageInfo.commentList.get(0));
        }

        adapter.notifyDataSetChanged();
    }

    private void onFirstPageError(Throwable e) throws Exception {
        isLoading = false;
        loadingWidget.setVisibility(View.VISIBLE);
        loadingWidget.showState(4, null);
        AppLog.error(e);
    }

    private void onNextPageLoaded(PostReplyInfo pageInfo) throws Exception {
        // The marker is removed first so new replies append after the existing ones. It comes back
        // only after a full page, so an empty page ends paging.
        adapter.items.contents.remove(loadMoreItem);

        isLoading = false;
        if (pageInfo.commentList != null && pageInfo.commentList.size() > 0) {
            // Replaces the count at index 1 with the total from the latest page.
            adapter.items.contents.removeAt(1);

            adapter.items.contents.insert(1, Integer.valueOf(pageInfo.count));
            adapter.items.contents.addAll(pageInfo.commentList);
            lastCommentId = pageInfo.commentList.get(pageInfo.commentList.size() - 1).getCommentId();

            // check has more
            if (pageInfo.commentList.size() >= 30) {
                adapter.items.contents.add(loadMoreItem);
            }
        }

        adapter.notifyDataSetChanged();
    }

    private void onNextPageError(Throwable e) throws Exception {
        isLoading = false;
        ToastUtils.show(ExceptionMessages.getErrorMessage(e));
        AppLog.error(e);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new BottomSheetDialog(getContext(), getTheme());
    }

    /**
     * Runs on the main thread so it can touch the adapter. It receives follows posted elsewhere
     * and by onFollowSuccess here, and updates every comment written by that user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(TitledPayload event) {
        if (!(event.payload instanceof String) || TextUtils.isEmpty((String) event.payload)) {
            return;
        }
        if (!"USER_FOLLOW".equals(event.title) && !"USER_UNFOLLOW".equals(event.title)) {
            return;
        }
        String userId = (String) event.payload;
        final int hasFollow = "USER_FOLLOW".equals(event.title) ? 1 : 0;

        for (int i = 0; i < adapter.items.contents.size(); i++) {
            if (!(adapter.items.contents.get(i) instanceof PostComment)) {
                continue;
            }
            PostComment comment = (PostComment) adapter.items.contents.get(i);
            if (TextUtils.equals(comment.getUserId(), userId))  {
                comment.hasFollow = hasFollow;
                // Adapter positions include header rows, so the contents index is offset by the
                // header count.
                adapter.notifyItemChanged(adapter.items.headers.size() + i);
            }
        }
    }

    /**
     * Forwards to the listener's onReply; nothing happens when no listener is found.
     */
    @Override
    public final void onCommentClick(PostComment comment) {
        CommentActionListener listener = getActionListener();
        if (listener != null) {
            listener.onReply(comment);
        }
    }

    /**
     * Forwards to the listener's onAvatar.
     */
    @Override
    public final void onReplyClick(PostComment comment) {
        CommentActionListener listener = getActionListener();
        if (listener != null) {
            listener.onAvatar(comment);
        }
    }

    /**
     * Forwards to the listener's onMore.
     */
    @Override
    public final void onLikeClick(PostComment comment) {
        CommentActionListener listener = getActionListener();
        if (listener != null) {
            listener.onMore(comment);
        }
    }

    /**
     * Resolves the listener without calling it. Then it requires login, opening the login screen
     * and stopping otherwise, and asks the wallet repository to follow the comment's author.
     */
    @Override
    public final void onDeleteClick(PostComment comment) {
        getActionListener();
        if (!checkLogin()) {
            return;
        }
        RepositoryFactory.getWalletRepository().follow(comment.getUserId())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<JsonElement>) result -> onFollowSuccess(comment, result),
                        (Consumer<Throwable>) e -> onFollowError(e));
    }

    /**
     * Posting USER_FOLLOW also reaches this fragment's own onFollowEvent, so other comments by the
     * same author update too. This comment's flag is then set directly and the list is redrawn.
     */
    private void onFollowSuccess(PostComment comment, JsonElement result) throws Exception {
        // post follow event
        TitledPayload event = new TitledPayload();
        event.title = "USER_FOLLOW";
        event.payload = comment.getUserId();
        EventBus.getDefault().post(event);

        comment.hasFollow = 1;
        adapter.notifyDataSetChanged();
        ToastUtils.show("关注成功");
    }

    private static void onFollowError(Throwable e) throws Exception {
        ToastUtils.show(ExceptionMessages.getErrorMessage(e));
        AppLog.error(e);
    }

    /**
     * The listener hears onLike before the login check, so it is called even for logged-out users.
     * The runnable runs only after the server confirms the like.
     */
    @Override
    public final void onCommentAnimate(PostComment comment, Runnable runnable) {
        CommentActionListener listener = getActionListener();
        if (listener != null) {
            listener.onLike(comment);
        }

        if (!checkLogin()) {
            return;
        }
        final CommentDataSource dataSource = getDataSource();
        if (dataSource != null) {
            dataSource.likeComment(commentType, comment.getCommentId())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<Boolean>) liked -> onLikeResult(comment, runnable, liked),
                            (Consumer<Throwable>) e -> onLikeError(e));
        }
    }

    /**
     * A false result changes nothing and skips the runnable.
     */
    private static void onLikeResult(PostComment comment, Runnable runnable, Boolean liked) throws Exception {
        if (liked) {
            comment.setHasLike(1);
            comment.setLikeNum(comment.getLikeNum() + 1);
            runnable.run();
        }
    }

    private static void onLikeError(Throwable e) throws Exception {
        ToastUtils.show(ExceptionMessages.getErrorMessage(e));
        AppLog.error(e);
    }

    /**
     * Requires login, then sends praisePost for the comment. On success it marks the comment liked
     * and adds one to its like count locally.
     */
    @Override
    public final void onReportClick(PostComment comment) {
        if (!checkLogin()) {
            return;
        }
        final CommentDataSource dataSource = getDataSource();
        if (dataSource != null) {
            dataSource.praisePost(commentType, comment.getCommentId())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<JsonElement>) result -> {
                        onPraiseSuccess(comment, result);
                    }, (Consumer<Throwable>) e -> {
                        onPraiseError(e);
                    });
        }
    }

    private void onPraiseSuccess(PostComment comment, JsonElement result) throws Exception {
        comment.setHasLike(1);
        comment.setLikeNum(comment.getLikeNum() + 1);
        adapter.notifyDataSetChanged();
    }

    private static void onPraiseError(Throwable e) throws Exception {
        ToastUtils.show(ExceptionMessages.getErrorMessage(e));
        AppLog.error(e);
    }

    /**
     * Forwards to the listener's onReport.
     */
    @Override
    public final void onAvatarClick(PostComment comment) {
        CommentActionListener listener = getActionListener();
        if (listener != null) {
            listener.onReport(comment);
        }
    }

    /**
     * Requests fetchFlag for the comment, and a true result is handled as a deletion. Because the
     * stream is bound to DESTROY_VIEW, a result arriving after the view is destroyed is dropped.
     */
    @Override
    public final void onCommentSelect(PostComment comment, boolean isFirst) {
        RepositoryFactory.getFeedRepository().fetchFlag(commentType, comment.getCommentId())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Boolean>) success -> {
                    onDeleteResult(comment, isFirst, success);
                }, (Consumer<Throwable>) e -> {
                    onDeleteError(comment, e);
                });
    }

    private void onDeleteResult(PostComment comment, boolean isFirst, Boolean success) throws Exception {
        // Only Boolean.TRUE proceeds; false or null is ignored silently.
        if (!Boolean.TRUE.equals(success)) {
            return;
        }
        OnReplyDeletedListener deleteListener = this.deleteListener;
        if (deleteListener != null) {
            deleteListener.onReplyDeleted(comment.getCommentId(), isFirst);
        }
        if (commentType == 4) {
            BiManagerUtils.trackPageEventV2("1,click,videodetail_replylist_deletemoment_pop,deletecomment_delete,113", objectId + "_51_" + comment.getCommentId() + "_1");
        }
        // A deleted top comment closes the dialog; a deleted reply is removed from the list in
        // place.
        if (isFirst) {
            closeDialog();
        } else {
            for (int i = 0; i < adapter.items.contents.size(); i++) {
                Object item = adapter.items.contents.get(i);
                // Only items marked as replies are compared, so the top comment and non-comment
                // items are skipped.
                if (!(item instanceof PostComment) || !((PostComment) item).isReply()) {
                    continue;
                }
                PostComment reply = (PostComment) item;
                if (TextUtils.equals(comment.getCommentId(), reply.getCommentId())) {
                    // Removes only the first match and returns, keeping the loop index valid.
                    adapter.items.contents.removeAt(i);
                    adapter.notifyItemRemoved(adapter.items.headers.size() + i);
                    return;
                }
            }
        }
    }

    private void onDeleteError(PostComment comment, Throwable e) throws Exception {
        // Sends the same tracking event as success but with suffix _0, where success uses _1.
        if (commentType == 4) {
            BiManagerUtils.trackPageEventV2("1,click,videodetail_replylist_deletemoment_pop,deletecomment_delete,113", objectId + "_51_" + comment.getCommentId() + "_0");
        }
        ToastUtils.show(ExceptionMessages.getErrorMessage(e));
        AppLog.error(e);
    }

    /**
     * Sets the comment as the reply target. If it already is the target, the prefix and typed text
     * are kept and only focus, keyboard and scrolling are applied.
     */
    private void showReplyTarget(PostComment comment, boolean showSoftInput) {
        if (NumberFormatUtils.equalsNullSafe(replyDraft.sourceText, comment.getCommentId())) {
            if (showSoftInput) {
                inputEditText.requestFocus();
                showKeyboard(inputEditText);
                scrollToComment(comment.getCommentId());
            }
            return;
        }

        replyDraft.sourceText = comment.getCommentId();

        HtmlBuilder htmlBuilder = new HtmlBuilder();
        htmlBuilder.appendText("回复")
            .appendSpace()
            .appendColored("#5b90b5", comment.getNickName())
            .appendSpace();
        replyDraft.displayText = htmlBuilder.build();

        // setText passes through the text watcher. When a target already existed, the watcher
        // finds only the new prefix, clears content and disables sending.
        inputEditText.setText(replyDraft.displayText);
        // Puts the cursor right after the prefix, and passes the prefix length to the input as its
        // minimum index.
        inputEditText.setSelection(replyDraft.displayText.length());
        inputEditText.setMinIndex(replyDraft.displayText.length());

        if (showSoftInput) {
            inputEditText.requestFocus();
            showKeyboard(inputEditText);
            scrollToComment(comment.getCommentId());
        }
        isReplying = true;
    }

    @Override
    public final void onMoreClick(PostComment comment) {
        getActionListener();
        showReplyTarget(comment, true);
    }

    @Override
    public final int getCommentCount() {
        // Returns commentType as the value the adapter asks for.
        return commentType;
    }

    /**
     * Records the reply with the data source first. The listener then gets onDelete when the reply
     * targets the top comment (targetId equals sourceText), otherwise onReplyComment.
     */
    private void onSendSuccess(CommentDataSource dataSource, PostComment result) throws Exception {
        dataSource.addLocalReply(commentId, result);
        CommentActionListener listener = getActionListener();
        if (listener != null) {
            if (TextUtils.equals(replyDraft.targetId, replyDraft.sourceText)) {
                listener.onDelete(result);
            } else {
                listener.onReplyComment(result);
            }
        }

        // insert the reply, scroll to it and reset the input
        adapter.items.contents.insert(2, result);
        adapter.notifyDataSetChanged();
        recyclerView.smoothScrollToPosition(2);
        // Resetting to the prefix makes the watcher clear content and disable the send button.
        inputEditText.setText(replyDraft.displayText);
        inputEditText.clearFocus();
        hideKeyboard(inputEditText);
    }

    private static void onSendError(Throwable e) throws Exception {
        ToastUtils.show(ExceptionMessages.getErrorMessage(e));
        AppLog.error(e);
    }

    private boolean checkLogin() {
        // When the user isn't registered, it opens login and returns false, and every caller
        // stops.
        if (!UserSettings.isRegistered()) {
            AppNavigator.getInstance().login(new ActivityStarter(this), false);
            return false;
        }
        return true;
    }

    /**
     * Acts on the first comment with a matching id only. If that item's view isn't laid out,
     * nothing scrolls. The 500 ms delay leaves time for the keyboard to open first.
     */
    private void scrollToComment(String commentId) {
        for (int i = 0; i < adapter.items.contents.size(); i++) {
            Object data = adapter.items.contents.get(i);
            if (!(data instanceof PostComment) || !NumberFormatUtils.equalsNullSafe(((PostComment) data).getCommentId(), commentId)) {
                continue;
            }
            final View targetView = layoutManager.findViewByPosition(i);
            if (targetView == null) {
                return;
            }
            final int position = i;
            targetView.postDelayed(() -> scrollToPosition(position, targetView), 500L);
            return;
        }
    }

    private void scrollToPosition(int index, final View targetView) {
        // The offset places the item's bottom at the list's bottom edge. For example, a 1200 px
        // list and a 200 px item give an offset of 1000.
        int margin = recyclerView.getHeight() - targetView.getHeight();
        layoutManager.scrollToPositionWithOffset(index, margin);
    }

    private void onSendClick(Object value) throws Exception {
        // Tracking happens before the login check, so taps by logged-out users are counted too.
        if (commentType == 1) {
            BiManagerUtils.trackPageEventV2("1,click,news_comment,publish_click,5001", "2");
        } else if (commentType == 0) {
            BiManagerUtils.trackPageEventV2("1,click,postdetail,reply_to_post_comments,1901");
        }
        if (!checkLogin()) {
            return;
        }
        final CommentDataSource dataSource = getDataSource();
        if (dataSource != null) {
            // Sends the whole draft. The button is enabled only when content is non-empty, and
            // onSendSuccess resets the draft text afterwards.
            dataSource.sendReply(commentType, objectId, replyDraft.targetId, replyDraft.sourceText, replyDraft.content, replyDraft.count, replyDraft.tag)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<PostComment>) result -> onSendSuccess(dataSource, result),
                            (Consumer<Throwable>) e -> onSendError(e));
        }
    }

    /**
     * Implements every callback as a no-op, so it can be assigned to actionListener.
     */
    public static class EmptyCommentActionListener implements CommentActionListener {
        @Override
        public void onReply(PostComment comment) {
        }

        @Override
        public void onAvatar(PostComment comment) {
        }

        @Override
        public void onMore(PostComment comment) {
        }

        @Override
        public void onReport(PostComment comment) {
        }

        @Override
        public void onLike(PostComment comment) {
        }

        @Override
        public void onDelete(PostComment comment) {
        }

        @Override
        public void onReplyComment(PostComment comment) {
        }
    }

    public interface CommentActionListener {
        void onReply(PostComment comment);

        void onAvatar(PostComment comment);

        void onMore(PostComment comment);

        void onReport(PostComment comment);

        void onLike(PostComment comment);

        void onDelete(PostComment comment);

        void onReplyComment(PostComment comment);
    }

    /**
     * Supplies comment data and server actions. loadReplies takes "0" as lastCommentId for the
     * first page and the last loaded reply's id after that.
     */
    public interface CommentDataSource {
        Observable<PostComment> loadComment(int commentType, String commentId);

        Observable<PostReplyInfo> loadReplies(int commentType, String commentId, String lastCommentId, String firstCommentId);

        Observable<PostComment> sendReply(int commentType, String objectId, String targetId, String replyId, String content, Integer count, String tag);

        void addLocalReply(String commentId, PostComment result);

        Observable<JsonElement> praisePost(int commentType, String sourceId);

        Observable<Boolean> likeComment(int commentType, String sourceId);
    }
}
