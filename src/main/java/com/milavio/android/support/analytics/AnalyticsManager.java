package com.milavio.android.support.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the app's life cycle to every added strategy. Strategies are added before the
 * application's onCreate, which calls {@link #init}.
 */
public class AnalyticsManager {

    private static final List<AnalyticsStrategy> strategies = new ArrayList<>();

    public static void addStrategy(AnalyticsStrategy strategy) {
        strategies.add(strategy);
    }

    public static void init(Context context) {
        for (AnalyticsStrategy strategy : strategies) strategy.init(context);
    }

    public static void onResume(Activity activity) {
        for (AnalyticsStrategy strategy : strategies) strategy.onResume(activity);
    }

    public static void onPause(Activity activity) {
        for (AnalyticsStrategy strategy : strategies) strategy.onPause(activity);
    }
}
