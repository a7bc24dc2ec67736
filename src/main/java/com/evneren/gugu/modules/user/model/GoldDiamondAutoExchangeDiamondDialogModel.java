/*
 * Supplies content for the auto-exchange dialog, whose description ends in a tappable tick that
 * decides whether confirm turns the exchange switch on. flag and iconRes flip together on each
 * tap. presenter.refresh then makes the dialog call getDescText again, which draws the new icon.
 * Confirm passes flag to setAutoExchangeOnoff. The pay button closes the dialog and, with an
 * Activity context, posts AutoExchangeChangedEvent and navigates away.
 */
package com.evneren.gugu.modules.user.model;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.View;

import com.evneren.gugu.common.utils.DensityUtils;
import com.evneren.gugu.component.lifecycle.AppNavigator;
import com.evneren.gugu.data.R;
import com.evneren.gugu.data.repository.RepositoryFactory;
import com.evneren.gugu.data.repository.UserRepository2;
import com.evneren.gugu.data.repository.AllowPayGemFunction;
import com.evneren.gugu.modules.user.contract.LackDialogData;
import com.evneren.gugu.modules.user.contract.LackDialogPresenter;
import com.evneren.gugu.modules.user.event.AutoExchangeChangedEvent;
import com.evneren.gugu.modules.user.span.CenteredImageSpan;
import com.evneren.lib.app.ActivityStarter;
import com.evneren.lib.base.AppLog;
import com.evneren.lib.data.response.ResponseMapper;
import com.evneren.lib.data.response.ResponseTransformer;

public class GoldDiamondAutoExchangeDiamondDialogModel implements LackDialogData {

    private Context context;
    private LackDialogPresenter presenter;
    /**
     * The tick icon drawn at the end of the description; it starts as icon_right_pre, which pairs
     * with flag 1.
     */
    private int iconRes = R.drawable.icon_right_pre;
    /**
     * 1 means confirm sends the switch request, and 0 means confirm only closes; the tick's click
     * handler keeps it in step with iconRes.
     */
    private int flag = 1;

    public GoldDiamondAutoExchangeDiamondDialogModel(Context context, LackDialogPresenter presenter) {
        this.context = context;
        setPresenter(presenter);
    }

    public int getBgColorRes() {
        return R.drawable.bg_ffffff_corner_3_border_0;
    }

    public int getDialogHeight() {
        // 132 dp in pixels, which is 7 dp taller than the diamond model's dialog.
        return DensityUtils.dpToPx(132f);
    }

    @Override
    public CharSequence getTitleText() {
        return context.getString(R.string.dialog_gold_diamond_auto_exchange_diamond_title);
    }

    public int getTitleColorRes() {
        return R.color.color_666666;
    }

    public int getTitleTextSize() {
        return 12;
    }

    public int getTitleLayoutMarginTopDpSize() {
        return 0;
    }

    @Override
    public CharSequence getDescText() {
        // The text is built fresh on every call, so a refresh after a tick tap produces new spans
        // with the current iconRes instead of changing the old text.
        String descText = context.getString(R.string.dialog_gold_diamond_auto_exchange_diamond_desc);
        // 获取"钻石"两个字的位置
        int diamondIndex = descText.indexOf("钻石");
        SpannableStringBuilder builder = new SpannableStringBuilder(descText);
        // 用图片替换文字
        builder.setSpan(
                new CenteredImageSpan(context, R.drawable.diamond_normal_24),
                diamondIndex, diamondIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 获取"金钻"两个字的位置
        int goldDiamondIndex =  descText.indexOf("金钻");
        // Each word span covers exactly the two characters from the first match, replacing that
        // word with its icon. The spans use indexes found in descText, which still match the
        // builder because nothing has been inserted yet.
        builder.setSpan(
                new CenteredImageSpan(context, R.drawable.yellowdiamond_normal_24),
                goldDiamondIndex, goldDiamondIndex + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 追加 "√" 文本
        builder.insert(builder.length(), "   √");
        // Example: a 20-character text becomes 24 characters after the insert, since "   √" is
        // four characters. The icon then replaces only index 23, which leaves three spaces as a
        // gap before it.
        builder.setSpan(
                new CenteredImageSpan(context, iconRes),
                builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The clickable span covers the same single character as the icon, so tapping the icon
        // runs this handler. Taps only register because the dialog sets LinkMovementMethod on the
        // description view.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // One tap takes flag 1 with icon_right_pre to flag 0 with icon_right_nor, and a
                // second tap brings both back.
                flag = flag == 1 ? 0 : 1;
                //更改图标
                iconRes = iconRes == R.drawable.icon_right_pre
                        ? R.drawable.icon_right_nor
                        : R.drawable.icon_right_pre;
                // refresh goes through the presenter to the dialog's refreshDesc, which calls back
                // into getDescText to rebuild the text.
                presenter.refresh();
            }
        },builder.length() - 1, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    public int getDescTextColorRes() {
        return R.color.color_999999;
    }

    public int getDescTextSize() {
        return 11;
    }

    public int getLeftBtnTextRes() {
        return R.string.dialog_gold_diamond_auto_exchange_diamond_pay;
    }

    public int getLeftBtnBgColorRes() {
        return R.drawable.btn_bg_f2f2f2_corners_2_pre_eeeeee;
    }

    public int getLeftBtnTextColorRes() {
        return R.color.color_999999;
    }

    public void onClickLeftBtn() {
        // Closes before navigating. The event and navigation only happen with an Activity context,
        // and here ActivityStarter receives the context without a cast.
        this.presenter.dismissDialog();
        if (context instanceof Activity){
            org.greenrobot.eventbus.EventBus.getDefault().post(new AutoExchangeChangedEvent());
            AppNavigator.closeAll();
            new ActivityStarter(context);
        }
    }

    public int getRightBtnBgColorRes() {
        return R.drawable.selector_round_rect_corner_2dp_nor_fc6970_other_e84d55;
    }

    public int getRightBtnTextColorRes() {
        return R.color.color_ffffff;
    }


    public int getRightBtnTextRes() {
        return R.string.confirm;
    }

    public void onClickRightBtn() {
        // With the starting flag of 1, confirm sends the switch request; after one tick tap (flag
        // 0) it only closes.
        setAutoExchangeOnoff(flag);
    }

    public void dismiss() {
        this.presenter.dismissDialog();
    }

    public void setPresenter(LackDialogPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 设置自动兑换开关
     */
    private void setAutoExchangeOnoff(int onoff) {
        if (onoff == 1) {
            UserRepository2 repository = RepositoryFactory.getWalletRepository();
            // setGoldGemSwitch(1) passes through ResponseMapper and ResponseTransformer, and
            // AllowPayGemFunction then maps the result to a Boolean.
            repository.api.setGoldGemSwitch(1)
                    .compose(new ResponseMapper())
                    .compose(new ResponseTransformer())
                    .map(new AllowPayGemFunction(repository))
                    .subscribe((io.reactivex.functions.Consumer<Boolean>) aBoolean -> {
                        // A true result closes the dialog and false leaves it open; an error
                        // closes it and is logged.
                        if (aBoolean) {
                            dismiss();
                        }
                    }, (io.reactivex.functions.Consumer<Throwable>) throwable -> {
                        dismiss();
                        AppLog.error(throwable);
                    });
        } else {
            // With flag 0 no request is made.
            dismiss();
        }
    }
}
