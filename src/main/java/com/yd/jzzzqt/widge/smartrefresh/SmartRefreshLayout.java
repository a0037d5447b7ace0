package com.yd.jzzzqt.widge.smartrefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.yd.jzzzqt.widge.smartrefresh.api.RefreshLayout;

/**
 * Pull-to-refresh around one list. The gesture and spinner come from SwipeRefreshLayout.
 */
public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    // Fully qualified: inside this class the simple name means SwipeRefreshLayout's own listener.
    private com.yd.jzzzqt.widge.smartrefresh.listener.OnRefreshListener listener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                notifyRefresh();
            }
        });
    }

    public void setOnRefreshListener(com.yd.jzzzqt.widge.smartrefresh.listener.OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void autoRefresh() {
        // setRefreshing does not call the listener itself, so the refresh is started here.
        setRefreshing(true);
        notifyRefresh();
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    private void notifyRefresh() {
        if (listener != null) {
            listener.onRefresh(this);
        }
    }
}
