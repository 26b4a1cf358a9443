/*
 * The whole unlock history of one lock (extra "lockId"), loaded page by page as the user scrolls.
 * Page 0 is asked for on start; the next page is asked for when the last row is visible, until a
 * page comes back empty. epochTime 0 asks from the beginning and no end time is sent, so every
 * record is in range.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.bean.OpenInfo;
import com.jalrolio.lock.R;
import com.jalrolio.lock.adapter.RecordAdapter;
import com.jalrolio.lock.present.RecordPresenter;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseActivity<RecordPresenter> {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_record_list)
    RecyclerView rvRecordList;

    private String lockId;
    private ArrayList<OpenInfo> datas;
    private RecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The page last asked for, from 0.
     */
    private int page;
    /**
     * True while a page is on its way, so scrolling does not ask for it twice.
     */
    private boolean loading;
    /**
     * Set once a page comes back empty: there is nothing more to load.
     */
    private boolean noMore;

    @Override
    public RecordPresenter newP() {
        return new RecordPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.device_record_title), true);
        layoutManager = new LinearLayoutManager(this);
        rvRecordList.setLayoutManager(layoutManager);
        rvRecordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only a list with records pages on; the empty view alone is not a last record.
                if (loading || noMore || datas.isEmpty()) {
                    return;
                }
                if (layoutManager.findLastVisibleItemPosition() >= datas.size() - 1) {
                    loadPage(page + 1);
                }
            }
        });
    }

    @Override
    public void initData() {
        lockId = getIntent().getStringExtra("lockId");
        datas = new ArrayList<>();
        adapter = new RecordAdapter(this, R.layout.layout_record_item, datas);
        adapter.bindToRecyclerView(rvRecordList);
        adapter.setEmptyView(R.layout.layout_record_empty, rvRecordList);
        loadPage(0);
    }

    private void loadPage(int page) {
        this.page = page;
        loading = true;
        getP().openInfo(lockId, 0, null, page);
    }

    /**
     * Adds one page of records below those already shown; an empty page ends the paging.
     */
    public void showData(List<OpenInfo> infos) {
        loading = false;
        if (infos == null || infos.isEmpty()) {
            noMore = true;
            return;
        }
        datas.addAll(infos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String text) {
        // The presenter reports a refused page this way; the same page may be asked for again.
        loading = false;
        super.showToast(text);
    }
}
