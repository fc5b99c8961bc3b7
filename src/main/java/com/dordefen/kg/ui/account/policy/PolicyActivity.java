/*
 * Shows one of two legal texts bundled with the app as a list of paragraphs. It closes with
 * RESULT_OK only when the agreement box is checked on confirm. start packs the Mode into the
 * intent, and initBinding reads it back to choose both the title and the string array. An inline
 * adapter renders each array entry as a wrapping text row, and onResume wires the close and
 * confirm buttons.
 */
package com.dordefen.kg.ui.account.policy;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordefen.kg.R;
import com.dordefen.kg.databinding.ActivityPolicyBinding;
import com.dordefen.kg.ui.base.BaseActivity;

/**
 * The member terms or the privacy policy, one paragraph a row, with an agreement box: confirming
 * with the box checked closes the page with RESULT_OK.
 */
public class PolicyActivity extends BaseActivity {

    /**
     * Only MEMBER_PRIVACY gives the privacy text; any other value gives the member terms.
     */
    public enum Mode {MEMBER_USE, MEMBER_PRIVACY}

    private static final String EXTRA_MODE = "mode";

    public static void start(Activity activity, Mode mode) {
        Intent intent = new Intent(activity, PolicyActivity.class);
        intent.putExtra(EXTRA_MODE, mode);
        activity.startActivity(intent);
    }

    private ActivityPolicyBinding binding;

    @Override
    public int getLayoutId() {
        return R.layout.activity_policy;
    }

    @Override
    protected void initBinding(ViewDataBinding viewDataBinding) {
        binding = (ActivityPolicyBinding) viewDataBinding;
        // Without the extra, mode is null, privacy is false, and the page shows the member terms.
        Mode mode = (Mode) getIntent().getSerializableExtra(EXTRA_MODE);
        boolean privacy = mode == Mode.MEMBER_PRIVACY;
        binding.kgTitle.setText(privacy ? R.string.login_privacy_policy : R.string.login_user_policy);
        final String[] paragraphs = getResources().getStringArray(privacy ? R.array.policy_member_privacy : R.array.policy_member_use);
        // The text ships with the app, so there is nothing to pull again.
        binding.refreshLayout.setEnabled(false);
        binding.recyclerViewSecond.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewSecond.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The root of android.R.layout.simple_list_item_1 is a TextView, which this cast
                // and onBindViewHolder rely on.
                TextView view = (TextView) LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                // Lets a long paragraph wrap over as many lines as it needs instead of being cut
                // to one.
                view.setSingleLine(false);
                // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(paragraphs[position]);
            }

            @Override
            public int getItemCount() {
                return paragraphs.length;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        clicks(binding.kgClose).subscribe(unit -> finish());
        // An unchecked box keeps the page open and shows an error on the HUD, with no result set.
        clicks(binding.textViewConfirm).subscribe(unit -> {
            if (binding.checkBoxAgree.isChecked()) {
                setResult(RESULT_OK);
                finish();
            } else {
                binding.hud.showError(R.string.login_policy_not_check);
            }
        });
    }
}
