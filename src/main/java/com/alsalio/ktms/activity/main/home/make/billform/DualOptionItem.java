/*
 * Row holding two OptionItems side by side. inflateInto adds the two-slot layout and wraps its
 * slots, and setValues binds one FieldConfig to each slot. Click listeners, watchers and rebinding
 * are passed on to both slots.
 */
package com.alsalio.ktms.activity.main.home.make.billform;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alsalio.ktms.R;

class DualOptionItem extends BaseItem<FieldConfig> {
    OptionItem firstOption;
    OptionItem secondOption;

    @SuppressWarnings("unchecked")
    @Override
    public DualOptionItem setContainer(LinearLayout container) {
        return inflateInto(container);
    }

    public DualOptionItem inflateInto(LinearLayout container) {
        super.setContainer(container);
        LayoutInflater.from(container.getContext()).inflate(R.layout.bill_tip2_0, container);
        // Inflating with a parent attaches the new root as the container's last child, so that
        // child is the row just added.
        rootView = container.getChildAt(container.getChildCount() - 1);
        ((LinearLayout.LayoutParams) rootView.getLayoutParams()).setMargins(2, 2, 2, 2);
        // The slots wrap views already inside this row, so they get no container and no margins of
        // their own.
        firstOption = OptionItem.create(findView(rootView, R.id.opt_first));
        secondOption = OptionItem.create(findView(rootView, R.id.opt_second));
        return this;
    }

    public DualOptionItem setValues(FieldConfig... args) {
        // Fewer than two configs leave both slots unbound.
        if (args != null && args.length > 1) {
            firstOption.bind(args[0]);
            secondOption.bind(args[1]);
        }
        return this;
    }

    @Override
    public <T extends BaseItem> T setClickListener(View.OnClickListener clickListener) {
        firstOption.setClickListener(clickListener);
        secondOption.setClickListener(clickListener);
        return super.setClickListener(clickListener);
    }

    @Override
    void addWatchers(TextWatcher... watcher) {
        if (watcher != null) {
            firstOption.addWatchers(watcher[0]);
            // With one watcher, the same instance watches both edits; an empty array throws on
            // watcher[0].
            secondOption.addWatchers(watcher.length > 1 ? watcher[1] : watcher[0]);
        }
    }

    @Override
    public String getTextAt(int position) {
        // Any position other than 0 reads the second slot.
        return position == 0 ? firstOption.getText() : secondOption.getText();
    }

    @Override
    void bindData() {
        if (firstOption != null)
            firstOption.bindData();
        if (secondOption != null)
            secondOption.bindData();
    }
}
