// Stand-in for BRVAH 3.x's com.chad.library.adapter.base.viewholder.BaseViewHolder: the same holder
// as the 2.x stand-in (getPosition() comes from RecyclerView.ViewHolder), so one adapter serves both.
package com.chad.library.adapter.base.viewholder;

import android.view.View;

public class BaseViewHolder extends com.chad.library.adapter.base.BaseViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }
}
