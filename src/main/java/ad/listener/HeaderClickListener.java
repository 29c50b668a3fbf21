/*
 * Forwards each click on a view to the supplied ViewHeaderIm, and passes along the AdWebActivity
 * that owns the header so the handler can act on it.
 */
package ad.listener;

import android.view.View;

import com.seltenor.ads.listener.out.ViewHeaderIm;
import com.seltenor.ads.ui.AdWebActivity;

public class HeaderClickListener implements View.OnClickListener {

    public final AdWebActivity activity;
    public final ViewHeaderIm listener;

    public HeaderClickListener(AdWebActivity activity, ViewHeaderIm implListener) {
        this.activity = activity;
        this.listener = implListener;
    }

    @Override
    public void onClick(View v) {
        listener.onClickView(activity, v);
    }

}
