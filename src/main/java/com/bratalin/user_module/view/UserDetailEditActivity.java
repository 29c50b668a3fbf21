/*
 * Edits the user's profile. initView fills the form from SPUtil, decoding nickname and signature
 * from Base64, and starts InitAreaTask to load the province list the city picker needs. Sex comes
 * from a single-choice dialog, birth from a date picker and city from CityPickerDialog; each
 * writes both a label and a field. Choosing an avatar in the gallery uploads it on a background
 * thread and replaces the avatar URL. Submit sends the form to the presenter's updateUserData; on
 * success, updateStatus closes the screen, writes the values back to SPUtil with the same encoding
 * and pushes the new nickname to JMessageClient.
 */
package com.bratalin.user_module.view;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.bumptech.glide.Glide;
import com.bratalin.base_module.api.UserUploadUtil;
import com.bratalin.sauceapp.base.BaseActivity;
import com.bratalin.base_module.gson.Video;
import com.bratalin.sauceapp.util.Base64Utils;
import com.bratalin.sauceapp.util.SPUtil;
import com.bratalin.sauceapp.util.ToastUtil;
import com.bratalin.base_module.widget.CircleImageView;
import com.bratalin.base_module.widget.citypicker.CityPickerDialog;
import com.bratalin.base_module.widget.citypicker.InitAreaTask;
import com.bratalin.base_module.widget.citypicker.address.City;
import com.bratalin.base_module.widget.citypicker.address.County;
import com.bratalin.base_module.widget.citypicker.address.Province;
import com.bratalin.user_module.R;
import com.bratalin.user_module.contract.UserFragmentContract;
import com.bratalin.user_module.presenter.UserFragmentPresenter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.energy.GlideEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserDetailEditActivity extends BaseActivity<UserFragmentContract.View, UserFragmentPresenter>
        implements InitAreaTask.onLoadingAddressListener, UserFragmentContract.View {

    private EditText etNickname;
    private EditText tvSignature;
    private TextView tvSex;
    private TextView tvBirth;
    private RelativeLayout rlSex, rlBirth;
    private TextView tvSubmit;

    /**
     * Remote avatar URL sent on submit. It is written by the upload thread and read on the main
     * thread, hence volatile; until an upload succeeds it keeps the value loaded from SPUtil.
     */
    private volatile String avatar;
    /**
     * nickname and signature are only read at start, and submit takes those two from the text
     * fields. birth and city follow the pickers and are what updateStatus stores, while submit
     * sends the text of their labels.
     */
    private String nickname, signature, birth, city;
    /**
     * 1 is shown as 男 and any other value as 女. The dialog lists 女 at index 0 and 男 at index 1, so
     * the tapped index is stored directly as the value.
     */
    private int sex = 1;
    private CircleImageView ivAvatar;
    /**
     * Set by the first tap in the sex dialog and never cleared, so a later dialog confirmed
     * without a tap still relabels from sex.
     */
    private boolean isSexChoose = false;
    private TextView tvCity;
    /**
     * Province tree for the city picker, filled by InitAreaTask.
     */
    private ArrayList<Province> provinces;

    @Override
    public int intiLayout() {
        return R.layout.activity_user_detail_edit;
    }

    @Override
    public UserFragmentPresenter getPresenter() {
        return new UserFragmentPresenter(this);
    }

    @Override
    public void initView() {
        initToolbar().setTitle("修改个人信息");
        rlSex = findViewById(R.id.rl_sex);
        rlBirth = findViewById(R.id.rl_birth);
        ivAvatar = findViewById(R.id.iv_avatar);
        etNickname = findViewById(R.id.et_nickname);
        tvSubmit = findViewById(R.id.tv_submit);
        tvSex = findViewById(R.id.tv_sex);
        tvBirth = findViewById(R.id.tv_birth);
        tvSignature = findViewById(R.id.tv_signature);
        tvCity = findViewById(R.id.tv_city);
        avatar = String.valueOf(SPUtil.get("avatar", ""));
        // updateStatus stores this Base64-encoded, so it is decoded here; the empty-string default
        // goes through the same decode.
        nickname = Base64Utils.decode(String.valueOf(SPUtil.get("nickname", "")));
        // This cast needs the stored value to be an integer; updateStatus writes sex as an int.
        sex = (int) SPUtil.get("sex", 1);
        signature = Base64Utils.decode(String.valueOf(SPUtil.get("signature", "")));
        city = String.valueOf(SPUtil.get("city", ""));
        birth = String.valueOf(SPUtil.get("birth", ""));
        tvSex.setText(sex == 1 ? "男" : "女");
        tvBirth.setText(birth);
        tvSignature.setText(signature);
        tvCity.setText(city);
        // On a fresh screen the list is created empty here, so the else branch runs and the task
        // loads the areas; the dialog branch only runs if provinces already holds entries.
        if (provinces == null) {
            provinces = new ArrayList<>();
        }
        if (provinces.size() > 0){
            showAddressDialog();
        }else {
            InitAreaTask task = new InitAreaTask(this, provinces);
            task.execute(0);
            task.setOnLoadingAddressListener(this);
        }

        rlSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(UserDetailEditActivity.this);
                builder.setTitle("请选择性别");
                final String[] sex_arr = {"女", "男"};
                // Index 0 is pre-checked whatever sex holds. Each tap stores the index in sex at
                // once and updates the label, so Cancel, which only dismisses, leaves a tapped
                // choice in place.
                builder.setSingleChoiceItems(sex_arr, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        sex = which;
                        Log.i(TAG, "onClick:==========which " + which);
                        Log.i(TAG, "onClick:==========sex " + sex);
                        tvSex.setText(sex_arr[which]);
                        isSexChoose = true;
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // If no item was tapped, sex keeps its earlier value and so does the label.
                        tvSex.setText(isSexChoose ? sex_arr[sex] : (sex == 1 ? "男" : "女"));
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });

        rlBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDatePickDlg();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The user id comes from SPUtil key id with "10" as the fallback. Nickname, birth,
                // signature and city are read from the views. avatar is whatever the field holds
                // at that moment, so a submit during an upload sends the previous URL.
                mPresenter.updateUserData(String.valueOf(SPUtil.get("id", "10")), avatar, etNickname.getText().toString(), String.valueOf(sex), tvBirth.getText().toString(), tvSignature.getText().toString(), tvCity.getText().toString());
            }
        });
    }

    /**
     * The picker opens at today's date.
     */
    public void showDatePickDlg() {
        Calendar calendar = Calendar.getInstance();

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // the picker reports months starting at 0
                tvBirth.setText(year + "-" + (month + 1) + "-" + day);
                // Kept in step with the label so updateStatus can store it. Month and day are not
                // zero-padded, so month 3 and day 7 end in -3-7.
                birth = year + "-" + (month + 1) + "-" + day;
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Joins the picked parts with ·. Province A, city B and no county give A·B; a null city leaves
     * a trailing ·, and a null province makes the text start at the city.
     */
    private void showAddressDialog() {
        CityPickerDialog cityPickerDialog = new CityPickerDialog(this, provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province province, City city, County county) {
                StringBuilder builder = new StringBuilder();
                builder.append(province != null ? province.getAreaName() + "·" : "");
                builder.append(city != null ? city.getAreaName() : "");
                if (county != null) {
                    String countyName = county.getAreaName();
                    if (countyName != null) {
                        builder.append("·" + countyName);
                    }
                }
                tvCity.setText(builder.toString());
                // Stored in the field for updateStatus; submit reads the label, which holds the
                // same text.
                UserDetailEditActivity.this.city = builder.toString();
            }
        });
        cityPickerDialog.show();
    }

    @Override
    public void initData() {
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery is limited to one image, compressed; request code 188 is matched in
                // onActivityResult.
                PictureSelector.create(UserDetailEditActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(1)
                        .compress(true)
                        .forResult(188);
            }
        });
        // Shows the stored avatar URL, the same value the avatar field received in initView.
        Glide.with(this).load(String.valueOf(SPUtil.get("avatar", ""))).into(ivAvatar);
        etNickname.setText(Base64Utils.decode(String.valueOf(SPUtil.get("nickname", ""))));
        findViewById(R.id.rl_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddressDialog();
            }
        });
    }

    @Override
    public void onLoading() {

    }

    @Override
    public void onLoadFinished() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 188) {
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            // Takes the compressed path of the first pick, matching compress(true) in the gallery
            // request; the preview is shown at once, before the upload finishes.
            String path = localMedia.get(0).getCompressPath();
            Glide.with(this).load(path).into(ivAvatar);
            // The Video object only carries the local path to the uploader.
            Video video = new Video();
            video.setPath(path);
            // The upload runs off the main thread. If it throws ClientException or
            // ServiceException, avatar keeps its previous value, the chat avatar is not updated
            // and the user is told.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The uploader's result object is cast to a list of stored keys; the first
                        // key is appended to the server base URL under oss/user-avatar-bucket/ to
                        // form the new avatar URL.
                        List<String> keys = (List<String>) UserUploadUtil.uploadUserPostVideo(video, "user-avatar-bucket").getObject();
                        avatar = com.bratalin.sauceapp.http.RetrofitUtils.baseUrl() + "oss/user-avatar-bucket/" + keys.get(0);
                        //极光更新头像
                        JMessageClient.updateUserAvatar(new File(path), new BasicCallback() {
                            @Override
                            public void gotResult(int responseCode, String responseMessage) {
                                // Response code 0 is treated as success.
                                if (responseCode == 0) {
                                    ToastUtil.showToastError("更新头像成功");
                                } else {
                                    ToastUtil.showToastError("更新头像失败");
                                }
                            }
                        });
                    } catch (ClientException | ServiceException e) {
                        e.printStackTrace();
                        ToastUtil.showToastError("更新头像失败");
                    }
                }
            }).start();
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void updateStatus(boolean isSuccess) {
        //spf更新全局的
        if (isSuccess) {
            // finish only schedules the screen to close, so the rest of this method still runs.
            finish();
            ToastUtil.showToastError("更新成功");
            Log.i(TAG, "updateStatus: " + avatar);
            Log.i(TAG, "updateStatus: " + etNickname.getText().toString());
            Log.i(TAG, "updateStatus: " + sex);
            Log.i(TAG, "updateStatus: " + birth);
            Log.i(TAG, "updateStatus: " + tvSignature.getText().toString());
            Log.i(TAG, "updateStatus: " + city);
            // Writes values back in the forms initView reads: nickname and signature
            // Base64-encoded, sex as an int, and birth and city from the fields.
            SPUtil.put("avatar", avatar);
            SPUtil.put("nickname", Base64Utils.encode(etNickname.getText().toString()));
            SPUtil.put("sex", sex);
            SPUtil.put("birth", birth);
            SPUtil.put("signature", Base64Utils.encode(tvSignature.getText().toString()));
            SPUtil.put("city", city);
            // Only the nickname field is pushed to the chat account, and the callback ignores the
            // result.
            UserInfo userInfo = JMessageClient.getMyInfo();
            userInfo.setNickname(etNickname.getText().toString());
            JMessageClient.updateMyInfo(UserInfo.Field.nickname, userInfo, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {

                }
            });
        } else {
            ToastUtil.showToastError("更新失败");
        }

    }

    @Override
    public void showError(String text) {

    }

    @Override
    public void showDialog() {
        // Both dialog methods delegate to helpers of the base activity.
        mshowDialog();
    }

    @Override
    public void hideDialog() {
        mhideDialog();
    }
}
