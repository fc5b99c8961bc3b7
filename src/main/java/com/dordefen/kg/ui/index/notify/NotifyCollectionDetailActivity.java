/*
 * Shows one notification passed in as a Serializable extra: title, content, date, an optional
 * button that opens its link in WebActivity and an optional poster image. While opening, it marks
 * the notification read in the local database and, when the network is available, on the server
 * too.
 */
package com.dordefen.kg.ui.index.notify;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;
import com.dordefen.kg.KGApplication;
import com.dordefen.kg.R;
import com.dordefen.kg.database.NotificationDao;
import com.dordefen.kg.databinding.ActitiyNotifyDetailBinding;
import com.dordefen.kg.network.client.KGClientCreator;
import com.dordefen.kg.network.client.SSOApiClient;
import com.dordefen.kg.network.entity.BaseResponse;
import com.dordefen.kg.network.entity.notification.Notification;
import com.dordefen.kg.ui.WebActivity;
import com.dordefen.kg.ui.base.BaseActivity;
import com.dordefen.kg.util.KGUtils;
import com.dordefen.kg.util.SSOUtils;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class NotifyCollectionDetailActivity extends BaseActivity {
    /**
     * Both the DAO and the API client are created when the activity object is built, before any
     * lifecycle callback runs.
     */
    private final NotificationDao dao  = KGApplication.getDb().getNotificationDao();
    private final SSOApiClient kgClient = new SSOApiClient(KGClientCreator.getNormalClient());
    private ActitiyNotifyDetailBinding binding;
    private Notification notifyData;
    private static final String KEY_DATA = "DATA";
    private static final String KEY_TITLE = "TITLE";

    public static void start(Context context, final Notification item, String title) {
        Intent intent = getStartIntent(context, item, title);
        context.startActivity(intent);
    }

    /**
     * The Notification is stored as a Serializable extra, and initBinding reads it back with
     * getSerializableExtra.
     */
    public static Intent getStartIntent(Context context, final Notification item, String title){
        Intent intent = new Intent(context, NotifyCollectionDetailActivity.class);
        intent.putExtra(KEY_DATA,item);
        intent.putExtra(KEY_TITLE,title);
        return intent;
    }

    @Override
    protected void initBinding(ViewDataBinding v) {
        notifyData = (Notification) getIntent().getSerializableExtra(KEY_DATA);
        String title = getIntent().getStringExtra(KEY_TITLE);
        // Without a notification the activity finishes and returns before binding is assigned.
        if(notifyData == null){
            finish();
            return;
        }

        changeStatusBarColor(R.color.white);
        binding = (ActitiyNotifyDetailBinding) v;
        binding.kgTitle.setText(title);
        binding.textViewTitle.setText(notifyData.title);
        binding.textViewContent.setText(notifyData.content);
        // Lets long content scroll inside the TextView itself.
        binding.textViewContent.setMovementMethod(new ScrollingMovementMethod());
        binding.textViewDate.setText(notifyData.date);

        // An empty or null link hides both the shadow and the web button.
        if(TextUtils.isEmpty(notifyData.link)){
            binding.viewShadow.setVisibility(View.GONE);
            binding.textViewGoWeb.setVisibility(View.GONE);
        }else{
            binding.viewShadow.setVisibility(View.VISIBLE);
            binding.textViewGoWeb.setVisibility(View.VISIBLE);
            // The web page opens with this screen's title, not the notification's own title.
            clicks(binding.textViewGoWeb).subscribe(x-> WebActivity.start(this,title,notifyData.link));
        }

        // The poster is shown only when an image URL exists; Glide loads it into the view.
        if(TextUtils.isEmpty(notifyData.image)){
            binding.imageViewPoster.setVisibility(View.GONE);
        }else {
            binding.imageViewPoster.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(notifyData.image)
                    .into(binding.imageViewPoster);
        }


        setRead(notifyData);



    }

    @Override
    public void onResume() {
        super.onResume();
        // The close button acts like back.
        clicks(binding.kgClose).subscribe(unit -> onBackPressed());
    }

    /**
     * Returns at once for a notification already marked read; otherwise it writes the local flag
     * on an io thread and then reports read status to the server.
     */
    private void setRead(Notification item){
        if(item.isRead())
            return;
        // The flag is set before dao.update, so the stored row records the notification as read.
        Single.create(emitter ->{
            item.setRead(true);
            dao.update(item);
            emitter.onSuccess(item);
        }).compose(bindToLifecycle())
        .subscribeOn(Schedulers.io())
        .subscribe();

        // The server call is skipped offline; it sends the SSO token, the notification id and
        // status 1, keeps only successful responses, and logs errors.
        if(KGUtils.isNetworkAvailable(getContext())) {
            kgClient.setNotificationStatus(SSOUtils.getToken(getContext()), item.id, 1)
                    .compose(bindToLifecycle())
                    .filter(BaseResponse::isSuccess)
                    .subscribe(data -> {
                        // After a successful server response the local row is written again with
                        // read set.
                        item.setRead(true);
                        dao.update(item);
                    }, e -> Timber.e(e));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.actitiy_notify_detail;
    }
}
