package com.taltatia.hot.pocket.life.api

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.taltatia.hot.pocket.life.api.resp.HouseResp
import com.taltatia.hot.pocket.life.api.resp.RecomendHouseLayoutResp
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

/**
 * House-related request methods that subscribe their results to the given
 * listeners, bound to a lifecycle owner.
 */
class ApiManager : BaseApiManager(){

    /**
     * All requests in this class go through this single FzyxApi instance, which is created with
     * the manager.
     */
    private val fzzxApi: FzyxApi = FzyxApi()


    /**
     * Fetches one page of the client's collected houses. The request runs on the io scheduler and
     * both listeners run on the main thread. On any error the fail listener always receives -1 as
     * the code and the throwable's message, or an empty string when the message is null. Binding
     * to ON_DESTROY ends the stream when the owner is destroyed, so no listener fires after that.
     * The returned Disposable lets the caller cancel earlier.
     */
    fun getHouseCollectionList(clientId: Int, isRent: Boolean, page: Int, rows: Int,
                               onSuccessListener: (ArrayList<HouseResp>) -> Unit,
                               onFailListener: (Int, String) -> Unit,
                               lifecycleOwner: LifecycleOwner): Disposable {

        // Rent requests send type code 3 and every other request sends 2; no other value is sent.
        val houseTypeCode = if(isRent) 3 else 2

        return fzzxApi.getHouseCollectionListPage(clientId, houseTypeCode, page, rows)
            .map(HttpListRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }

    /**
     * Adds a house to the client's collection. The success listener receives the value mapped by
     * ServerResultFunction, which may be null. Scheduling, error code and lifecycle binding are
     * the same as in the list request.
     */
    fun addHouseCollectionList(clientId: Int, houseId: Int,
                               onSuccessListener: (Int?) -> Unit,
                               onFailListener: (Int, String) -> Unit,
                               lifecycleOwner: LifecycleOwner): Disposable {
        return fzzxApi.addHouseCollectionList(clientId, houseId)
            .map(ServerResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) }, { onFailListener(-1, it.message ?: "") })
    }


    /**
     * The five room and renovation type requests have no map step, so the emitted list reaches the
     * success listener unchanged. Errors are still routed through HttpResultFunction and then
     * reported with code -1. In these requests the lifecycle binding comes after the scheduler
     * operators, while the other requests bind before them.
     */
    fun getHouseRoomTypeForBuy(onSuccessListener: (ArrayList<RecomendHouseLayoutResp>) -> Unit,
                               onFailListener: (Int, String) -> Unit,
                               lifecycleOwner: LifecycleOwner) : Disposable{
        return fzzxApi.getHouseRoomTypeForBuy()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) },
                { onFailListener(-1, it.message ?: "") })
    }

    fun getHouseRoomTypeForSale(onSuccessListener: (ArrayList<RecomendHouseLayoutResp>) -> Unit,
                                onFailListener: (Int, String) -> Unit,
                                lifecycleOwner: LifecycleOwner) : Disposable{
        return fzzxApi.getHouseRoomTypeForSale()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) },
                { onFailListener(-1, it.message ?: "") })
    }

    fun getHouseRoomTypeForRentOut(onSuccessListener: (ArrayList<RecomendHouseLayoutResp>) -> Unit,
                                   onFailListener: (Int, String) -> Unit,
                                   lifecycleOwner: LifecycleOwner) : Disposable{
        return fzzxApi.getHouseRoomTypeForRentOut()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) },
                { onFailListener(-1, it.message ?: "") })
    }

    fun getHouseRenovaTypeForSale(onSuccessListener: (ArrayList<RecomendHouseLayoutResp>) -> Unit,
                                  onFailListener: (Int, String) -> Unit,
                                  lifecycleOwner: LifecycleOwner) : Disposable{

        return fzzxApi.getHouseRenovaTypeForSale()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) },
                { onFailListener(-1, it.message ?: "") })
    }

    fun getHouseRenovaTypeForRentOut(onSuccessListener: (ArrayList<RecomendHouseLayoutResp>) -> Unit,
                                     onFailListener: (Int, String) -> Unit,
                                     lifecycleOwner: LifecycleOwner) : Disposable{
        return fzzxApi.getHouseRenovaTypeForRentOut()
            .onErrorResumeNext(HttpResultFunction())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener(it) },
                { onFailListener(-1, it.message ?: "") })
    }
    /**
     * The success listener takes no argument, so any value mapped by OperaterRespResultFunction is
     * discarded. Price, room, size and renovation values are passed as strings without any check
     * here.
     */
    fun addRecomendBuyHouse(userId: Int, name: String, phone: String, isNewHouse: Boolean,
                            buildingId: String, buildingName: String, houseAdd: String,
                            housePrice: String, houseRoom: String, houseRoomName: String,
                            houseSquare: String, houseRenova: String, houseRenovaName: String,
                            onSuccessListener: () -> Unit,
                            onFailListener: (Int, String) -> Unit,
                            lifecycleOwner: LifecycleOwner) : Disposable{
        // A new house sends code 1 and any other house sends 2.
        val houseNewCode = if(isNewHouse) 1 else 2

        return fzzxApi.addRecomendBuyHouse(userId, name, phone, houseNewCode,
                buildingId, buildingName, houseAdd, housePrice, houseRoom, houseRoomName, houseSquare,
                houseRenova, houseRenovaName)
            .map(OperaterRespResultFunction())
                .onErrorResumeNext(HttpResultFunction())
                .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccessListener() },
                    { onFailListener(-1, it.message ?: "") })
    }

    /**
     * The sale price and area are sent as Double values, unlike the buy request, which passes its
     * values as strings. Scheduling, lifecycle binding and the -1 failure code follow the same
     * pattern as the other requests.
     */
    fun addRecomendSaleHouse(userId: Int, name: String, phone: String,
                            buildName: String, houseNo: String, salePrice: Double, houseRoom: String,
                            houseRoomName: String, houseSquare: Double, houseRenova: String,
                            houseRenovaName: String,
                            onSuccessListener: () -> Unit,
                            onFailListener: (Int, String) -> Unit,
                            lifecycleOwner: LifecycleOwner) : Disposable{
        return fzzxApi.addRecomendSaleHouse(userId, name, phone,
            buildName, houseNo, salePrice, houseRoom, houseRoomName, houseSquare,
            houseRenova, houseRenovaName)
            .map(OperaterRespResultFunction())
            .onErrorResumeNext(HttpResultFunction())
            .bindUntilEvent(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onSuccessListener() },
                { onFailListener(-1, it.message ?: "") })
    }
    
}
