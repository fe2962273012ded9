/*
 * Keeps the signed-in user's profile and the chosen city in memory, backed by JSON strings in
 * preferences through PreferenceUtils and Gson. The user is loaded lazily: checkIsLogin and
 * getUserResp parse the stored JSON only while the field is null, and return the cached object
 * after that. Saving updates memory and preferences together, while logout clears both, empties
 * the stored token and posts a UserInfoChangeEvent on RxBus. The city is read once, in the
 * constructor, and callers reach a single shared instance through the companion object.
 */
package com.taltatia.hot.pocket.life.manager

import android.content.Context
import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milavio.android.support.reactivex.RxBus
import com.milavio.android.support.utils.AppUtils
import com.milavio.android.support.utils.PreferenceUtils
import com.taltatia.hot.pocket.life.api.resp.AreaResp
import com.taltatia.hot.pocket.life.api.resp.UserResp
import com.taltatia.hot.pocket.life.bean.event.UserInfoChangeEvent

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class UserDataManager {

    private val TAG = "UserDataManager"

    private var user: UserResp? = null

    /**
     * Never null after construction: the constructor always assigns it, and only saveSelectedCity
     * replaces it.
     */
    var selectedCity: AreaResp
        private set

    init {
        val defCity = "{\"id\":40081,\"identId\":288,\"parentId\":283,\"parentPath\":\"0,15,283\",\"grade\":2,\"childSum\":12,\"areaName\":\"泉州市\",\"areaNameAlias\":\"null\",\"postCode\":\"362000\",\"areaCode\":\"0595\",\"sort\":0,\"createDate\":1488098173000}"
        // With no city saved yet, the built-in JSON above is parsed instead, so the first launch
        // still has a city.
        val cityValue = PreferenceUtils.getString(AppUtils.getAppContext(), KEY_SELECTED_CITY, defCity)
        selectedCity = Gson().fromJson<AreaResp>(cityValue, object : TypeToken<AreaResp>() {}.type)
    }

    /**
     * Returns true only when a user is already cached or the stored JSON parses to a non-null
     * object. Empty or malformed JSON yields false, and after logout the key holds an empty
     * string, so this returns false until saveUserInfo runs again.
     */
    fun checkIsLogin(context: Context): Boolean {
        if (user == null) {
            val userJson = PreferenceUtils.getString(context, KEY_USER_INFO, "")
            if (!TextUtils.isEmpty(userJson)) {
                try {
                    val tempUser = Gson().fromJson(userJson, UserResp::class.java)
                    if (tempUser != null) {
                        this.user = tempUser
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }
            return false
        } else {
            return true
        }
    }


    fun logout(context: Context) {
        this.user = null
        PreferenceUtils.putString(context, KEY_USER_INFO, "")
        PreferenceUtils.putString(context, KEY_RONG_IM_TOKEN, "")
        RxBus.send(UserInfoChangeEvent())
    }

    fun saveUserInfo(context: Context, user: UserResp) {
        val oldUser: UserResp? = this.user
        // Keeps the known client id when the new object lacks one. For example, with an incoming
        // clientId of 0 and a cached user whose clientId is 57, the object is saved with 57. The
        // caller's object is changed in place.
        if (user.clientId <= 0 && oldUser != null) {
            user.clientId = oldUser.clientId
        }
        this.user = user
        val userJson = Gson().toJson(user)
        if (!TextUtils.isEmpty(userJson)) {
            PreferenceUtils.putString(context, KEY_USER_INFO, userJson)
        }
    }

    fun saveSelectedCity(context: Context, city: AreaResp) {
        this.selectedCity = city
        val cityJson = Gson().toJson(city)
        PreferenceUtils.putString(context, KEY_SELECTED_CITY, cityJson)
    }

    /**
     * Uses the same lazy load as checkIsLogin but hands back the object, and returns null when
     * nothing valid is stored.
     */
    fun getUserResp(context: Context): UserResp? {
        if (user == null) {
            val userJson = PreferenceUtils.getString(context, KEY_USER_INFO, "")
            if (!TextUtils.isEmpty(userJson)) {
                try {
                    val tempUser = Gson().fromJson(userJson, UserResp::class.java)
                    if (tempUser != null) {
                        this.user = tempUser
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        return user
    }

    /**
     * Reads and parses on an io thread and calls the listener on the main thread. An empty value
     * throws inside map and goes to the empty error handler, so the listener is not called when
     * nothing is cached.
     */
    private fun <T> getData(key: String, typeToken: TypeToken<T>, onSuccessListener: (T) -> Unit) {
        Observable.just(key)
                .map {
                    var value = PreferenceUtils.getString(AppUtils.getAppContext(), it, "")
                    if (TextUtils.isEmpty(value)) {
                        throw NullPointerException("no cache")
                    } else {
                        Gson().fromJson(value, typeToken.type) as T
                    }
                }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) {
                        onSuccessListener(it)
                    }
                }, {

                })
    }

    /**
     * Unlike getData, this always calls the listener on the main thread. A missing value or one
     * that fails to parse gives an empty list rather than an error.
     */
    private fun <T> getArrayData(key: String, typeToken: TypeToken<ArrayList<T>>, onSuccessListener: (ArrayList<T>) -> Unit) {
        val data = ArrayList<T>()

        Observable.just(key)
                .map {
                    var temp = ArrayList<T>()
                    var value = PreferenceUtils.getString(AppUtils.getAppContext(), it, "")
                    if (!TextUtils.isEmpty(value)) {
                        try {
                            val sizeType = typeToken.type
                            temp.addAll(Gson().fromJson(value, sizeType) as ArrayList<T>)
                        } catch (e: Exception) {

                        }
                    }
                    temp
                }
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    if (it != null) {
                        data.addAll(it)
                    }
                    onSuccessListener(data)
                }, {

                })
    }

    /**
     * Keeps the phone number only: the password is not stored, and one stored before is cleared.
     */
    fun saveLastLoginInfo(context: Context, loginInfo: LoginInfo) {
        PreferenceUtils.putString(context, KEY_LAST_LOGIN_PHONE, loginInfo.loginName)
        PreferenceUtils.putString(context, KEY_LAST_LOGIN_PWD, "")
    }

    /**
     * Both fields fall back to empty strings when nothing is stored.
     */
    fun getLastLoginInfo(context: Context): LoginInfo {
        val phoneValue = PreferenceUtils.getString(context, KEY_LAST_LOGIN_PHONE, "")
        val pwdValue = PreferenceUtils.getString(context, KEY_LAST_LOGIN_PWD, "")

        return LoginInfo(phoneValue, pwdValue)
    }


    /**
     * The nested object creates the instance on first access, and the lazy property below returns
     * it.
     */
    private object Holder {
        val INSTANCE = UserDataManager()
    }

    companion object {

        private var KEY_USER_INFO = "key_user_info"
        private var KEY_SELECTED_CITY = "key_user_selected_city"

        val instance: UserDataManager by lazy { Holder.INSTANCE }

        /**
         * Under this JVM name, Java callers can reach the same instance.
         */
        @JvmName("obtainInstance")
        fun getInstance(): UserDataManager = instance
        private val KEY_LAST_LOGIN_TYPE = "key_last_login_type"

        //手机号登录信息
        private var KEY_LAST_LOGIN_PHONE = "key_last_login_phone"
        private var KEY_LAST_LOGIN_PWD = "key_last_login_pwd"
        private var KEY_RONG_IM_TOKEN = "key_rong_im_token"
        //微信登录信息
        private val KEY_LAST_LOGIN_WECHAT_INFO = "key_last_login_wechat_info"

    }

    data class LoginInfo(var loginName: String = "",
                         var loginPwd: String = "")
}
