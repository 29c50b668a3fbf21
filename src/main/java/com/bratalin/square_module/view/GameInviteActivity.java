package com.bratalin.square_module.view;

import com.bratalin.base_module.common.BaseWebViewActivity;
import com.bratalin.sauceapp.http.RetrofitUtils;

/**
 * The game square (游戏广场): the server's game page in the in-app web view.
 */
public class GameInviteActivity extends BaseWebViewActivity {
    @Override
    public void initData() {
        getIntent().putExtra("url", RetrofitUtils.baseUrl() + "module/page/game");
        super.initData();
    }
}
