/*
 * Drawer item that, on each bind, paints its row a chosen color and either collapses and hides it
 * or restores normal height and shows it; both setters return this for chaining.
 */
package com.peldedor.ui.component;

import android.view.View;
import android.widget.LinearLayout;

import com.mikepenz.materialdrawer.model.AbstractBadgeableDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import java.util.List;

public class SpecialPrimaryDrawerItem extends PrimaryDrawerItem {

    private int background;
    private int visibility;
    public SpecialPrimaryDrawerItem withBackgroundColor(int color) {
        background = color;
        return this;
    }

    public SpecialPrimaryDrawerItem visibility(int visible){
        visibility = visible;

        return this;
    }


    @Override
    public void bindView(AbstractBadgeableDrawerItem.ViewHolder viewHolder, List payloads) {
        super.bindView(viewHolder, payloads);
        viewHolder.itemView.setBackgroundColor(background);

        // Only View.GONE collapses the row; any other value, including the unset default 0, shows
        // it with wrap-content height.
        if (visibility == View.GONE) {
            // Zero height as well as GONE keeps the hidden row from taking up space.
            viewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            viewHolder.itemView.setVisibility(View.VISIBLE);
        }
    }
}
