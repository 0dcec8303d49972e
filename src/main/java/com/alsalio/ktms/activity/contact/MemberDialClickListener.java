/*
 * Item click handler for the member list that opens the phone dialer with the tapped member's
 * username as the number.
 */
package com.alsalio.ktms.activity.contact;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alsalio.ktms.entity.contact.MemberEntity;
import com.alsalio.ktms.widget.recyclerview2.BaseRecyclerAdapter;

class MemberDialClickListener implements BaseRecyclerAdapter.OnItemClickListener {

    final MemberListFragment fragment;

    MemberDialClickListener(MemberListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        Object obj = fragment.displayItems.get(position);
        // displayItems also holds letter header strings, so taps on headers fall through and do
        // nothing.
        if(obj instanceof MemberEntity){
            MemberEntity entity = (MemberEntity)obj;
            String phone = entity.username;
            if(phone != null && phone.length() > 0){
                // ACTION_DIAL only fills in the dialer without placing the call; if no app can
                // take it, startActivity throws and the trace is printed instead of crashing.
                try{
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    fragment.startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
}
