/*
 * Stand-in for the Baidu Map SDK's PoiSearch (not served by a registry): a nearby search over a
 * small table of places around the seeded buildings of stubs/backend/data.json, and a few far from
 * all of them. It keeps the places that answer to the keyword within the radius of the location,
 * nearest first when the sort type asks for it, and hands one page of them (page 0 first, 10 a
 * page) to the listener on the main thread; when none is found, the result's error is
 * RESULT_NOT_FOUND. After destroy() no result reaches the listener.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final int PAGE_SIZE = 10;

    /** Name, address, latitude, longitude and the keywords (space-separated) a place answers to. */
    private static final Object[][] PLACES = {
            {"刺桐中学", "刺桐路66号", 24.921, 118.598, "学校"},
            {"东湖小学", "东湖路12号", 24.905, 118.586, "学校"},
            {"鲤中实验学校", "鲤中街30号", 24.899, 118.576, "学校"},
            {"海丝中学", "丰泽街200号", 24.936, 118.627, "学校"},
            {"后城小学", "后城巷5号", 24.968, 118.666, "学校"},
            {"南安外国语学校", "南安大道1号", 24.960, 118.400, "学校"},
            {"鲤中面线糊", "鲤中街18号", 24.907, 118.590, "餐饮"},
            {"东湖小吃店", "东湖路20号", 24.904, 118.583, "餐饮"},
            {"开元美食城", "开元路88号", 24.934, 118.622, "餐饮 购物"},
            {"后城土笋冻", "后城巷12号", 24.965, 118.670, "餐饮"},
            {"晋江大酒楼", "世纪大道9号", 24.780, 118.580, "餐饮"},
            {"丰泽百货", "丰泽街50号", 24.910, 118.595, "购物"},
            {"东湖超市", "东湖路30号", 24.902, 118.588, "购物"},
            {"滨江商场", "滨江路16号", 24.967, 118.671, "购物"},
            {"鲤中街站", "鲤中街", 24.906, 118.581, "公交站"},
            {"东湖路口站", "东湖路", 24.9035, 118.5845, "公交站"},
            {"海丝中心站", "丰泽街", 24.933, 118.625, "公交站"},
            {"后城站", "后城巷", 24.966, 118.6665, "公交站"},
            {"北峰公交总站", "北峰路1号", 25.100, 118.700, "公交站"},
            {"刺桐银行东湖支行", "东湖路40号", 24.901, 118.585, "银行"},
            {"农商银行鲤中网点", "鲤中街60号", 24.908, 118.579, "银行"},
            {"刺桐银行丰泽支行", "丰泽街120号", 24.931, 118.620, "银行"},
            {"刺桐银行后城支行", "后城巷30号", 24.964, 118.668, "银行"},
            {"鲤城区人民医院", "中山路100号", 24.915, 118.592, "医疗"},
            {"东湖社区卫生服务站", "东湖路50号", 24.906, 118.584, "医疗"},
            {"丰泽诊所", "丰泽街150号", 24.935, 118.626, "医疗"},
            {"后城卫生院", "后城巷40号", 24.969, 118.669, "医疗"},
            {"洛江医院", "万安路2号", 24.800, 118.550, "医疗"},
    };

    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (Object[] place : PLACES) {
            PoiInfo info = new PoiInfo();
            info.name = (String) place[0];
            info.address = (String) place[1];
            info.location = new LatLng((Double) place[2], (Double) place[3]);
            if (Arrays.asList(((String) place[4]).split(" ")).contains(option.keyword)
                    && DistanceUtil.getDistance(option.location, info.location) <= option.radius) {
                found.add(info);
            }
        }
        if (option.sortType == PoiSortType.distance_from_near_to_far) {
            found.sort(Comparator.comparingDouble(info -> DistanceUtil.getDistance(option.location, info.location)));
        }
        int from = Math.min(option.pageNum * PAGE_SIZE, found.size());
        final PoiResult result = new PoiResult(found.subList(from, Math.min(from + PAGE_SIZE, found.size())));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }
}
