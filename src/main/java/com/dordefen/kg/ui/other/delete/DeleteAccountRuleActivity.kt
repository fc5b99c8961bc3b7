/*
 * Shows the account-deletion rules as a scrolling list and lets the user leave or go on to the
 * check screen. The adapter is built with the activity object, from the fixed list in
 * buildRuleList. initBinding attaches it to the RecyclerView, and initClickEvent wires the close,
 * cancel and confirm buttons. Confirm opens the check screen through a launcher registered at
 * construction, and that launcher's callback may close this screen too.
 */
package com.dordefen.kg.ui.other.delete

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordefen.kg.R
import com.dordefen.kg.databinding.ActivityAccountDeleteRuleBinding
import com.dordefen.kg.ui.base.BaseActivity
import com.jakewharton.rxbinding3.view.clicks

class DeleteAccountRuleActivity : BaseActivity() {
  private lateinit var binding: ActivityAccountDeleteRuleBinding
  /**
   * Built during construction, so the rule HTML is parsed once for each activity instance.
   */
  private val ruleAdapter: DeleteRuleAdapter = DeleteRuleAdapter(buildRuleList())

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    changeStatusBarColor(R.color.white)
  }

  override fun getLayoutId(): Int = R.layout.activity_account_delete_rule

  override fun initBinding(b: ViewDataBinding) {
    // The cast holds only if the inflated layout is the one getLayoutId returns. Because binding
    // is lateinit, initClickEvent would throw if it read binding before this assignment.
    binding = b as ActivityAccountDeleteRuleBinding
    binding.recyclerView.apply {
      adapter = ruleAdapter
      setHasFixedSize(false)
      layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
      addItemDecoration(DividerItemDecoration(context,DividerItemDecoration.VERTICAL).apply {
        // If the drawable lookup returns null, the decoration keeps its default divider.
        ContextCompat.getDrawable(context,R.drawable.shape_divider)?.let { this.setDrawable(it) }
      })
    }
  }

  override fun initClickEvent() {
    super.initClickEvent()
    binding.kgClose.clicks().subscribe { finish() }
    binding.buttonCancel.clicks().subscribe { finish() }
    binding.buttonConfirm.clicks().subscribe {
      // The launcher is registered in a property initializer, which runs before the activity
      // starts, as registerForActivityResult requires.
      startForResult.launch(Intent(this@DeleteAccountRuleActivity, DeleteAccountCheckActivity::class.java))
    }
  }

  // Close this screen as well when the check screen returns result code 5
  private val startForResult: ActivityResultLauncher<Intent> = this.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
    if (result.resultCode == 5) { this.finish() }
  }

  companion object {
    @JvmStatic
    fun start(context: Context) {
      context.startActivity(Intent(context, DeleteAccountRuleActivity::class.java))
    }
  }
}
