package com.taltatia.hot.pocket.life.api

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.taltatia.hot.pocket.life.api.resp.CommisionResp
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.resp.RecomendRecordResp
import com.taltatia.hot.pocket.life.api.resp.UserTeamResp
import com.taltatia.hot.pocket.life.api.resp.WalletResp
import com.taltatia.hot.pocket.life.api.retrofit2.BaseApiManager
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpListRespResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.HttpResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.OperaterRespResultFunction
import com.taltatia.hot.pocket.life.api.retrofit2.function.ServerResultFunction
import com.trello.rxlifecycle2.android.lifecycle.kotlin.bindUntilEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

// Request methods that call the remote API and deliver results or failures to the
// given listeners, bound to the lifecycle owner until it is destroyed.
class ApiManager : BaseApiManager() {

    /**
     * Every request in this class goes through this one instance.
     */
    private val fzzxApi: FzyxApi = FzyxApi.getInstance()


    /**
     * 添加推荐房屋装修
     */
    fun addRecomendHouseDecoration(
        userId: Int,
        name: String,
        phone: String,
        houseAdd: String,
        price: String,
        houseRoom: String,
        houseRoomName: String,
        houseSquare: String,
        renovaFashion: String,
        renovaFashionName: String,
        onSuccessListener: () -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // Every method here chains the same steps, and the order matters. The result function
        // checks the response, HTTP errors then go through HttpResultFunction, and the binding
        // ends the stream at ON_DESTROY. The request runs on the io scheduler, disposal also
        // happens on io, and both listeners run on the main thread. After the owner is destroyed,
        // neither listener is called.
        return fzzxApi.addRecomendHouseDecoration(
            userId,
            name,
            phone,
            houseAdd,
            price,
            houseRoom,
            houseRoomName,
            houseSquare,
            renovaFashion,
            renovaFashionName
        ).map(OperaterRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener() }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 添加团购报名
     */
    fun addGroupBuyReg(
        buildingId: Long,
        name: String,
        phone: String,
        onSuccessListener: () -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // OperaterRespResultFunction is used for calls that return no data, so onSuccessListener
        // takes no arguments.
        return fzzxApi.addGroupBuyReg(
            buildingId,
            name,
            phone
        ).map(OperaterRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener() }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 查询我的钱包佣金
     */
    fun getMyWalletComisionData(
        userId: Int,
        teamtype: Int,
        page: Int,
        rows: Int,
        onSuccessListener: (ArrayList<CommisionResp>) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // page and rows are passed through unchanged. Paging rules, such as whether the first page
        // is 0 or 1, are left to the server.
        return fzzxApi.getMyWalletComisionData(userId, teamtype, page, rows)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 查询我的团队信息
     */
    fun getMyTeamInfo(
        userId: Int,
        onSuccessListener: (ArrayList<UserTeamResp>, Int) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // No result function is applied here, unlike the other methods. The raw response reaches
        // the success listener, which reads data and total straight from it. A response carrying a
        // failure status still lands in onSuccessListener, and only thrown errors reach
        // onFailListener.
        return fzzxApi.getMyTeamInfo(userId)
            .map { it }
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> onSuccessListener(response.data, response.total) },
                { e -> onFailListener(-1, e.message ?: "") })
    }
    /**
     * Queries the second-level team for userId. Unlike getMyTeamInfo, the response is unwrapped by
     * HttpListRespResultFunction, so only the list is delivered and no total.
     */
    fun getMySecondTeamInfo(
        userId: Int,
        onSuccessListener: (ArrayList<UserTeamResp>) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        return fzzxApi.getMySecondTeamInfo(userId)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 查询我的团队详情
     */
    fun getMyTeamDetail(
        userId: String,
        type: Int,
        onSuccessListener: (ArrayList<RecomendRecordResp>) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // userId is a String here, while the other requests take an Int. The single result object
        // from ServerResultFunction is delivered as the list of records.
        return fzzxApi.getMyTeamDetail(userId, type)
            .map(ServerResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 查询我的钱包
     */
    fun getClientWalletInfo(
        userId: Int,
        onSuccessListener: (WalletResp) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // ServerResultFunction unwraps a single object, so the listener gets one WalletResp rather
        // than a list.
        return fzzxApi.getClientWalletInfo(userId)
            .map(ServerResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 添加用户提现申请
     */
    fun addWalletWithdraw(
        userId: Int,
        withdrawMoney: Double,
        zfbNo: String,
        withBank: String,
        withBankNo: String,
        onSuccessListener: () -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // withdrawMoney is sent as the given Double, with no rounding or range check in this
        // method. As with the other write calls, success carries no payload.
        return fzzxApi.addWalletWithdraw(
            userId,
            withdrawMoney,
            zfbNo,
            withBank,
            withBankNo
        )
            .map(OperaterRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener() }, { e -> onFailListener(-1, e.message ?: "") })
    }




    /**
     * 查询推荐列表
     */
    fun getRecomendListPage(
        userId: Int,
        type: Int,
        recomendstatus: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<RecomendRecordResp>) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // HttpListRespResultFunction unwraps the list, and the total count is not delivered.
        // Callers can only tell the last page by the size of the returned list.
        return fzzxApi.getRecomendListPage(
            userId,
            type,
            recomendstatus,
            page,
            pageSize
        ).map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 查询我的推荐列表
     */
    fun getMyRecomendListPage(
        userId: Int,
        type: Int,
        recomendstatus: Int,
        teamtype: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<RecomendRecordResp>) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        return fzzxApi.getMyRecomendListPage(
            userId,
            type, recomendstatus, teamtype,page, pageSize
        ).map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }

    /**
     * 查询浏览列表
     */
    fun getBrowseListPage(
        clientId: Int,
        kind: Int,
        page: Int,
        pageSize: Int,
        onSuccessListener: (ArrayList<HouseResp>) -> Unit,
        onFailListener: (errCode: Int, errMsg: String) -> Unit,
        lifecycleOwner: LifecycleOwner
    ): Disposable {
        // The returned Disposable lets a caller cancel before ON_DESTROY, for example when a newer
        // page request replaces this one.
        return fzzxApi.getBrowseListPage(clientId, kind, page, pageSize)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { e -> onFailListener(-1, e.message ?: "") })
    }

}
