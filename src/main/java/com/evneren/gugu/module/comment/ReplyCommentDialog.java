/*
 * Bottom-anchored reply dialog. The caller sets commentId, replyNickname, sourceText and
 * commentService, then calls show, which places a colored reply prefix at the start of the input.
 * A text watcher keeps that prefix intact, copies what follows it into a ReplyDraft, and enables
 * send only when that part is non-empty. The draft outlives each dismiss and remembers the target
 * comment. Sending posts the typed part through commentService and, on success, resets the input
 * and dismisses; hiding the keyboard switches the input to TYPE_NULL until the next tap on it.
 */
package com.evneren.gugu.module.comment;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evneren.gugu.common.utils.ui.KeyboardVisibilityObservable;
import com.evneren.gugu.common.widget.LoadingDialog;
import com.evneren.gugu.common.widget.SelectionEditText;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.model.comment.PostComment;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.resource.R;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.base.HtmlBuilder;
import com.evneren.lib.base.KeyboardUtils;
import com.evneren.lib.base.ToastUtils;
import com.evneren.lib.device.DimenUtils;
import com.evneren.lib.exception.ExceptionMessages;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public final class ReplyCommentDialog extends LoadingDialog {

    /**
     * Compared with the draft's target in show; a value different from the last show rebuilds the
     * reply prefix.
     */
    public String commentId;
    public int position;
    public String replyNickname;
    public String sourceText;
    /**
     * Must be set before sending; when null, a send click does nothing once the login and target
     * checks pass.
     */
    public CommentService commentService;

    /**
     * Kept across shows and dismisses, so reopening for the same comment keeps the existing prefix
     * and target.
     */
    private final ReplyDraft draft = new ReplyDraft();

    private SelectionEditText inputEdit;
    private TextView sendButton;

    public ReplyCommentDialog(FragmentActivity context) {
        super(context);
        // Window features must be requested before setContentView below, or Android rejects them.
        // MATCH_PARENT with bottom gravity lets the transparent root view cover the screen and
        // catch outside taps.
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            View contentView = window.getDecorView();
            contentView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.gravity = Gravity.BOTTOM;
            window.setAttributes(attributes);
            window.setWindowAnimations(R.style.bottom_win_anim_style);
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_reply_comment);

        inputEdit = findViewById(R.id.et_input);
        sendButton = findViewById(R.id.btn_send);

        // A tap on the input after the keyboard was hidden restores a text input type and shows
        // the keyboard 60 ms later, through scheduleFocusInput and showKeyboard.
        RxView.clicks(inputEdit)
                .compose(createStopFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::scheduleFocusInput);

        // Watches the host activity's first content child for keyboard changes; the 200 ms
        // debounce passes on only the last state of a burst of changes.
        ViewGroup contentView = context.findViewById(android.R.id.content);
        View root = contentView.getChildAt(0);
        new KeyboardVisibilityObservable(root)
                .debounce(200L, TimeUnit.MILLISECONDS)
                .compose(createStopFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onKeyboardVisibilityChanged);

        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Before the first show the prefix is unset, so edits are not tracked.
                if (TextUtils.isEmpty(draft.displayText)) {
                    return;
                }
                int prefixLength = draft.displayText.length();
                // The text is longer than the prefix but its last prefix character no longer
                // matches, so an edit hit the prefix. Rebuilding the prefix plus the saved content
                // undoes it, and because that setText runs this watcher again, this pass returns.
                if (!TextUtils.isEmpty(draft.displayText) && s.length() > prefixLength && s.charAt(prefixLength - 1) != draft.displayText.charAt(prefixLength - 1)) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append(draft.displayText);
                    if (!TextUtils.isEmpty(draft.content)) {
                        spannableStringBuilder.append(draft.content);
                    }
                    inputEdit.setText(spannableStringBuilder);
                    return;
                }
                // Example: with a 5-character prefix, typing "hi" gives length 7 and content "hi";
                // shrinking to length 4 clears content, and the setText below puts the prefix
                // back.
                if (s.length() > prefixLength) {
                    draft.content = s.subSequence(prefixLength, s.length()).toString();
                } else {
                    draft.content = "";
                }
                if (s.length() < prefixLength) {
                    inputEdit.setText(draft.displayText);
                }
                // Send stays disabled and gray while nothing follows the prefix.
                if (draft.content.length() > 0) {
                    sendButton.setEnabled(true);
                    sendButton.setTextColor(DimenUtils.getColor(R.color.color_fc6970));
                } else {
                    sendButton.setEnabled(false);
                    sendButton.setTextColor(DimenUtils.getColor(R.color.color_999999));
                }
            }
        });

        // Taps on the root view outside the panel dismiss after a 500 ms debounce.
        RxView.clicks(findViewById(R.id.root_view))
                .debounce(500L, TimeUnit.MILLISECONDS)
                .compose(createStopFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRootViewClick);

        // Only the first send click in each second gets through, so a double tap posts once.
        RxView.clicks(sendButton)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .compose(createStopFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSendClick);
    }

    @Override
    public void show() {
        super.show();
        // Clearing runs the watcher. Once a prefix exists, the empty text is shorter than it, so
        // content is dropped and the prefix restored; on the first show the watcher returns early
        // and the prefix is set below.
        inputEdit.setText("");
        Observable.timer(100L, TimeUnit.MILLISECONDS)
                .compose(createStopFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::focusInput);

        // Same target as the last show: the existing prefix and draft target are kept instead of
        // being rebuilt.
        if (TextUtils.equals(draft.targetId, commentId)) {
            return;
        }
        draft.targetId = commentId;
        draft.sourceText = sourceText;
        // The prefix is the reply label, a space, the nickname colored #5b90b5 and another space;
        // its length is the cursor start and the value passed to setMinIndex.
        draft.displayText = new HtmlBuilder().appendText("回复").appendSpace().appendColored("#5b90b5", replyNickname).appendSpace().build();
        inputEdit.setText(draft.displayText);
        inputEdit.setSelection(draft.displayText.length());
        inputEdit.setMinIndex(draft.displayText.length());
    }

    @Override
    public void dismiss() {
        KeyboardUtils.hideKeyboard(inputEdit);
        super.dismiss();
    }

    /**
     * When the keyboard hides, focus is dropped and the input type becomes TYPE_NULL; only a tap
     * on the input sets a text type again.
     */
    private void onKeyboardVisibilityChanged(Boolean visibility) throws Exception {
        if (!visibility) {
            inputEdit.clearFocus();
            inputEdit.setInputType(InputType.TYPE_NULL);
        }
    }

    private void scheduleFocusInput(Object object) throws Exception {
        Observable.timer(60L, TimeUnit.MILLISECONDS)
                .compose(createStopFilter())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showKeyboard);
    }

    private void showKeyboard(Long aLong) throws Exception {
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        KeyboardUtils.showKeyboard(inputEdit);
    }

    private void focusInput(Long aLong) throws Exception {
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        KeyboardUtils.showKeyboard(inputEdit);
    }

    private void onRootViewClick(Object o) throws Exception {
        dismiss();
    }

    /**
     * Guests are sent to login instead of posting, and a missing target makes the click a no-op.
     * Only draft.content, the text after the prefix, is posted.
     */
    private void onSendClick(Object o) throws Exception {
        if (!UserSettings.isRegistered()) {
            AppNavigator.getInstance().openLogin(new ActivityStarter(getContext()), false);
            return;
        }
        if (TextUtils.isEmpty(draft.targetId)) {
            return;
        }
        if (commentService != null) {
            commentService.postComment(draft.targetId, draft.content)
                    .compose(createStopFilter())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onReplySuccess, error -> onReplyError(error));
        }
    }

    /**
     * Resetting the input to the prefix also clears draft.content through the watcher, so the next
     * reply to the same comment starts empty.
     */
    private void onReplySuccess(PostComment postComment) throws Exception {
        inputEdit.setText(draft.displayText);
        dismiss();
    }

    /**
     * On failure the dialog stays open with the typed text, and the error message is shown as a
     * toast.
     */
    private void onReplyError(Throwable error) throws Exception {
        ToastUtils.show(ExceptionMessages.getErrorMessage(error));
        AppLog.error(error);
    }
}
