/*
 * Builds the contact category list by inflating one row per category into a vertical layout, with
 * a one-pixel divider between rows. Each row gets a label and icon from parallel arrays and a
 * click listener carrying its 1-based type number, which ContactTypeClickListener maps to a target
 * screen.
 */
package com.alsalio.ktms.activity.main.contact;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsalio.ktms.R;
import com.alsalio.ktms.activity.KBaseFragment;

public class ContactTypeFragment extends KBaseFragment
{
    /**
     * Indexed in step with labels; both need at least five entries because buildTypeList loops
     * five times.
     */
    private int[] iconIds = {R.mipmap.ic_contact_sender, R.mipmap.ic_contact_receiver, R.mipmap.ic_contact_employee, R.mipmap.ic_contact_spot, R.mipmap.ic_contact_cooperation};
    private String[] labels = {"发货人", "收货人", "员工", "内部网点", "外部合作"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_contact_type, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        buildTypeList(view);
    }

    private void buildTypeList(View view)
    {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.contact_type_layout);
        View itemView;
        TextView nameView;
        ImageView iconView;
        // The count is fixed at 5, not taken from the arrays, so adding a category means changing
        // this bound and the divider check below.
        for (int i = 0; i < 5; i++)
        {
            // Inflated with no parent, so the row's own root layout attributes are not applied;
            // the LinearLayout falls back to its default params.
            itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_contact_type, null);
            nameView = (TextView) itemView.findViewById(R.id.contact_type_name);
            iconView = (ImageView) itemView.findViewById(R.id.contact_type_img);
            nameView.setText(labels[i]);
            iconView.setImageResource(iconIds[i]);
            // Rows are numbered from 1, so the third row, index 2, sends type 3, which opens the
            // employee screen.
            itemView.setOnClickListener(new ContactTypeClickListener(this, i + 1));
            linearLayout.addView(itemView);
            // Adds a divider after every row except the fifth, giving four dividers between five
            // rows.
            if (i != 4)
            {
                View spaceLine = new View(getActivity());
                spaceLine.setBackgroundColor(getResources().getColor(R.color.ui_divider_color));
                // Full width and 1 px tall, a raw pixel value and not scaled by screen density.
                spaceLine.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                linearLayout.addView(spaceLine);
            }
        }
    }
}
