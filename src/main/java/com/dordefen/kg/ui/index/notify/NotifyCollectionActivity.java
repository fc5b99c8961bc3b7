/*
 * Hosts two notification pages, event (kind 1) and system (kind 2), in a ViewPager linked to tabs
 * that use custom tab views. Tab selection switches the title color between textHeader and
 * textHeader60, and each page reports back through OnDataState to show or hide a new-data marker
 * on its tab. The order the pages are added fixes tab positions 0 and 1, which OnDataState relies
 * on.
 */
package com.dordefen.kg.ui.index.notify;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityNotifyCollectionBinding;
import com.dordefen.kg.ui.base.BaseActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class NotifyCollectionActivity extends BaseActivity implements NotificationPageView.OnDataHasNewData {
    private ActivityNotifyCollectionBinding binding;

    public static void start(Context context){
        // Delegates with an empty pid.
        start(context,"");
    }

    public static void start(Context context,String pid){
        Intent intent = new Intent(context, NotifyCollectionActivity.class);
        intent.putExtra("pid",pid);
        context.startActivity(intent);
    }

    @Override
    protected void initBinding(ViewDataBinding v) {
        changeStatusBarColor(R.color.white);
        binding = (ActivityNotifyCollectionBinding) v;

        clicks(binding.close).subscribe(unit -> finish());
        // Each page gets its kind number and this activity as listener, so its data callbacks
        // arrive in OnDataState.
        NotificationPageView eventPage = new NotificationPageView(this, 1,getString(R.string.notification_tab_event),this);
        NotificationPageView systemPage = new NotificationPageView(this,2,getString(R.string.notification_tab_system),this);
        // Views are added before setAdapter, so the adapter count is fixed when the ViewPager
        // first reads it; event is position 0, system is position 1.
        final EventPageAdapter adapter = new EventPageAdapter();
        adapter.addView(eventPage);
        adapter.addView(systemPage);
        binding.viewPager.setAdapter(adapter);
        // Tabs are created from the adapter, whose page titles are empty; the visible text comes
        // from the custom views set below.
        binding.tabs.setupWithViewPager(binding.viewPager);
        binding.tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The custom view is set on both tabs further down, and the listener relies on it
                // being present.
                TextView view = tab.getCustomView().findViewById(R.id.text_view_title);
             view.setTextColor(ContextCompat.getColor(getContext(),R.color.textHeader));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView view = tab.getCustomView().findViewById(R.id.text_view_title);
                view.setTextColor(ContextCompat.getColor(getContext(),R.color.textHeader60));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Custom views are set only for tabs 0 and 1, matching the two pages added to the adapter.
        binding.tabs.getTabAt(0).setCustomView(LayoutInflater.from(this).inflate(R.layout.view_notification_tab,null));
        binding.tabs.getTabAt(1).setCustomView(LayoutInflater.from(this).inflate(R.layout.view_notification_tab,null));

        //set First Item
        TextView txt = binding.tabs.getTabAt(0).getCustomView().findViewById(R.id.text_view_title);
        // The listener fires only on later selection changes, so the starting highlight of the
        // first tab is set here by hand.
        txt.setTextColor(ContextCompat.getColor(getContext(),R.color.textHeader));
    }

    @Override
    public void OnDataState(int kind, boolean hasNewData) {
        final int titleId;
        final int tabPosition;
        if(kind==1){
            titleId = R.string.notification_tab_event;
            tabPosition = 0;
        }else{
            titleId = R.string.notification_tab_system;
            tabPosition =1;
        }

        View customeTab =  binding.tabs.getTabAt(tabPosition).getCustomView();
        customeTab.findViewById(R.id.image_view_new).setVisibility(hasNewData ? View.VISIBLE:View.GONE);
        TextView titleView = customeTab.findViewById(R.id.text_view_title);
        titleView.setText(titleId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_notify_collection;
    }

    /**
     * Holds fixed, already-built page views instead of creating them per position.
     */
    class EventPageAdapter extends PagerAdapter{
        private final List<View> mViewList = new ArrayList<>();

        @Override
        public int getCount() {
            return mViewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so an identity check is enough.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the container; it stays in mViewList and is added
            // again when the page comes back.
            container.removeView((View)object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mViewList.get(position));
            return mViewList.get(position);
        }

        /**
         * Views are only added here before setAdapter; adding one later without
         * notifyDataSetChanged would break the ViewPager's count check.
         */
        public void addView(View view){
            mViewList.add(view);
        }


        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Empty titles keep setupWithViewPager from writing text over the custom tab views.
            return "";
        }
    }
}
