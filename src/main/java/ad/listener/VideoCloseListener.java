/*
 * Finishes the AdVideoActivity when the ad reports that it closed, after running the base
 * VideoCallback close handling first.
 */
package ad.listener;

import com.seltenor.ads.listener.out.VideoCallback;
import com.seltenor.ads.ui.AdVideoActivity;

public class VideoCloseListener extends VideoCallback {

    public final AdVideoActivity activity;

    public VideoCloseListener(AdVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        activity.finish();
    }

}
