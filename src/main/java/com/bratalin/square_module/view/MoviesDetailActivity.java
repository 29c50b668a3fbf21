package com.bratalin.square_module.view;

import com.bratalin.base_module.common.BaseWebViewActivity;
import com.bratalin.sauceapp.http.RetrofitUtils;

/**
 * The movie library (影库): the server's movie page in the in-app web view.
 */
public class MoviesDetailActivity extends BaseWebViewActivity {
    @Override
    public void initData() {
        getIntent().putExtra("url", RetrofitUtils.baseUrl() + "module/page/movie");
        super.initData();
    }
}
