/*
 * A dialog that shows a bundle's name, content counts and price, and starts the payment on the buy
 * tap. The package comes from the public field, or from the serializable "extra_data" argument
 * when the field is null. That is the case after Android recreates the fragment, because plain
 * fields are not restored. The content string takes the five counts in order: characters,
 * backgrounds, foregrounds, dialogues, items.
 */
package com.evneren.gugu.modules.cloud.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evneren.gugu.common.base.BaseDialogFragment;
import com.evneren.gugu.data.model.shop.BuyAllPackageInfo;
import com.evneren.gugu.data.preference.UserSettings;
import com.evneren.gugu.modules.pay.launcher.PayLauncher;
import com.evneren.gugu.res.R;
import com.evneren.lib.app.ActivityStarter;

/**
 * Offers every cloud package of the shop in one purchase: the package counts and the price, and a
 * buy button that starts the payment for it. Its user fills {@link #packageInfo} (and the
 * "extra_data" argument) before showing it.
 */
public class CloudBuyAllDialog extends BaseDialogFragment {
    public BuyAllPackageInfo packageInfo;

    public static CloudBuyAllDialog newInstance() {
        CloudBuyAllDialog dialog = new CloudBuyAllDialog();
        // An empty Bundle is set so that requireArguments() in onViewCreated does not throw, and
        // the caller can put "extra_data" into it.
        dialog.setArguments(new Bundle());
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_cloud_buy_all, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If neither the field nor the argument holds a package, info stays null and the next line
        // throws.
        if (packageInfo == null) {
            packageInfo = (BuyAllPackageInfo) requireArguments().getSerializable("extra_data");
        }
        BuyAllPackageInfo info = packageInfo;
        ((TextView) view.findViewById(R.id.tv_title)).setText(info.name);
        ((TextView) view.findViewById(R.id.tv_content)).setText(getString(R.string.cloud_buy_all_content,
                info.charactersCount, info.backgroundCount, info.foregroundCount, info.dialoguesCount, info.itemsCount));
        TextView buy = view.findViewById(R.id.tv_buy);
        buy.setText(getString(R.string.cloud_buy_all_price, info.price));
        buy.setOnClickListener(v -> {
            // info.name fills two arguments, followed by the current user id, the fixed tag
            // "buy_all_cloud_package" and the price.
            PayLauncher.startPay(new ActivityStarter(this), false, info.name, info.name,
                    UserSettings.getUserId(), "buy_all_cloud_package", info.price);
            // The dialog closes right after payment starts. dismissAllowingStateLoss does not
            // throw when the state has already been saved.
            dismissAllowingStateLoss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
