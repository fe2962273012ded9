/*
 * Shows the signed-in user's stored profile and lets them change the avatar, sex and nickname. The
 * avatar is picked and cropped through the Boxing picker once camera and storage permissions are
 * granted, and the result is kept in selectMedia until saving. Choosing the Save menu item sends
 * the nickname to the server. On success, it writes the nickname and any picked image path into
 * the stored user record, persists that record and posts a UserInfoChangeEvent.
 */
package com.taltatia.hot.pocket.life.ui.user

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.bilibili.boxing.Boxing
import com.bilibili.boxing.model.config.BoxingConfig
import com.bilibili.boxing.model.config.BoxingCropOption
import com.bilibili.boxing.model.entity.BaseMedia
import com.bilibili.boxing.utils.BoxingFileHelper
import com.bilibili.boxing_impl.ui.BoxingActivity
import com.cocosw.bottomsheet.BottomSheet
import com.milavio.android.support.reactivex.RxBus
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.bean.event.UserInfoChangeEvent
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_user_profile_setting.*
import pub.devrel.easypermissions.EasyPermissions
import java.util.Locale

class UserProfileSettingActivity : BaseActivity() {

    /**
     * 保存修改了头像
     */
    private var selectMedia: BaseMedia? = null

    /**
     * Checked as one set in pickAvater, so if any single permission is missing, all three are
     * requested again.
     */
    private val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    override fun getLayoutId(): Int {
        return R.layout.activity_user_profile_setting
    }

    /**
     * Built on first show. The string resource ids double as item ids, so "which" is compared with
     * R.string.sex_male: that id writes the male label, and any other item writes the female
     * label. It changes only the displayed text.
     */
    private val sexBottomSheet: BottomSheet by lazy {
        BottomSheet.Builder(activity!!)
                .title(R.string.sex)
                .listener { _, which ->
                    if (which == R.string.sex_male)
                        tvSex.setText(R.string.sex_male)
                    else
                        tvSex.setText(R.string.sex_female)
                }
                .sheet(R.string.sex_male, activity.getString(R.string.sex_male))
                .sheet(R.string.sex_female, activity.getString(R.string.sex_female))
                .build()
    }

    override fun initViews() {
        btnAvater.setOnClickListener(onClickListener)
        btnSex.setOnClickListener(onClickListener)

        // With no stored user, the screen opens login and returns before filling any view.
        val userResp = UserDataManager.instance.getUserResp(activity)
        if (userResp == null) {
            jumpToLoginActivity(activity, true)
            return
        }

        ivAvater.loadImage(userResp.headImgUrl, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar)
        tvNickName.setText(userResp.nickname)
        tvSex.text = userResp.userSexName
        tvMobile.text = userResp.mobile
    }

    /**
     * 请求权限
     */
    private fun pickAvater() {
        if (EasyPermissions.hasPermissions(activity, *permissions)) {

            // 裁剪后保存到文件中
            val cache = BoxingFileHelper.getCacheDir(activity)
            // An empty cache path leaves nowhere to write the cropped file, so picking stops with
            // a toast.
            if (TextUtils.isEmpty(cache)) {
                toast(R.string.boxing_storage_deny)
                return
            }
            // Builds a file URI in the cache dir named after the current millis, for example
            // cacheDir/1234567890.png, so each crop gets a fresh file.
            val uri = Uri.Builder()
                            .scheme("file")
                            .appendPath(cache)
                            .appendPath(String.format(Locale.CHINA, "%s.png", System.currentTimeMillis()))
                            .build()
            // 配置选择的参数
            val baseConfig = BoxingConfig(BoxingConfig.Mode.SINGLE_IMG)
                    .needCamera(R.drawable.ic_boxing_camera)
                    .withCropOption(BoxingCropOption.with(uri)
                            .aspectRatio(1f, 1f)
                            .withMaxResultSize(512, 512))
            // The crop is forced to 1:1 and capped at 512x512 pixels, and the result returns under
            // REQUEST_CODE_PICK_AVATER.
            Boxing.of(baseConfig).withIntent(this, BoxingActivity::class.java).start(this, REQUEST_CODE_PICK_AVATER)
        } else {
            EasyPermissions.requestPermissions(activity, getString(R.string.permissions_request_pick_avater), REQUEST_CODE_ASK_PICK_AVATER_PERMISSION, *permissions)
        }
    }

    /**
     *  处理 onActivityResult
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //相册选择的图片
        if (data != null && Activity.RESULT_OK == resultCode && REQUEST_CODE_PICK_AVATER == requestCode) {
            // Handled only for the pick request with RESULT_OK and non-null data. Single-image
            // mode means the first entry is the chosen image.
            val mediaList = Boxing.getResult(data)
            if (mediaList != null) {
                val avater = mediaList[0]
                selectMedia = avater

                ivAvater.loadImage(avater.path)
            }
        }
        // super runs for every result, whether handled here or not.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 保存修改的用户资料
     */
    private fun saveUserInfo() {
        // Re-reads the stored user; this same object is updated in the success callback and then
        // saved back.
        val oldUserResp = UserDataManager.instance.getUserResp(activity)
        if (oldUserResp == null) {
            jumpToLoginActivity(activity, false)
            return
        }

        val nickname = tvNickName.text.toString()
        if (TextUtils.isEmpty(nickname)) {
            toast("请输入昵称")
            return
        }

        // On success, the stored record is updated and persisted before the event is sent, so
        // subscribers read fresh data. On failure, only the server message is shown and nothing is
        // stored.
        ApiManager.instance
                .updateUserInfo(oldUserResp.id, nickname, {

                    // 更新用户信息
                    oldUserResp.nickname = nickname
                    selectMedia?.let {
                        oldUserResp.headImgUrl = it.path
                    }

                    UserDataManager.instance.saveUserInfo(activity, oldUserResp)

                    dismissProgressDialog()
                    toast("保存成功")

                    // UserInfoChange 通知
                    RxBus.send(UserInfoChangeEvent())
                }, { _, msg ->
                    dismissProgressDialog()
                    showNoticeDialog(msg)
                }, lifecycleOwner = activity)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater?.inflate(R.menu.menu_user_profile_setting, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Only the save item triggers saving; super is still called for every item.
        if (item != null && item.itemId == R.id.menu_save) {
            saveUserInfo()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewClick(view: View) {
        // Matches the clicked view by identity against the two buttons; other views are ignored.
        when (view) {
            btnAvater -> pickAvater()
            btnSex -> sexBottomSheet.show()
        }
    }

    companion object {

        // 相册、拍照等权限
        var REQUEST_CODE_ASK_PICK_AVATER_PERMISSION = 1
            /**
             * The private setter keeps these codes read-only outside the class, while pickAvater
             * and onActivityResult share them.
             */
            private set
        // 相册
        var REQUEST_CODE_PICK_AVATER = 2
            private set

        /**
         * Entry point for other screens; builds an explicit intent to this activity.
         */
        fun startActivity(activity: Activity) {
            val intent = Intent(activity, UserProfileSettingActivity::class.java)
            BaseActivity.startActivity(activity, intent, true)
        }
    }

}
