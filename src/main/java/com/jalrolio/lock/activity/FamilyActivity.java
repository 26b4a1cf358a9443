/*
 * Lists the user's families and creates new ones. FamilyPresenter answers loadFamily with
 * showData, createFamily with showCreateSuccess, and failures with showToast. The list is loaded
 * in onResume, so it is fresh again after a family was renamed, dissolved or left in
 * FamilyDetailActivity. Tapping a family opens FamilyDetailActivity with it under "family".
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.bean.Family;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.adapter.FamilyAdapter;
import com.jalrolio.lock.present.FamilyPresenter;

import java.util.ArrayList;
import java.util.List;

public class FamilyActivity extends BaseActivity<FamilyPresenter>
        implements BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_family_list)
    RecyclerView rvFamilyList;
    @BindView(R.id.cv_create_family)
    CardView cvCreateFamily;

    /**
     * Shared with the adapter; refilled in place.
     */
    private ArrayList<Family> families;
    private FamilyAdapter adapter;

    @Override
    public void initView(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.family_title), true);
        rvFamilyList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        families = new ArrayList<>();
        // The same row as the family switcher: name, and a dot on the current family.
        adapter = new FamilyAdapter(R.layout.dialog_family_item, families);
        adapter.bindToRecyclerView(rvFamilyList);
        adapter.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getP().loadFamily();
    }

    public void showData(List<Family> data) {
        families.clear();
        families.addAll(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * The new family is appended, and the cached user is fetched again since the server may have
     * made the new family the user's last family.
     */
    public void showCreateSuccess(Family family) {
        showToast(getString(R.string.family_create_success));
        families.add(family);
        adapter.notifyDataSetChanged();
        getP().showUser();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        XRouter.newIntent(this)
                .putSerializable("family", families.get(position))
                .to(FamilyDetailActivity.class)
                .launch();
    }

    /**
     * Asks for a name; an empty (or blank) name is refused with a toast and nothing is sent.
     */
    @OnClick(R.id.cv_create_family)
    public void onViewClicked() {
        new MaterialDialog.Builder(this)
                .title(R.string.family_create_title)
                .input(getString(R.string.family_create_hint), null, true, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        String name = input.toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            showToast(getString(R.string.family_name_empty));
                            return;
                        }
                        getP().createFamily(name);
                    }
                })
                .positiveText(R.string.family_create_positive)
                .negativeText(R.string.home_cancel)
                .show();
    }

    @Override
    public FamilyPresenter newP() {
        return new FamilyPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_family;
    }
}
