/*
 * Shows the user's earnings screen. initView binds the layout and wires the dialog and navigation
 * taps. It then sends one queryDailyDataByUserId request with the stored id on an IO thread and
 * handles the reply on the main thread. A successful reply fills the revenue, stage and percentage
 * texts, sets the progress bar from the summed percentages, and only then makes the two percent
 * rows open ChildListActivity. Failures and non-success replies change nothing on screen, and
 * initData is left empty.
 */
package com.bratalin.sauceapp.fragment;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.activity.ChildListActivity;
import com.bratalin.sauceapp.activity.RuleActivity;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.base.BaseFragment;
import com.bratalin.sauceapp.base.BaseGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.FragmentMoneyBinding;
import com.bratalin.sauceapp.gson.HomeMoneyGson;
import com.bratalin.sauceapp.http.BaseObserver;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.widget.MyDialog;

import java.math.BigDecimal;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MoneyFragment extends BaseFragment<EmptyContract.View, EmptyPresenter> {

    /**
     * Set once in initView and read later by the network callback, so it is bound before the
     * request is subscribed.
     */
    private FragmentMoneyBinding mFragmentMoneyBinding;
    private static final String TAG = "MoneyFragment";

    @Override
    public int initLayout() {
        return R.layout.fragment_money;
    }

    @Override
    public void initView(View view) {
        mFragmentMoneyBinding = FragmentMoneyBinding.bind(view);
        mFragmentMoneyBinding.rlChildRevenue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a fresh MyDialog with the close and cancel button ids and stores
                // it in the inherited myDialog field before showMsgDialog runs. The confirm
                // callback only dismisses the dialog it is handed.
                myDialog = new MyDialog(getContext(), new int[]{R.id.dialog_btn_close, R.id.dialog_btn_cancel});
                showMsgDialog("提示", "邀请徒弟，徒弟的30%的收益作为奖励归师傅所有,但是徒弟收益并不损失！！！", new BaseActivity.OnItemClickListener() {
                    @Override
                    public void onConfirm(MyDialog myDialog) {
                        myDialog.dismiss();
                    }
                });
            }
        });

        mFragmentMoneyBinding.tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), RuleActivity.class));
            }
        });
        mFragmentMoneyBinding.rlGradChildRevenue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the child-revenue row; only the message text differs.
                myDialog = new MyDialog(getContext(), new int[]{R.id.dialog_btn_close, R.id.dialog_btn_cancel});
                showMsgDialog("提示", "徒弟邀请徒孙，徒孙的5%的收益作为奖励归大师傅所有,但是徒弟收益并不损失！！！", new BaseActivity.OnItemClickListener() {
                    @Override
                    public void onConfirm(MyDialog myDialog) {
                        myDialog.dismiss();
                    }
                });
            }
        });
        // Sends the stored user id, or the empty-string default when none is saved. subscribeOn
        // keeps the call off the main thread, and observeOn brings onNext back to it so the views
        // can be touched.
        RetrofitUtils.getInstance().create().queryDailyDataByUserId(String.valueOf(SPUtil.get("id", ""))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseGson<HomeMoneyGson>>() {
            @Override
            public void onNext(BaseGson<HomeMoneyGson> gson) {
                // When status is false the reply is ignored, leaving the layout's initial texts in
                // place and the percent rows without click listeners.
                if (gson.isStatus()) {

                    HomeMoneyGson singleData = gson.getSingleData();
                    Log.i(TAG, "onNext: " + gson.getSingleData().toString());
                    mFragmentMoneyBinding.tvYesterdayRevenue.setText(singleData.getYesterdayRevenue() + "");
                    mFragmentMoneyBinding.tvAllRevenue.setText(String.format("%s", singleData.getTotalRevenue()));
                    mFragmentMoneyBinding.tvTotalRevenue.setText(String.format("%s", singleData.getAllRevenue()));

                    mFragmentMoneyBinding.tvChildRevenue.setText(String.format("%s", singleData.getChildRevenue()));
                    mFragmentMoneyBinding.tvStage.setText(singleData.getStage());
                    mFragmentMoneyBinding.tvStageMoney.setText(singleData.getRankRevenue());

                    //师傅占比
                    double childPercent = singleData.getChildPercent();
                    mFragmentMoneyBinding.tvChildPercent.setText(String.format("%s", childPercent));
                    //大师傅占比
                    double gradChildPercent = singleData.getGradChildPercent();
                    mFragmentMoneyBinding.tvGradPercent.setText(String.format("%s", gradChildPercent));
                    mFragmentMoneyBinding.tvGradChildRevenue.setText(String.format("%s", singleData.getGradChildRevenue()));

                    double otherPercent = singleData.getOtherPercent();
                    mFragmentMoneyBinding.tvOtherPercent.setText(String.format("%s", otherPercent));

                    // The three shares are added before display; for example 30 + 5 + 2.456 gives
                    // 37.456.
                    double sum = childPercent + otherPercent + gradChildPercent;
                    // The int cast truncates, so a sum of 37.456 moves the bar to 37.
                    mFragmentMoneyBinding.horizontalProgress2.setProgress((int) sum);
                    // Rounding half-up to scale 2 turns 37.456 into 37.46 for the label, while the
                    // bar keeps the truncated 37.
                    BigDecimal bigDecimal = new BigDecimal(sum);
                    //保留小数点后两位
                    sum = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    mFragmentMoneyBinding.tvAllPercent.setText("学历升级红包：" + sum + "%");

                    // These listeners are attached only after a successful reply, so the rows do
                    // nothing until data arrives. The type extra is "1" here and "2" for the
                    // grand-child row, which lets ChildListActivity tell the two lists apart.
                    mFragmentMoneyBinding.llChildPercent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), ChildListActivity.class);
                            intent.putExtra("type", "1");
                            startActivity(intent);

                        }
                    });
                    mFragmentMoneyBinding.llGradChildPercent.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(), ChildListActivity.class);
                            intent.putExtra("type", "2");
                            startActivity(intent);
                        }
                    });
                }
            }

            // Errors are swallowed: no message is shown and the screen stays as it was.
            @Override
            public void onError(String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });

    }

    @Override
    public EmptyPresenter initPresenter() {
        return null;
    }

    @Override
    public void initData() {

    }
}
