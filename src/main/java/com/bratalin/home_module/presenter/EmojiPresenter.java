/*
 * Only passes the view to BasePresenter, whose constructor attaches it; the presenter interface
 * declares no methods to implement.
 */
package com.bratalin.home_module.presenter;

import com.bratalin.home_module.contract.EmojiContract;
import com.bratalin.sauceapp.base.BasePresenter;

/**
 * Holds the view and adds no behaviour.
 */
public class EmojiPresenter extends BasePresenter<EmojiContract.View> implements EmojiContract.Presenter {
    public EmojiPresenter(EmojiContract.View view) {
        super(view);
    }
}
