/*
 * Withdrawal screen: it lists five fixed cash-out tiles in a three-column grid, loads the user's
 * balance from the server, and lets the user send a withdrawal request. initView builds the tiles,
 * binds the adapter and starts the balance query. The query's result is stored in allMoney, and a
 * tile click compares against it before saving the tile's title in cash and highlighting the tile
 * through the adapter's mPosition. The tvCash button only goes ahead once cash is set. It then
 * asks for confirmation and submits cashApply, closing the screen on success.
 */
package com.bratalin.sauceapp.activity;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bratalin.sauceapp.R;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.sauceapp.base.BaseGson;
import com.bratalin.sauceapp.contract.EmptyContract;
import com.bratalin.sauceapp.databinding.ActivityMyWalletBinding;
import com.bratalin.sauceapp.gson.EmptyGson;
import com.bratalin.sauceapp.http.BaseObserver;
import com.bratalin.sauceapp.http.RetrofitUtils;
import com.bratalin.sauceapp.presenter.EmptyPresenter;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.sauceapp.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyWalletActivity extends BaseActivity<EmptyContract.View, EmptyPresenter> {


    private ActivityMyWalletBinding mActivityMyWalletBinding;
    private CashWithdrawalAdapter mCashWithdrawalAdapter;
    /**
     * Backs the adapter. Its order matters because the click handler decides by position, not by
     * entity.
     */
    private List<Entity> mCashItem = new ArrayList<>();

    /**
     * Title of the chosen tile, sent as the amount to cashApply. Empty means nothing has been
     * picked, which the withdraw button checks.
     */
    private String cash = "";
    /**
     * Balance parsed from the query reply. It stays 0 until a successful reply arrives, so until
     * then even the 50 tile is refused.
     */
    private double allMoney=0;
    @Override
    public int intiLayout() {
        return R.layout.activity_my_wallet;
    }

    @Override
    public void initView() {
        // Only index 0 can ever be selected. Index 1 shows a login-days toast and every later
        // index shows a degree toast.
        mCashItem.add(new Entity("50", "新手礼包",50));
        mCashItem.add(new Entity("100", "连续登陆60天",100));
        mCashItem.add(new Entity("200", "学士学位",200));
        mCashItem.add(new Entity("300", "硕士学位",300));
        mCashItem.add(new Entity("600", "博士学位",600));
        mActivityMyWalletBinding = ActivityMyWalletBinding.inflate(LayoutInflater.from(this));
        setContentView(mActivityMyWalletBinding.getRoot());
        setTitle("提现").setBack();
        mCashWithdrawalAdapter = new CashWithdrawalAdapter(mCashItem);
        mActivityMyWalletBinding.ryCash.setLayoutManager(new GridLayoutManager(this, 3));
        mActivityMyWalletBinding.ryCash.setAdapter(mCashWithdrawalAdapter);
        // Shown before the balance query and dismissed in both onNext and onError.
        progressDialog.show();
        // Reads the stored id with an empty default and converts it with String.valueOf before
        // sending it.
        RetrofitUtils.getInstance().create().queryUserMoneyAll(String.valueOf(SPUtil.get("id", "")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(String msg) {
                        progressDialog.dismiss();

                    }

                    @Override
                    public void onNext(BaseGson<EmptyGson> gson) {
                        progressDialog.dismiss();
                        // When the status is false, the balance stays 0 and the label keeps its
                        // layout text.
                        if(gson.isStatus()){
                            mActivityMyWalletBinding.tvAll.setText(gson.getMsg());
                            // The message carries the balance as text. Double.parseDouble throws
                            // NumberFormatException if it is not numeric.
                            allMoney=Double.parseDouble(gson.getMsg());
                        }
                    }
                });
        mActivityMyWalletBinding.tvCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against submitting before a tile has been selected.
                if(cash.isEmpty()){
                    ToastUtil.showToast("你还没有选择金额");
                }else {
                    showMsgDialog("提示", "我们将通过你注册的手机号码进行打款到支付宝，申请提现成功后，系统将会自动扣除你10个绩点，将会延迟你的毕业时间，确认是否提现？", new OnItemClickListener() {
                        @Override
                        public void onConfirm(MyDialog myDialog) {
                            // Sends the stored username, not the id used by the balance query,
                            // together with the tile title, for example "50".
                            RetrofitUtils.getInstance().create().cashApply(String.valueOf(SPUtil.get("username","")),cash)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new BaseObserver<BaseGson<EmptyGson>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(String msg) {
                                            ToastUtil.showToast("申请失败");
                                        }

                                        @Override
                                        public void onNext(BaseGson<EmptyGson> result) {
                                            // A false status and onError both show the same
                                            // failure toast and keep the screen open. Only a true
                                            // status finishes the activity.
                                            if(result.isStatus()){
                                                ToastUtil.showToast(result.getMsg());
                                                finish();
                                            }else{
                                                ToastUtil.showToast("申请失败");
                                            }

                                        }
                                    });
                        }

                    });
                }
            }
        });
    }

    /**
     * Holds a tile's amount in two forms: title is the text shown with a 元 suffix and sent as
     * cash, and money is the number compared with allMoney.
     */
    private class Entity {


        private String title;
        private String subtitle;
        private double money;

        public double getMoney() {
            return money;
        }

        public void setMoney(double money) {
            this.money = money;
        }

        public Entity(String title, String subtitle,double money) {
            this.title = title;
            this.money=money;
            this.subtitle = subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public EmptyPresenter getPresenter() {
        // No presenter is supplied for this screen.
        return null;
    }

    private class CashWithdrawalAdapter extends BaseQuickAdapter<Entity, BaseViewHolder> {

        /**
         * Adapter position of the highlighted tile. -1 means no tile is highlighted.
         */
        private int mPosition = -1;

        public CashWithdrawalAdapter(List<Entity> data) {
            super(R.layout.ry_cash_withdrawal_item, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Entity item) {

            // For example, title "50" renders as "50元".
            baseViewHolder.setText(R.id.tv_cash, String.format("%s元", item.getTitle()))
                    .setText(R.id.tv_nickname, item.getSubtitle());
            View view = baseViewHolder.getView(R.id.ll_item);
            // The listener is reattached on every bind because holders are recycled across items.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Example: with a balance of 30, tapping position 0 (money 50) gives the
                  // insufficient-funds toast. With a balance of 80, cash becomes "50", mPosition
                  // becomes 0, and notifyDataSetChanged rebinds every tile so the borders redraw.
                  if(baseViewHolder.getPosition()==0){
                      if(allMoney<item.getMoney()){
                          ToastUtil.showToast("你的提现金额不足");
                      }else{
                      cash=item.getTitle();
                      mPosition = baseViewHolder.getPosition();
                      notifyDataSetChanged();
                      }
                  }else if(baseViewHolder.getPosition()==1){
                      ToastUtil.showToast("你还没有连续登陆50天哦！");
                  }else{
                      ToastUtil.showToast("你的学位不足！");
                  }

                }
            });


            // Both branches set a background because a recycled view may still carry the selected
            // border from another item.
            if (mPosition == baseViewHolder.getPosition()) {
                view.setBackgroundResource(R.drawable.bg_cash_withdraw_border_select);
            } else {
                view.setBackgroundResource(R.drawable.bg_cash_withdraw_border_unselect);
            }
        }
    }
}
