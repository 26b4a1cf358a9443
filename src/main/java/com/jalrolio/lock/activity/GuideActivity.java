/*
 * Shows a two-page swipeable introduction with a page indicator tied to the pager, plus login and
 * register buttons that start the matching screens. Both pages are inflated from the same item
 * layout and get their own image, heading and description. The fields marked @BindView are filled
 * by GuideActivity_ViewBinding, and initView uses viewPager and pageIndicator, so binding must
 * happen first.
 */
package com.jalrolio.lock.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrolio.common.base.BaseActivity;
import com.jalrolio.common.utils.router.XRouter;
import com.jalrolio.lock.R;
import com.jalrolio.lock.adapter.GuidePageAdapter;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.page_indicator)
    PageIndicatorView pageIndicator;

    @Override
    public void initView(Bundle savedInstanceState) {
        slidrInterface.lock();
        ArrayList<View> views = new ArrayList<>();
        // 首个Item
        View itemView1 = getLayoutInflater().inflate(R.layout.layout_guide_item, null);
        GifImageView imageView1 = itemView1.findViewById(R.id.giv_page_image);
        imageView1.setImageResource(R.mipmap.guide_1);
        TextView tvDeclare1 = itemView1.findViewById(R.id.tv_page_declare);
        tvDeclare1.setText(R.string.guide_open_record);
        TextView tvIntroduct1 = itemView1.findViewById(R.id.tv_page_introduct);
        tvIntroduct1.setText(R.string.guide_open_record_declare);
        views.add(itemView1);

        // 第二个Item
        View itemView2 = getLayoutInflater().inflate(R.layout.layout_guide_item, null);
        GifImageView imageView2 = itemView2.findViewById(R.id.giv_page_image);
        imageView2.setImageResource(R.mipmap.guide_2);
        TextView tvDeclare2 = itemView2.findViewById(R.id.tv_page_declare);
        tvDeclare2.setText(R.string.guide_open_mode);
        TextView tvIntroduct2 = itemView2.findViewById(R.id.tv_page_introduct);
        tvIntroduct2.setText(R.string.guide_open_mode_declare);
        views.add(itemView2);

        // Page order follows the list: index 0 is the first item built above and index 1 is the
        // second.
        GuidePageAdapter adapter = new GuidePageAdapter(views);
        viewPager.setAdapter(adapter);
        // Attached after setAdapter so that the pager already holds its two pages when the
        // indicator is linked to it.
        pageIndicator.setViewPager(viewPager);
    }

    @Override
    public void initData() {

    }

    @Override
    public Object newP() {
        // No presenter: this screen only shows fixed pages and navigates away.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @OnClick({R.id.tv_login, R.id.tv_register})
    public void onViewClicked(View view) {
        // One handler serves both buttons. The clicked view's id picks the screen that XRouter
        // starts, and any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_login:
                XRouter.newIntent(this).to(LoginActivity.class).launch();
                break;
            case R.id.tv_register:
                XRouter.newIntent(this).to(RegisterActivity.class).launch();
                break;
        }
    }
}
