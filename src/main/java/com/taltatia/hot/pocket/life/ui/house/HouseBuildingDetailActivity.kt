/*
 * Shows one housing development with its cover, name, average price, address, HTML description, a
 * Baidu map marker and the sales agent. It opens from an "id" extra and can also take a serialized
 * "houseResp" that is drawn at once. An automatic refresh then calls getData, which loads fresh
 * detail, agent and album data by id. Clicks go through onViewClick to the album, more-info page,
 * phone call or group buy, and the menu's share item opens a share board. The map view's lifecycle
 * is passed on from onResume, onPause and onDestroy.
 */
package com.taltatia.hot.pocket.life.ui.house

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import com.baidu.mapapi.map.BitmapDescriptorFactory
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.taltatia.hot.pocket.life.api.ApiManager
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingDetailAbumList
import com.taltatia.hot.pocket.life.api.resp.HouseBuildingResp
import com.taltatia.hot.pocket.life.api.resp.SaleManResp
import com.taltatia.hot.pocket.life.base.BaseActivity
import com.taltatia.hot.pocket.life.constants.UrlConstant
import com.taltatia.hot.pocket.life.manager.UserDataManager
import com.taltatia.hot.pocket.life.ui.want.WantGroupBuyActivity
import com.taltatia.hot.pocket.life.utils.AppNumValueUtils
import cn.pedant.SweetAlert.SweetAlertDialog
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.beltano.bdsh.R
import kotlinx.android.synthetic.main.activity_house_building_detail.*
import pub.devrel.easypermissions.EasyPermissions

class HouseBuildingDetailActivity : BaseActivity() {

  override fun getLayoutId(): Int = R.layout.activity_house_building_detail

  private var houseBuildingId: Int = 0

  /**
   * Last building shown; it is read when opening the more-info page.
   */
  private var houseResp: HouseBuildingResp? = null

  /**
   * Agent from the last load; call() does nothing while this is null.
   */
  private var salemanResp: SaleManResp? = null

  private var albumList: ArrayList<HouseBuildingDetailAbumList> = ArrayList()

  /**
   * Cached by displayHouseBuildingDetail for share(); they stay empty until a building has been
   * shown.
   */
  private var houseTitle: String = ""
  private var houseDesc: String = ""

  override fun initViews() {
    // A missing id reads as -1 and closes the page, while 0 is accepted.
    houseBuildingId = intent.getIntExtra("id", -1)
    if (houseBuildingId < 0) {
      finish()
      return
    }
    if (intent.hasExtra("houseResp")) {
      try {
        val resp = intent.getSerializableExtra("houseResp") as HouseBuildingResp
        this.houseResp = resp
        // The prefilled response's id replaces the extra's id, so later loads and shares use it.
        this.houseBuildingId = resp.id
        displayHouseBuildingDetail(resp)
      } catch (e: Exception) {

      }
    }
    btnStartSellTime.setOnClickListener(onClickListener)
    btnPreSellicense.setOnClickListener(onClickListener)
    btnModeInfo.setOnClickListener(onClickListener)
    ivCorver.setOnClickListener(onClickListener)
    btnCall.setOnClickListener(onClickListener)
    btnOrder.setOnClickListener(onClickListener)
    btnGroupBuy.setOnClickListener(onClickListener)
    smartRefreshLayout.setOnRefreshListener {
      getData()
    }
    // Starts a refresh after a delay, so getData runs even when a prefilled response was already
    // shown.
    smartRefreshLayout.autoRefresh(300)
  }

  fun displaySaleManInfo(saleman: SaleManResp) {
    tvHouseAgentName.text = saleman.realname
    ivHouseAgentAvatar.loadImage(saleman.headImgUrl)
    rbHouseAgent.rating = saleman.commentScore.toFloat()
  }

  fun getData() {
    val user = UserDataManager.getInstance().getUserResp(activity)
    // With no logged-in user, 0 is sent as the client id.
    val clientId = user?.clientId ?: 0
    // On success a null building or agent keeps what is already shown, but the album list is
    // always replaced. On failure only the refresh indicator stops.
    ApiManager.getInstance().getHouseBuildingDetail(houseBuildingId, clientId, { result ->
      smartRefreshLayout.finishRefresh()
      result.building?.let {
        houseResp = it
        displayHouseBuildingDetail(it)
      }
      result.saleman?.let {
        salemanResp = it
        displaySaleManInfo(it)
      }
      // Clearing first keeps repeated refreshes from stacking duplicate album sections.
      this.albumList.clear()
      this.albumList.addAll(result.albumList)
    }, { code, msg ->
      smartRefreshLayout.finishRefresh(false)
    }, this)
  }

  fun displayHouseBuildingDetail(houseResp: HouseBuildingResp) {
    houseTitle = houseResp.name
    houseDesc = houseResp.description
    title = houseResp.name
    ivCorver.loadImage(houseResp.coverImage)
    tvHouseBuildingName.text = houseResp.name
    // With an averagePrice of 12000, this line reads "均价12000元/m²".
    tvHouseBuildingAvgPrice.text = "均价" + houseResp.averagePrice + "元/m²"
    // Area and address are joined with no separator.
    tvHouseBuildingAdd.text = houseResp.area + houseResp.address
    tvHouseBuildingDesc.text = AppNumValueUtils.fromHtml(houseResp.description)
    //获取地图控件引用
    map.showZoomControls(false)
    val baiduMap = map.map
    baiduMap.uiSettings.setAllGesturesEnabled(true)
    // Two separate animations move the map, first centring on the point and then zooming to level
    // 16.
    val houseMarkPoint = LatLng(houseResp.latitude, houseResp.longitude)
    val mapStatusUpdate = MapStatusUpdateFactory.newLatLng(houseMarkPoint)
    baiduMap.animateMapStatus(mapStatusUpdate)
    val status = MapStatusUpdateFactory.zoomTo(16f)
    baiduMap.animateMapStatus(status)
    val bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ic_map_location)
    val option = MarkerOptions().position(houseMarkPoint).icon(bitmap)
    baiduMap.addOverlay(option)

  }

  /**
   * An empty mobile does nothing. With CALL_PHONE granted, a confirm dialog opens and confirming
   * dials through ACTION_CALL. Without it, the permission is requested with request code 1 and no
   * call is made now.
   */
  private fun call() {

    salemanResp?.let { salemenResp ->
      salemenResp.mobile.let { mobile ->
        if (TextUtils.isEmpty(mobile)) {
          return@let
        }
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
          val dialog = SweetAlertDialog(this)
          dialog.setConfirmText("确认")
          dialog.setCancelText("取消")
          dialog.setTitleText("预约看房")
          dialog.setContentText("确定拨打 " + mobile + " ？")
          dialog.show()
          // The listener is attached after show(), and it is in place before the user can tap
          // confirm.
          dialog.setConfirmClickListener {
            val intent = Intent(Intent.ACTION_CALL)
            val data = Uri.parse("tel:" + mobile)
            intent.data = data
            startActivity(intent)
          }
        } else {
          EasyPermissions.requestPermissions(this, getString(R.string.permissions_request_call_phone), 1, Manifest.permission.CALL_PHONE)
        }
      }
    }

  }

  private fun share() {
    //自定义面板的配置
    val config = ShareBoardConfig()
    config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER)//居中
    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR)//背景的形状 圆形
    config.setCancelButtonVisibility(false)//隐藏取消按钮
    config.setTitleText("分享")
    config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR)
    config.setIndicatorVisibility(false)
    config.setShareboardBackgroundColor(Color.WHITE)//背景色
    // Given after the centre position above, so bottom is the last position set.
    config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM)//下方显示
    // The link is built from houseBuildingId, with the cached title and description.
    val umWeb = UMWeb(UrlConstant.getHouseBuildingShareUrl(houseBuildingId))
    umWeb.title = houseTitle
    umWeb.setThumb(UMImage(this, R.mipmap.ic_launcher))
    umWeb.description = houseDesc
    ShareAction(activity)
            .withMedia(umWeb)
            .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS)
            .setCallback(object : UMShareListener {
              override fun onStart(p0: SHARE_MEDIA?) {
              }

              override fun onResult(p0: SHARE_MEDIA?) {
                toast("分享成功")
              }

              override fun onCancel(p0: SHARE_MEDIA?) {
                toast("分享取消")
              }

              override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
              }

            })
            .open(config)
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    val inflater: MenuInflater? = menuInflater
    inflater?.inflate(R.menu.menu_hourse_building_detail, menu)
    return super.onCreateOptionsMenu(menu)
  }

  /**
   * The share item opens the share board, and every selection still goes on to super.
   */
  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    when (item?.itemId) {
      R.id.menu_collect -> {
      }
      R.id.menu_share -> {
        share()
      }
    }

    return super.onOptionsItemSelected(item)
  }

  private fun gourpBuy() {
    // The id is widened to Long for the group-buy page.
    WantGroupBuyActivity.startActivity(activity, houseBuildingId.toLong())
  }

  override fun onViewClick(v: View) {
    when (v) {
      btnModeInfo -> {
        // houseResp comes from the intent extra or the loaded detail.
        houseResp?.also {
          HouseBuildingMoreInfoActivity.startActivity(activity, it)
        }
      }
      ivCorver -> {
        // The list is filled only by a successful getData, so before then tapping the cover does
        // nothing.
        if (!albumList.isEmpty()) {
          HouseBuildingAlbumActivity.startActivity(activity, albumList)
        }
      }
      btnCall -> {
        call()
      }
      // Ordering goes through the same call flow as the call button.
      btnOrder -> {
        call()
      }
      btnGroupBuy -> {
        gourpBuy()
      }
    }
  }

  companion object {

    /**
     * @param houseResp 可以为null
     */
    fun startActivity(activity: Activity, houseBuildingId: Int, houseResp: HouseBuildingResp?) {
      // When houseResp is null only the id is sent, and the page shows nothing until getData
      // returns.
      val intent = Intent(activity, HouseBuildingDetailActivity::class.java)
      intent.putExtra("id", houseBuildingId)
      if (houseResp != null) {
        intent.putExtra("houseResp", houseResp)
      }
      activity.startActivity(intent)
    }
  }

  override fun onResume() {
    super.onResume()
    map.onResume()
  }

  override fun onPause() {
    // The map is paused and destroyed before the superclass call, and resumed after it.
    map.onPause()
    super.onPause()
  }

  override fun onDestroy() {
    map.onDestroy()
    super.onDestroy()
  }
}
